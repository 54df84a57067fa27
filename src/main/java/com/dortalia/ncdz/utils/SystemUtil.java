/*
 * Gathers static device and app helpers: stack-trace logging, a phone-number length check,
 * measuring and clearing app storage, network type checks, manufacturer checks, screen height and
 * main-process detection. getAppCacheSize and clearAppCache walk the same four locations: the
 * cache dir, an external dzwww/news folder, shared_prefs and the files dir. The first sums their
 * sizes through getPathSize and formatFileSizeToString; the second empties each folder and then
 * wipes all Hawk data.
 */
package com.dortalia.ncdz.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.mob.tools.utils.DeviceHelper;
import com.orhanobut.hawk.Hawk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DecimalFormat;

public class SystemUtil {
    /**
     * Writes the stack trace into an in-memory buffer and logs it at error level. An Exception
     * argument resolves to the more specific overload below, not to this one.
     */
    public static void showException(final Throwable ex) { //ex为catch到的Exception
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            ex.printStackTrace(new PrintStream(buf));
        } finally {
            try {
                buf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.e("andy", "Exception---" + buf.toString());
    }

    public static void showException(final Exception ex) { //ex为catch到的Exception
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ex.printStackTrace(new PrintStream(buf));
        Log.e("andy", buf.toString());
    }

    /**
     * 验证手机号
     */
    public static boolean isMobileNum(String mobiles) {
        // Only the length is checked, so any 11-character string counts as valid.
        if (mobiles.length() == 11) {
            return true;
        }
        return false;
    }

    /**
     * 计算app缓存
     */
    public static String getAppCacheSize(Context context) {
        long pathSize = getPathSize(context.getCacheDir().getPath());
        pathSize += getPathSize(new File(Environment.getExternalStorageDirectory() + "/dzwww/news/").getPath());
        pathSize += getPathSize(new File("/data/data/" + context.getPackageName() + "/shared_prefs").getPath());
        pathSize += getPathSize(context.getFilesDir().getPath());
        return formatFileSizeToString(pathSize);
    }

    /**
     * 清空app缓存
     */
    public static void clearAppCache(Context context) {
        clearCacheFolder(context.getCacheDir());
        clearCacheFolder(new File(Environment.getExternalStorageDirectory() + "/dzwww/news/"));
        clearCacheFolder(new File("/data/data/" + context.getPackageName() + "/shared_prefs"));
        clearCacheFolder(context.getFilesDir());
        // Runs after the folders are cleared and erases every Hawk entry, including the click
        // history kept by SqlUtils.
        Hawk.deleteAll();
    }

    /**
     * Deletes only the direct children. File.delete does not remove a subdirectory that still has
     * contents, so nested data can remain.
     */
    public static void clearCacheFolder(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * 文件大小
     */
    public static long getPathSize(String filePath) {
        long sizes = 0;
        // The path is trimmed so stray whitespace does not make it miss. A missing path, or one
        // that is neither a file nor a directory, counts as 0.
        File file = new File(filePath.trim());
        if (file.exists()) {
            if (file.isDirectory()) {
                sizes = getFileFolderTotalSize(file);
            } else if (file.isFile()) {
                sizes = file.length();
            }
        }
        return sizes;
    }

    /**
     * Recurses into subdirectories and adds up file lengths, so the result is the total bytes of
     * the whole tree.
     */
    private static long getFileFolderTotalSize(File f) {
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileFolderTotalSize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size;
    }

    /**
     * Picks the largest unit the size reaches, in binary steps of 1024, and formats with two
     * decimals. For example, 1536 bytes gives 1536/1024 = 1.5, shown as "1.50K".
     */
    private static String formatFileSizeToString(long size) {
        String resultBuffer = "";
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            resultBuffer = df.format((double) size) + "B";
        } else if (size < 1048576) {
            resultBuffer = df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            resultBuffer = df.format((double) size / 1048576) + "M";
        } else {
            resultBuffer = df.format((double) size / 1073741824) + "G";
        }
        return resultBuffer;
    }

    /**
     * 判断wifi是否可用
     */
    public static boolean isWifiAvailable(Context context) {
        // Looks only at the active network, so a Wi-Fi connection that is not the active one
        // reports false.
        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cManager.getActiveNetworkInfo();
        if (wifiInfo != null && wifiInfo.isConnected()) {
            if (wifiInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断4G网络是否可用
     */
    public static boolean is4GAvailable(Context context) {
        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cManager.getActiveNetworkInfo();
        // Requires the active network to be mobile and the telephony network type to be LTE; other
        // mobile generations return false.
        if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否为魅族
     */
    public static boolean isMeizu() {
        Log.e("andy", "---" + Build.MANUFACTURER);
        // Uses an exact, case-sensitive match, unlike isHuaWei, which ignores case.
        if ("Meizu".equals(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    public static int getScreenHeight() {
        WindowManager mWindowManager = (WindowManager) DeviceHelper.getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display display = mWindowManager.getDefaultDisplay();
        Point outPoint = new Point();
        // From KITKAT on, the real size includes the areas taken by system bars, so the height can
        // exceed the usable window height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 可能有虚拟按键的情况
            display.getRealSize(outPoint);
        } else {
            // 不可能有虚拟按键
            display.getSize(outPoint);
        }
        return outPoint.y;
    }

    public static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        // Finds this process by pid among the running processes. The main process is the one named
        // exactly as the package, so differently named processes return false, as does a pid that
        // is not found.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return context.getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }

    /**
     * 是否是华为手机
     */
    public static boolean isHuaWei() {
        String manufacturer = Build.MANUFACTURER;
        if (!"huawei".equalsIgnoreCase(manufacturer)) {
            return false;
        }
        return true;
    }

}

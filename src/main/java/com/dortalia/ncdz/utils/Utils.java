/*
 * Small Android helpers: unit conversion, date and relative-time text, a double-tap guard, MD5,
 * tab sizing, and number abbreviation. They also gather device and environment fields.
 * getSignParams joins those fields with "|" and passes them to sign. sign derives keys with
 * makeMD5, adds a random salt from RandomString, encrypts with RC4 (built on GetKey) and
 * Base64-encodes the result. The only mutable shared state is lastClickTime, used by
 * isFastDoubleClick.
 */
package com.dortalia.ncdz.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortalia.ncdz.DzNewsApplication;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.vondear.rxtool.RxDeviceTool;

import java.io.File;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class Utils {
    /**
     * Values match the Android TelephonyManager NETWORK_TYPE_* codes, because getNetworkClass
     * compares NetworkInfo.getSubtype() against them.
     */
    public static final int NETWORK_TYPE_UNKNOWN = 0;
    public static final int NETWORK_TYPE_GPRS = 1;
    public static final int NETWORK_TYPE_EDGE = 2;
    public static final int NETWORK_TYPE_UMTS = 3;
    public static final int NETWORK_TYPE_CDMA = 4;
    public static final int NETWORK_TYPE_EVDO_0 = 5;
    public static final int NETWORK_TYPE_EVDO_A = 6;
    public static final int NETWORK_TYPE_1xRTT = 7;
    public static final int NETWORK_TYPE_HSDPA = 8;
    public static final int NETWORK_TYPE_HSUPA = 9;
    public static final int NETWORK_TYPE_HSPA = 10;
    public static final int NETWORK_TYPE_IDEN = 11;
    public static final int NETWORK_TYPE_EVDO_B = 12;
    public static final int NETWORK_TYPE_LTE = 13;
    public static final int NETWORK_TYPE_EHRPD = 14;
    public static final int NETWORK_TYPE_HSPAP = 15;

    /**
     * 待校验的文件列表
     */
    private static String[] known_files = {
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props"
    };

    /**
     * Adding 0.5 before the int cast rounds to nearest; e.g. 10dp at density 2.75 gives 27.5 + 0.5
     * = 28px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same rounding as dip2px, but uses scaledDensity so the user's font-size setting is included.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Inverse of sp2px, rounding the quotient the same way.
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * @param currentTime 毫秒
     * @param type        格式化类型
     */
    public static String transLongToString(long currentTime, String type) {
        // A new formatter per call, using the default locale and time zone; type is a
        // SimpleDateFormat pattern such as "yyyy-MM-dd".
        SimpleDateFormat format = new SimpleDateFormat(type);
        String date = format.format(new Date(currentTime));
        return date;
    }

    /**
     * One value shared by every caller of isFastDoubleClick, so taps on different views count
     * against each other.
     */
    private static long lastClickTime;

    /**
     * A rejected call does not update lastClickTime. Trace: accepted at 1000ms, a call at 1300
     * returns true, one at 1600 (600ms gap) returns false and becomes the new reference. A 0ms gap
     * also counts as accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Takes millisecond timestamps and picks the largest whole unit. E.g. a 7,500,000ms gap is
     * 7500s, or 125min, so it gives "2 小时前". If either input is 0, the result is "正在".
     */
    public static String compressData(long time, long after) {
        String transTime = "";
        if (time != 0 && after != 0) {
            long secondTime = (time - after) / 1000;
            // Only a 0-second gap can produce 0 here; it is shown as 1 second. The later branches
            // are reached only with values of at least 1.
            if (secondTime < 60) {
                transTime = ((secondTime == 0 ? 1 : secondTime) + " 秒钟前");
            } else if (secondTime / 60 < 60) {
                long minuteTime = secondTime / 60;
                transTime = ((minuteTime == 0 ? 1 : minuteTime) + " 分钟前");
            } else if ((secondTime / 60) / 60 < 24) {

                long hourTime = (secondTime / 60) / 60;
                transTime = ((hourTime == 0 ? 1 : hourTime) + " 小时前");
            } else {

                long dayTime = ((secondTime / 60) / 60) / 24;
                transTime = ((dayTime == 0 ? 1 : dayTime) + " 天前");
            }
        } else {
            transTime = "正在";
        }

        // A negative gap (after later than time) yields text such as "-5 秒钟前", which this maps to
        // "刚刚".
        return transTime.startsWith("-") ? "刚刚" : transTime;
    }

    /**
     * 描述：MD5加密.
     *
     * @param source 待加密字符串
     * @return 加密后的字符串.
     */
    public static String makeMD5(String source) {
        // Returns a 32-character lowercase hex digest of the bytes in the platform default
        // charset. If anything throws, including a null source, the input is returned unchanged.
        String out = "";
        char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] byte_ = source.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(byte_);
            byte[] md5 = md.digest();
            int j = md5.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md5[i];
                // The shift promotes the signed byte to int, and the 0xf mask keeps only the high
                // nibble; e.g. byte 0xA7 (-89) yields 'A' and then '7'.
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            out = new String(str);
            return out.toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }

    @SuppressLint("MissingPermission")
    public static String getSystemImei(Context context) {
        return getDeviceIdIMEI(context);
    }

    /**
     * Posting defers the work until the tab views have been laid out. Each tab is then sized to
     * its text width, with the spacing as margins. Child 0 of the TabLayout is taken as the strip
     * of tab views. If the mTextView field lookup fails, the trace is printed and the remaining
     * tabs keep their default sizing.
     */
    public static void setTabWidth(final TabLayout tabs, final int padding) {
        tabs.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabs.getChildAt(0);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // Width is 0 before layout. measure(0, 0) passes UNSPECIFIED specs so the
                        // view reports its natural text width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距,注意这里不能使用Padding，因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Below 10000 the number is shown unchanged. Otherwise it shows whole units of ten thousand,
     * one truncated thousands digit and "w". E.g. 12345 gives "1.2w", and 10999 gives "1w" because
     * its thousands digit is 0.
     */
    public static String getEffect(int numValue) {     // 一万及以上时以 w 为单位显示
        String ret = "";
        if (numValue < 10000) {
            ret += numValue;
        } else {
            int w = numValue / 10000;
            int other = (numValue - w * 10000) / 1000;
            ret = w + "";
            if (other > 0) {
                ret += ("." + other);
            }
            ret += "w";
        }
        return ret;
    }

    /**
     * 获取设备标识：优先取 IMEI，其次 ANDROID_ID，都取不到时使用应用生成的设备 ID。
     *
     * @return 用于唯一标识设备的字符串
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceIdIMEI(Context mContext) {
        // Lookup order: IMEI, then ANDROID_ID if the IMEI is null. If still empty on API 23 and
        // up, getDeviceId is called with slot index 0. Any exception, such as a missing
        // phone-state permission, resets the value to empty. An empty result finally falls back to
        // the application's getDeviceId_2.
        String deviceId = "";
        try {
            if (mContext != null) {
                TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = telephonyManager.getDeviceId() != null ? telephonyManager.getDeviceId() : Settings.Secure.getString(mContext.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                if (TextUtils.isEmpty(deviceId)) {
                    // 按卡槽 0 再取一次
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        deviceId = telephonyManager.getDeviceId(TelephonyManager.PHONE_TYPE_NONE);
                    }
                }
            }
        } catch (Exception e) {
            deviceId = "";
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DzNewsApplication.getInstance().getDeviceId_2();
        }
        return deviceId;
    }

    /**
     * Returns true as soon as any path in known_files exists, and false only if none do.
     */
    public static boolean CheckEmulatorFiles() {
        for (int i = 0; known_files.length > i; i++) {
            String file_name = known_files[i];
            File qemu_file = new File(file_name);
            if (qemu_file.exists()) {
                //检测模拟器
                return true;
            }
        }

        return false;
    }

    /**
     * Base64 with NO_WRAP keeps the value free of "|" and line breaks inside the sign string.
     * Exceptions are swallowed, and whatever the variable holds at that point is returned.
     */
    public static String getCustomName(Context context) {
        String customName = "";
        try {
            customName = Settings.Secure.getString(context.getContentResolver(), "bluetooth_name");
            customName = Base64.encodeToString(customName.getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
        }
        return customName;
    }

    /**
     * 拼接设备信息并加密，作为接口签名参数
     */
    public static String getSignParams(Context context) {
        // The field order is fixed and must match what the server splits on "|". In the location,
        // "|" is replaced by "," so the field count stays the same. The emulator check contributes
        // "true" or "false". The result is encrypted with a 60-second expiry.
        return sign("1" + "|" + getSystemImei(context) + "|" + getModel() + "|" + android.os.Build.VERSION.SDK + "|"
                + QMUIPackageHelper.getAppVersion(context) + "|"
                + getChannelName(context) + "|"
                + getParamsScreen(context) + "|"
                + getLoc().replace("|", ",") + "|"
                + getNetWorkType(context) + "|"
                + CheckEmulatorFiles() + "|"
                + getCustomName(context) + "|"
                + getSmId() + "|" + "0", "SIGN_KEY_PLACEHOLDER", 1, 60);
    }

    /**
     * 返回加密/解密内容 出错时返回空字符串
     *
     * @param text               待加密/解密字符串
     * @param key                密钥
     * @param operation          操作 0 为解密 其他 为加密
     * @param expiry_timestamp_s 过期时间 单位 秒 仅操作为加密时有效
     * @return String
     */
    public static String sign(String text, String key, int operation, int expiry_timestamp_s) {
        // Encrypting gives: 4-char salt + Base64(RC4(10-digit expiry + first 16 hex chars of
        // MD5(text + c) + text)). The key is hashed with MD5; a and c are MD5s of its two 16-char
        // halves. The RC4 key is a + MD5(a + salt), 64 hex chars. A null text or key, or any
        // exception, yields "".
        try {
            String hash_key, salt, result = "";
            long expiry_timestamp;
            String a, c, cryptkey;
            if (text == null || key == null) {
                return result;
            }
            key = makeMD5(key);
            a = makeMD5(CutString(key, 0, 16));
            c = makeMD5(CutString(key, 16, 16));

            if (operation == 0) {
                salt = CutString(text, 0, 4);
            } else {
                salt = RandomString(4);
            }

            hash_key = a + makeMD5(a + salt);
            cryptkey = hash_key;

            if (operation == 0) {
                // Decrypting reads the salt from the first 4 chars. It accepts the payload only if
                // the expiry is 0 or still in the future and the 16-char checksum matches,
                // returning the text after position 26.
                byte[] decoded = Base64.decode(CutString(text, 4), Base64.DEFAULT);
                text = new String(RC4(decoded, cryptkey));
                if ((Integer.parseInt(text.substring(0, 10)) == 0
                        || (Long.parseLong(text.substring(0, 10)) - (System.currentTimeMillis() / 1000)) > 0)
                        && CutString(text, 10, 16).equals(CutString(makeMD5(CutString(text, 26) + c), 0, 16))) {

                    return CutString(text, 26);
                }
                return "";
            } else {
                // A positive value becomes now plus that many seconds; e.g. with the clock at T
                // seconds and 60 passed, T+60 is stored. Zero or negative stores 0, which
                // decryption accepts with no time limit.
                expiry_timestamp = expiry_timestamp_s > 0 ? expiry_timestamp_s + (System.currentTimeMillis() / 1000) : 0;
                text = sprintf("%010d", expiry_timestamp)
                        + CutString(makeMD5(text + c), 0, 16)
                        + text;

                // Base64.DEFAULT inserts line breaks, unlike the NO_WRAP used for the fields, so
                // the returned string can contain newlines.
                return salt + Base64.encodeToString(RC4(text.getBytes("UTF-8"), cryptkey), Base64.DEFAULT);
            }
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * 生成随机字符串
     *
     * @param len 生成串的长度
     * @return String
     */
    public static String RandomString(int len) {
        // A 35-character alphabet of lowercase letters without 'i' plus the digits; each character
        // is drawn independently with SecureRandom.
        char ch[] = {
                'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k',
                'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u',
                'v', 'w', 'x', 'y', 'z',
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
        };
        Random random = new SecureRandom();
        String str = "";
        int ch_len = ch.length;
        int index;
        for (int i = 0; i < len; i++) {
            index = Math.abs(random.nextInt(ch_len));
            str += ch[index];
        }

        return str;
    }

    /**
     * RC4 key scheduling: starts from the identity permutation of kLen entries and swaps entries
     * driven by the pass bytes. An empty pass throws ArithmeticException from the modulo.
     */
    private static byte[] GetKey(byte[] pass, int kLen) {
        byte[] mBox = new byte[kLen];
        for (int i = 0; i < kLen; i++) {
            // Entries 128 to 255 are stored as negative bytes; the (x + 256) % 256 reads convert
            // them back to 0..255.
            mBox[i] = (byte) i;
        }
        int j = 0;
        for (int i = 0; i < kLen; i++) {
            j = (j + (mBox[i] + 256) % 256 + pass[i % pass.length]) % kLen;
            byte temp = mBox[i];
            mBox[i] = mBox[j];
            mBox[j] = temp;
        }
        return mBox;
    }


    /**
     * @param data 待解密/加密内容
     * @param key  加密解密用的密钥
     */
    private static byte[] RC4(byte[] data, String key) {
        if (data == null || key == null) {
            return null;
        }
        byte[] cipher_text = new byte[data.length];
        byte[] mBox = GetKey((key).getBytes(), 256);
        //加密
        int x = 0;
        int y = 0;
        byte temp3;
        for (int i = 0; i < data.length; i++) {
            x = (x + 1) % mBox.length;
            y = (y + (mBox[x] + 256) % 256) % mBox.length;
            temp3 = mBox[x];
            mBox[x] = mBox[y];
            mBox[y] = temp3;
            int t = (toInt(mBox[x]) + toInt(mBox[y])) % mBox.length;
            byte k = mBox[t];
            cipher_text[i] = (byte) (data[i] ^ toInt(k));
        }
        return cipher_text;
    }

    /**
     * Maps a signed byte to 0..255; e.g. -1 becomes 255.
     */
    public static int toInt(byte b) {
        return (b + 256) % 256;
    }

    /**
     * The format argument is ignored. num is left-padded to 10 characters by prefixing ten zeros
     * and keeping the last ten; e.g. 42 becomes "0000000042".
     */
    protected static String sprintf(String format, long num) {
        format = "0000000000" + num;
        return format.substring(format.length() - 10);
    }

    /**
     * Passing the full length as len is clamped below, so this returns everything from start to
     * the end.
     */
    public static String CutString(String str, int start) {
        return CutString(str, start, str.length());
    }

    public static String CutString(String str, int start, int len) {
        // 起始位置为正时，长度为正向后截取，长度为负则截取起始位置之前的字符；起始位置为负时，从开头截取 start+len 个字符
        if (start >= 0) {
            if (len < 0) {// 截取起始位置之前的字符
                len = -len;
                if (start - len < 0) {
                    len = start;
                    start = 0;
                } else {
                    start = start - len;
                }
            }
        } else {
            if (len < 0) {
                return "";
            } else {
                if (start + len >= 0) {
                    len = start + len;
                    start = 0;
                } else {
                    return "";
                }
            }
        }
        // A start equal to the length passes this check and yields "" below; an overlong len is
        // trimmed to the end of the string.
        if (start > str.length()) {
            return "";
        }
        if ((start + len) > str.length()) {
            len = str.length() - start;
        }
        return str.substring(start, start + len);
    }

    /**
     * Returns the location string stored in Hawk, or "" if none has been saved.
     */
    public static String getLoc() {
        String lan = "";
        if (Hawk.contains("longitude_str_latitude")) {
            lan = Hawk.get("longitude_str_latitude");
        }

        return lan;
    }


    /**
     * 获取网络类型
     *
     * @param context
     * @return
     */
    public static String getNetWorkType(Context context) {
        // Returns "WIFI", or "2g", "3g", "4g" or "UNKNOWN" for mobile, and "UNKNOWN" with no
        // active connection. Other connected types, such as ethernet, return "".
        String mNetWorkType = "";
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            String type = info.getTypeName();

            if (type.equalsIgnoreCase("WIFI")) {
                mNetWorkType = "WIFI";
            } else if (type.equalsIgnoreCase("MOBILE")) {
                mNetWorkType = getNetworkClass(info.getSubtype());
            }
        } else {
            mNetWorkType = "UNKNOWN";
        }

        return mNetWorkType;
    }

    /**
     * Reads the UMENG_CHANNEL meta-data entry. Bundle.getString gives null when the key is absent,
     * and only NameNotFoundException is caught.
     */
    public static String getChannelName(Context context) {
        String channelName = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channelName = info.metaData.getString("UMENG_CHANNEL");

        } catch (PackageManager.NameNotFoundException e) {
            channelName = "";
        }
        return channelName;
    }

    /**
     * Base64 with NO_WRAP, so model names with spaces or "|" cannot break the sign string's
     * fields.
     */
    public static String getModel() {
        String model = "";
        try {
            model = Base64.encodeToString(android.os.Build.MODEL.getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            model = "";
        }

        return model;
    }

    /**
     * Width and height are appended with no separator, e.g. 1080 and 1920 give "10801920".
     */
    public static String getParamsScreen(Context context) {
        StringBuilder build = new StringBuilder();
        build.append(RxDeviceTool.getScreenWidth(context))
                .append(RxDeviceTool.getScreenHeight(context));
        return build.toString();
    }

    /**
     * Removes later duplicates in place, keeping the first occurrence by equals, so the caller's
     * list is changed. Scanning j downward keeps removals from shifting unvisited indices. Lists
     * of 6 or more return a five-element subList view backed by the list.
     */
    public static List<String> removeDuplicate(List list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }

        if (list.size() < 6) {
            return list;
        }

        return list.subList(0, 5);
    }

    /**
     * 获取网络类型的具体描述，2G/3G/4G
     *
     * @param networkType
     * @return
     */
    public static String getNetworkClass(int networkType) {
        // Any code not listed, including NETWORK_TYPE_UNKNOWN and codes above 15, maps to
        // "UNKNOWN".
        switch (networkType) {
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_1xRTT:
            case NETWORK_TYPE_IDEN:
                return "2g";
            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
                return "3g";
            case NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Returns "", so that field of getSignParams is empty.
     */
    public static String getSmId() {
        return "";
    }
}

/*
 * Gathers device attributes (Android ID, brand, model, OS version, screen size, network type, a
 * prefix of the subscriber ID and last known coordinates) as strings on one shared instance.
 * newInstance builds that instance on the first call with a non-null context; the constructor sets
 * defaults, then initParams queries only fields that are still empty. Lookups needing permissions
 * catch SecurityException and leave an empty value behind.
 */
package com.galvovex.sdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.util.List;

/**
 * 获取一些设备相关参数
 */
public class DeviceParam {
    protected static final String TAG = "REC";
    /**
     * lat and lon hold Double text from the last known location, or "" when none was found.
     */
    protected String lat;
    protected String lon;
    protected String devId;     //设备ID
    protected String devClass;   //设备供应商
    protected String devType; //设备型号
    protected String os;      //操作系统
    protected String osv;//操作系统版本
    protected String height; //设备高度像素
    protected String width; //设备宽度像素
    /**
     * One of "WIFI", "2G", "3G", "4G", "Unknown" or the literal text "null".
     */
    protected String net;   //网络类型
    protected String pro     //网络提供商
            ;
    protected Context ctx;
    /**
     * The one instance handed out by newInstance; its context comes from the first non-null call.
     */
    private static DeviceParam dp;

    private DeviceParam(Context context) {
        lat = "";
        lon = "";
        devId = "";
        devClass = Build.BRAND;
        devType = "";
        os = "Android";
        osv = Build.VERSION.RELEASE;
        height = "";
        width = "";
        net = "";
        pro = "";
        ctx = context;
        initParams();
    }
    /**
     * A null context returns the current instance, which is null before any non-null call; once
     * built, later contexts are ignored.
     */
    public static DeviceParam newInstance(Context context) {
        if (context == null) {
            return dp;
        } else {
            if (dp == null) {
                dp = new DeviceParam(context);
                return dp;
            } else {
                return dp;
            }
        }
    }
    /**
     * Can be called again to retry; only fields equal to "" are queried, so "Unknown", "null" or a
     * found value is never refreshed.
     */
    public void initParams() {
        if ("".equals(devId)) {
            devId = getDeviceID(ctx);
        }

        if ("".equals(devType)) {
            devType = getDevType();
        }

        if ("".equals(net)) {
            net = getCurrentNetType(ctx);
        }

        if ("".equals(pro)) {
            pro = getPro(ctx);
        }
        if ("".equals(height)) {
            height = getHeight(ctx);
        }
        if ("".equals(width)) {
            width = getWidth(ctx);
        }
        // Location is requested again when either coordinate is still empty.
        if ("".equals(lat) || "".equals(lon)) {
            getLatLon(ctx);
        }

    }

    /**
     * 获得设备ID
     *
     * @param c Android 上下文对象
     * @return 返回设备ID
     */
    private String getDeviceID(Context c) {
        // Reads the value stored under the ANDROID_ID key through the given context's content
        // resolver.
        String devId = Settings.System.getString(c.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return devId;
    }

    /**
     * 获得设备型号
     *
     * @return 返回设备型号
     */
    private String getDevType() {
        String devType = Build.MODEL;
        return devType;
    }

    /**
     * 获得操作系统
     *
     * @return 返回系统名称
     */
    private String getOs() {
        return Build.MODEL + Build.VERSION.SDK + "," + Build.VERSION.RELEASE;
    }

    /**
     * 获得操作系统版本
     *
     * @return 系统版本
     */
    private String getOsv() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取网络类型
     *
     * @param context Android 上下文对象
     * @return 返回网络类型
     */
    private String getCurrentNetType(Context context) {
        String type = "Unknown";
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            type = "null";
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = "WIFI";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Mobile subtypes not listed below, such as HSPA+, leave the result as "Unknown".
            int subType = info.getSubtype();
            if (subType == TelephonyManager.NETWORK_TYPE_CDMA || subType == TelephonyManager.NETWORK_TYPE_GPRS
                    || subType == TelephonyManager.NETWORK_TYPE_EDGE) {
                type = "2G";
            } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_A || subType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                type = "3G";
            } else if (subType == TelephonyManager.NETWORK_TYPE_LTE)
                type = "4G";
        }
        return type;
    }

    /**
     * 获取网络提供商
     *
     * @param c Android 上下文对象
     * @return 返回网络提供商运信息
     */
    private String getPro(Context c) {
        String ProvidersName = "";
        TelephonyManager telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // On SecurityException the value stays "", and a null result is returned as null.
            ProvidersName = telephonyManager.getSubscriberId();    //getSubscriberId要某种权限
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Keeps the first five characters, so a 15-digit value yields its first five digits;
        // shorter values are returned whole.
        if (ProvidersName != null && ProvidersName.length() > 5)
            ProvidersName = ProvidersName.substring(0, 5);
        return ProvidersName;
    }

    /**
     * 获取经纬度
     *
     * @param context Android 上下文对象
     */
    private void getLatLon(Context context) {

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Only enabled providers are returned, because of the true argument.
        List<String> providers = locationManager.getProviders(true);

        Location getloc = null;
        try {
            // Providers are tried in the order GPS, network, passive, and the first non-null last
            // known location wins.
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                getloc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (getloc == null && providers.contains(LocationManager.NETWORK_PROVIDER)) {
                getloc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (getloc == null && providers.contains(LocationManager.PASSIVE_PROVIDER)) {
                getloc = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
            Log.i(TAG, " location: " + getloc);
            if (getloc != null) {
                lat = getloc.getLatitude() + "";
                lon = getloc.getLongitude() + "";
            }
            Log.i(TAG, "lat:" + lat + "\t lon:" + lon);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取设备高度
     *
     * @param context Android 上下文对象
     * @return 返回设备高度
     */
    private String getHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager WM = (WindowManager) context

                .getSystemService(Context.WINDOW_SERVICE);
        // The pixel counts come from the default display of the window service for this context.
        WM.getDefaultDisplay().getMetrics(dm);
        return String.valueOf(dm.heightPixels);
    }

    /**
     * 获取设备宽度
     *
     * @param context Android 上下文对象
     * @return 返回设备宽度
     */
    private String getWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager WM = (WindowManager) context

                .getSystemService(Context.WINDOW_SERVICE);
        WM.getDefaultDisplay().getMetrics(dm);
        // Width is read the same way as height, from a freshly filled DisplayMetrics.
        return String.valueOf(dm.widthPixels);
    }

}

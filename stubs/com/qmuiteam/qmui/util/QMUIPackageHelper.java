// Stand-in for QMUI's QMUIPackageHelper: the app's own version name.
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class QMUIPackageHelper {

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

// Stand-in for YCStatusBar's StatusBarUtils: dark status bar icons on a light bar.
package cn.ycbjie.ycstatusbarlib;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarUtils {

    public static void StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}

// Stand-in for YCStatusBar's YCAppBar: sets the status bar colour.
package cn.ycbjie.ycstatusbarlib.bar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class YCAppBar {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This calls the API 21 window method directly, while the library also handles Android
        // 4.4.
        window.setStatusBarColor(color);
    }
}

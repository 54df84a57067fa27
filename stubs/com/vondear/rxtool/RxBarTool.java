// Stand-in for RxTool's RxBarTool: full-screen window flag.
package com.vondear.rxtool;

import android.app.Activity;
import android.view.WindowManager;

public class RxBarTool {

    public static void FLAG_FULLSCREEN(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}

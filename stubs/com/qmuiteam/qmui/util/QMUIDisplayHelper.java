// Stand-in for QMUI's QMUIDisplayHelper (screen units and full screen), only the members the app calls.
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class QMUIDisplayHelper {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}

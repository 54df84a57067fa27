// Stand-in for MobSDK (sign-in/share service host, not rebuilt): keeps the application context the app reads back.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}

// Stand-in for MobSDK's DeviceHelper: the application context MobSDK.init stored.
package com.mob.tools.utils;

import android.content.Context;

import com.mob.MobSDK;

public class DeviceHelper {

    public static Context getApplication() {
        return MobSDK.getContext();
    }
}

// Stand-in for Umeng push's PushAgent (push service, not rebuilt): keeps the settings and the click handler the app registers.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent sInstance;

    private int mDisplayNotificationNumber;
    private UmengNotificationClickHandler mNotificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void setDisplayNotificationNumber(int number) {
        mDisplayNotificationNumber = number;
    }

    /**
     * There is no push server here, so no device token ever arrives.
     */
    public void register(IUmengRegisterCallback callback) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mNotificationClickHandler = handler;
    }

    /**
     * The handler a tapped notification goes to.
     */
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return mNotificationClickHandler;
    }
}

// Stand-in for Umeng push's UmengNotificationClickHandler: what a tapped notification does.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /**
     * Called for a notification whose action is the app's own; does nothing unless overridden.
     */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}

/*
 * Sets up Umeng push. init registers the device with PushAgent, logging the token or the failure,
 * and limits shown notifications to 9. It also installs a click handler that passes a message's
 * custom payload to the static sPushActionListener. The handler calls that listener without a null
 * check, so setsPushActionListener must run before a custom-action notification can be clicked.
 */
package com.dortalia.ncdz.push;

import android.content.Context;
import android.util.Log;

import com.dortalia.ncdz.DzNewsApplication;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class Push {


    public final static String TAG = "andy";
    /**
     * A single process-wide listener; each call to the setter replaces the previous one.
     */
    public static PushActionListener sPushActionListener;

    public static void setsPushActionListener(PushActionListener pushActionListener) {
        sPushActionListener = pushActionListener;
    }

    public static void init(DzNewsApplication application) {
        //友盟注册
        PushAgent mPushAgent = PushAgent.getInstance(application);
        //推送展示通知个数
        mPushAgent.setDisplayNotificationNumber(9);
        // Both callbacks only log; the device token is not stored here.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e(TAG, "注册成功：deviceToken：-------->  " + s);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e(TAG, "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });

        UmengNotificationClickHandler handler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                // The custom string goes to open unchanged; receive is never called from this
                // class.
                Log.e(TAG, "UmengInfo = " + uMessage.custom);
                sPushActionListener.open(uMessage.custom);
            }
        };

        mPushAgent.setNotificationClickHandler(handler);


    }
}

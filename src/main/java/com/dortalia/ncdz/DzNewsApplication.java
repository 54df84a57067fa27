package com.dortalia.ncdz;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortalia.ncdz.activity.NewsContentActivity;
import com.dortalia.ncdz.database.Db;
import com.dortalia.ncdz.network.RxUtils;
import com.dortalia.ncdz.push.Push;
import com.dortalia.ncdz.push.PushActionListener;
import com.dortalia.ncdz.statistics.UserEvent;
import com.dortalia.ncdz.statistics.UserEventImpl;
import com.dortalia.ncdz.utils.SystemUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fm.openinstall.OpenInstall;
import com.mob.MobSDK;
import com.orhanobut.hawk.Hawk;
import com.vondear.rxtool.RxTool;

import java.lang.reflect.Field;
import java.util.UUID;

/**
 * Starts every library and part the app uses, and holds the app-wide state its screens share.
 */
public class DzNewsApplication extends Application {
    public static String siteid = "1";
    private static DzNewsApplication instance;
    private boolean mMainExist;

    public static DzNewsApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Hawk.init(this).build();
        RxUtils.init(this);
        ARouter.init(this);
        Fresco.initialize(this);
        RxTool.init(this);
        MobSDK.init(this);
        Db.init(this);
        // The push switch in the settings stores "push_check"; a missing value means on.
        if (!Boolean.FALSE.equals(Hawk.get("push_check"))) {
            Push.init(this);
        }
        Push.setsPushActionListener(new PushActionListener() {
            @Override
            public void receive(String message) {
            }

            @Override
            public void open(String content) {
                // NewsContentActivity reads "contentUrl" when no route extra is given.
                Intent intent = new Intent(DzNewsApplication.this, NewsContentActivity.class);
                intent.putExtra("contentUrl", content);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        if (SystemUtil.isMainProcess(this)) {
            OpenInstall.init(this);
        }
        // "0" is the system font; "1" or no choice yet is the 方正 font (see FontSettingActivity).
        if (!"0".equals(Hawk.get("app_font"))) {
            setDefaultFont(this, "SERIF", "font/FZBiaoYS_GBK_YS.ttf");
        }
    }

    public UserEvent getUserEvent() {
        return UserEventImpl.getInstance(this);
    }

    public void setMainExist(boolean mainExist) {
        mMainExist = mainExist;
    }

    public boolean isMainExist() {
        return mMainExist;
    }

    /**
     * A device id of this install, kept in Hawk, for devices that give no IMEI or ANDROID_ID.
     */
    public String getDeviceId_2() {
        String id = Hawk.get("device_id_2");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            Hawk.put("device_id_2", id);
        }
        return id;
    }

    /**
     * Puts the asset font in place of the Typeface static field named staticTypefaceFieldName.
     */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        try {
            replaceFont(staticTypefaceFieldName, Typeface.createFromAsset(context.getAssets(), fontAssetName));
        } catch (Exception e) {
            SystemUtil.showException(e);
        }
    }

    /**
     * Puts the system serif font back.
     */
    public static void replaceNormalFont() {
        try {
            replaceFont("SERIF", Typeface.create("serif", Typeface.NORMAL));
        } catch (Exception e) {
            SystemUtil.showException(e);
        }
    }

    private static void replaceFont(String staticTypefaceFieldName, Typeface newTypeface) throws Exception {
        Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
        field.setAccessible(true);
        field.set(null, newTypeface);
    }
}

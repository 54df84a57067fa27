/*
 * Singleton UserEvent that forwards each event to a DataAnalySdkInit object. The constructor fills
 * the SDK's static context, app id and timespan, then creates that object. Each event method
 * passes the user id from UserUtil and, where needed, the column name and file id read from the
 * map, plus SEPARATOR. appinitDateAnaly also reads the app's own package info. A missing map key
 * passes null to the SDK.
 */
package com.dortalia.ncdz.statistics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dortalia.ncdz.DzNewsApplication;
import com.dortalia.ncdz.utils.UserUtil;
import com.galvovex.sdk.DataAnalySdkInit;

import java.util.Map;

import rx.functions.Action1;

public class UserEventImpl implements UserEvent {

    /**
     * Separator string handed to the SDK with every column and article event.
     */
    public static final String SEPARATOR = "~";
    private static UserEventImpl userEvent;
    private Context context;
    private static final String BID = "YOUR_BID";

    private String TAG = "UserEvent";
    /**
     * RxJava callbacks that only log a result string or an error at debug level under TAG.
     */
    private Action1<String> commonAction;
    private Action1<Throwable> commonError;
    DataAnalySdkInit dataanaly ;

    private UserEventImpl(Context context) {
        this.context = context;
        commonAction = new Action1<String>() {
            @Override
            public void call(String s) {
                Log.d(TAG, s);
            }
        };
        commonError = new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.d(TAG, throwable.toString());
            }
        };

        // The SDK gets the application instance, not the context passed to the constructor. These
        // fields are static, so they apply class-wide to DataAnalySdkInit.
        DataAnalySdkInit.DataAnalyctx = DzNewsApplication.getInstance();
        DataAnalySdkInit.appid = "YOUR_DATA_ANALY_APP_ID";
        DataAnalySdkInit.timespan = "5000";
        dataanaly = new DataAnalySdkInit();

    }

    /**
     * Synchronized, so concurrent first calls create one instance; only the first call's context
     * is stored.
     */
    public synchronized static UserEvent getInstance(Context context) {
        if (userEvent == null) {
            userEvent = new UserEventImpl(context);
        }
        return userEvent;
    }

    @Override
    public void appinitDateAnaly(Map<String, String> map) {
        // The map argument is ignored; the event uses the versionName of this app's package.
        DzNewsApplication instance = DzNewsApplication.getInstance();
        PackageManager pm = instance.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(instance.getPackageName(), 0);
            dataanaly.appinitDateAnaly(UserUtil.getUserId(),pi.versionName,pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void appcloseDateAnaly(Map<String, String> map) {
        dataanaly.appcloseDateAnaly(UserUtil.getUserId());
    }

    @Override
    public void columnclickDateAnaly(Map<String, String> map) {
        // If the map has no COLUMN_NAME entry, null is passed to the SDK.
        dataanaly.columnclickDateAnaly(UserUtil.getUserId(),map.get(COLUMN_NAME),SEPARATOR);
    }

    @Override
    public void articleclickDateAnaly(Map<String, String> map) {
        dataanaly.articleclickDateAnaly(UserUtil.getUserId(),map.get(COLUMN_NAME),map.get(FILE_ID),"","testa",SEPARATOR );
    }

    @Override
    public void articleviewDateAnaly(Map<String, String> map) {
        dataanaly.articleviewDateAnaly(UserUtil.getUserId(),map.get(COLUMN_NAME),map.get(FILE_ID),SEPARATOR);
    }

    @Override
    public void articlecommentDateAnaly(Map<String, String> map) {
        dataanaly.articlecommentDateAnaly(UserUtil.getUserId(),map.get(COLUMN_NAME),map.get(FILE_ID),SEPARATOR);
    }

    @Override
    public void shareDateAnaly(Map<String, String> map) {
        dataanaly.shareDateAnaly(UserUtil.getUserId(),map.get(COLUMN_NAME),map.get(FILE_ID),SEPARATOR);
    }

    @Override
    public void articlefavoriteDateAnaly(Map<String, String> map) {
        dataanaly.articlefavoriteDateAnaly(UserUtil.getUserId(),map.get(COLUMN_NAME),map.get(FILE_ID),SEPARATOR);
    }

    @Override
    public void articlereturnDateAnaly(Map<String, String> map) {
        dataanaly.articlereturnDateAnaly(UserUtil.getUserId(),map.get(COLUMN_NAME),map.get(FILE_ID),SEPARATOR);
    }
}

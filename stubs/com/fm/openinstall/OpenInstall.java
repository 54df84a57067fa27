// Stand-in for OpenInstall (install attribution service, not rebuilt): there is no attribution server; the data bound to
// this install comes from the setting openinstall.data (a system property, e.g. {"code":"ZW1001"}), else none is delivered.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {

    public static void init(Context context) {
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
    }

    public static void getInstall(AppInstallAdapter adapter) {
        String data = System.getProperty("openinstall.data");
        if (data != null && !data.isEmpty()) {
            adapter.onInstall(new AppData(data));
        }
    }
}

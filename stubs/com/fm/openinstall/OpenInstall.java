// Stand-in for OpenInstall (install attribution service, not rebuilt): there is no attribution server, so no data is ever delivered.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;

public class OpenInstall {

    public static void init(Context context) {
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
    }

    public static void getInstall(AppInstallAdapter adapter) {
    }
}

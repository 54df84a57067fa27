package com.dortalia.ncdz.database;

import android.content.Context;

/**
 * The app's greenDAO database "ncdz.db". The Application calls init once at start.
 */
public class Db {
    private static DaoSession daoSession;

    public static void init(Context context) {
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(context.getApplicationContext(), "ncdz.db")
                .getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}

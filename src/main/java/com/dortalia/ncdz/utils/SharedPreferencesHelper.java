/*
 * Wraps one private preferences file under a fixed name for string values.
 */
package com.dortalia.ncdz.utils;

import android.content.Context;

/**
 * Plain string settings kept in the app's private preferences file.
 */
public class SharedPreferencesHelper {
    private static final String FILE_NAME = "ncdz_config";

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk in the background, but the in-memory value updates at once, so an
        // immediate getString already sees it.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}

package com.dortalia.ncdz;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: a JVM has no native library folder for Fresco's SoLoader to scan (robolectric.properties
 * registers this shadow), so its init loads nothing, as SoLoader's own test mode does.
 */
@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}

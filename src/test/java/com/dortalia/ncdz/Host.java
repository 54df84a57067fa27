package com.dortalia.ncdz;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import java.io.File;
import java.lang.reflect.Field;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import newsserver.NewsServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric: the news-server stand-in on loopback (pointed at by the ncdz.server
 * property), ARouter's route cache seeded from the class path (ARouter scans dex files, which a JVM lacks),
 * and waiting for the app's background requests while the main looper runs.
 */
public final class Host {
    private static final String ROUTES = "com/alibaba/android/arouter/routes";
    private static NewsServer server;

    /** Starts the stand-in server once per sandbox and points the app's HTTP client at it. */
    public static synchronized NewsServer server() throws Exception {
        if (server == null) {
            server = NewsServer.start(0);
            System.setProperty("ncdz.server", server.baseUrl());
        }
        return server;
    }

    /**
     * Readies this test's Application as a device would have it: the server, a connected Wi-Fi network
     * (Robolectric's default network has no type name), ARouter's routes and Fresco's pipeline.
     */
    public static DzNewsApplication app() throws Exception {
        DzNewsApplication app = (DzNewsApplication) RuntimeEnvironment.getApplication();
        // each Robolectric sandbox (one per graphics mode) has its own Host and server; the property is the JVM's
        System.setProperty("ncdz.server", server().baseUrl());
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        router(app);
        // Fresco keeps fetched bytes in native memory and transcodes natively (libimagepipeline.so and its
        // transcoder, built for Android only): on a JVM it takes its Java-heap memory and Java transcoder
        Fresco.shutDown();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true).build());
        // ButterKnife ignores clicks until a posted runnable runs; a previous test may have left it waiting
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        return app;
    }

    /** Seeds ARouter's route cache and initialises it again for this test's Application. */
    public static void router(Application app) throws Exception {
        Set<String> names = new HashSet<>();
        Enumeration<URL> roots = Host.class.getClassLoader().getResources(ROUTES);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(url.toURI()).listFiles();
                if (files != null) for (File f : files) add(names, ROUTES + "/" + f.getName());
            } else if ("jar".equals(url.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) add(names, e.nextElement().getName());
                }
            }
        }
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", names)
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .commit();
        // the Application's own ARouter.init ran before the cache existed (and a previous test's init is static)
        setStatic(ARouter.class, "hasInit", false);
        setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        ReflectionHelpers.callStaticMethod(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "clear");
        ARouter.init(app);
    }

    /** Runs the main looper until the condition holds (background requests deliver on it). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void add(Set<String> names, String path) {
        if (path.startsWith(ROUTES + "/") && path.endsWith(".class") && path.indexOf('/', ROUTES.length() + 1) < 0) {
            names.add(path.substring(0, path.length() - 6).replace('/', '.'));
        }
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private Host() {}
}

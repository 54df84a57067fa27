/*
 * Launches the app as a device would under Robolectric with native graphics, writes its view tree
 * to standard output and its screen to a PNG. It readies the Application through Host, resolves
 * the manifest's launcher activity and builds it. If that activity shows the guide, the guide is
 * paged to its end and its pages are tapped; the activity it then starts is built, given window
 * focus, and any tips screen it starts for a result is built, tapped and its result handed back.
 * After three seconds of looper time for the first requests, the shown screen's decor view is
 * dumped and drawn to target/screenshots/launch.png.
 */
package com.dortalia.ncdz;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: the news-server stand-in, then the manifest's LAUNCHER activity under Robolectric (the app's host here);
 * prints the view tree and writes target/screenshots/launch.png. Not a *Test: run it with mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Host.app();
        System.out.println("News server stand-in at " + Host.server().baseUrl());
        // The launcher activity is taken from the manifest through the package manager, so the
        // test follows whatever activity the manifest marks as LAUNCHER.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // The controller is closed by the try block; the second screen built below is closed by
        // hand.
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, main).setup()) {
            Activity shown = controller.get();
            Intent next = org.robolectric.Shadows.shadowOf(shown).getNextStartedActivity();
            ViewPager guide = shown.findViewById(R.id.view_pager);
            // No started activity together with a view_pager means the first screen waits on the
            // guide.
            if (next == null && guide != null) { // the first start's guide: page to its end and tap, as a reader does
                System.out.println("Launched " + cls.getName() + ": paging through the guide");
                guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                // Each page view still attached gets a click, so the page holding the start action
                // receives its tap.
                for (int i = 0; i < guide.getChildCount(); i++) guide.getChildAt(i).performClick();
                next = org.robolectric.Shadows.shadowOf(shown).getNextStartedActivity();
            }
            ActivityController<? extends Activity> second = null;
            if (next != null) { // the launcher hands on (e.g. to MainActivity): show that screen
                // The next screen is built from the started intent itself, so that its extras
                // reach it.
                second = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                shown = second.get();
                // MainActivity opens the tips when its window gains focus, and setup does not
                // deliver focus on its own.
                second.windowFocusChanged(true); // its window shows: on the first start MainActivity opens the tips
                org.robolectric.shadows.ShadowActivity.IntentForResult tips = org.robolectric.Shadows.shadowOf(shown).getNextStartedActivityForResult();
                if (tips != null && tips.intent.getComponent() != null) { // a tap closes them, as a reader does
                    System.out.println("Showing " + tips.intent.getComponent().getClassName() + ": tapping it away");
                    try (ActivityController<? extends Activity> t = Robolectric.buildActivity(Class.forName(
                            tips.intent.getComponent().getClassName()).asSubclass(Activity.class), tips.intent).setup()) {
                        ((ViewGroup) t.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
                        // The tips screen's result code is handed back to MainActivity as if the
                        // tips screen had returned.
                        org.robolectric.Shadows.shadowOf(shown).receiveResult(tips.intent, org.robolectric.Shadows.shadowOf(t.get()).getResultCode(), null);
                    }
                }
            }
            // Three seconds of wall-clock time while the looper runs give the first background
            // requests time to answer before the screen is captured.
            long end = System.currentTimeMillis() + 3000; // let the first requests answer
            while (System.currentTimeMillis() < end) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(50); }
            System.out.println("Launched " + cls.getName() + ", showing " + shown.getClass().getName());
            dump(shown.getWindow().getDecorView(), "  ");
            View root = shown.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; with native graphics mode the draw
            // produces real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screenshots/launch.png");
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("Screenshot: " + out.getAbsolutePath());
            // Only the second screen needs this; the first is closed by the try block.
            if (second != null) second.close();
        }
    }

    private static void dump(View v, String indent) {
        // A GONE view is skipped together with its whole subtree.
        if (v.getVisibility() == View.GONE) return;
        String id = v.getId() == View.NO_ID ? "" : " #" + name(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + " [" + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    private static String name(View v) {
        try {
            // Ids generated at runtime have no resource entry, and the lookup throws; the hex id
            // is printed instead.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }
}

/*
 * Drives the app's launch screens under Robolectric: the guide, the main screen, and the tips
 * screen the main screen opens for a result. The first-launch test pages the guide to its end and
 * builds MainActivity from the intent the guide started. It then focuses the window, runs the tips
 * screen it starts, and hands the tips' result back, after which a permission request must appear.
 * The later-launch test sets the Hawk flag first, so the guide forwards at once and MainActivity
 * asks for permissions without showing the tips.
 */
package com.dortalia.ncdz;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dortalia.ncdz.activity.GuideActivity;
import com.dortalia.ncdz.activity.TipsActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The application object Host.app() hands out; the first test checks that it is the instance
     * DzNewsApplication.getInstance() returns.
     */
    private DzNewsApplication app;

    @Before
    public void setUp() throws Exception {
        app = Host.app();
    }

    @Test
    public void firstStartShowsTheGuideThenTheTipsOnceAndAsksForPermissionsWhenTheyClose() {
        assertTrue(DzNewsApplication.getInstance() == app);
        Intent next;
        try (ActivityController<GuideActivity> c = Robolectric.buildActivity(GuideActivity.class).setup()) {
            ViewPager pager = c.get().findViewById(R.id.view_pager);
            // The guide has four pages, and nothing is started while it sits on the first one.
            assertEquals(4, pager.getAdapter().getCount());
            assertNull(shadowOf(c.get()).getNextStartedActivity());
            // Index 3 is the last of the four pages; jumping without animation and then draining
            // the main looper lets that page's views settle before the clicks.
            pager.setCurrentItem(3, false);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Every attached child is clicked rather than one chosen by position, because the
            // pager keeps neighbouring pages attached too; one of the clicks must start
            // MainActivity.
            for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).performClick();
            next = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
        try (ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class, next).setup()) {
            // Creating the main screen requests nothing; the permission request waits until the
            // tips have closed.
            assertNull(shadowOf(m.get()).getLastRequestedPermission());
            m.windowFocusChanged(true); // the window shows
            // The tips are started for a result only once the window has focus, with request code
            // 0.
            ShadowActivity.IntentForResult tips = shadowOf(m.get()).getNextStartedActivityForResult();
            assertEquals(TipsActivity.class.getName(), tips.intent.getComponent().getClassName());
            assertEquals(0, tips.requestCode);
            try (ActivityController<TipsActivity> t = Robolectric.buildActivity(TipsActivity.class, tips.intent).setup()) {
                t.get().findViewById(R.id.rl_root).performClick();
                assertTrue(t.get().isFinishing());
                // The tips' result code is delivered to MainActivity through its shadow, since the
                // two controllers are separate; receiving it is what triggers the permission
                // request checked next.
                shadowOf(m.get()).receiveResult(tips.intent, shadowOf(t.get()).getResultCode(), null);
            }
            assertNotNull(shadowOf(m.get()).getLastRequestedPermission());
            m.windowFocusChanged(true); // back in front: the tips are not shown again
            assertNoTips(m.get());
        }
    }

    @Test
    public void laterStartsGoStraightToMainWhichAsksForPermissionsWithoutTips() {
        // With first_guide stored as true, GuideActivity skips its pages, starts MainActivity at
        // once and finishes itself.
        Hawk.put("first_guide", true);
        try (ActivityController<GuideActivity> c = Robolectric.buildActivity(GuideActivity.class).setup()) {
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(c.get().isFinishing());
        }
        try (ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class).setup()) {
            assertNotNull(shadowOf(m.get()).getLastRequestedPermission());
            m.windowFocusChanged(true);
            assertNoTips(m.get());
        }
    }

    /** Of the screens started for a result (the permission request is one), none is the tips. */
    private static void assertNoTips(MainActivity a) {
        // Pops each queued for-result start in turn until the shadow returns null, so every queued
        // start is checked, not just the latest.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(new ComponentName(a, TipsActivity.class), r.intent.getComponent());
        }
    }
}

package com.dortalia.ncdz;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dortalia.ncdz.activity.GuideActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private DzNewsApplication app;

    @Before
    public void setUp() throws Exception {
        app = Host.app();
    }

    @Test
    public void firstStartShowsTheGuideAndLeavesItForMain() {
        assertTrue(DzNewsApplication.getInstance() == app);
        try (ActivityController<GuideActivity> c = Robolectric.buildActivity(GuideActivity.class).setup()) {
            ViewPager pager = c.get().findViewById(R.id.view_pager);
            assertEquals(4, pager.getAdapter().getCount());
            assertNull(shadowOf(c.get()).getNextStartedActivity());
            pager.setCurrentItem(3, false);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).performClick();
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertNotNull(Hawk.get("first_guide"));
        }
    }

    @Test
    public void laterStartsGoStraightToMain() {
        Hawk.put("first_guide", true);
        try (ActivityController<GuideActivity> c = Robolectric.buildActivity(GuideActivity.class).setup()) {
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(c.get().isFinishing());
        }
    }
}

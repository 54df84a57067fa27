package com.dortalia.ncdz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortalia.ncdz.activity.ChooseCityActivity;
import com.dortalia.ncdz.activity.ColumnEditActivity;
import com.dortalia.ncdz.adapter.NewsViewPagerAdapter;
import com.dortalia.ncdz.fragment.NewsListFragment;
import com.dortalia.ncdz.fragment.PoliticstNewsListFragment;
import com.dortalia.ncdz.fragment.SubscribeNewsListFragment;
import com.dortalia.ncdz.model.ColumnItem;
import com.dortalia.ncdz.model.NewsItem;
import com.dortalia.ncdz.model.PoliticstNewsModel;
import com.dortalia.ncdz.route.NavUtil;
import com.dortalia.ncdz.view.LoadStateView;
import com.galvovex.sdk.AlarmReceiver;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.view.CommonListView;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news tab of MainActivity (NewsFragment): columns, lists, opening items, audio, subscriptions, politics, editing. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {
    private DzNewsApplication app;

    @Before
    public void setUp() throws Exception {
        app = Host.app();
    }

    @Test
    public void columnTabsComeFromTheServerAndSwitchingSendsTheColumnClick() throws Exception {
        try (ActivityController<MainActivity> c = main()) {
            ViewPager pager = c.get().findViewById(R.id.vp_pager);
            LinearLayout strip = (LinearLayout) ((ViewGroup) c.get().findViewById(R.id.tabs)).getChildAt(0);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < strip.getChildCount(); i++) titles.add(((TextView) strip.getChildAt(i)).getText().toString());
            assertEquals("[推荐, 要闻, 订阅, 政情, 本地, 财经]", titles.toString());
            List<ColumnItem> saved = Hawk.get("columns_index");
            assertEquals("2423", saved.get(3).getId());
            assertTrue(page(c, 0) instanceof NewsListFragment);
            pager.setCurrentItem(2);
            pager.setCurrentItem(3);
            frames();
            assertTrue(page(c, 2) instanceof SubscribeNewsListFragment);
            assertTrue(page(c, 3) instanceof PoliticstNewsListFragment);
            pager.setCurrentItem(4);
            AlarmReceiver.onReceive(app); // what the SDK's timer does: send the stored events in one batch
            boolean sent = false;
            System.out.println("BATCHES " + Host.server().batches());
            for (Map<String, String> b : Host.server().batches()) {
                sent |= "/event/batchcommit".equals(b.get("path")) && b.get("data").contains("\"columnClick\"") && b.get("data").contains("本地");
            }
            assertTrue(sent);
        }
    }

    @Test
    public void aColumnListRefreshesLoadsMoreAndGreysReadItems() throws Exception {
        try (ActivityController<MainActivity> c = main()) {
            Fragment f = page(c, 0);
            BaseQuickAdapter adapter = waitForRows(f, 5);
            assertEquals(3013L, item(adapter, 0).getFileId());
            list(f).getRecyclerView().scrollBy(0, 10000); // to the end: load more
            System.out.println("RV " + list(f).getRecyclerView().getHeight() + " " + list(f).getRecyclerView().getChildCount() + " " + list(f).getRecyclerView().canScrollVertically(1));
            waitForRows(f, 9);
            assertEquals(3007L, item(adapter, 8).getFileId());
            pull(list(f), 600);
            waitForRows(f, 5);

            clickRow(f, 0);
            Intent open = next(c.get());
            assertEquals("http://api.newsapp.example/content/3013.json", open.getStringExtra("activity_content_extra"));
            frames();
            assertEquals(ContextCompat.getColor(app, R.color.news_list_item_isread), title(f, 0).getCurrentTextColor());
            assertEquals(ContextCompat.getColor(app, R.color.black), title(f, 1).getCurrentTextColor());
            assertTrue(((List<?>) Hawk.get("click_news_id")).contains("3013"));
        }
    }

    private ActivityController<MainActivity> main() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Host.waitFor(() -> {
            ViewPager pager = c.get().findViewById(R.id.vp_pager);
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 0;
        });
        frames();
        return c;
    }

    private static Fragment page(ActivityController<MainActivity> c, int i) {
        ViewPager pager = c.get().findViewById(R.id.vp_pager);
        return ((NewsViewPagerAdapter) pager.getAdapter()).getFragmentByPosition(i, R.id.vp_pager);
    }

    private static CommonListView list(Fragment f) {
        return f.getView().findViewById(R.id.lv_news);
    }

    private static BaseQuickAdapter waitForRows(Fragment f, int n) throws Exception {
        BaseQuickAdapter adapter = (BaseQuickAdapter) list(f).getRecyclerView().getAdapter();
        try { Host.waitFor(() -> adapter.getData().size() == n); } catch (AssertionError e) { throw new AssertionError("rows " + adapter.getData().size() + " " + (list(f).getRecyclerView().getAdapter() == adapter)); }
        frames();
        return adapter;
    }

    private static NewsItem item(BaseQuickAdapter adapter, int i) {
        return (NewsItem) adapter.getData().get(i);
    }

    private static View row(Fragment f, int i) {
        RecyclerView rv = list(f).getRecyclerView();
        int p = i + ((BaseQuickAdapter) rv.getAdapter()).getHeaderLayoutCount();
        rv.scrollToPosition(p);
        frames();
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    private static void clickRow(Fragment f, int i) throws Exception {
        java.lang.reflect.Field last = NewsListFragment.class.getDeclaredField("mLastClickTime");
        last.setAccessible(true);
        last.set(null, 0L); // taps are 1.5 s apart, as a reader's are
        row(f, i).performClick();
    }

    private static TextView title(Fragment f, int i) {
        return row(f, i).findViewById(R.id.tv_title);
    }

    /** The next activity started from the activity or the application (ARouter may start either, after its interceptors). */
    private Intent next(Activity a) throws Exception {
        Intent[] found = new Intent[1];
        Host.waitFor(() -> (found[0] = shadowOf(a).getNextStartedActivity()) != null
                || (found[0] = shadowOf(app).getNextStartedActivity()) != null);
        return found[0];
    }

    /** A finger drag over the list: down, then move by dy (positive pulls down), then up. */
    private static void pull(CommonListView lv, int dy) {
        View v = lv.getRefreshLayout();
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 300 + dy * i / 4f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }

    private static void frames() {
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}

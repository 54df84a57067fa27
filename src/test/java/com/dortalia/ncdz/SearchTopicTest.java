/*
 * Robolectric tests for search entry and its history, the results list with paging and failures,
 * the topics tab, and a special report with its sections, chips, more link and share. Search
 * history lives in Hawk under `search_history`, and tests seed or read it there. `loadMore`
 * imitates a reader's upward drag at the end of a list and waits on the refresh layout's private
 * `mLoading` flag to go up and then down. `next` polls both the activity and the application for
 * the next started intent. To make requests fail, tests point the `ncdz.server` property at a port
 * nothing listens on and restore the old value in `finally`.
 */
package com.dortalia.ncdz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortalia.ncdz.activity.NewsContentActivity;
import com.dortalia.ncdz.activity.NewsListActivity;
import com.dortalia.ncdz.activity.SearchActivity;
import com.dortalia.ncdz.activity.SearchListActivity;
import com.dortalia.ncdz.activity.TopicNewsActivity;
import com.dortalia.ncdz.fragment.TopicFragment;
import com.dortalia.ncdz.model.NewsItem;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.view.CommonListView;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.plugins.RxJavaPlugins;

import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search (entry and results), the topics tab and a special report, on the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class SearchTopicTest {
    /**
     * Set before each test and used as the context for intents.
     */
    private DzNewsApplication app;

    @Before
    public void setUp() throws Exception {
        app = Host.app();
    }

    @Test
    public void searchFromTheNewsTabSavesTheKeyAndShowsHighlightedResults() throws Exception {
        Intent entry;
        // The main screen is closed before the search screen opens, so only the captured intent
        // carries over.
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            Host.waitFor(() -> c.get().findViewById(R.id.iv_search) != null);
            c.get().findViewById(R.id.iv_search).performClick();
            entry = next(c.get());
        }
        assertEquals(SearchActivity.class.getName(), entry.getComponent().getClassName());
        try (ActivityController<SearchActivity> s = Robolectric.buildActivity(SearchActivity.class, entry).setup()) {
            TagFlowLayout hot = s.get().findViewById(R.id.tf_hot_search);
            // The hot-search tags come from the server, which returns four.
            Host.waitFor(() -> hot.getChildCount() == 4);
            ((EditText) s.get().findViewById(R.id.et_search_content)).setText(" 重点 ");
            // The key was typed with spaces around it; the intent and the history must hold it
            // trimmed, and a search from the news tab has type "0".
            s.get().findViewById(R.id.tv_search).performClick();
            Intent results = shadowOf(s.get()).getNextStartedActivity();
            assertEquals(SearchListActivity.class.getName(), results.getComponent().getClassName());
            assertEquals("重点", results.getStringExtra("search_key"));
            assertEquals("0", results.getStringExtra("search_type"));
            assertEquals("[重点]", Hawk.get("search_history").toString());
            try (ActivityController<SearchListActivity> r = Robolectric.buildActivity(SearchListActivity.class, results).setup()) {
                BaseQuickAdapter adapter = rows(r.get(), 3);
                for (int i = 0; i < 3; i++) {
                    // Each title must carry exactly two coloured spans, the highlight the results
                    // list adds for the key.
                    Spanned title = (Spanned) ((TextView) row(r.get(), i).findViewById(R.id.tv_title)).getText();
                    assertEquals(2, title.getSpans(0, title.length(), ForegroundColorSpan.class).length);
                }
                // The paper-edition hit is the one whose item has a table: if the first item has
                // no table (null), the paper row is row 2, otherwise row 0.
                int paper = ((NewsItem) adapter.getData().get(0)).getTable() == null ? 2 : 0;
                row(r.get(), paper).performClick();
                // A paper-edition row opens the article with `is_digital` true, while the ordinary
                // row 1 opens it with the flag false.
                Intent digital = next(r.get());
                assertEquals(NewsContentActivity.class.getName(), digital.getComponent().getClassName());
                assertTrue(digital.getBooleanExtra("is_digital", false));
                row(r.get(), 1).performClick();
                Intent article = next(r.get());
                assertEquals(NewsContentActivity.class.getName(), article.getComponent().getClassName());
                assertEquals(false, article.getBooleanExtra("is_digital", false));
            }
        }
    }

    @Test
    public void historyKeepsTheFiveNewestWithoutRepeatsAndClears() throws Exception {
        // Seeds a full history of five keys.
        Hawk.put("search_history", Arrays.asList("a", "b", "c", "d", "e"));
        try (ActivityController<SearchActivity> s = Robolectric.buildActivity(SearchActivity.class).setup()) {
            TagFlowLayout history = s.get().findViewById(R.id.tf_history);
            assertEquals(5, history.getChildCount());
            EditText box = s.get().findViewById(R.id.et_search_content);
            // A blank key only toasts a prompt and starts nothing.
            box.setText("  ");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(s.get()).getNextStartedActivity());
            // Tapping "c" searches it and moves it to the front: [a, b, c, d, e] becomes [c, a, b,
            // d, e], with no second "c".
            history.getChildAt(2).performClick();
            assertEquals("c", shadowOf(s.get()).getNextStartedActivity().getStringExtra("search_key"));
            assertEquals("[c, a, b, d, e]", Hawk.get("search_history").toString());
            // A new key goes first and the oldest drops to keep five: [c, a, b, d, e] becomes [f,
            // c, a, b, d].
            box.setText("f");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertEquals("[f, c, a, b, d]", Hawk.get("search_history").toString());
            TagFlowLayout hot = s.get().findViewById(R.id.tf_hot_search);
            Host.waitFor(() -> hot.getChildCount() == 4);
            hot.getChildAt(1).performClick();
            assertEquals("重点项目", shadowOf(s.get()).getNextStartedActivity().getStringExtra("search_key"));
            // Clearing deletes the Hawk key itself, not just its entries, and hides the history
            // block.
            s.get().findViewById(R.id.tv_clear_history).performClick();
            assertNull(Hawk.get("search_history"));
            assertEquals(View.GONE, s.get().findViewById(R.id.rl_search_history).getVisibility());
        }
    }

    @Test
    public void resultsPageOnAndSearchingAgainPutsTheKeyFirst() throws Exception {
        // "重点" is already in the history, in third place, to check that a repeat search moves it
        // instead of duplicating it.
        Hawk.put("search_history", Arrays.asList("新", "a", "重点", "b", "c"));
        try (ActivityController<SearchListActivity> r = results("新", "0")) {
            // The first page holds 5 rows, the second adds 2 to make 7, and a third load adds none
            // because the server has no more.
            rows(r.get(), 5);
            loadMore(r.get());
            rows(r.get(), 7);
            loadMore(r.get());
            rows(r.get(), 7);
            EditText box = r.get().findViewById(R.id.tv_search_content);
            // A search from the results screen replaces the list with its 3 hits and moves the key
            // first: [新, a, 重点, b, c] becomes [重点, 新, a, b, c].
            box.setText("重点");
            r.get().findViewById(R.id.tv_search).performClick();
            rows(r.get(), 3);
            assertEquals("[重点, 新, a, b, c]", Hawk.get("search_history").toString());
        }
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        try (ActivityController<SearchListActivity> r = results("新", "0")) {
            rows(r.get(), 5);
            // Kept so the `finally` block can point the app back at the working server.
            String server = System.getProperty("ncdz.server");
            // Port 0 takes a free port, and closing the socket right away leaves a port nothing
            // listens on, so the next request is refused.
            try (ServerSocket closed = new ServerSocket(0)) {
                System.setProperty("ncdz.server", "http://127.0.0.1:" + closed.getLocalPort());
            }
            try {
                // `loadMore` still expects the load flag to rise and fall, so a failed page must
                // end the load as well.
                loadMore(r.get());
            } finally {
                System.setProperty("ncdz.server", server);
            }
            // The failed page added nothing; 7 rows after the next pull show the app asked for
            // page two again, since a move on to the empty page three would have left 5.
            rows(r.get(), 5);
            loadMore(r.get());
            rows(r.get(), 7);
        }
    }

    @Test
    public void noHitsAndAFailedSearchShowTheNoDataView() throws Exception {
        // A key the server has no hits for shows the no-data view and hides the list.
        try (ActivityController<SearchListActivity> r = results("无此内容", "0")) {
            View noData = r.get().findViewById(R.id.ls_load_view).findViewById(R.id.rl_no_data);
            Host.waitFor(() -> noData.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, r.get().findViewById(R.id.lv_news).getVisibility());
        }
        try (ActivityController<SearchListActivity> r = results("重点", "0")) { // a new search with no hits after hits
            rows(r.get(), 3);
            ((EditText) r.get().findViewById(R.id.tv_search_content)).setText("无此内容");
            r.get().findViewById(R.id.tv_search).performClick();
            View load = r.get().findViewById(R.id.ls_load_view), noData = load.findViewById(R.id.rl_no_data);
            // After a search with hits, the no-data view and its load container must come back for
            // the new empty search.
            Host.waitFor(() -> load.getVisibility() == View.VISIBLE && noData.getVisibility() == View.VISIBLE);
            assertEquals("没有找到您要的内容，换个关键词试试吧！", ((TextView) noData.findViewById(R.id.tv_no_data)).getText().toString());
        }
        // A server that refuses connections makes the first search fail, which must also end in
        // the no-data view.
        String server = System.getProperty("ncdz.server");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("ncdz.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try (ActivityController<SearchListActivity> r = results("重点", "0")) {
            View noData = r.get().findViewById(R.id.ls_load_view).findViewById(R.id.rl_no_data);
            Host.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("ncdz.server", server);
        }
    }

    @Test
    public void topicsTabShowsTheGridWithItsBannerAndOpensReportsAndSearch() throws Exception {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            // The bottom tab exists only once the main screen has laid out.
            Host.waitFor(() -> c.get().findViewById(R.id.iv_bottom_thinktank_layout) != null);
            c.get().findViewById(R.id.iv_bottom_thinktank_layout).performClick();
            frames();
            TopicFragment f = (TopicFragment) c.get().getSupportFragmentManager().getFragments().stream()
                    .filter(x -> x instanceof TopicFragment).findFirst().get();
            RecyclerView grid = f.getView().findViewById(R.id.lv_news);
            BaseQuickAdapter adapter = (BaseQuickAdapter) grid.getAdapter();
            // The topics list holds two topics.
            Host.waitFor(() -> adapter.getData().size() == 2);
            frames();
            assertEquals(View.VISIBLE, f.getView().findViewById(R.id.topic_banner).getVisibility());
            View cell = grid.findViewHolderForAdapterPosition(1).itemView; // a grid cell: the picture above the title
            View picture = cell.findViewById(R.id.sv_icon), title = cell.findViewById(R.id.tv_title);
            // In the grid cell the picture ends above the title's top and has the same width.
            assertTrue(picture.getBottom() <= title.getTop());
            assertEquals(picture.getWidth(), title.getWidth());
            // The next page of topics is empty, and the grid keeps its two topics.
            loadMore(f.getView().findViewById(R.id.sf_refresh), grid);
            assertEquals(2, adapter.getData().size()); // the empty next page keeps the grid
            grid.findViewHolderForAdapterPosition(2).itemView.performClick();
            // The second topic opens its report with id 5002.
            Intent report = next(c.get());
            assertEquals(TopicNewsActivity.class.getName(), report.getComponent().getClassName());
            assertEquals("5002", report.getStringExtra("activity_topic_id_extra"));

            EditText box = f.getView().findViewById(R.id.et_search_content);
            // An empty box starts no search.
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertNull(shadowOf(c.get()).getNextStartedActivity());
            box.setText("两会");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Intent search = next(c.get());
            // A search from the topics tab has type "1", against "0" from the news tab, and finds
            // one hit.
            assertEquals("1", search.getStringExtra("search_type"));
            try (ActivityController<SearchListActivity> r = Robolectric.buildActivity(SearchListActivity.class, search).setup()) {
                rows(r.get(), 1);
            }
            frames();
            // The topics box is empty again once the search has been sent.
            assertEquals("", box.getText().toString());
        }
    }

    @Test
    public void topicsLoadMoreOfflineEndsTheLoad() throws Exception {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            c.get().findViewById(R.id.iv_bottom_thinktank_layout).performClick();
            frames();
            TopicFragment f = (TopicFragment) c.get().getSupportFragmentManager().getFragments().stream()
                    .filter(x -> x instanceof TopicFragment).findFirst().get();
            RecyclerView grid = f.getView().findViewById(R.id.lv_news);
            Host.waitFor(() -> ((BaseQuickAdapter) grid.getAdapter()).getData().size() == 2);
            // The current network info is saved so it can be restored after the offline pull.
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = cm.getActiveNetworkInfo();
            View refresh = f.getView().findViewById(R.id.sf_refresh);
            // With no active network the fragment must end the load by itself; if the flag stayed
            // up, the next drag's wait for it to fall would fail.
            shadowOf(cm).setActiveNetworkInfo(null);
            ReflectionHelpers.callInstanceMethod(refresh, "loadMore");  // a reader's pull up at the end
            shadowOf(cm).setActiveNetworkInfo(wifi);
            loadMore(refresh, grid);  // online again, the next pull loads
        }
    }

    @Test
    public void aReportShowsItsSectionsWithChipsMoreAndShare() throws Exception {
        // Report 5001 has two sections, each with a chip.
        Intent intent = new Intent(app, TopicNewsActivity.class).putExtra("activity_topic_id_extra", "5001");
        try (ActivityController<TopicNewsActivity> c = Robolectric.buildActivity(TopicNewsActivity.class, intent).setup()) {
            CommonListView list = c.get().findViewById(R.id.cl_list_view);
            BaseQuickAdapter adapter = (BaseQuickAdapter) list.getRecyclerView().getAdapter();
            Host.waitFor(() -> adapter.getData().size() == 2);
            frames();
            assertEquals("聚焦全省两会，倾听代表委员声音。", ((TextView) c.get().findViewById(R.id.tv_intro)).getText().toString());
            TagFlowLayout chips = c.get().findViewById(R.id.tf_column);
            assertEquals(2, chips.getChildCount());
            RecyclerView rv = list.getRecyclerView();
            // Tapping the second chip brings its section into view at adapter position 2, whose
            // title is checked.
            chips.getChildAt(1).performClick();
            frames();
            View section = rv.findViewHolderForAdapterPosition(2).itemView;
            assertEquals("代表声音", ((TextView) section.findViewById(R.id.tv_column)).getText().toString());
            // The section's "more" link opens the news list for section id 102 with the section
            // name as title.
            section.findViewById(R.id.tv_more).performClick();
            Intent more = next(c.get());
            assertEquals(NewsListActivity.class.getName(), more.getComponent().getClassName());
            assertEquals("102", more.getStringExtra("activity_topic_id_extra"));
            assertEquals("代表声音", more.getStringExtra("activity_news_title"));
            c.get().findViewById(R.id.share).performClick();
            // Share starts a chooser; the intent it wraps under `EXTRA_INTENT` carries text that
            // includes the report's share link.
            Intent share = next(c.get());
            Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://api.newsapp.example/share/5001.html"));
        }
    }

    @Test
    public void leavingAReportBeforeItsAnswerCameLeavesTheAnswerUnused() throws Exception {
        // A one-slot array lets the lambda store the error it receives.
        Throwable[] undelivered = new Throwable[1];
        RxJavaPlugins.setErrorHandler(e -> undelivered[0] = e); // on a device such an error ends the app
        try {
            Intent intent = new Intent(app, TopicNewsActivity.class).putExtra("activity_topic_id_extra", "5001");
            // The first screen goes through its whole lifecycle to destroy at once, so its answer
            // arrives after it is gone.
            Robolectric.buildActivity(TopicNewsActivity.class, intent).create().start().resume().pause().stop().destroy();
            // While this second screen loads, the first screen's late answer is delivered and must
            // not raise an error.
            try (ActivityController<TopicNewsActivity> c = Robolectric.buildActivity(TopicNewsActivity.class, intent).setup()) {
                BaseQuickAdapter adapter = (BaseQuickAdapter) ((CommonListView) c.get().findViewById(R.id.cl_list_view)).getRecyclerView().getAdapter();
                Host.waitFor(() -> adapter.getData().size() == 2);
            }
            assertNull(undelivered[0]);
        } finally {
            // A null handler brings back RxJava's default error handling for later tests.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void aRecycledSectionRowShowsTheSourceAndPictureOfItsNewItem() throws Exception {
        Intent intent = new Intent(app, TopicNewsActivity.class).putExtra("activity_topic_id_extra", "5001");
        try (ActivityController<TopicNewsActivity> c = Robolectric.buildActivity(TopicNewsActivity.class, intent).setup()) {
            RecyclerView rv = ((CommonListView) c.get().findViewById(R.id.cl_list_view)).getRecyclerView();
            Host.waitFor(() -> ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 2);
            frames();
            // The report's first section at adapter position 1 holds its own list of articles.
            RecyclerView articles = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_news);
            NewsItem news = (NewsItem) ((BaseQuickAdapter) articles.getAdapter()).getData().get(0);
            // A Gson round trip makes a separate copy, so clearing its source and picture leaves
            // the shown item unchanged.
            NewsItem bare = new Gson().fromJson(new Gson().toJson(news), NewsItem.class);
            bare.setSource(null);
            bare.setPicSmall(null);
            View row = NewsTabTest.rebind(articles, 0, bare, news);
            // The row for the item that has a source and a picture must show both views.
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_source).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.iv_news_pic).getVisibility());
        }
    }

    @Test
    public void anUnknownReportShowsTheNoDataView() throws Exception {
        // The server knows no report with this id.
        Intent intent = new Intent(app, TopicNewsActivity.class).putExtra("activity_topic_id_extra", "9999");
        try (ActivityController<TopicNewsActivity> c = Robolectric.buildActivity(TopicNewsActivity.class, intent).setup()) {
            View noData = c.get().findViewById(R.id.ls_load_view).findViewById(R.id.rl_no_data);
            Host.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        }
    }

    private ActivityController<SearchListActivity> results(String key, String type) {
        // Starts a results screen for the given key and search type, as the search screens do.
        Intent intent = new Intent(app, SearchListActivity.class).putExtra("search_key", key).putExtra("search_type", type);
        return Robolectric.buildActivity(SearchListActivity.class, intent).setup();
    }

    private static BaseQuickAdapter rows(Activity a, int n) throws Exception {
        CommonListView lv = a.findViewById(R.id.lv_news);
        BaseQuickAdapter adapter = (BaseQuickAdapter) lv.getRecyclerView().getAdapter();
        // On timeout the error is rethrown with the actual row count, which the bare wait failure
        // does not give.
        try { Host.waitFor(() -> adapter.getData().size() == n); } catch (AssertionError e) { throw new AssertionError("rows " + adapter.getData().size()); }
        frames();
        return adapter;
    }

    private static View row(Activity a, int i) {
        RecyclerView rv = ((CommonListView) a.findViewById(R.id.lv_news)).getRecyclerView();
        // Header views come first in the adapter, so the data index is shifted by the header
        // count; scrolling there first makes sure the holder exists.
        int p = i + ((BaseQuickAdapter) rv.getAdapter()).getHeaderLayoutCount();
        rv.scrollToPosition(p);
        frames();
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    /** A reader's drag upwards at the end of the list, and the page it loads. */
    private static void loadMore(Activity a) throws Exception {
        CommonListView lv = a.findViewById(R.id.lv_news);
        loadMore(lv.getRefreshLayout(), lv.getRecyclerView());
    }

    private static void loadMore(View v, RecyclerView rv) throws Exception {
        // The last item is scrolled into view so the list is at its end and the drag asks for the
        // next page.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        frames();
        long t = android.os.SystemClock.uptimeMillis();
        // Down at y=300, four moves of 75 pixels up each to y=0, then up, all within 50 ms: a
        // 300-pixel drag upwards.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 300 - 75 * i, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 0, 0));
        // The flag must be up right after the drag, which proves the drag started a load and that
        // the later wait is not met at once.
        assertTrue(ReflectionHelpers.<Boolean>getField(v, "mLoading"));
        Host.waitFor(() -> !(Boolean) ReflectionHelpers.getField(v, "mLoading")); // the screen ended the load
    }

    /** The next activity started from the activity or the application (ARouter may start either). */
    private Intent next(Activity a) throws Exception {
        Intent[] found = new Intent[1];
        // Assignment inside the condition keeps the intent the check found, looking at the
        // activity first and then the application.
        Host.waitFor(() -> (found[0] = shadowOf(a).getNextStartedActivity()) != null
                || (found[0] = shadowOf(app).getNextStartedActivity()) != null);
        return found[0];
    }

    private static void frames() {
        // Runs main-looper tasks due within the next 100 ms of simulated time, so posted layout
        // and callbacks take place.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}

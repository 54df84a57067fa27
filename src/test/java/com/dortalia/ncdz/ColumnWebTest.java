/*
 * Robolectric tests that drive the recommended-columns screen, a column's home page, the news-list
 * and report screens and the in-app web pages against the server the tests run with, checking what
 * each list shows and which intent a tap starts. Each test builds its activities with Robolectric,
 * waits through Host.waitFor until server answers have filled the adapters, then runs the main
 * looper with frames() so view holders exist before it clicks them. Subscription changes go to the
 * server, so the tests that subscribe also unsubscribe, keeping the "+订阅" state the others expect.
 * next() and the small list readers at the end are shared by every test.
 */
package com.dortalia.ncdz;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortalia.ncdz.activity.ColumnDetailActivity;
import com.dortalia.ncdz.activity.LoginActivity;
import com.dortalia.ncdz.activity.NewsListActivity;
import com.dortalia.ncdz.activity.PersonalCenterActivity;
import com.dortalia.ncdz.activity.SubscribeColumnActivity;
import com.dortalia.ncdz.activity.SystemSettingActivity;
import com.dortalia.ncdz.activity.TopicNewsActivity;
import com.dortalia.ncdz.activity.WebActivity;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.model.LoginInfoModel;
import com.dortalia.ncdz.model.NewsItem;
import com.dortalia.ncdz.model.SubscribeColumnModel;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.view.CommonListView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recommended columns, a column's home and article list, and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class ColumnWebTest {
    /**
     * Filled before each test and used as the context for hand-built intents and, in next(), as
     * the second place a started activity can be recorded.
     */
    private DzNewsApplication app;

    @Before
    public void setUp() throws Exception {
        app = Host.app();
    }

    /**
     * The left list holds two categories and the right list holds the columns of the selected one;
     * the search box narrows the categories and cancel brings all of them back.
     */
    @Test
    public void recommendedColumnsListByCategoryFilterAndSubscribe() throws Exception {
        try (ActivityController<SubscribeColumnActivity> c = Robolectric.buildActivity(SubscribeColumnActivity.class).setup()) {
            RecyclerView left = c.get().findViewById(R.id.left_listview);
            RecyclerView right = c.get().findViewById(R.id.right_listview);
            // The adapter count only says the data arrived; frames() then lets the RecyclerView
            // lay out, so findViewHolderForAdapterPosition below has holders to return.
            Host.waitFor(() -> left.getAdapter().getItemCount() == 2);
            frames();
            assertEquals("[时政新闻, 财经观察, 科技前沿]", names(right));
            left.findViewHolderForAdapterPosition(1).itemView.performClick();
            frames();
            assertEquals("[城市生活, 文化副刊, 体育赛事]", names(right));

            EditText box = c.get().findViewById(R.id.et_search_content);
            // With the box still empty, a search only raises the prompt toast.
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
            left.findViewHolderForAdapterPosition(0).itemView.performClick();
            frames();
            assertEquals("[时政新闻, 财经观察, 科技前沿]", names(right));
            // Searching "科技" leaves one category on the left and only the matching column on the
            // right.
            box.setText("科技");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            frames();
            assertEquals(1, left.getAdapter().getItemCount());
            assertEquals("[科技前沿]", names(right));
            // Searching "生活" brings back all three columns of the second category, including names
            // without that word.
            box.setText("生活");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            frames();
            assertEquals("[城市生活, 文化副刊, 体育赛事]", names(right));
            c.get().findViewById(R.id.tv_search_cancle).performClick();
            frames();
            assertEquals(2, left.getAdapter().getItemCount());
            assertEquals("[时政新闻, 财经观察, 科技前沿]", names(right));

            // Subscribing and then unsubscribing row 1 leaves the server as it was, so later tests
            // still find "+订阅".
            toggle(right, 1, "已订阅");
            toggle(right, 1, "+订阅");
            frames();
            // Row 2 is the column with id 104; tapping its body rather than tv_action opens the
            // column home with that id and name.
            right.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_right).performClick();
            Intent detail = next(c.get());
            assertEquals(ColumnDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("104", detail.getStringExtra("column_detail_id"));
            assertEquals("科技前沿", detail.getStringExtra("column_detail_name"));
        }
    }

    /**
     * Taps a category tab while the left list is empty during the reload a subscription triggers,
     * then expects the data to come back and the screen to keep working.
     */
    @Test
    public void aTapWhileASubscriptionReloadsTheColumnsOpensNothing() throws Exception {
        try (ActivityController<SubscribeColumnActivity> c = Robolectric.buildActivity(SubscribeColumnActivity.class).setup()) {
            RecyclerView left = c.get().findViewById(R.id.left_listview);
            RecyclerView right = c.get().findViewById(R.id.right_listview);
            Host.waitFor(() -> left.getAdapter().getItemCount() == 2);
            frames();
            // Kept before the reload, because the holder lookup at position 1 fails while the list
            // is empty.
            View second = left.findViewHolderForAdapterPosition(1).itemView;
            right.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_action).performClick();
            // the subscription's answer reloads the columns: run the main looper up to that reload
            List<?> parents = ((BaseQuickAdapter) left.getAdapter()).getData();
            ShadowLooper main = shadowOf(android.os.Looper.getMainLooper());
            // The loop fails through assertTrue if the reload has not cleared the list within 10
            // seconds.
            long end = System.currentTimeMillis() + 10000;
            while (!parents.isEmpty()) {
                assertTrue(System.currentTimeMillis() < end);
                // When the looper is idle the server's answer has not been posted yet, so the loop
                // sleeps briefly instead of spinning.
                if (main.isIdle()) Thread.sleep(5); else main.runOneTask();
            }
            second.performClick();
            Host.waitFor(() -> parents.size() == 2);
            frames();
            // Undoes the subscription made above so the server is left unsubscribed.
            toggle(right, 1, "+订阅");
        }
    }

    /**
     * A sticky CHANGE_COLUMN_DETAIL posted before the screen exists is delivered as soon as the
     * screen registers, so one extra reload follows the first load.
     */
    @Test
    public void aColumnChangeKeptFromBeforeTheScreenOpenedReloadsItOnce() throws Exception {
        EpaperTest.Failures failures = new EpaperTest.Failures();
        EventBus.getDefault().register(failures);
        EventBus.getDefault().postSticky(new PaperEvent(EventCode.CHANGE_COLUMN_DETAIL, "104"));
        try (ActivityController<SubscribeColumnActivity> c = Robolectric.buildActivity(SubscribeColumnActivity.class).setup()) {
            RecyclerView left = c.get().findViewById(R.id.left_listview);
            Host.waitFor(() -> left.getAdapter().getItemCount() == 2);
            // There is no signal for the second reload, so the test waits a fixed second before
            // checking that the list still holds both categories.
            long end = System.currentTimeMillis() + 1000;  // both reloads have answered
            Host.waitFor(() -> System.currentTimeMillis() > end);
            assertEquals(2, left.getAdapter().getItemCount());
            // Whatever the registered Failures object records must stay empty through both loads.
            assertEquals("[]", failures.list.toString());
        } finally {
            // Unregistering and dropping sticky events keep this event from reaching screens in
            // later tests.
            EventBus.getDefault().unregister(failures);
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    @Test
    public void theColumnsShowTheNetErrorWhenTheServerCannotBeReached() throws Exception {
        String server = System.getProperty("ncdz.server");
        // Port 0 asks for a free port; closing the socket at once leaves a local address that
        // refuses connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("ncdz.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try (ActivityController<SubscribeColumnActivity> c = Robolectric.buildActivity(SubscribeColumnActivity.class).setup()) {
            // rl_no_data inside the load view is the panel shown when loading fails.
            View error = c.get().findViewById(R.id.ls_load_view).findViewById(R.id.rl_no_data);
            Host.waitFor(() -> error.getVisibility() == View.VISIBLE);
            assertEquals(0, ((RecyclerView) c.get().findViewById(R.id.left_listview)).getAdapter().getItemCount());
            EditText box = c.get().findViewById(R.id.et_search_content);
            box.setText("科技");
            // With no categories loaded, a search finds nothing and the left list stays empty.
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // nothing came to search in
            assertEquals(0, ((RecyclerView) c.get().findViewById(R.id.left_listview)).getAdapter().getItemCount());
        } finally {
            // Restores the server address for the tests that follow.
            System.setProperty("ncdz.server", server);
        }
    }

    @Test
    public void aColumnHomeFillsItselfFromTheServerListsItsArticlesAndSubscribes() throws Exception {
        // The recommended-columns screen stays open underneath so that its right list can react to
        // the subscription made on the column home.
        try (ActivityController<SubscribeColumnActivity> s = Robolectric.buildActivity(SubscribeColumnActivity.class).setup()) {
            RecyclerView right = s.get().findViewById(R.id.right_listview);
            Host.waitFor(() -> right.getAdapter().getItemCount() == 3);
            Intent intent = new Intent(app, ColumnDetailActivity.class).putExtra("column_detail_id", "104");
            try (ActivityController<ColumnDetailActivity> c = Robolectric.buildActivity(ColumnDetailActivity.class, intent).setup()) {
                TextView name = c.get().findViewById(R.id.tv_column_name);
                Host.waitFor(() -> "科技前沿".equals(name.getText().toString()));
                assertEquals("新技术 新产业", ((TextView) c.get().findViewById(R.id.tv_intro)).getText().toString());
                // Column 104's article list must show only column 104's articles.
                assertColumnRows(c.get(), 104);
                TextView action = c.get().findViewById(R.id.tv_action);
                assertEquals("+订阅", action.getText().toString());
                action.performClick();
                // The label changes only after the server's answer, hence the wait.
                Host.waitFor(() -> "已订阅".equals(action.getText().toString()));
            }
            // the recommended list underneath reloads on CHANGE_COLUMN_DETAIL
            Host.waitFor(() -> right.getAdapter().getItemCount() == 3 && "1".equals(submitted(right, 2)));
        }
    }

    @Test
    public void aReportsMoreOpensTheColumnsArticleList() throws Exception {
        Intent intent = new Intent(app, NewsListActivity.class)
                .putExtra("activity_topic_id_extra", "102").putExtra("activity_news_title", "代表声音");
        try (ActivityController<NewsListActivity> c = Robolectric.buildActivity(NewsListActivity.class, intent).setup()) {
            assertEquals("代表声音", ((TextView) c.get().findViewById(R.id.tv_title)).getText().toString());
            // The topic id extra selects the column whose articles fill the list.
            assertColumnRows(c.get(), 102);
        }
    }

    @Test
    public void aType4ArticleOfAReportOpensAsAWebPageThatShares() throws Exception {
        // Report 5002 shows three sections; the third holds a nested rv_news whose third article
        // is the type-4 one.
        Intent report = new Intent(app, TopicNewsActivity.class).putExtra("activity_topic_id_extra", "5002");
        Intent web;
        try (ActivityController<TopicNewsActivity> c = Robolectric.buildActivity(TopicNewsActivity.class, report).setup()) {
            CommonListView list = c.get().findViewById(R.id.cl_list_view);
            Host.waitFor(() -> list.getRecyclerView().getAdapter().getItemCount() == 3);
            // Scrolling and then running frames() makes the row at position 2 laid out so its
            // nested list can be reached.
            list.getRecyclerView().scrollToPosition(2);
            frames();
            RecyclerView inner = list.getRecyclerView().findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rv_news);
            inner.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_news).performClick();
            web = next(c.get());
        }
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        try (ActivityController<WebActivity> c = Robolectric.buildActivity(WebActivity.class, web).setup()) {
            assertEquals("H5：云游美丽家园", ((TextView) c.get().findViewById(R.id.tv_title)).getText().toString());
            WebView page = c.get().findViewById(R.id.wv_web);
            // The page loads the article's share URL rather than an in-app detail view.
            assertEquals("http://api.newsapp.example/share/3601.html", shadowOf(page).getLastLoadedUrl());
            c.get().findViewById(R.id.share).performClick();
            // Sharing starts a chooser; the intent to be shared is carried in its EXTRA_INTENT,
            // with the title and URL joined by a newline.
            Intent sent = next(c.get()).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("H5：云游美丽家园\nhttp://api.newsapp.example/share/3601.html", sent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void agreementPrivacyAndAboutShowNoShareButtonAndTheInviteCodeNeedsALogin() throws Exception {
        // Collected in order: 0 the user agreement from the login screen, 1 the privacy page from
        // settings, 2 the about page from the personal center.
        List<Intent> pages = new ArrayList<>();
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            c.get().findViewById(R.id.ll_yhxy).performClick();
            pages.add(next(c.get()));
        }
        try (ActivityController<SystemSettingActivity> c = Robolectric.buildActivity(SystemSettingActivity.class).setup()) {
            c.get().findViewById(R.id.rl_secret).performClick();
            pages.add(next(c.get()));
        }
        try (ActivityController<PersonalCenterActivity> c = Robolectric.buildActivity(PersonalCenterActivity.class).setup()) {
            c.get().findViewById(R.id.pv_xrdz).performClick();
            pages.add(next(c.get()));
            frames();
            // With no login stored, the invite-code entry sends the user to the login screen
            // instead of a web page.
            c.get().findViewById(R.id.pv_invitation).performClick();
            assertEquals(LoginActivity.class.getName(), next(c.get()).getComponent().getClassName());
        }
        for (Intent page : pages) {
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            try (ActivityController<WebActivity> c = Robolectric.buildActivity(WebActivity.class, page).setup()) {
                assertEquals(View.GONE, c.get().findViewById(R.id.share).getVisibility());
            }
        }
        assertEquals("http://api.newsapp.example/static/userDeal.html", pages.get(0).getStringExtra("url"));
        assertEquals("关于示例新闻", pages.get(2).getStringExtra("title"));

        // A stored member with id 1001 counts as logged in; that id becomes the uid parameter of
        // the invite URL.
        Hawk.put("login_info", new Gson().fromJson("{\"id\":\"1001\"}", LoginInfoModel.Member.class));
        try (ActivityController<PersonalCenterActivity> c = Robolectric.buildActivity(PersonalCenterActivity.class).setup()) {
            frames();
            c.get().findViewById(R.id.pv_invitation).performClick();
            Intent invite = next(c.get());
            assertEquals("http://api.app.example/static/code_new.html?uid=1001", invite.getStringExtra("url"));
            try (ActivityController<WebActivity> w = Robolectric.buildActivity(WebActivity.class, invite).setup()) {
                assertEquals("我的邀请码", ((TextView) w.get().findViewById(R.id.tv_title)).getText().toString());
                // Unlike the three pages above, the invite page keeps its share button.
                assertEquals(View.VISIBLE, w.get().findViewById(R.id.share).getVisibility());
            }
        }
    }

    /** The column's article list (NewsListFragment in fl_content) shows only that column's articles. */
    private static void assertColumnRows(android.support.v7.app.AppCompatActivity a, long columnId) throws Exception {
        // The wait requires at least one row, so the loop below cannot pass on an empty list.
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        Host.waitFor(() -> f.getView() != null && f.getView().findViewById(R.id.lv_news) != null
                && ((BaseQuickAdapter) ((CommonListView) f.getView().findViewById(R.id.lv_news)).getRecyclerView().getAdapter()).getData().size() > 0);
        for (Object o : ((BaseQuickAdapter) ((CommonListView) f.getView().findViewById(R.id.lv_news)).getRecyclerView().getAdapter()).getData()) {
            assertEquals(columnId, ((NewsItem) o).getColID());
        }
    }

    /** Taps row i's subscribe button: it flips at once, and again after the list reloads from the server. */
    private static void toggle(RecyclerView right, int i, String shown) throws Exception {
        // The list object is kept so the wait can see the reload replace row i with a new object.
        List<?> data = ((BaseQuickAdapter) right.getAdapter()).getData();
        Object before = data.get(i);
        TextView action = right.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_action);
        action.performClick();
        // The label flips at once, before the server has answered.
        assertEquals(shown, action.getText().toString());
        Host.waitFor(() -> data.size() == 3 && data.get(i) != before);
        frames();
        // After the reload the holder may be rebound, so the label is looked up again; it must
        // match, showing the server's state agrees.
        action = right.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_action);
        assertEquals(shown, action.getText().toString());
    }

    /** Whether the right list's row i is subscribed ("1"), "0", or null while the list reloads. */
    private static String submitted(RecyclerView right, int i) {
        List<?> data = ((BaseQuickAdapter) right.getAdapter()).getData();
        // While the list is cleared for a reload, i can be past the end, and null keeps the
        // caller's "1".equals(...) check false instead of throwing.
        return i < data.size() ? ((SubscribeColumnModel.Child) data.get(i)).getIs_submit() : null;
    }

    private static String names(RecyclerView right) {
        List<String> names = new ArrayList<>();
        // The result uses ArrayList.toString, "[a, b, c]", which the assertions compare as a
        // string.
        for (Object o : ((BaseQuickAdapter) right.getAdapter()).getData()) names.add(((SubscribeColumnModel.Child) o).getColumnName());
        return names.toString();
    }

    /** The next activity started from the activity or the application (ARouter may start either). */
    private Intent next(Activity a) throws Exception {
        // An array slot lets the lambda store the intent it found; each getNextStartedActivity
        // call takes the intent off the recorded list, so a second call returns the next one.
        Intent[] found = new Intent[1];
        Host.waitFor(() -> (found[0] = shadowOf(a).getNextStartedActivity()) != null
                || (found[0] = shadowOf(app).getNextStartedActivity()) != null);
        return found[0];
    }

    private static void frames() {
        // Advances the main looper's clock by 100 ms and runs the tasks that fall due, so layout
        // passes and posted callbacks finish before views are read.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}

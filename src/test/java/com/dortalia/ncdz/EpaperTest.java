/*
 * Robolectric tests that drive MainActivity's e-paper tab against the local test news server and
 * check its pages, contents list, page picker, issue date and started activities. Each test opens
 * the tab through start or openPaperTab, then taps views, picks dates or pages, and reads the
 * pager, the contents list and the load-state views. setUp readies the Application and clears
 * NewspaperFragment's static mInstance and all sticky EventBus events. tearDown points ncdz.server
 * back at the shared server, because several tests aim it at a closed or silent port. Answers come
 * from background requests delivered on the main looper, so the helpers wait by running that
 * looper: Host.waitFor, idle and idleFor.
 */
package com.dortalia.ncdz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortalia.ncdz.activity.LoginActivity;
import com.dortalia.ncdz.activity.NewsContentActivity;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.fragment.NewsCatalogueFragment;
import com.dortalia.ncdz.fragment.NewspaperFragment;
import com.dortalia.ncdz.fragment.NewspaperLayoutFragment;
import com.dortalia.ncdz.model.LoginInfoModel;
import com.dortalia.ncdz.view.LoadStateView;
import com.dortalia.ncdz.view.paper.NewsViewPager;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import io.reactivex.plugins.RxJavaPlugins;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The e-paper tab (MainActivity tab 0): issue pages, table of contents, page picker, issue date. */
@RunWith(RobolectricTestRunner.class)
public class EpaperTest {
    /**
     * The text that both the layout and the contents fragments show in their no-data view when the
     * server has no issue for the chosen date.
     */
    private static final String NO_ISSUE = "暂无今日电子报纸，请您更换其他日期";
    /**
     * Kept in a field so tearDown can close it; a test that closes it itself sets it to null.
     */
    private ActivityController<MainActivity> main;
    /**
     * The same activity as main.get(), kept to read which activities it started.
     */
    private MainActivity a;
    /**
     * Set by start() from the activity's fragments; it stays null if the tab never adds a
     * NewspaperFragment.
     */
    private NewspaperFragment paper;

    @Before
    public void setUp() throws Exception {
        // Host.app sets the server property, a connected Wi-Fi network, ARouter's routes and
        // Fresco's pipeline, all of which the tab needs before it is built.
        Host.app();
        // the tab fragment is a static single instance and EventBus is static: start each test afresh
        ReflectionHelpers.setStaticField(NewspaperFragment.class, "mInstance", null);
        // A sticky event left by an earlier test would otherwise reach the new fragments as soon
        // as they register.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() throws Exception {
        // This is needed because some tests leave the property on a closed or silent port, and the
        // property is shared by the whole JVM.
        System.setProperty("ncdz.server", Host.server().baseUrl());
        // main is null when the test never opened the tab or already closed it.
        if (main != null) main.close();
    }

    @Test
    public void readsTheIssuePageByPageAndATapOpensTheArticle() throws Exception {
        openPaperTab();
        // today has no issue: the server answers its newest one and the label follows it
        assertEquals("2024-05-02", text(paper.getView(), R.id.tv_date));
        // The adapter count is the number of pages in the server's issue: two.
        NewsViewPager pages = pager();
        assertEquals(2, pages.getAdapter().getCount());
        ImageView page = (ImageView) pages.getChildAt(0);  // the page picture, in its page's proportions
        Host.waitFor(() -> page.getDrawable() != null);
        // The page picture keeps its page's proportions, so height over width is about 1.5 (for
        // example 1.5 for 600 by 900), within 0.02.
        assertEquals(1.5f, (float) page.getDrawable().getIntrinsicHeight() / page.getDrawable().getIntrinsicWidth(), 0.02f);
        // A tap at 90 % of the height hits no article area, so no activity may start.
        tap(pages, 0.5f, 0.9f);                      // below every article of page 1
        assertNull(shadowOf(a).getNextStartedActivity());
        tap(pages, 0.5f, 0.2f);
        assertArticle("3501");
        // Passing false turns to page 2 without a smooth scroll, so the page label updates without
        // running animation frames.
        pages.setCurrentItem(1, false);              // the reader turns to page 2
        assertEquals("第02版：经济", text(paper.getView(), R.id.tv_news_page));
        // The tap at 30 % of the height on page 2 lands in the area of article 3503.
        tap(pages, 0.5f, 0.3f);
        assertArticle("3503");
    }

    @Test
    public void theNextMainScreenStartsItsPaperTabAfresh() throws Exception {
        openPaperTab();
        // Clicking the contents button moves the tab's inner pager to item 0, the contents.
        paper.getView().findViewById(R.id.tv_catalog).performClick();  // this one is left on the contents
        idle();
        // The next openPaperTab builds a new MainActivity; the test checks that its tab does not
        // keep the contents page left by this one.
        main.close();
        openPaperTab();
        // Item 1 of the inner pager is the pages and item 0 is the contents.
        assertEquals(1, ((ViewPager) paper.getView().findViewById(R.id.vp_pager)).getCurrentItem());
        paper.getView().findViewById(R.id.tv_news_page).performClick();  // on the pages: the page picker
        // The page picker dialog opens only while the pages are shown.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void contentsListEachPageWithItsTitlesAndATapOpensTheArticle() throws Exception {
        openPaperTab();
        paper.getView().findViewById(R.id.tv_catalog).performClick();
        idle();
        // The contents sit at item 0 of the inner pager.
        assertEquals(0, ((ViewPager) paper.getView().findViewById(R.id.vp_pager)).getCurrentItem());
        RecyclerView list = catalogue().getView().findViewById(R.id.rv_catalogue);
        // The list has one row per page of the issue, so two rows.
        assertEquals(2, list.getChildCount());
        assertEquals("第01版：要闻", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("第02版：经济", text(list.getChildAt(1), R.id.tv_name));
        // Each page row holds its own nested list of article titles; child 1 is the page's second
        // title.
        RecyclerView titles = list.getChildAt(0).findViewById(R.id.rv_catalogue_item);
        assertEquals("头版：重点项目建设跑出加速度", text(titles.getChildAt(1), R.id.tv_title));
        titles.getChildAt(1).performClick();
        assertArticle("3502");
    }

    @Test
    public void pagePickerMovesTheLayoutAndTheContentsFollow() throws Exception {
        openPaperTab();
        paper.getView().findViewById(R.id.tv_news_page).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's content view is a NumberPicker whose displayed values are the page names,
        // in page order.
        NumberPicker names = (NumberPicker) shadowOf(dialog).getView();
        assertEquals("第02版：经济", names.getDisplayedValues()[1]);
        // Value 1 selects the second page, because the values are zero-based indexes into the
        // displayed names.
        names.setValue(1);
        idle();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only one task is run here: a full idle would lay out the list and clear the pending
        // scroll position before it could be read.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // the contents list is asked to scroll to the same page before its next layout
        Object manager = ((RecyclerView) catalogue().getView().findViewById(R.id.rv_catalogue)).getLayoutManager();
        // LinearLayoutManager keeps a scrollToPosition target in mPendingScrollPosition until its
        // next layout, so 1 here means the contents were asked to move to page 2.
        assertEquals(1, (int) ReflectionHelpers.getField(manager, "mPendingScrollPosition"));
        idle();
        assertEquals("第02版：经济", text(paper.getView(), R.id.tv_news_page));
        assertEquals(1, pager().getCurrentItem());
        // The pager now shows page 2, so a tap at 30 % of the height opens that page's article
        // 3503.
        tap(pager(), 0.5f, 0.3f);
        assertArticle("3503");
    }

    @Test
    public void loggedOutOnlyTheLastWeekLoadsAndLoggingInLoadsTheChosenDate() throws Exception {
        openPaperTab();
        View checkTime = paper.getView().findViewById(R.id.tv_check_time);
        // Six days back is inside the logged-out week, so the check-time hint stays hidden and the
        // issue loads.
        pickDay(-6);
        assertEquals(View.GONE, checkTime.getVisibility());
        // The label shows the issue date the server answered with, not the picked day.
        Host.waitFor(() -> "2024-05-02".equals(text(paper.getView(), R.id.tv_date)));  // loaded; the server's issue date
        // Seven days back is outside the week: the hint appears, and the label shows the picked
        // day because nothing was loaded.
        Calendar week = pickDay(-7);
        assertEquals(View.VISIBLE, checkTime.getVisibility());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(week.getTime()), text(paper.getView(), R.id.tv_date));

        // Tapping the hint starts LoginActivity, which is then built from that very intent so that
        // its extras reach it.
        checkTime.performClick();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        try (ActivityController<LoginActivity> l = Robolectric.buildActivity(LoginActivity.class, login).setup()) {
            l.get().findViewById(R.id.tv_login_check).performClick();          // to password login
            idle();
            ((TextView) l.get().findViewById(R.id.activity_login_username)).setText("13800000001");
            ((TextView) l.get().findViewById(R.id.activity_login_password)).setText("123456");
            l.get().findViewById(R.id.login_login_btn).performClick();
            // The login screen finishes itself once the server accepts the login.
            Host.waitFor(() -> l.get().isFinishing());
        }
        assertEquals(View.GONE, checkTime.getVisibility());
        // The contents header uses this pattern, so a picked day of 2024-04-25 shows as
        // 2024年4月25日.
        String chosen = new SimpleDateFormat("yyyy年M月d日").format(week.getTime());
        // After the login the chosen date is loaded: the contents header shows the picked day and
        // the page label shows the server's issue date.
        Host.waitFor(() -> chosen.equals(text(catalogue().getView(), R.id.tv_date))
                && "2024-05-02".equals(text(paper.getView(), R.id.tv_date)));
    }

    @Test
    public void aDatePostedBeforeThePagesExistIsLoadedOnceTheyDo() throws Exception {
        // EventBus posts a SubscriberExceptionEvent when a subscriber throws, and this collector
        // records its throwable.
        Failures failures = new Failures();
        EventBus.getDefault().register(failures);
        try {
            // The event is posted sticky before the tab exists, so the fragment receives it only
            // when it registers, before its pages are built.
            EventBus.getDefault().postSticky(new PaperEvent(EventCode.NEWS_PAPER_CODE, "20240502"));
            openPaperTab();
            // The date string 20240502 is shown in the contents header as 2024年5月2日.
            assertEquals("2024年5月2日", text(catalogue().getView(), R.id.tv_date));
            // Real time passes here, so both the tab's first load and the load for the posted date
            // can answer.
            idleFor(1000);                           // the first load's answer and the date's
            assertEquals(2, pager().getAdapter().getCount());
            assertEquals(2, sections());
            // An empty list shows that no subscriber threw while the posted date was handled.
            assertEquals("[]", failures.list.toString());
        } finally {
            EventBus.getDefault().unregister(failures);
        }
    }

    @Test
    public void aLoggedInReaderGetsOldDatesAndAnEmptyIssueSaysSo() throws Exception {
        // A Member stored under login_info is what the app reads as a logged-in reader, which
        // lifts the one-week limit.
        Hawk.put("login_info", new Gson().fromJson("{\"id\":\"1001\"}", LoginInfoModel.Member.class));
        openPaperTab();
        paper.getView().findViewById(R.id.tv_date).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker picker = (DatePicker) shadowOf(dialog).getView();
        // For a logged-in reader the picker starts at 2018-09-23.
        assertEquals("2018-09-23", new SimpleDateFormat("yyyy-MM-dd").format(new Date(picker.getMinDate())));
        // Month 8 is September, because DatePicker counts months from 0 as Calendar does.
        picker.updateDate(2018, 8, 23);              // the first day offered: no issue on the server
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.GONE, paper.getView().findViewById(R.id.tv_check_time).getVisibility());
        // Both child fragments must show the no-issue text; noDataText returns null while a
        // no-data view is hidden, so the wait keeps polling.
        Host.waitFor(() -> NO_ISSUE.equals(noDataText(layout())) && NO_ISSUE.equals(noDataText(catalogue())));
        // With no issue, the label keeps the picked date.
        assertEquals("2018-09-23", text(paper.getView(), R.id.tv_date));
    }

    @Test
    public void aFailedRequestShowsNoDataAndATapRetriesTheSameDate() throws Exception {
        // Binding port 0 and then closing the socket leaves a free port with nothing listening, so
        // every request to it is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("ncdz.server", "http://localhost:" + closed.getLocalPort());
        }
        // start is used instead of openPaperTab because no pages can arrive from a refused port.
        start();
        Host.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        LoadStateView state = layout().getView().findViewById(R.id.ls_load_view);
        Host.waitFor(() -> state.getRlNoData().getVisibility() == View.VISIBLE);
        // The failed request leaves the pager with no pages.
        assertEquals(0, pager().getAdapter().getCount());
        // The property is restored before the tap, so the retry reaches the working server.
        System.setProperty("ncdz.server", Host.server().baseUrl());
        state.getRlNoData().performClick();
        // waitForPages advances the looper clock, because the page views are built only after a
        // delay.
        waitForPages();
        // The whole load-state view hides once the pages have loaded.
        assertEquals(View.GONE, state.getVisibility());
    }

    @Test
    public void theContentsTooShowNoDataAfterAFailedRequestAndATapLoadsThemOnce() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("ncdz.server", "http://localhost:" + closed.getLocalPort());
        }
        start();
        LoadStateView state = catalogue().getView().findViewById(R.id.ls_load_view);
        Host.waitFor(() -> state.getRlNoData().getVisibility() == View.VISIBLE);
        System.setProperty("ncdz.server", Host.server().baseUrl());
        // The tap is dispatched as raw touch events rather than performClick, so the view's own
        // touch handling decides that it was a tap.
        long t = SystemClock.uptimeMillis();         // a tap: down, then up
        state.getRlNoData().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        state.getRlNoData().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Host.waitFor(() -> catalogue().getView().findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        // Time passes after the contents appear, so a second load, if one were started, would also
        // answer before the count is read.
        idleFor(1000);
        // Two sections, one per page, show that the contents were loaded once.
        assertEquals(2, sections());
    }

    @Test
    public void offlineADateChangeShowsTheNetworkErrorAndKeepsThePages() throws Exception {
        openPaperTab();
        // A null active network is what the app's connectivity check reads as offline.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Picking today triggers a date change while offline.
        pickDay(0);
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        // The pager hides behind the no-data view, but its adapter keeps the two pages loaded
        // before.
        assertEquals(View.GONE, pager().getVisibility());
        assertEquals(View.VISIBLE, ((LoadStateView) layout().getView().findViewById(R.id.ls_load_view)).getRlNoData().getVisibility());
        assertEquals(2, pager().getAdapter().getCount());
    }

    @Test
    public void leavingWhileADateLoadsLeavesNoAnswerToTheClosedScreen() throws Exception {
        openPaperTab();
        List<Throwable> errors = new ArrayList<>();
        // RxJava sends errors that no subscriber can take any more to this global handler, so the
        // list collects anything the closed screen could not receive.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // A bound socket that never calls accept still takes connections into its backlog, so
            // the requests wait without an answer.
            try (ServerSocket silent = new ServerSocket(0)) {  // takes the requests and never answers
                System.setProperty("ncdz.server", "http://localhost:" + silent.getLocalPort());
                pickDay(0);
                // The screen closes while the date's requests are still pending.
                main.close();
                // Set to null so tearDown does not close the activity a second time.
                main = null;
            }                                                  // closed: the requests fail
            // Closing the socket makes the pending requests fail; this gives their failures time
            // to come back.
            idleFor(1000);
            // No failure reached the global handler after the screen had closed.
            assertEquals("[]", errors.toString());
        } finally {
            // The handler is reset so that later tests keep RxJava's default error handling.
            RxJavaPlugins.reset();
        }
    }

    // ---- helpers --------------------------------------------------------------------------------

    private void start() throws Exception {
        // setup runs the activity through create, start and resume and makes it visible.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        a = main.get();
        // Tapping this bottom-bar item switches MainActivity to its paper tab.
        a.findViewById(R.id.iv_bottom_news_paper_layout).performClick();
        idle();
        // The tab fragment is looked up among the activity's fragments, and the last
        // NewspaperFragment found is kept.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewspaperFragment) paper = (NewspaperFragment) f;
        }
    }

    /**
     * Returns once the pages are built and the contents' content view is visible, so both child
     * fragments hold the issue.
     */
    private void openPaperTab() throws Exception {
        start();
        waitForPages();
        Host.waitFor(() -> catalogue().getView().findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
    }

    /** The page views are built 300 ms after the answer arrives. */
    private void waitForPages() throws Exception {
        // Each poll advances the looper clock by 300 ms so the delayed page build can run;
        // Host.waitFor alone only runs tasks that are already due.
        Host.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return pager().getAdapter().getCount() > 0;
        });
    }

    /**
     * Calendar.add rolls over month and year, so -7 on March 3 gives February 24 or 25.
     */
    private Calendar pickDay(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromToday);
        paper.getView().findViewById(R.id.tv_date).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(dialog).getView()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the date change the positive button posted; the caller gets the day back to
        // format it.
        idle();
        return day;
    }

    private void tap(NewsViewPager pages, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The fractions are scaled to the pager's size, so x = 0.5 on a 1080-pixel-wide pager
        // becomes 540.
        x *= pages.getWidth();
        y *= pages.getHeight();
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows the down by 50 ms at the same point, so the pair is handled as a tap.
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** An e-paper article opened on /news/content with the article's content url. */
    private void assertArticle(String id) throws Exception {
        // A one-element array lets the lambda store the intent it found.
        Intent[] next = new Intent[1];
        // The article may start only after background work, so the check waits while the looper
        // runs.
        Host.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(NewsContentActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("is_digital", false));
        assertEquals("http://api.newsapp.example/content/" + id + ".json", next[0].getStringExtra("activity_content_extra"));
    }

    private NewsViewPager pager() {
        return layout().getView().findViewById(R.id.nvp_layout);
    }

    private Fragment layout() {
        return child(NewspaperLayoutFragment.class);
    }

    private Fragment catalogue() {
        return child(NewsCatalogueFragment.class);
    }

    /**
     * Returns the first child fragment of the tab that has the type, and fails the test if none is
     * attached.
     */
    private Fragment child(Class<?> type) {
        for (Fragment f : paper.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Counts the data items of the contents adapter: one section per page.
     */
    private int sections() {
        return ((BaseQuickAdapter) ((RecyclerView) catalogue().getView().findViewById(R.id.rv_catalogue)).getAdapter()).getData().size();
    }

    /** Runs the main looper and its clock for a while, as background answers come in. */
    private static void idleFor(long millis) throws InterruptedException {
        // The loop runs on wall-clock time: each pass advances the looper by 20 ms and then sleeps
        // 20 ms, so background threads can deliver while the looper clock keeps pace.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** What the app's event subscribers threw while an event was delivered to them. */
    public static class Failures {
        final List<Throwable> list = new ArrayList<>();

        @Subscribe
        public void onEvent(SubscriberExceptionEvent event) {
            list.add(event.throwable);
        }
    }

    private static String noDataText(Fragment f) {
        LoadStateView state = f.getView().findViewById(R.id.ls_load_view);
        // Returns null while the no-data view is hidden, so a caller that compares texts simply
        // sees no match.
        return state.getRlNoData().getVisibility() == View.VISIBLE ? text(state, R.id.tv_no_data) : null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // idle runs only the tasks already due and does not advance the looper clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Robolectric tests drive MainActivity, GuideActivity and ImageViewActivity against a local news
 * server whose address the app reads from the ncdz.server system property. When a test needs a
 * different server answer, it writes an edited copy of NewsServer's default data into the cache
 * directory and starts a second server on port 0. It then points the property at that server and
 * puts the old address back in a finally block. Tests share state through Hawk keys (first_guide,
 * login_info, theme_type), the openinstall.data property and the reset HomeThinkFragment instance.
 * Taps go through click, which idles the main looper, and list pages are read through pageView,
 * recycler and listIn.
 */
package com.dortalia.ncdz;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortalia.ncdz.activity.GuideActivity;
import com.dortalia.ncdz.activity.ImageViewActivity;
import com.dortalia.ncdz.adapter.NewsListAdapter;
import com.dortalia.ncdz.database.Db;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.fragment.HomeThinkFragment;
import com.dortalia.ncdz.fragment.TopicFragment;
import com.dortalia.ncdz.model.LoginInfoModel;
import com.dortalia.ncdz.model.NewsItem;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import newsserver.NewsServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app shell: MainActivity's start, tabs, update check and invite code, the reading and voice tabs, picture sets. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    /**
     * Tab containers in page order. Index i of TABS, ICONS, TEXTS and SELECTED describes the same
     * tab, and the first tests check that a new MainActivity opens on index 2.
     */
    private static final int[] TABS = {R.id.iv_bottom_news_paper_layout, R.id.iv_bottom_thinktank_layout,
            R.id.iv_bottom_news_layout, R.id.iv_bottom_video_layout, R.id.iv_bottom_made_layout};
    /**
     * Icon views that iconOf reads to learn which drawable resource a tab shows.
     */
    private static final int[] ICONS = {R.id.iv_bottom_news_paper, R.id.iv_bottom_thinktank, R.id.iv_bottom_news,
            R.id.iv_bottom_video, R.id.iv_bottom_made};
    /**
     * Label views: assertSelected wants the select colour on the one chosen label and the plain
     * tab colour on the other four.
     */
    private static final int[] TEXTS = {R.id.iv_bottom_news_paper_text, R.id.iv_bottom_thinktank_text,
            R.id.iv_bottom_news_text, R.id.iv_bottom_video_text, R.id.iv_bottom_made_text};
    /**
     * Selected-state icons under the default theme, compared with iconOf after each tap; the
     * theme-2 test expects different resources.
     */
    private static final int[] SELECTED = {R.drawable.read_paper_c, R.drawable.bottom_topic_c, R.drawable.bottom_news_c,
            R.drawable.home_think_c, R.drawable.home_voice_c};
    /**
     * Picture-set address passed to ImageViewActivity; fetch keeps its path but swaps in the local
     * server's scheme, host and port.
     */
    private static final String GALLERY = "http://api.newsapp.example/content/3004.json";

    /**
     * Application from Host, used for system services, the cache directory and the package manager
     * shadow.
     */
    private DzNewsApplication app;
    /**
     * Its shadow lets a test remove the active network to act offline and then put it back.
     */
    private ConnectivityManager cm;

    @Before
    public void setUp() throws Exception {
        app = Host.app();
        cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // the tab fragment is a process-wide single instance; each test's MainActivity is a new process here
        ReflectionHelpers.setStaticField(HomeThinkFragment.class, "mInstance", null);
    }

    @After
    public void tearDown() {
        // Cleared so the invite code set by the update test does not carry over to later tests in
        // the same JVM.
        System.clearProperty("openinstall.data");
    }

    /**
     * setup() runs the activity through create, start and resume to visible, so the layout and
     * first fragments exist when this returns.
     */
    private ActivityController<MainActivity> main() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    // ---- 1. first start offline -------------------------------------------------------------

    @Test
    public void offlineStartShowsNetErrorAndRetryLoadsTheTabs() {
        // Kept so the same object can be put back later; setting null makes the shadow report no
        // active network.
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try (ActivityController<MainActivity> c = main()) {
            MainActivity a = c.get();
            View load = a.findViewById(R.id.ls_load_view);
            ViewPager pager = a.findViewById(R.id.fragment_tabmain_viewPager);
            assertEquals(View.VISIBLE, load.getVisibility());
            assertEquals(View.VISIBLE, load.findViewById(R.id.rl_no_data).getVisibility());
            // While offline the pager gets no adapter, so no tab page is built yet.
            assertNull(pager.getAdapter());
            // A tab tap while offline only shows the network toast.
            click(a.findViewById(R.id.iv_bottom_news_paper_layout));
            assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
            // Reset so the next assertion sees a toast from the second tap and not the first one.
            ShadowToast.reset();
            click(load);                       // still offline: stays, says so
            assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, load.getVisibility());

            // Back online, the same tap on the load view builds the pager.
            shadowOf(cm).setActiveNetworkInfo(wifi);
            click(load);
            assertEquals(View.GONE, load.getVisibility());
            // Five pages, one per tab, with the middle page, index 2, shown first.
            assertEquals(5, pager.getAdapter().getCount());
            assertEquals(2, pager.getCurrentItem());
        }
    }

    // ---- 2. the five tabs ---------------------------------------------------------------------

    @Test
    public void bottomTabsFollowThePagerOrderAndHighlightTheSelectedOne() {
        try (ActivityController<MainActivity> c = main()) {
            MainActivity a = c.get();
            ViewPager pager = a.findViewById(R.id.fragment_tabmain_viewPager);
            // The bar is taken as the parent of one tab container, so its children are walked in
            // layout order.
            ViewGroup bar = (ViewGroup) a.findViewById(R.id.iv_bottom_news_layout).getParent();
            // Before any tap, the highlight sits on index 2.
            assertSelected(a, 2, R.color.main_bottom_tab_text_select_color);
            for (int i = 0; i < TABS.length; i++) {
                assertEquals(TABS[i], bar.getChildAt(i).getId());  // left to right = page order
                // Each tap must move the pager to that index and move both the label colour and
                // the icon with it.
                click(bar.getChildAt(i));
                assertEquals(i, pager.getCurrentItem());
                assertSelected(a, i, R.color.main_bottom_tab_text_select_color);
                assertEquals(SELECTED[i], iconOf(a, i));
            }
        }
    }

    @Test
    public void aMainActivityOpenedAgainBuildsItsOwnTopicsAndReadingTabs() {
        List<Fragment> first;
        try (ActivityController<MainActivity> c = main()) {
            // Copied into a new list so the first activity's fragments can still be compared after
            // its controller is closed.
            first = new ArrayList<>(c.get().getSupportFragmentManager().getFragments());
        }
        try (ActivityController<MainActivity> c = main()) {
            for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
                // Only these two types are checked; a single instance shared between activities
                // would show up in both lists.
                if (f instanceof TopicFragment || f instanceof HomeThinkFragment) assertFalse(first.contains(f));
            }
        }
    }

    @Test
    public void aServerConfigOfColourType2GivesTheNextMainActivityTheSecondTheme() throws Exception {
        // The first color_type of 1 is rewritten to 2, and the regex allows any spaces after the
        // colon. The copy is served on port 0, which takes any free port.
        File data = new File(app.getCacheDir(), "news-data.json");
        String json = new String(Files.readAllBytes(Paths.get(NewsServer.DEFAULT_DATA)), StandardCharsets.UTF_8);
        Files.write(data.toPath(), json.replaceFirst("\"color_type\": *1", "\"color_type\": 2").getBytes(StandardCharsets.UTF_8));
        NewsServer themed = NewsServer.start(0, data.getPath());
        // Saved so the finally block can restore the shared server for the next steps and tests.
        String server = System.getProperty("ncdz.server");
        System.setProperty("ncdz.server", themed.baseUrl());
        Hawk.put("first_guide", true); // a later start: the launcher asks for the config and hands on to MainActivity
        try (ActivityController<GuideActivity> start = Robolectric.buildActivity(GuideActivity.class).setup()) {
            // Integer.valueOf(2).equals is used so that a missing theme_type, which comes back as
            // null, just fails the check instead of throwing on unboxing.
            Host.waitFor(() -> Integer.valueOf(2).equals(Hawk.get("theme_type")));
        } finally {
            System.setProperty("ncdz.server", server);
            themed.stop();
        }
        // Built after theme_type 2 is stored, so this MainActivity starts with the second theme.
        try (ActivityController<MainActivity> c = main()) {
            MainActivity a = c.get();
            assertSelected(a, 2, R.color.main_bottom_tab_text_select_color_theme_2);
            assertEquals(R.drawable.bottom_news_c_2, iconOf(a, 2));
            // Tapping the last tab shows that the theme-2 colour and icon follow the selection and
            // not only the first tab.
            click(a.findViewById(TABS[4]));
            assertSelected(a, 4, R.color.main_bottom_tab_text_select_color_theme_2);
            assertEquals(R.drawable.home_voice_c_theme_2, iconOf(a, 4));
        }
    }

    private void assertSelected(MainActivity a, int tab, int colour) {
        for (int i = 0; i < TEXTS.length; i++) {
            // ContextCompat.getColor turns the resource into an int so it can be compared with
            // getCurrentTextColor; only index tab takes the given colour.
            int want = ContextCompat.getColor(a, i == tab ? colour : R.color.main_bottom_tab_text_color);
            // The message names the index of the tab that failed.
            assertEquals("tab " + i, want, ((TextView) a.findViewById(TEXTS[i])).getCurrentTextColor());
        }
    }

    private static int iconOf(MainActivity a, int tab) {
        Drawable d = ((ImageView) a.findViewById(ICONS[tab])).getDrawable();
        // The shadow reports which resource the drawable was created from, which a Drawable itself
        // does not expose.
        return shadowOf(d).getCreatedFromResId();
    }

    // ---- 3. update check and invite code ------------------------------------------------------

    @Test
    public void afterThePermissionsAnOlderVersionIsOfferedTheUpdateWhichDownloadsAndTheInviteCodeIsReported() throws Exception {
        // The installed version code is set to 0 so the app counts as older, which this test
        // expects to bring up the update dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        // JSON holding the invite code whose report is checked at the end; tearDown clears it.
        System.setProperty("openinstall.data", "{\"code\":\"LN1002\"}");
        Hawk.put("first_guide", true);
        try (ActivityController<MainActivity> c = main()) {
            // The dialog shows up later than setup, so the test waits for one to exist before
            // reading its fields.
            Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals("发现新版本", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("修复已知问题", ((TextView) d.findViewById(R.id.tv_msg)).getText().toString());
            // The commit button comes from the version check library's layout, so its id is looked
            // up by name at runtime and not through R.
            click(d.findViewById(app.getResources().getIdentifier("versionchecklib_version_dialog_commit", "id",
                    app.getPackageName())));
            assertFalse(d.isShowing());
            // The download is expected as news.apk in the app's own Downloads folder, and it must
            // exist and hold at least one byte.
            File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "news.apk");
            Host.waitFor(apk::isFile);
            assertTrue(apk.length() > 0);
            // The test first waits for any OpenInstall line naming the invite code, then requires
            // the success line, so a different outcome fails the assert instead of leaving the
            // wait running.
            Host.waitFor(() -> logged("OpenInstall", "邀请码"));
            assertTrue(logged("OpenInstall", "邀请码提交成功--1"));
        }
    }

    @Test
    public void theLatestVersionGetsNoDialog() throws Exception {
        Hawk.put("first_guide", true);
        try (ActivityController<MainActivity> c = main()) {
            // A logged 200 answer to the version request shows the check has finished; only after
            // that does a missing dialog prove none was offered.
            Host.waitFor(() -> logged("HttpLogInfo", "<-- 200") && logged("HttpLogInfo", "version/getVersion"));
            Host.waitFor(() -> ShadowLog.getLogsForTag("HttpLogInfo").stream()
                    .anyMatch(l -> l.msg.startsWith("<-- 200") && l.msg.contains("version/getVersion")));
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    /** A tap; ButterKnife's click guard is let go again on the main looper. */
    private static void click(View v) {
        // performClick runs the listener at once; idle() then runs whatever it posted to the main
        // looper.
        v.performClick();
        idle();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper through its shadow.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Null messages are skipped, and a substring match is enough, so callers pass parts of
            // a logged line.
            if (item.msg != null && item.msg.contains(text)) return true;
        }
        return false;
    }

    // ---- 4. reading and voice tabs ------------------------------------------------------------

    @Test
    public void readingTabListsTheReadingArticlesUnderItsBanner() throws Exception {
        try (ActivityController<MainActivity> c = main()) {
            click(c.get().findViewById(R.id.iv_bottom_video_layout));
            // Index 3 is the reading tab, held by HomeThinkFragment (see pageView).
            NewsListAdapter adapter = listIn(c.get(), 3);
            assertNotNull(pageView(c.get(), 3).findViewById(R.id.home_think_banner));
            // List.equals compares element by element, so both the order and the count of the
            // titles must match.
            assertEquals(titles("读报：让城市更有温度", "读报：书香润泽百姓生活"), titles(adapter));
        }
    }

    @Test
    public void aColumnPickedBeforeTheReadingTabWasShownIsNoError() {
        try (ActivityController<MainActivity> c = main()) {
            // Posted while the reading tab has never been tapped in this activity.
            EventBus.getDefault().post(new PaperEvent(EventCode.CLICK_COLUMN, "1", null));  // as the column editor does
            // The test passes when nothing logged under the EventBus tag names HomeThinkFragment.
            assertFalse(logged("EventBus", "HomeThinkFragment"));
        }
    }

    @Test
    public void voiceTabListsLocalVoicesSwitchesItsTitleAndLaunchNeedsALogin() throws Exception {
        try (ActivityController<MainActivity> c = main()) {
            MainActivity a = c.get();
            click(a.findViewById(R.id.iv_bottom_made_layout));
            NewsListAdapter adapter = listIn(a, 4);
            assertEquals(titles("早新闻：今日要闻速览", "晚新闻：一天大事回顾"), titles(adapter));
            View page = pageView(a, 4);
            View launch = page.findViewById(R.id.tv_launch);
            TextView title = page.findViewById(R.id.tv_title);
            // Before any scroll, the header shows its first title.
            assertEquals("乡音", title.getText().toString());
            RecyclerView list = recycler(page);
            ((android.support.v7.widget.LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(2, 0);
            // After the list is scrolled so position 2 is at the top, it is measured and laid out
            // by hand at 480 by 200 pixels so the layout manager places items for that position.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 200);
            // dispatchOnScrollStateChanged is not public, so it is called through reflection. The
            // IDLE state reaches the scroll listeners as if a fling had just settled, and the
            // title change is checked next.
            ReflectionHelpers.callInstanceMethod(list, "dispatchOnScrollStateChanged",
                    ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
            assertEquals("公告", title.getText().toString());

            // With no login_info in Hawk, the launch button leads to the login screen.
            click(launch);
            assertEquals("com.dortalia.ncdz.activity.LoginActivity", nextActivity(a));
            // A Member holding only an id is stored as the login, and the same tap now opens the
            // action screen.
            Hawk.put("login_info", new Gson().fromJson("{\"id\":\"1002\"}", LoginInfoModel.Member.class));
            click(launch);
            assertEquals("com.dortalia.ncdz.activity.MadeActionActivity", nextActivity(a));
        }
    }

    @Test
    public void voiceTabEndsAnOfflineRefreshAndKeepsItsListWhenARefreshComesBackEmpty() throws Exception {
        try (ActivityController<MainActivity> c = main()) {
            MainActivity a = c.get();
            click(a.findViewById(R.id.iv_bottom_made_layout));
            NewsListAdapter adapter = listIn(a, 4);
            // The refresh layout is taken to be the list's direct parent.
            View refresh = (View) recycler(pageView(a, 4)).getParent();
            NetworkInfo wifi = cm.getActiveNetworkInfo();
            shadowOf(cm).setActiveNetworkInfo(null);
            ReflectionHelpers.callInstanceMethod(refresh, "refresh");  // a reader's pull down
            shadowOf(cm).setActiveNetworkInfo(wifi);
            // refresh ran while offline and the network came back right after; mRefreshing being
            // false shows the offline attempt ended the refresh at once.
            assertFalse(ReflectionHelpers.<Boolean>getField(refresh, "mRefreshing"));

            File data = new File(app.getCacheDir(), "news-data.json");  // a server with no voice items left
            String json = new String(Files.readAllBytes(Paths.get(NewsServer.DEFAULT_DATA)), StandardCharsets.UTF_8);
            // Each exact "art_type": 4, becomes 40. The comma keeps something like 41, from
            // matching, since a 1 follows the 4 there.
            Files.write(data.toPath(), json.replace("\"art_type\": 4,", "\"art_type\": 40,").getBytes(StandardCharsets.UTF_8));
            NewsServer emptied = NewsServer.start(0, data.getPath());
            String server = System.getProperty("ncdz.server");
            System.setProperty("ncdz.server", emptied.baseUrl());
            try {
                ReflectionHelpers.callInstanceMethod(refresh, "refresh");
                // Waiting until mRefreshing turns false shows the empty answer has been handled.
                Host.waitFor(() -> !ReflectionHelpers.<Boolean>getField(refresh, "mRefreshing"));
            } finally {
                System.setProperty("ncdz.server", server);
                emptied.stop();
            }
            // The titles shown before the empty refresh are still there.
            assertEquals(titles("早新闻：今日要闻速览", "晚新闻：一天大事回顾"), titles(adapter));
        }
    }

    /** The next screen started; ARouter's interceptors run on their own thread. */
    private String nextActivity(MainActivity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        // Both the activity's and the application's started-activity queues are checked, since a
        // start may go through either context. The array cell carries the intent out of the
        // lambda, which can only capture effectively final locals.
        Host.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null
                || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The component holds the class name the intent was resolved to.
        return next[0].getComponent().getClassName();
    }

    private View pageView(MainActivity a, int page) {
        // Page 3 maps to HomeThinkFragment and any other page to HomeVoiceFragment;
        // findFirst().get() throws if that fragment has not been added.
        return a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == (page == 3 ? HomeThinkFragment.class
                        : com.dortalia.ncdz.fragment.HomeVoiceFragment.class))
                .findFirst().get().getView();
    }

    private NewsListAdapter listIn(MainActivity a, int page) throws Exception {
        // A page with no view yet passes null to recycler, which returns null, so the check is
        // simply false. It becomes true only when a NewsListAdapter holds at least one item.
        Host.waitFor(() -> {
            RecyclerView r = recycler(pageView(a, page));
            return r != null && r.getAdapter() instanceof NewsListAdapter
                    && !((NewsListAdapter) r.getAdapter()).getData().isEmpty();
        });
        return (NewsListAdapter) recycler(pageView(a, page)).getAdapter();
    }

    private static RecyclerView recycler(View v) {
        // Depth-first in child index order, with v itself checked first; the first RecyclerView
        // found wins, and null input returns null.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private static List<String> titles(NewsListAdapter adapter) {
        List<String> t = new ArrayList<>();
        // Every item is cast to NewsItem, so any other type in the data throws ClassCastException.
        for (Object o : adapter.getData()) t.add(((NewsItem) o).getTitle());
        return t;
    }

    private static List<String> titles(String... t) {
        // A fixed-size list over the arguments, which is all the equals checks need.
        return java.util.Arrays.asList(t);
    }

    // ---- 5. picture sets ----------------------------------------------------------------------

    private ActivityController<ImageViewActivity> gallery() {
        // The extra carries the content address the activity loads the picture set from.
        Intent i = new Intent(app, ImageViewActivity.class).putExtra("activity_content_extra", GALLERY);
        return Robolectric.buildActivity(ImageViewActivity.class, i).setup();
    }

    @Test
    public void pictureSetBrowsesWithCounterAndCaptionsCommentsAndShares() throws Exception {
        try (ActivityController<ImageViewActivity> c = gallery()) {
            ImageViewActivity a = c.get();
            TextView header = a.findViewById(R.id.page_header);
            TextView caption = a.findViewById(R.id.text_image_abstract_content);
            // The header shows position over total, counting from 1, so the first of three
            // pictures reads 1/3.
            Host.waitFor(() -> "1/3".equals(header.getText().toString()));
            assertEquals("组图：五一假期景区游人如织", ((TextView) a.findViewById(R.id.text_image_abstract_title)).getText().toString());
            assertEquals("趵突泉景区", caption.getText().toString());
            ((ViewPager) a.findViewById(R.id.show_bigimg_pager)).setCurrentItem(2);
            // After the pager moves to index 2, the header reads 3/3 and the caption changes to
            // the third picture's.
            assertEquals("3/3", header.getText().toString());
            assertEquals("大明湖景区", caption.getText().toString());

            click(a.findViewById(R.id.send_comment));
            // The comment dialog that the send_comment tap opened.
            Dialog d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.et_content)).setText("景色真美");
            click(d.findViewById(R.id.tv_send));
            // The dialog closing is taken as the sign that the comment went through.
            Host.waitFor(() -> !d.isShowing());

            click(a.findViewById(R.id.share));
            Intent share = shadowOf(a).getNextStartedActivity();
            // The started intent wraps the share intent in EXTRA_INTENT, as a chooser intent does,
            // and its text must contain the share path for id 3004.
            Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("/share/3004.html"));
        }
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        try (ActivityController<ImageViewActivity> c = gallery()) {
            ImageViewActivity a = c.get();
            Host.waitFor(() -> "1/3".equals(((TextView) a.findViewById(R.id.page_header)).getText().toString()));
            // send is called directly with an empty string, without going through the dialog.
            a.send("");
            assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void loggedOutCollectKeepsThePictureSetInTheLocalTable() throws Exception {
        try (ActivityController<ImageViewActivity> c = gallery()) {
            ImageViewActivity a = c.get();
            ImageView fav = a.findViewById(R.id.fav);
            Host.waitFor(() -> "1/3".equals(((TextView) a.findViewById(R.id.page_header)).getText().toString()));
            // Not yet collected, so the plain favourite icon shows.
            assertEquals(R.drawable.news_content_fav_icon, shadowOf(fav.getDrawable()).getCreatedFromResId());
            click(fav);
            // Without a login, collecting writes the set into the local table under id 3004.
            assertNotNull(Db.getDaoSession().getNewsDao().load(3004L));
        }
        try (ActivityController<ImageViewActivity> c = gallery()) {  // reopened: still collected
            ImageView fav = c.get().findViewById(R.id.fav);
            // The icon is set after loading, so the test waits for the selected icon instead of
            // asserting at once.
            Host.waitFor(() -> shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.news_content_fav_selected_icon);
            click(fav);
            // A second tap removes the row again.
            assertNull(Db.getDaoSession().getNewsDao().load(3004L));
        }
    }

    @Test
    public void loggedInCollectIsKeptByTheServer() throws Exception {
        // Logged in as member 1001, collecting goes through the server instead.
        Hawk.put("login_info", new Gson().fromJson("{\"id\":\"1001\"}", LoginInfoModel.Member.class));
        try (ActivityController<ImageViewActivity> c = gallery()) {
            ImageView fav = c.get().findViewById(R.id.fav);
            Host.waitFor(() -> "1/3".equals(((TextView) c.get().findViewById(R.id.page_header)).getText().toString()));
            click(fav);
            Host.waitFor(() -> logged("HttpLogInfo", "handleFavorite"));
        }
        try (ActivityController<ImageViewActivity> c = gallery()) {
            ImageView fav = c.get().findViewById(R.id.fav);
            Host.waitFor(() -> shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.news_content_fav_selected_icon);
            // When the server holds the collection, the local table stays empty.
            assertNull(Db.getDaoSession().getNewsDao().load(3004L));
            click(fav);                       // and taken back
            // Two successful handleFavorite answers: the collect in the first activity and the
            // removal here.
            Host.waitFor(() -> ShadowLog.getLogsForTag("HttpLogInfo").stream()
                    .filter(l -> l.msg.contains("<-- 200") && l.msg.contains("handleFavorite")).count() >= 2);
        }
    }

    @Test
    public void aPictureSetThatFailedToLoadOffersNothing() throws Exception {
        Hawk.put("login_info", new Gson().fromJson("{\"id\":\"1001\"}", LoginInfoModel.Member.class));
        String server = System.getProperty("ncdz.server");
        // Port 1 on localhost, so requests are expected to fail and the set never loads.
        System.setProperty("ncdz.server", "http://127.0.0.1:1");
        try (ActivityController<ImageViewActivity> c = gallery()) {
            ImageViewActivity a = c.get();
            // A failure has no condition to wait for, so a fixed pause lets the request fail, and
            // idle() then runs what it posted.
            Thread.sleep(500);
            idle();
            // Each button is tapped in turn; the checks below expect no toast and no new screen
            // from any of them.
            for (int id : new int[]{R.id.btn_save, R.id.fav, R.id.go_comment, R.id.send_comment}) click(a.findViewById(id));
            Dialog d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.et_content)).setText("景色真美");
            click(d.findViewById(R.id.tv_send));
            // The send has no effect: the dialog stays open and no toast appears.
            assertTrue(d.isShowing());
            assertNull(ShadowToast.getTextOfLatestToast());
            // A second pause before the check, since a start could come from another thread.
            Thread.sleep(300);
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            System.setProperty("ncdz.server", server);
        }
    }

    @Test
    public void savePictureWritesTheShownPictureToThePicturesFolder() throws Exception {
        // Parsed and re-serialised with Gson, with the address host replaced by the local server's
        // base URL so the pictures are loaded from it.
        String json = new Gson().toJson(new Gson().fromJson(fetch(GALLERY), Object.class))
                .replace("http://api.newsapp.example", Host.server().baseUrl());
        // data and index pass the set in directly, where index 1 is the second picture;
        // is_show_comment 0 goes with the bottom bar being hidden below.
        Intent i = new Intent(app, ImageViewActivity.class).putExtra("data", json).putExtra("index", 1)
                .putExtra("is_show_comment", 0);
        try (ActivityController<ImageViewActivity> c = Robolectric.buildActivity(ImageViewActivity.class, i).setup()) {
            ImageViewActivity a = c.get();
            // Index 1 shows as 2/3.
            assertEquals("2/3", ((TextView) a.findViewById(R.id.page_header)).getText().toString());
            assertEquals(View.GONE, a.findViewById(R.id.imageview_bottom).getVisibility());
            click(a.findViewById(R.id.btn_save));
            Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
            // Exactly one file in the public Pictures folder, and it is not empty.
            File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
            assertEquals(1, saved.length);
            assertTrue(saved[0].length() > 0);
        }
    }

    private static String fetch(String url) throws Exception {
        okhttp3.HttpUrl base = okhttp3.HttpUrl.get(Host.server().baseUrl());
        // Keeps the path and query of url but points it at the local server.
        okhttp3.HttpUrl u = okhttp3.HttpUrl.get(url).newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(u).build()).execute()) {
            // The body is read in full before try-with-resources closes the response.
            return r.body().string();
        }
    }
}

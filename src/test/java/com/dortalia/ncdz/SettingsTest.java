/*
 * Robolectric tests for the reader's activities: the launched and joined tabs, the detail page
 * with its web view calls and comments, signing up, and launching a new activity with an uploaded
 * picture. They also cover system settings (the push switch kept under `push_check`, privacy link,
 * version and cache clearing), font size and typeface choices and their effect on an article, and
 * choosing the local city. Screens are started and driven through `login`, `build`, `click`,
 * `type`, `reply`, `next` and `picker` from `AccountTest`. Private fields (`mList`,
 * `pendingCalls`, `mPicList`, `mLoading` and others) are read by reflection to see loaded data.
 * Tests that need failing requests point the `ncdz.server` property elsewhere and restore it in
 * `finally`.
 */
package com.dortalia.ncdz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortalia.ncdz.activity.ActiveDetailActivity;
import com.dortalia.ncdz.activity.ChooseCityActivity;
import com.dortalia.ncdz.activity.FontSettingActivity;
import com.dortalia.ncdz.activity.LoginActivity;
import com.dortalia.ncdz.activity.MadeActionActivity;
import com.dortalia.ncdz.activity.MadeAuditActivity;
import com.dortalia.ncdz.activity.MineActivitiesActivity;
import com.dortalia.ncdz.activity.NewsContentActivity;
import com.dortalia.ncdz.activity.SignMadeActivity;
import com.dortalia.ncdz.activity.SystemSettingActivity;
import com.dortalia.ncdz.activity.WebActivity;
import com.dortalia.ncdz.adapter.NewsViewPagerAdapter;
import com.dortalia.ncdz.fragment.MineActivityListFragment;
import com.dortalia.ncdz.model.CommentList;
import com.dortalia.ncdz.model.MadeActiveModel;
import com.dortalia.ncdz.model.NewsItem;
import com.orhanobut.hawk.Hawk;
import com.umeng.message.PushAgent;
import com.view.CommonListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import io.reactivex.plugins.RxJavaPlugins;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.dortalia.ncdz.AccountTest.build;
import static com.dortalia.ncdz.AccountTest.click;
import static com.dortalia.ncdz.AccountTest.login;
import static com.dortalia.ncdz.AccountTest.next;
import static com.dortalia.ncdz.AccountTest.picker;
import static com.dortalia.ncdz.AccountTest.reply;
import static com.dortalia.ncdz.AccountTest.text;
import static com.dortalia.ncdz.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My activities (detail, sign-up, launch), settings, font size and typeface, and the local city. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Set before each test; several checks look for intents started from the application.
     */
    private DzNewsApplication app;

    @Before
    public void setUp() throws Exception {
        app = Host.app();
    }

    @Test
    public void myActivitiesListLaunchedAndJoinedOnesAndOpenTheirDetailWithComments() throws Exception {
        login("13800000001", "123456");
        try (ActivityController<MineActivitiesActivity> c = Robolectric.buildActivity(MineActivitiesActivity.class).setup()) {
            // These are the fragments' own lists read by reflection, so waiting on them sees later
            // loads.
            List<MadeActiveModel> launched = rows(c.get(), 0), joined = rows(c.get(), 1);
            // Launched holds 6001 and 6002 but not 6003, and joined holds only 6003.
            Host.waitFor(() -> ids(launched).contains("6001") && !joined.isEmpty());
            assertTrue(ids(launched).contains("6002"));
            assertFalse(ids(launched).contains("6003"));
            assertEquals("[6003]", ids(joined).toString());
            RecyclerView list = ((CommonListView) fragment(c.get(), 0).getView().findViewById(R.id.lv_news)).getRecyclerView();
            // The model index is used directly as the adapter position, and the holder exists only
            // once the list has scrolled to it.
            int row = ids(launched).indexOf("6001");
            list.scrollToPosition(row);
            Host.waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            try (ActivityController<ActiveDetailActivity> d = build(ActiveDetailActivity.class, next(c.get()))) {
                ActiveDetailActivity a = d.get();
                assertEquals(View.GONE, a.findViewById(R.id.fl_bm).getVisibility());
                // The web view queues its script calls in `pendingCalls`; the `loadInfo` call must
                // carry the activity's title.
                List<String> calls = ReflectionHelpers.getField(a.findViewById(R.id.active_webview), "pendingCalls");
                Host.waitFor(() -> calls.toString().contains("loadInfo"));
                assertTrue(calls.toString().contains("寻找城市最美笑脸摄影征集"));
                // Comments load separately from the detail, so the test waits for the list to
                // fill.
                List<CommentList.ListBean> comments = ReflectionHelpers.getField(a, "mList");
                Host.waitFor(() -> !comments.isEmpty());
                assertEquals("已报名，期待！", comments.get(0).getContent());
            }
        }
    }

    @Test
    public void myActivitiesThatFailToLoadSayNoDataAndLateFailuresAfterLeavingAreLetGo() throws Exception {
        login("13800000001", "123456");
        String server = System.getProperty("ncdz.server");
        // Every request to this address fails, so both tabs must end in the no-data view with the
        // progress hidden.
        System.setProperty("ncdz.server", "http://127.0.0.1:1");
        try (ActivityController<MineActivitiesActivity> c = Robolectric.buildActivity(MineActivitiesActivity.class).setup()) {
            for (int tab = 0; tab < 2; tab++) {
                View page = fragment(c.get(), tab).getView();
                Host.waitFor(() -> page.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
                assertEquals(View.GONE, page.findViewById(R.id.pb_progress).getVisibility());
            }
        } finally {
            System.setProperty("ncdz.server", server);
        }
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);  // where a throwing callback ends up (on a device: a crash)
        try (ServerSocket held = new ServerSocket(0)) {  // takes the requests and answers none
            System.setProperty("ncdz.server", "http://127.0.0.1:" + held.getLocalPort());
            // The screen is set up and closed at once, so its requests are still waiting when it
            // is destroyed.
            Robolectric.buildActivity(MineActivitiesActivity.class).setup().close();  // left before the lists came
            held.close();  // the requests fail now
            // Two seconds of wall time give the refused requests time to reach their callbacks;
            // the wait keeps polling until the deadline passes.
            long end = System.currentTimeMillis() + 2000;
            Host.waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            System.setProperty("ncdz.server", server);
            // Resetting removes the recording handler so later tests get RxJava's default.
            RxJavaPlugins.reset();
        }
        // No error from the closed screen's callbacks may have reached the handler.
        assertEquals("[]", errors.toString());
    }

    @Test
    public void signingUpNeedsALoginAndGoesInOnceUnlessTheActivityEnded() throws Exception {
        // A not-yet-started activity offers sign-up; the same intent is reused later with an ended
        // status.
        Intent detail = new Intent(app, ActiveDetailActivity.class).putExtra("fileId", "6002").putExtra("status", "未开始");
        try (ActivityController<ActiveDetailActivity> d = build(ActiveDetailActivity.class, detail)) {
            TextView commit = d.get().findViewById(R.id.active_commit);
            assertEquals("我要报名", commit.getText().toString());
            // Without a login, the sign-up button opens the login screen.
            click(commit);
            assertEquals(LoginActivity.class.getName(), next(d.get()).getComponent().getClassName());
            login("13800000002", "abc123");
            click(commit);
            Intent sign = next(d.get());
            // After login, the sign-up screen gets the activity's id.
            assertEquals("6002", sign.getStringExtra("activity_sign_id"));
            try (ActivityController<SignMadeActivity> s = build(SignMadeActivity.class, sign)) {
                SignMadeActivity a = s.get();
                // The phone field is filled from the logged-in account.
                assertEquals("13800000002", text(a, R.id.et_phone));
                String name = text(a, R.id.et_name);
                // With an empty name the save only toasts a prompt.
                type(a, R.id.et_name, "");
                click(a.findViewById(R.id.tv_save));
                assertEquals("请填写姓名和电话", ShadowToast.getTextOfLatestToast());
                type(a, R.id.et_name, name);
                // A success answer closes the sign-up screen.
                reply(a, a.findViewById(R.id.tv_save), "报名成功");
                assertTrue(a.isFinishing());
            }
            try (ActivityController<SignMadeActivity> s = build(SignMadeActivity.class, sign)) {
                // A second sign-up for the same activity gets the already-signed-up answer, and
                // the screen stays open.
                reply(s.get(), s.get().findViewById(R.id.tv_save), "您已报名");
                assertFalse(s.get().isFinishing());
            }
        }
        // For an ended activity the button shows the ended label and starts nothing, checked after
        // 500 ms of looper time.
        try (ActivityController<ActiveDetailActivity> d = build(ActiveDetailActivity.class, detail.putExtra("status", "已结束"))) {
            click(d.get().findViewById(R.id.active_commit));
            assertEquals("已结束", text(d.get(), R.id.active_commit));
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's mode: the picked file is decoded for real
    public void launchingAnActivityUploadsItsPictureAndOpensTheAuditList() throws Exception {
        login("13800000002", "abc123");
        try (ActivityController<MadeActionActivity> c = Robolectric.buildActivity(MadeActionActivity.class).setup()) {
            MadeActionActivity a = c.get();
            // Without a title, save only toasts the title prompt.
            click(a.findViewById(R.id.tv_save));
            assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
            click(a.findViewById(R.id.iv_pick));
            Intent pick = picker(a);
            File png = new File(app.getCacheDir(), "act.png");
            // A 32 by 24 PNG is written to the cache and handed back as the picker's result.
            ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "png", png);
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            // The picked picture is uploaded at once, and its server URL under `/upload/` lands in
            // `mPicList`.
            List<String> pics = ReflectionHelpers.getField(a, "mPicList");
            Host.waitFor(() -> !pics.isEmpty());
            assertTrue(pics.get(0).startsWith(Host.server().baseUrl() + "/upload/"));
            type(a, R.id.et_title, "周末义诊进社区");
            click(a.findViewById(R.id.tv_save));
            // After the title, the content is the next field save requires.
            assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
            type(a, R.id.et_content, "社区医院医生上门义诊。");
            reply(a, a.findViewById(R.id.tv_save), "提交成功，等待审核");
            assertTrue(a.isFinishing());
            // The intent started on submit opens the audit list, whose first entry is the new
            // activity, not yet audited.
            try (ActivityController<MadeAuditActivity> m = build(MadeAuditActivity.class, next(a))) {
                List<MadeActiveModel> mine = ReflectionHelpers.getField(m.get(), "mList");
                Host.waitFor(() -> !mine.isEmpty());
                assertEquals("周末义诊进社区", mine.get(0).getTitle());
                assertEquals("未审核", mine.get(0).getStatus_name());
            }
        }
    }

    @Test
    public void settingsKeepThePushSwitchShowPrivacyAndVersionAndClearTheCache() throws Exception {
        login("13800000001", "123456");
        try (ActivityController<SystemSettingActivity> c = Robolectric.buildActivity(SystemSettingActivity.class).setup()) {
            SystemSettingActivity a = c.get();
            Switch push = a.findViewById(R.id.sh_choose);
            // The push switch starts checked.
            assertTrue(push.isChecked());
            push.performClick();
            assertEquals(false, Hawk.get("push_check"));
            PushAgent agent = PushAgent.getInstance(app);
            agent.setNotificationClickHandler(null);
            // Clearing the click handler first shows whether `onCreate` sets it again: not while
            // push is off, and it does once push is back on.
            app.onCreate(); // the app's next start registers no push
            assertNull(agent.getNotificationClickHandler());
            push.performClick();
            app.onCreate();
            assertNotNull(agent.getNotificationClickHandler());
            // The version label equals the package's `versionName`.
            assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, text(a, R.id.tv_version));
            click(a.findViewById(R.id.rl_secret));
            Intent web = next(a);
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            // The privacy row opens the web screen with the user agreement page.
            assertEquals("http://news.example/static/user.html", web.getStringExtra("url"));

            // A file in the cache directory must be gone after clearing, with the progress bar
            // hidden again.
            File cached = new File(app.getCacheDir(), "old.tmp");
            assertTrue(cached.createNewFile());
            click(a.findViewById(R.id.tv_size));
            Host.waitFor(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, a.findViewById(R.id.progress_bar).getVisibility());
            assertFalse(cached.exists());
            // Clearing the cache also removes the saved login.
            assertNull(Hawk.get("login_info"));
        }
        try (ActivityController<SystemSettingActivity> c = Robolectric.buildActivity(SystemSettingActivity.class).setup()) {
            // The second tap turned push back on, so a new settings screen shows the switch
            // checked.
            assertTrue(((Switch) c.get().findViewById(R.id.sh_choose)).isChecked());
        }
    }

    @Test
    public void clearingTheCacheEmptiesTheNewsFolderItsSizeCounts() throws Exception {
        // Cache clearing must also empty this external folder; `mkdirs` fails if the folder
        // already exists, so it must start absent.
        File kept = new File(Environment.getExternalStorageDirectory(), "dzwww/news/page.tmp");
        assertTrue(kept.getParentFile().mkdirs() && kept.createNewFile());
        try (ActivityController<SystemSettingActivity> c = Robolectric.buildActivity(SystemSettingActivity.class).setup()) {
            click(c.get().findViewById(R.id.tv_size));
            Host.waitFor(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(kept.exists());
    }

    @Test
    public void fontSizeAndTypefaceAreKeptShownAndUsedByTheArticle() throws Exception {
        try (ActivityController<SystemSettingActivity> c = Robolectric.buildActivity(SystemSettingActivity.class).setup()) {
            SystemSettingActivity a = c.get();
            click(a.findViewById(R.id.rl_size));
            // The size row starts the font screen for a result.
            Intent size = shadowOf(a).getNextStartedActivityForResult().intent;
            try (ActivityController<FontSettingActivity> f = build(FontSettingActivity.class, size)) {
                click(f.get().findViewById(R.id.rl_font_b_c));
                assertTrue(f.get().isFinishing());
            }
            // The result comes back with code 0 and no data, so the new label has to come from the
            // choice the font screen saved.
            shadowOf(a).receiveResult(size, 0, null);
            assertEquals("超大", text(a, R.id.tv_font));

            click(a.findViewById(R.id.rl_font_type));
            Intent face = shadowOf(a).getNextStartedActivityForResult().intent;
            try (ActivityController<FontSettingActivity> f = build(FontSettingActivity.class, face)) {
                // In typeface mode the font screen hides the size-only block.
                assertEquals(View.GONE, f.get().findViewById(R.id.ll_b).getVisibility());
                assertEquals("系统字体", text(f.get(), R.id.tv_set_m));
                click(f.get().findViewById(R.id.rl_font_m));
                assertTrue(f.get().isFinishing());
            }
            shadowOf(a).receiveResult(face, 0, null);
            assertEquals("系统默认字体", text(a, R.id.tv_font_type));
            try (ActivityController<FontSettingActivity> f = build(FontSettingActivity.class, face)) {
                // Choosing the typeface already in use toasts that it is current and keeps the
                // screen open.
                click(f.get().findViewById(R.id.rl_font_m));
                assertEquals("当前字体为系统默认字体", ShadowToast.getTextOfLatestToast());
                assertFalse(f.get().isFinishing());
            }
        }
        Intent open = new Intent(app, NewsContentActivity.class)
                .putExtra("activity_content_extra", "http://api.newsapp.example/content/3001.json").putExtra("articleType", "0");
        try (ActivityController<NewsContentActivity> n = build(NewsContentActivity.class, open)) {
            List<String> calls = ReflectionHelpers.getField(n.get().findViewById(R.id.news_content_webview), "pendingCalls");
            Host.waitFor(() -> calls.toString().contains("loadInfo"));
            String call = calls.get(calls.size() - 1);
            // The `loadInfo` call's argument is a JSON object whose `data` field is itself a JSON
            // array string, and the test reads its third and fifth entries.
            JSONArray args = new JSONArray(new org.json.JSONObject(call.substring(call.indexOf('(') + 1, call.length() - 1)).getString("data"));
            assertEquals("26", args.getString(2));
            assertTrue(args.getBoolean(4));
        }
    }

    @Test
    public void choosingACityRenamesTheCityTabAndReloadsItsList() throws Exception {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            // The city tab is the fifth page, so the pager must have more than four pages.
            Host.waitFor(() -> c.get().findViewById(R.id.vp_pager) != null
                    && ((ViewPager) c.get().findViewById(R.id.vp_pager)).getAdapter() != null
                    && ((ViewPager) c.get().findViewById(R.id.vp_pager)).getAdapter().getCount() > 4);
            ViewPager pager = c.get().findViewById(R.id.vp_pager);
            assertEquals("本地", pager.getAdapter().getPageTitle(4).toString());
            pager.setCurrentItem(4);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Fragment local = ((NewsViewPagerAdapter) pager.getAdapter()).getFragmentByPosition(4, R.id.vp_pager);
            List<?> rows = ((BaseQuickAdapter) ((CommonListView) local.getView().findViewById(R.id.lv_news)).getRecyclerView().getAdapter()).getData();
            // The default city's list holds two rows.
            Host.waitFor(() -> rows.size() == 2);
            local.getView().findViewById(R.id.tv_city).performClick();
            try (ActivityController<ChooseCityActivity> city = build(ChooseCityActivity.class, next(c.get()))) {
                ListView cities = city.get().findViewById(R.id.lv_city);
                assertEquals("青岛", cities.getAdapter().getItem(1));
                // Choosing the second city closes the chooser.
                cities.performItemClick(null, 1, 1);
                assertTrue(city.get().isFinishing());
            }
            // The chosen city's id and list position are saved in Hawk.
            assertEquals("31", Hawk.get("choose_city_id"));
            assertEquals(1, (int) Hawk.get("city_position"));
            assertEquals("青岛", pager.getAdapter().getPageTitle(4).toString());
            // The renamed tab reloads its list for the new city, which holds one row.
            Host.waitFor(() -> rows.size() == 1);
            assertEquals("本市启动夜间经济示范街区建设", ((NewsItem) rows.get(0)).getTitle());
        }
        try (ActivityController<ChooseCityActivity> city = Robolectric.buildActivity(ChooseCityActivity.class).setup()) {
            // A new chooser starts with the saved position checked.
            assertEquals(1, ((ListView) city.get().findViewById(R.id.lv_city)).getCheckedItemPosition());
        }
    }

    // ---- helpers ---------------------------------------------------------------------------------------

    private static Fragment fragment(MineActivitiesActivity a, int position) {
        // Tabs are told apart by the `position` argument; a fragment without arguments would throw
        // here.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineActivityListFragment && f.getArguments().getInt("position") == position) return f;
        }
        // A missing tab fails the test with its position.
        throw new AssertionError("no tab " + position);
    }

    private static List<MadeActiveModel> rows(MineActivitiesActivity a, int position) {
        // The fragment's live model list, read by reflection.
        return ReflectionHelpers.getField(fragment(a, position), "mMineActivitysModels");
    }

    private static List<String> ids(List<MadeActiveModel> rows) {
        // Maps models to their ids in list order, so an index in the result is a row index in the
        // list.
        List<String> ids = new ArrayList<>();
        for (MadeActiveModel m : rows) ids.add(m.getId());
        return ids;
    }
}

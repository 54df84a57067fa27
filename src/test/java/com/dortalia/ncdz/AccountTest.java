/*
 * Drives the account screens through their real activities and network requests under Robolectric,
 * with Host supplying the application, the server base url and the polling waitFor. The tests
 * share state through Hawk, where login_info holds the member and login_user_id holds its id. The
 * opening assertions of several tests expect that no member is stored yet. The helpers fix the
 * order of each step: click idles the main looper after the tap, next takes the intent that the
 * tap started, build checks that intent's target before creating the screen, and login stores a
 * member through ServerApi without any UI.
 */
package com.dortalia.ncdz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortalia.ncdz.activity.ChangeInfoActivity;
import com.dortalia.ncdz.activity.InputInviteCodeActivity;
import com.dortalia.ncdz.activity.LoginActivity;
import com.dortalia.ncdz.activity.MineActivitiesActivity;
import com.dortalia.ncdz.activity.MineCollectionActivity;
import com.dortalia.ncdz.activity.NewsContentActivity;
import com.dortalia.ncdz.activity.PersonSettingActivity;
import com.dortalia.ncdz.activity.PersonalCenterActivity;
import com.dortalia.ncdz.activity.SystemSettingActivity;
import com.dortalia.ncdz.activity.WebActivity;
import com.dortalia.ncdz.model.CollectNewsModel;
import com.dortalia.ncdz.model.LoginInfoModel;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.route.interceptor.LoginNavigationCallbackImpl;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: log in and out, the personal centre, the profile, the invite code, collections and the router's login gates. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The application from Host; it gives the cache directory for the picked image and the context
     * for routing.
     */
    private DzNewsApplication app;

    @Before
    public void setUp() throws Exception {
        app = Host.app();
    }

    @Test
    public void passwordLoginFromTheCentreShowsTheReaderAndSettingsLogsOut() throws Exception {
        try (ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class).setup()) {
            // The tab bar view may not exist right after setup, so the test polls until it does.
            Host.waitFor(() -> m.get().findViewById(R.id.tv_mine) != null);
            click(m.get().findViewById(R.id.tv_mine));
            try (ActivityController<PersonalCenterActivity> c = build(PersonalCenterActivity.class, next(m.get()))) {
                TextView name = c.get().findViewById(R.id.tv_name);
                // The name field shows the logged-out prompt before any login.
                assertEquals("点击登录账号", name.getText().toString());
                click(name);
                try (ActivityController<LoginActivity> l = build(LoginActivity.class, next(c.get()))) {
                    LoginActivity a = l.get();
                    // Switches the form to password login; the SMS test leaves it untouched and
                    // logs in with a code.
                    click(a.findViewById(R.id.tv_login_check));
                    type(a, R.id.activity_login_username, "13800000001");
                    type(a, R.id.activity_login_password, "123456");
                    click(a.findViewById(R.id.login_login_btn));
                    // The login screen finishing is taken as the sign that the server answered and
                    // the member was stored.
                    Host.waitFor(a::isFinishing);
                }
                assertEquals("1001", Hawk.get("login_user_id"));
                // The same name view is read again, so the centre updates in place rather than
                // through a new instance.
                assertEquals("小张", name.getText().toString());
                click(c.get().findViewById(R.id.pv_setting));
                try (ActivityController<SystemSettingActivity> s = build(SystemSettingActivity.class, next(c.get()))) {
                    click(s.get().findViewById(R.id.tv_exit));
                    assertTrue(s.get().isFinishing());
                }
                // Leaving from the settings screen drops the stored member, and the centre's name
                // returns to the prompt.
                assertNull(Hawk.get("login_info"));
                assertEquals("点击登录账号", name.getText().toString());
            }
        }
        // A settings screen opened while logged out hides the exit entry.
        try (ActivityController<SystemSettingActivity> s = Robolectric.buildActivity(SystemSettingActivity.class).setup()) {
            assertEquals(View.GONE, s.get().findViewById(R.id.tv_exit).getVisibility());
        }
    }

    @Test
    public void smsLoginCountsDownAndSignsInTheNumbersMember() throws Exception {
        try (ActivityController<LoginActivity> l = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity a = l.get();
            TextView getCode = a.findViewById(R.id.tv_get_code);
            type(a, R.id.activity_login_username, "13800000002");
            click(getCode);
            assertFalse(getCode.isEnabled());  // no second code while it counts down
            // The code button's text ends in the seconds suffix once the countdown is shown.
            Host.waitFor(() -> getCode.getText().toString().endsWith("秒"));
            type(a, R.id.activity_login_password, "2468");
            click(a.findViewById(R.id.login_login_btn));
            Host.waitFor(a::isFinishing);
        }
        assertEquals("1002", ((LoginInfoModel.Member) Hawk.get("login_info")).getId());
    }

    @Test
    public void emptyFieldsAWrongPasswordOrAnUnknownNumberLeaveTheReaderLoggedOut() throws Exception {
        try (ActivityController<LoginActivity> l = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity a = l.get();
            View getCode = a.findViewById(R.id.tv_get_code), login = a.findViewById(R.id.login_login_btn);
            click(getCode);
            assertEquals("电话号码不可为空", ShadowToast.getTextOfLatestToast());
            // Seven digits fail the format check before any request is sent.
            type(a, R.id.activity_login_username, "1380000");
            click(getCode);
            assertEquals("输入的电话号码不正确", ShadowToast.getTextOfLatestToast());
            click(login);
            assertEquals("验证码不可为空", ShadowToast.getTextOfLatestToast());
            type(a, R.id.activity_login_username, "13900000009");
            type(a, R.id.activity_login_password, "1234");
            // An unregistered number passes the local checks, so the refusal comes from the server
            // as a toast.
            reply(a, login, "该手机号未注册");

            click(a.findViewById(R.id.tv_login_check));
            type(a, R.id.activity_login_username, "13800000001");
            type(a, R.id.activity_login_password, "");
            click(login);
            // In password mode an empty password is refused locally.
            assertEquals("密码不可为空", ShadowToast.getTextOfLatestToast());
            type(a, R.id.activity_login_password, "654321");
            reply(a, login, "手机号或密码错误");
            // A wrong password keeps the login screen open, and nothing is stored.
            assertFalse(a.isFinishing());
        }
        assertNull(Hawk.get("login_info"));
        assertNull(Hawk.get("login_user_id"));
    }

    @Test
    public void centreEntriesLeadWhereTheirCodeSaysAndAskForALoginFirst() throws Exception {
        try (ActivityController<PersonalCenterActivity> c = Robolectric.buildActivity(PersonalCenterActivity.class).setup()) {
            // While logged out, each of these four entries opens the login screen instead of its
            // own page.
            for (int id : new int[]{R.id.iv_head_icon, R.id.pv_active, R.id.pv_collection, R.id.pv_invitation}) {
                click(c.get().findViewById(id));
                assertEquals(LoginActivity.class.getName(), next(c.get()).getComponent().getClassName());
            }
            // This entry only shows a toast, whatever the login state.
            click(c.get().findViewById(R.id.pv_integral));
            assertEquals("积分功能正在升级中", ShadowToast.getTextOfLatestToast());
        }
        login("13800000001", "123456");
        try (ActivityController<PersonalCenterActivity> c = Robolectric.buildActivity(PersonalCenterActivity.class).setup()) {
            Activity a = c.get();
            assertEquals("小张", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
            // Pairs of entry view id and the activity it must start once logged in.
            Object[][] entries = {{R.id.iv_setting, PersonSettingActivity.class}, {R.id.pv_active, MineActivitiesActivity.class},
                    {R.id.pv_collection, MineCollectionActivity.class}, {R.id.pv_setting, SystemSettingActivity.class}};
            for (Object[] e : entries) {
                click(a.findViewById((Integer) e[0]));
                assertEquals(((Class<?>) e[1]).getName(), next(a).getComponent().getClassName());
            }
            click(a.findViewById(R.id.pv_invitation));
            Intent web = next(a);
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            // The invite page's url carries the member id 1001 as uid.
            assertEquals("http://api.app.example/static/code_new.html?uid=1001", web.getStringExtra("url"));
            assertTrue(web.getBooleanExtra("isShare", false));
            click(a.findViewById(R.id.pv_xrdz));
            assertEquals("http://api.app.example/static/about.html", next(a).getStringExtra("url"));
            click(a.findViewById(R.id.pv_tel));
            Intent dial = next(a);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:0000-00000000", dial.getDataString());
        }
    }

    @Test
    public void profileEditsReachTheServerTheCacheAndTheScreen() throws Exception {
        login("13800000002", "abc123");
        try (ActivityController<PersonSettingActivity> c = Robolectric.buildActivity(PersonSettingActivity.class).setup()) {
            PersonSettingActivity a = c.get();
            // The sex field starts from the stored member of this account.
            assertEquals("女", text(a, R.id.tv_xb));

            click(a.findViewById(R.id.rl_head_icon));
            Intent pick = picker(a);
            File png = new File(app.getCacheDir(), "head.png");
            // A 48×48 PNG written to the cache dir is returned as the picked image.
            ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "png", png);
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            String uploads = Host.server().baseUrl() + "/upload/";
            // Passes once the stored head url points under the server's upload path.
            Host.waitFor(() -> member().getHead().startsWith(uploads));

            click(a.findViewById(R.id.rl_sex));
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            ((NumberPicker) shadowOf(picker).getView()).setValue(1);
            click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
            assertEquals("男", text(a, R.id.tv_xb));
            Host.waitFor(() -> "1".equals(member().getMSex()));

            // Each row gives the entry view, the position extra it must send, the settings text
            // view and the new value.
            Object[][] fields = {{R.id.rl_name, 0, R.id.tv_nick_name, "小李"}, {R.id.rl_dq, 2, R.id.tv_dq, "烟台市"},
                    {R.id.rl_bm, 3, R.id.tv_bm, "图书馆"}, {R.id.rl_zw, 4, R.id.tv_zw, "主任"}};
            for (Object[] f : fields) {
                click(a.findViewById((Integer) f[0]));
                Intent edit = next(a);
                assertEquals(f[1], edit.getIntExtra("position", -1));
                try (ActivityController<ChangeInfoActivity> e = build(ChangeInfoActivity.class, edit)) {
                    // A value of only a space is refused with a toast, and the screen stays open.
                    type(e.get(), R.id.et_content, " ");
                    click(e.get().findViewById(R.id.tv_save));
                    assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
                    type(e.get(), R.id.et_content, (String) f[3]);
                    click(e.get().findViewById(R.id.tv_save));
                    // Saving a valid value finishes the edit screen once the server has answered.
                    Host.waitFor(e.get()::isFinishing);
                }
                // The settings screen shows the saved value without being recreated.
                assertEquals(f[3], text(a, (Integer) f[2]));
            }
        }
        // The head url is kept so that it can be compared after logging in again.
        String head = member().getHead();
        login("13800000002", "abc123");  // what the server kept
        LoginInfoModel.Member m = member();
        // A fresh login returns the member from the server, so these checks prove the server saved
        // each edit, not just the cache.
        assertEquals(head, m.getHead());
        assertEquals("1", m.getMSex());
        assertEquals("小李 烟台市 图书馆 主任", m.getNickname() + " " + m.getRegion() + " " + m.getOrg() + " " + m.getPosition());
    }

    @Test
    public void anInviteCodeIsCheckedAndThenItsEntryHides() throws Exception {
        try (ActivityController<PersonalCenterActivity> c = Robolectric.buildActivity(PersonalCenterActivity.class).setup()) {
            View entry = c.get().findViewById(R.id.pv_input_invitation);
            // While logged out the invite-code entry is shown.
            assertEquals(View.VISIBLE, entry.getVisibility());
            click(entry);
            try (ActivityController<InputInviteCodeActivity> i = build(InputInviteCodeActivity.class, next(c.get()))) {
                InputInviteCodeActivity a = i.get();
                // An empty code is refused locally with a toast.
                click(a.findViewById(R.id.bt_ok));
                assertEquals("请填写邀请码", ShadowToast.getTextOfLatestToast());
                type(a, R.id.et_input, "XX0000");
                // A wrong code is refused by the server, and the screen stays open.
                reply(a, a.findViewById(R.id.bt_ok), "邀请码不正确");
                assertFalse(a.isFinishing());
                type(a, R.id.et_input, "ZW1001");
                click(a.findViewById(R.id.bt_ok));
                Host.waitFor(a::isFinishing);
            }
            // Once a code is accepted, the centre that opened the screen hides the entry.
            assertEquals(View.GONE, entry.getVisibility());
        }
        try (ActivityController<PersonalCenterActivity> c = Robolectric.buildActivity(PersonalCenterActivity.class).setup()) {
            // A new centre instance hides the entry too, so the state outlives the screen that set
            // it.
            assertEquals(View.GONE, c.get().findViewById(R.id.pv_input_invitation).getVisibility());
        }
    }

    @Test
    public void collectionsListWhatWasCollectedElsewhereAndOpenIt() throws Exception {
        try (ActivityController<MineCollectionActivity> c = Robolectric.buildActivity(MineCollectionActivity.class).setup()) {
            // Without a login the collection page shows a toast and finishes.
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            assertTrue(c.get().isFinishing());
        }
        login("13800000002", "abc123");
        try (ActivityController<MineCollectionActivity> c = Robolectric.buildActivity(MineCollectionActivity.class).setup()) {
            MineCollectionActivity a = c.get();
            // The page's own list object is watched, so the test expects the page to fill this
            // same list rather than replace it.
            List<CollectNewsModel> rows = ReflectionHelpers.getField(a, "mNewsList");
            // The progress bar going away marks the end of the first load.
            Host.waitFor(() -> a.findViewById(R.id.pb_progress).getVisibility() == View.GONE);
            Intent open = new Intent(app, NewsContentActivity.class)
                    .putExtra("activity_content_extra", "http://api.newsapp.example/content/3002.json").putExtra("articleType", "0");
            try (ActivityController<NewsContentActivity> n = build(NewsContentActivity.class, open)) {
                // The tap waits until the article content has loaded.
                Host.waitFor(() -> ReflectionHelpers.getField(n.get(), "newsContent") != null);
                click(n.get().findViewById(R.id.fav));
                // The open collection page picks up the new item without being reopened.
                Host.waitFor(() -> !rows.isEmpty() && rows.get(0).getTitle().equals("省政府常务会议研究部署近期重点工作"));
            }
            android.support.v7.widget.RecyclerView list = ((com.view.CommonListView) a.findViewById(R.id.lv_news)).getRecyclerView();
            Host.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
            // Tapping the first row must open the article with the same content url and is_digital
            // false.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent article = next(a);
            assertEquals(NewsContentActivity.class.getName(), article.getComponent().getClassName());
            assertEquals("http://api.newsapp.example/content/3002.json", article.getStringExtra("activity_content_extra"));
            assertFalse(article.getBooleanExtra("is_digital", false));

            // The row view is kept so it can be tapped after the list has changed.
            View shown = list.findViewHolderForAdapterPosition(0).itemView;
            click(a.findViewById(R.id.ll_active_end));
            // The other tab has no collections, so its empty-state view appears.
            Host.waitFor(() -> a.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
            assertTrue(rows.isEmpty());
            click(shown); // the empty tab's tips let a tap through to the list: the news tab's row is gone
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void aRecycledCollectionRowShowsTheSourceOfItsNewItem() throws Exception {
        login("13800000002", "abc123");
        collect("0", 3006, 3002); // an article without a picture and one with
        try (ActivityController<MineCollectionActivity> c = Robolectric.buildActivity(MineCollectionActivity.class).setup()) {
            List<CollectNewsModel> rows = ReflectionHelpers.getField(c.get(), "mNewsList");
            Host.waitFor(() -> rows.size() == 2);
            android.support.v7.widget.RecyclerView list = ((com.view.CommonListView) c.get().findViewById(R.id.lv_news)).getRecyclerView();
            for (int i = 0; i < 2; i++) {
                // A deep copy through Gson, so clearing its source leaves the page's row
                // untouched.
                CollectNewsModel bare = new Gson().fromJson(new Gson().toJson(rows.get(i)), CollectNewsModel.class);
                bare.setSource(null);
                // The copy with no source and the real row go to rebind, and the view it returns
                // must show tv_source, so a hidden source must not stay hidden for the next item.
                assertEquals(View.VISIBLE, NewsTabTest.rebind(list, i, bare, rows.get(i)).findViewById(R.id.tv_source).getVisibility());
            }
        } finally {
            // Both articles are dropped again even when an assertion fails, so the collection
            // returns to its earlier state.
            collect("1", 3006, 3002);
        }
    }

    /** Collects (opType "0") or drops ("1") these articles as the article page does. */
    private static void collect(String opType, long... fileIds) throws Exception {
        // One request per article, each awaited before the next is sent.
        for (long fileId : fileIds) {
            HttpParams p = new HttpParams();
            p.put("opType", opType);
            p.put("type", "5");
            p.put("fileId", fileId);
            List<String> done = new java.util.ArrayList<>();
            ServerApi.newsFav(p).subscribe(done::add);
            Host.waitFor(() -> !done.isEmpty());
        }
    }

    @Test
    public void theRouterSendsALoggedOutReaderToLoginAtTheAccountRoutesOnly() throws Exception {
        // Pairs of gated route path and the simple name of the activity it must open after login.
        String[][] gated = {{"/change/userinfo", "ChangeInfoActivity"}, {"/action/sign", "SignMadeActivity"},
                {"/made/action", "MadeActionActivity"}, {"/made/audit", "MadeAuditActivity"}};
        // While logged out, each gated path opens the login screen; the path is the assertion
        // message.
        for (String[] g : gated) assertEquals(g[0], LoginActivity.class.getName(), route(g[0]));
        // An ungated route opens its own screen even while logged out.
        assertEquals(WebActivity.class.getName(), route("/news/web"));
        login("13800000001", "123456");
        // After login, each gated path reaches its own activity in the activity package.
        for (String[] g : gated) assertEquals("com.dortalia.ncdz.activity." + g[1], route(g[0]));
    }

    // ---- helpers ---------------------------------------------------------------------------------------

    /** Logs in through the app's own request and keeps the member as LoginActivity does. */
    static void login(String mobile, String password) throws Exception {
        HttpParams p = new HttpParams();
        p.put("mobile", mobile);
        p.put("password", password);
        List<LoginInfoModel> got = new java.util.ArrayList<>();
        ServerApi.loginAction(p).subscribe(got::add);  // it answers on the main looper
        Host.waitFor(() -> !got.isEmpty());
        // Stored under the same keys, and with the same values, that the tests read back from
        // Hawk.
        Hawk.put("login_info", got.get(0).getMember());
        Hawk.put("login_user_id", got.get(0).getMember().getId());
    }

    private static LoginInfoModel.Member member() {
        // Null while no member is stored.
        return Hawk.get("login_info");
    }

    /** The system picker the PictureSelector stand-in started for request 188. */
    static Intent picker(Activity a) {
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // Checks the request code and the content-picking action before the intent is returned for
        // receiveResult.
        assertEquals(188, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(a).getNextStartedActivity().getAction());
        return pick.intent;
    }

    /** Navigates to path as the app's screens do, with the login callback; the class that opens. */
    private String route(String path) throws Exception {
        // Navigates from the application context, and the login callback decides whether the login
        // screen opens instead.
        ARouter.getInstance().build(path).navigation(app, new LoginNavigationCallbackImpl());
        Intent[] found = new Intent[1];
        // The start comes from the application, so its shadow is polled; the array carries the
        // found intent out of the lambda.
        Host.waitFor(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null);
        return found[0].getComponent().getClassName();
    }

    /** A tap as a reader makes it: ButterKnife takes one tap per main-looper turn. */
    static void click(View v) {
        // performClick returns true only when the view has a click listener, so a missing handler
        // fails here.
        assertTrue(v.performClick());
        // Idling after the tap also runs any work the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps v and waits for the server's answer to show as a toast. */
    static void reply(Activity a, View v, String toast) throws Exception {
        // Clearing old toasts keeps an earlier toast with the same text from ending the wait
        // early.
        ShadowToast.reset();
        click(v);
        Host.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    static <T extends Activity> ActivityController<T> build(Class<T> cls, Intent intent) {
        // Checking the target first makes a wrong navigation fail with both class names, before
        // any screen is created.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The next activity started from a or from the application (ARouter starts after its interceptors). */
    static Intent next(Activity a) throws Exception {
        Intent[] found = new Intent[1];
        // The activity's own starts are checked before the application's; each poll removes at
        // most one intent from either list.
        Host.waitFor(() -> (found[0] = shadowOf(a).getNextStartedActivity()) != null
                || (found[0] = shadowOf(a.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }
}

/*
 * Tests the article screen end to end against the test server from Host.server(). Each test opens
 * an article the way a list row does and reads the loadInfo calls the activity queued for the web
 * page. It then drives the bottom bar, the page's JavaScript bridge or the comment list. Effects
 * on the server side (favorites, comments, subscriptions and statistics batches) are checked by
 * calling the same server over plain HTTP. Failure cases point the ncdz.server system property at
 * a local port where nothing answers and restore the property in a finally block.
 */
package com.dortalia.ncdz;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortalia.ncdz.activity.CommentListActivity;
import com.dortalia.ncdz.activity.NewsContentActivity;
import com.dortalia.ncdz.audio.NewsContentAudioView;
import com.dortalia.ncdz.model.LoginInfoModel;
import com.dortalia.ncdz.model.NewsItem;
import com.dortalia.ncdz.route.NavUtil;
import com.dortalia.ncdz.video.XrVideoPlayer;
import com.dzwww.audioplay.service.AudioPlayer;
import com.galvovex.sdk.AlarmReceiver;
import com.galvovex.sdk.DataAnalySdkInit;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.view.CommonListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import wendu.dsbridge.DWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading an article (NewsContentActivity) and what its page and bottom bar offer: jobs 9-14. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    private DzNewsApplication app;
    /**
     * Numbers the callbacks handed to the page bridge: each page call that asks for one takes the
     * next value, so a test's first callback is named dscb0. JUnit builds a fresh instance for
     * each test, so the count restarts per test.
     */
    private int callbacks;

    @Before
    public void setUp() throws Exception {
        app = Host.app();
    }

    @Test
    public void readsAnArticleOpenedFromAListRow() throws Exception {
        // Fixes the stored font settings before the activity reads them, so the two size arguments
        // checked below are predictable.
        Hawk.put("font_size", 3);
        Hawk.put("app_font", "0");
        // Counts the articleView events already sent for 3001 before opening it, so the check
        // below can expect exactly one more.
        int views = sent("articleView", "3001");
        try (ActivityController<NewsContentActivity> c = open(3001)) {
            NewsContentActivity a = c.get();
            DWebView web = a.findViewById(R.id.news_content_webview);
            // The page is the bundled asset; the article itself reaches the page only through the
            // queued loadInfo call.
            assertEquals("file:///android_asset/newsdtl/index.html", shadowOf(web).getLastLoadedUrl());
            // Argument layout of loadInfo: 0 is the article JSON, 1 is the subscription flag, 2
            // and 3 are the size settings, and 4 is a boolean that is true here.
            JSONArray args = loaded(web).get(0);
            JsonObject article = new JsonParser().parse(args.getString(0)).getAsJsonObject();
            assertEquals(3001, article.get("fileId").getAsInt());
            // The flag is false only when col_click is "0"; any other value gives true.
            assertEquals(!"0".equals(article.get("col_click").getAsString()), args.getBoolean(1));
            assertEquals("26", args.getString(2));
            assertEquals("13", args.getString(3));
            assertTrue(args.getBoolean(4));
            TextView badge = a.findViewById(R.id.news_content_cmt_num);
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals(article.get("countDiscuss").getAsString(), badge.getText().toString());
            RecyclerView related = a.findViewById(R.id.rv_rl_news);
            assertEquals(article.getAsJsonArray("suggest_list").size(), related.getAdapter().getItemCount());
            assertTrue(related.getAdapter().getItemCount() > 0);
            assertEquals(View.VISIBLE, a.findViewById(R.id.ll_tj).getVisibility());
            assertEquals(views + 1, sent("articleView", "3001"));

            // Leaving through the back button finishes the article, starts MainActivity and adds
            // one articleReturn event.
            int returns = sent("articleReturn", "3001");
            click(a.findViewById(R.id.iv_back));
            assertTrue(a.isFinishing());
            assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertEquals(returns + 1, sent("articleReturn", "3001"));
        }
    }

    @Test
    public void aReadArticleComesFromTheCacheThenTheServer_andAFailedRequestOffersNothing() throws Exception {
        // The first open of 3011 yields a single loadInfo call, from the server.
        try (ActivityController<NewsContentActivity> c = open(3011)) {
            assertEquals(1, loaded(c.get().findViewById(R.id.news_content_webview), 1).size());
        }
        try (ActivityController<NewsContentActivity> c = open(3011)) {
            // Opening it again yields two calls, the cached copy and then the server's, and both
            // carry the same article JSON.
            List<JSONArray> calls = loaded(c.get().findViewById(R.id.news_content_webview), 2);
            assertEquals(calls.get(0).getString(0), calls.get(1).getString(0));
        }
        String server = System.getProperty("ncdz.server");
        // Binding port 0 gets a free port; closing the socket at once leaves nothing listening
        // there, so the requests below are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("ncdz.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            try (ActivityController<NewsContentActivity> c = open(3010)) {
                NewsContentActivity a = c.get();
                // The sleep lets the background request fail, and idling runs its callback on the
                // main thread.
                Thread.sleep(1500);
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(queued(a.findViewById(R.id.news_content_webview)).isEmpty());
                // With no article loaded, collecting, sharing and opening comments all do nothing:
                // neither the activity nor the application starts a screen.
                for (int id : new int[]{R.id.fav, R.id.share, R.id.go_comment}) click(a.findViewById(id));
                Thread.sleep(300);
                shadowOf(Looper.getMainLooper()).idle();
                assertNull(shadowOf(a).getNextStartedActivity());
                assertNull(shadowOf(app).getNextStartedActivity());
            }
        } finally {
            System.setProperty("ncdz.server", server);
        }
    }

    @Test
    public void aCommentBeforeTheArticleHasComeInSendsNothing() throws Exception {
        String server = System.getProperty("ncdz.server");
        // Points requests at a local port the test expects no answer from, so the article never
        // arrives.
        System.setProperty("ncdz.server", "http://127.0.0.1:1");
        try (ActivityController<NewsContentActivity> c = open(3010)) {
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // A comment sent before the article has loaded leaves the dialog open and produces no
            // toast at all.
            Dialog dialog = comment(c.get(), "先说两句");
            assertTrue(dialog.isShowing());
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("ncdz.server", server);
        }
    }

    @Test
    public void withoutNetworkOrContentUrlTheArticleCloses() throws Exception {
        // With no extras in the intent there is no content to load, so the activity shows a toast
        // and finishes during setup.
        try (ActivityController<NewsContentActivity> c = Robolectric.buildActivity(NewsContentActivity.class).setup()) {
            assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
            assertTrue(c.get().isFinishing());
        }
        // Removing the active network makes the next open fail on the connectivity check, which
        // shows a different toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        try (ActivityController<NewsContentActivity> c = open(3009)) {
            assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
            assertTrue(c.get().isFinishing());
        }
    }

    @Test
    public void collectsAndUncollectsTheArticle() throws Exception {
        // Signs in before opening; the server records this account's favorites under user 1001.
        logIn("13800000001", "123456");
        int stats = sent("articleFavorite", "3013");
        try (ActivityController<NewsContentActivity> c = open(3013)) {
            NewsContentActivity a = c.get();
            // Waits for the page data so the fav icon reflects the article's state before it is
            // clicked.
            loaded(a.findViewById(R.id.news_content_webview));
            ImageView fav = a.findViewById(R.id.fav);
            assertEquals(R.drawable.news_content_fav_icon, shadowOf(fav.getDrawable()).getCreatedFromResId());
            click(fav);
            assertEquals(R.drawable.news_content_fav_selected_icon, shadowOf(fav.getDrawable()).getCreatedFromResId());
            Host.waitFor(() -> collected("1001").contains(3013L));
            assertEquals(stats + 1, sent("articleFavorite", "3013"));
        }
        try (ActivityController<NewsContentActivity> c = open(3013)) {
            NewsContentActivity a = c.get();
            // The article was opened above, so it now comes from the cache and then the server,
            // and the test waits for both calls.
            loaded(a.findViewById(R.id.news_content_webview), 2);
            ImageView fav = a.findViewById(R.id.fav);
            assertEquals(R.drawable.news_content_fav_selected_icon, shadowOf(fav.getDrawable()).getCreatedFromResId());
            click(fav);
            assertEquals(R.drawable.news_content_fav_icon, shadowOf(fav.getDrawable()).getCreatedFromResId());
            Host.waitFor(() -> !collected("1001").contains(3013L));
            // Removing the article from favorites sends no articleFavorite event; the count stays
            // at the one from collecting.
            assertEquals(stats + 1, sent("articleFavorite", "3013"));
        }
    }

    @Test
    public void loggedOutCollectAndCommentGoInForThisDevice() throws Exception {
        try (ActivityController<NewsContentActivity> c = open(3007)) {
            NewsContentActivity a = c.get();
            loaded(a.findViewById(R.id.news_content_webview));
            // Clicks only when the icon shows not-collected, so the article ends up collected
            // whichever state the server began in.
            if (shadowOf(((ImageView) a.findViewById(R.id.fav)).getDrawable()).getCreatedFromResId() == R.drawable.news_content_fav_icon) {
                click(a.findViewById(R.id.fav));
            }
            Dialog dialog = comment(a, "路过看看");
            Host.waitFor(() -> !dialog.isShowing());
        }
        try (ActivityController<NewsContentActivity> c = open(3007)) {
            // Reopening with nobody logged in still shows the article as collected, so the
            // device's favorite was stored.
            loaded(c.get().findViewById(R.id.news_content_webview), 2);
            assertEquals(R.drawable.news_content_fav_selected_icon,
                    shadowOf(((ImageView) c.get().findViewById(R.id.fav)).getDrawable()).getCreatedFromResId());
        }
        // Asks the server for the single newest comment on 3007, which must be the one just sent
        // without a login.
        JsonObject newest = get("/app_if/discussView?id=3007&start=0&count=1").getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("路过看看", newest.get("content").getAsString());
        assertEquals("网友", newest.get("userName").getAsString());
    }

    @Test
    public void writesACommentAndOpensTheCommentList() throws Exception {
        logIn("13800000002", "abc123");
        int stats = sent("articleComment", "3012");
        Intent list;
        try (ActivityController<NewsContentActivity> c = open(3012)) {
            NewsContentActivity a = c.get();
            loaded(a.findViewById(R.id.news_content_webview));
            // The spaces around the text are trimmed before sending; the comment list below shows
            // it without them.
            Dialog dialog = comment(a, "  大会很精彩  ");
            Host.waitFor(() -> !dialog.isShowing());
            assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
            // A successful send clears the input but leaves the dialog object readable.
            assertEquals("", ((EditText) dialog.findViewById(R.id.et_content)).getText().toString());
            assertEquals(stats + 1, sent("articleComment", "3012"));
            click(a.findViewById(R.id.go_comment));
            // Opening the comment list goes through the application, so the intent is taken from
            // there.
            list = started();
        }
        assertEquals(CommentListActivity.class.getName(), list.getComponent().getClassName());
        // The article id travels as a String extra, not a long.
        assertEquals("3012", list.getStringExtra("id"));
        try (ActivityController<CommentListActivity> c = Robolectric.buildActivity(CommentListActivity.class, list).setup()) {
            List<?> rows = rows(c.get());
            Host.waitFor(() -> !rows.isEmpty());
            assertEquals("大会很精彩", ReflectionHelpers.getField(rows.get(0), "content"));
            // The newest row carries the nickname of the member stored at login.
            assertEquals(((LoginInfoModel.Member) Hawk.get("login_info")).getNickname(), nickname(rows.get(0)));
        }
    }

    @Test
    public void theCommentListPagesTwentyAtATimeAndTakesComments() throws Exception {
        // Posts comments until the article has at least 25, more than one page of 20, so a second
        // page exists.
        while (get("/app_if/discussView?id=3008&start=0&count=100").getAsJsonObject().getAsJsonArray("list").size() < 25) {
            post("/app_if/discuss", "rootID=3008&type=0&content=" + URLEncoder.encode("顶一个", "UTF-8"));
        }
        // A count of 1000 is taken as large enough to return every comment, and that total is what
        // the list must reach.
        int total = get("/app_if/discussView?id=3008&start=0&count=1000").getAsJsonObject().getAsJsonArray("list").size();
        Intent intent = new Intent(app, CommentListActivity.class).putExtra("id", "3008");
        try (ActivityController<CommentListActivity> c = Robolectric.buildActivity(CommentListActivity.class, intent).setup()) {
            List<?> rows = rows(c.get());
            // The first page holds 20 rows.
            Host.waitFor(() -> rows.size() == 20);
            RecyclerView rv = ((CommonListView) c.get().findViewById(R.id.comment_list_view)).getRecyclerView();
            String server = System.getProperty("ncdz.server");
            System.setProperty("ncdz.server", "http://127.0.0.1:1");
            try {                              // a failed next page is asked for again by the next pull
                rv.scrollBy(0, 100000);
                Thread.sleep(500);
                shadowOf(Looper.getMainLooper()).idle();
            } finally {
                System.setProperty("ncdz.server", server);
            }
            // The failed next page added nothing.
            assertEquals(20, rows.size());
            // Scrolling up a little and back to the bottom pulls again, and this time the
            // remaining pages load until every comment is listed.
            rv.scrollBy(0, -100);
            rv.scrollBy(0, 100000);
            Host.waitFor(() -> rows.size() == total);
            Dialog dialog = comment(c.get(), "说得好");
            Host.waitFor(() -> !dialog.isShowing());
            // Sent from the comment list, a comment gets the message that it awaits review rather
            // than the article screen's success toast.
            assertEquals("评论发表成功，待编辑审核", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void emptyOrRefusedCommentsKeepTheDialogOpen() throws Exception {
        try (ActivityController<NewsContentActivity> c = open(3006)) {
            loaded(c.get().findViewById(R.id.news_content_webview));
            // Text that is only spaces counts as empty; the dialog stays open with a toast.
            Dialog dialog = comment(c.get(), "   ");
            assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        // Clears the toast so the null check below shows that this case raised no toast of its
        // own.
        ShadowToast.reset();
        Intent intent = new Intent(app, CommentListActivity.class).putExtra("id", "999999");
        try (ActivityController<CommentListActivity> c = Robolectric.buildActivity(CommentListActivity.class, intent).setup()) {
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // An id with no comments gives an empty list, and a comment sent from it leaves the
            // dialog open and raises no toast.
            assertTrue(rows(c.get()).isEmpty());
            Dialog dialog = comment(c.get(), "有人吗");
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.isShowing());
            assertNull(ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void sharesTheArticleThroughTheSystemChooser() throws Exception {
        try (ActivityController<NewsContentActivity> c = open(3012)) {
            NewsContentActivity a = c.get();
            loaded(a.findViewById(R.id.news_content_webview));
            // Passing null counts articleShare events for every article.
            int stats = sent("articleShare", null);
            click(a.findViewById(R.id.share));
            Intent chooser = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps an ACTION_SEND intent whose subject is the title and whose text is
            // the title, a newline, then the share link.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("人工智能大会开幕 百余项新技术亮相", send.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals("人工智能大会开幕 百余项新技术亮相\nhttp://api.newsapp.example/share/3012.html",
                    send.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(stats + 1, sent("articleShare", null));
        }
    }

    @Test
    public void subscribesToTheColumnFromThePageAndOpensIt() throws Exception {
        logIn("13800000002", "abc123");
        boolean subscribed;
        try (ActivityController<NewsContentActivity> c = open(3012)) {
            DWebView web = c.get().findViewById(R.id.news_content_webview);
            // Reads whether the user is already subscribed to the article's column, so the test
            // works from either starting state.
            subscribed = loaded(web).get(0).getBoolean(1);
            // The bridge answers at once with code 0 and null data; the outcome arrives through
            // callback dscb0 carrying the new state, "1" for subscribed and "0" for not.
            assertEquals("{\"code\":0,\"data\":null}", page(web, "subscribe", null, true));
            assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("try{window['dscb0'](\"" + (subscribed ? "0" : "1") + "\")"));
            // Waits until user 1002's subscriptions on the server no longer match the starting
            // state for column 104.
            Host.waitFor(() -> subscriptions("1002").contains("104") != subscribed);
        }
        try (ActivityController<NewsContentActivity> c = open(3012)) {
            NewsContentActivity a = c.get();
            DWebView web = a.findViewById(R.id.news_content_webview);
            // The server's loadInfo call on reopening (the second, after the cached copy) carries
            // the toggled flag.
            assertEquals(!subscribed, loaded(web, 2).get(1).getBoolean(1));
            page(web, "goSub", null, false);
            // The column screen is started off the main thread, so the test waits for it.
            Host.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            Intent column = shadowOf(a).getNextStartedActivity();
            assertEquals("com.dortalia.ncdz.activity.ColumnDetailActivity", column.getComponent().getClassName());
            assertEquals("104", column.getStringExtra("column_detail_id"));
            assertEquals("科技前沿", column.getStringExtra("column_detail_name"));
            // The column screen gets the subscription state as it stands after the toggle.
            assertEquals(subscribed ? "0" : "1", column.getStringExtra("column_detail_is_d"));
            // Toggles once more so the server ends the test in its starting state.
            page(web, "subscribe", null, true);
            Host.waitFor(() -> subscriptions("1002").contains("104") == subscribed);
        }
    }

    @Test
    public void picturesVideoAndAudioFromThePage() throws Exception {
        try (ActivityController<NewsContentActivity> c = open(3012)) {
            DWebView web = c.get().findViewById(R.id.news_content_webview);
            String article = loaded(web).get(0).getString(0);
            // Tapping picture 0 starts the image viewer with the whole article JSON and that
            // index.
            page(web, "clickimg", 0, false);
            Intent pictures = started();
            assertEquals("com.dortalia.ncdz.activity.ImageViewActivity", pictures.getComponent().getClassName());
            assertEquals(article, pictures.getStringExtra("data"));
            assertEquals(0, pictures.getIntExtra("index", -1));

            page(web, "addVideoNative", new JSONObject("{index:0,left:0,top:120,width:320,height:180,play:'0'}"), false);
            // A second call for the same index moves the existing player rather than adding one,
            // so it sits at the later top of 300 dp.
            page(web, "addVideoNative", new JSONObject("{index:0,left:0,top:300,width:320,height:180,play:'0'}"), false);
            assertEquals(1, web.getChildCount());
            XrVideoPlayer video = (XrVideoPlayer) web.getChildAt(0);
            assertEquals(QMUIDisplayHelper.dp2px(app, 300), video.getY(), 0.5f);
            assertEquals(Host.server().baseUrl() + "/video/3012.mp4", video.jzDataSource.getCurrentUrl().toString());

            page(web, "downLoadPic", Host.server().baseUrl() + "/pic/g3012.png", true);
            // String.valueOf keeps the check working while no script has been evaluated yet
            // (null); the wait ends once callback dscb0 has run.
            Host.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("try{window['dscb0']"));
            String script = shadowOf(web).getLastEvaluatedJavascript();
            // The script passes its argument between the first '(' and the following ");";
            // wrapping that in brackets parses it as a JSON array, whose first item is the saved
            // file's path.
            String path = new JSONArray("[" + script.substring(script.indexOf('(') + 1, script.indexOf(");")) + "]").getString(0);
            assertTrue(new File(path).length() > 0);
        }
        try (ActivityController<NewsContentActivity> c = open(3401)) {
            DWebView web = c.get().findViewById(R.id.news_content_webview);
            loaded(web);
            page(web, "addAudioNative", new JSONObject("{index:0,left:0,top:200,width:320,height:48,play:'0'}"), false);
            NewsContentAudioView audio = (NewsContentAudioView) web.getChildAt(0);
            // Pressing play hands the article's audio URL to the shared player and switches the
            // button to its pause icon.
            click(audio.findViewById(R.id.audio_play));
            assertEquals(Host.server().baseUrl() + "/audio/3401.mp3", AudioPlayer.get().getPlayMusic().getPath());
            assertEquals(R.drawable.audio_pause,
                    shadowOf(((ImageView) audio.findViewById(R.id.audio_play)).getDrawable()).getCreatedFromResId());
        }
    }

    /** Opens an article as a list row does: the server's list item through NavUtil.navItem. */
    private ActivityController<NewsContentActivity> open(long fileId) throws Exception {
        // The article's JSON supplies its column id, which is needed to find its row in the list
        // feeds.
        JsonObject article = get("/content/" + fileId + ".json").getAsJsonObject();
        NewsItem item = null;
        // Searches the column's feed for article types 0 to 5 and stops after the first type whose
        // list holds the file id; Gson then turns that row into the NewsItem a list would pass.
        for (int type = 0; item == null && type < 6; type++) {
            for (JsonElement e : get("/article/articleList?art_type=" + type + "&columnId=" + article.get("colID").getAsString())
                    .getAsJsonObject().getAsJsonArray("list")) {
                if (e.getAsJsonObject().get("fileId").getAsLong() == fileId) item = new Gson().fromJson(e, NewsItem.class);
            }
        }
        NavUtil.navItem(app, item);
        // NavUtil starts the screen through the application, so its intent is taken from there and
        // replayed into a controller.
        Intent intent = started();
        assertEquals(NewsContentActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewsContentActivity.class, intent).setup();
    }

    /** The next activity started from the application (ARouter starts through its interceptor thread). */
    private Intent started() throws Exception {
        // Peeks first so the intent is popped only once it exists.
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static void click(View view) {
        view.performClick();
        // Idles the main looper so work the click posts runs before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the comment dialog from the bottom bar and sends text. */
    private static Dialog comment(android.app.Activity a, String text) {
        click(a.findViewById(R.id.send_comment));
        // The latest dialog is the one the click just opened; it is returned so callers can wait
        // for it to close or check that it stays open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        click(dialog.findViewById(R.id.tv_send));
        return dialog;
    }

    private static List<?> rows(CommentListActivity a) {
        // Returns the activity's own mList object rather than a copy, so callers can wait on it as
        // rows arrive.
        return ReflectionHelpers.getField(a, "mList");
    }

    private static String nickname(Object row) {
        return ReflectionHelpers.getField(row, "userName");
    }

    private static void logIn(String mobile, String password) throws Exception {
        // Logs in through the server and stores the member and its id in Hawk under login_info and
        // login_user_id, where the tests read them back.
        LoginInfoModel login = new Gson().fromJson(get("/member/Login?mobile=" + mobile + "&password=" + password), LoginInfoModel.class);
        Hawk.put("login_info", login.getMember());
        Hawk.put("login_user_id", login.getMember().getId());
    }

    /** The loadInfo calls the activity handed the page (held by the DWebView until the page's bridge starts). */
    private static List<JSONArray> loaded(DWebView web) throws Exception {
        return loaded(web, 1);
    }

    /** The same, once the page has n of them (a cached article: the cached copy, then the server's). */
    private static List<JSONArray> loaded(DWebView web, int n) throws Exception {
        // Waits until at least n calls of any method are queued, then keeps only the loadInfo
        // ones; the returned list can therefore be shorter than n.
        Host.waitFor(() -> queued(web).size() >= n);
        List<JSONArray> calls = new ArrayList<>();
        for (JSONObject m : queued(web)) {
            if ("loadInfo".equals(m.getString("method"))) calls.add(new JSONArray(m.getString("data")));
        }
        return calls;
    }

    private static List<JSONObject> queued(DWebView web) {
        List<JSONObject> calls = new ArrayList<>();
        // Each pending script holds one call whose JSON argument lies between the first '(' and
        // the last character; parsing it gives a method and data pair.
        List<String> scripts = ReflectionHelpers.getField(web, "pendingCalls");
        try {
            for (String s : scripts) calls.add(new JSONObject(s.substring(s.indexOf('(') + 1, s.length() - 1)));
        } catch (Exception e) {
            // Wrapped as an AssertionError so the method throws no checked exception and can be
            // called from waitFor conditions.
            throw new AssertionError(e);
        }
        return calls;
    }

    /** Calls a native method as the page does, through window._dsbridge; a callback is named dscbN. */
    private String page(DWebView web, String method, Object arg, boolean callback) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        // The bridge's call(String, String) is found and made accessible through reflection, since
        // the object's class is not known to the test.
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // The request mirrors what the page sends: data holds the argument or JSON null, and
        // _dscbstub is added only when a callback is wanted.
        JSONObject request = new JSONObject().put("data", arg == null ? JSONObject.NULL : arg);
        if (callback) request.put("_dscbstub", "dscb" + callbacks++);
        return (String) call.invoke(bridge, method, request.toString());
    }

    /** How many events of a kind (for one article, or any) the statistics SDK has sent; sends what it holds first. */
    private static int sent(String event, String fileId) throws Exception {
        // Makes the statistics SDK send the events it holds, so the count includes events recorded
        // just before this call.
        AlarmReceiver.onReceive(DataAnalySdkInit.DataAnalyctx);
        int n = 0;
        for (Map<String, String> batch : Host.server().batches()) {
            if (batch.get("data") == null) continue;
            // Each batch's data is a JSON object keyed by event name; a batch without this event
            // yields null and counts nothing.
            JsonArray rows = new JsonParser().parse(batch.get("data")).getAsJsonObject().getAsJsonArray(event);
            for (int i = 0; rows != null && i < rows.size(); i++) {
                JsonElement aid = rows.get(i).getAsJsonObject().get("aid");
                // For example, a batch with articleView rows whose aid values are "3001" and
                // "3002" adds 1 for file id "3001" and 2 for a null file id.
                if (fileId == null || aid != null && fileId.equals(aid.getAsString())) n++;
            }
        }
        return n;
    }

    private static List<Long> collected(String userId) {
        // Wrapped by call so the HTTP exceptions it can throw become AssertionErrors inside
        // waitFor conditions.
        return call(() -> {
            List<Long> ids = new ArrayList<>();
            for (JsonElement e : get("/app_if/myFavoriteList?type=5&start=0&count=100&userId=" + userId).getAsJsonArray()) {
                ids.add(e.getAsJsonObject().get("fileId").getAsLong());
            }
            return ids;
        });
    }

    private static List<String> subscriptions(String userId) {
        return call(() -> {
            List<String> ids = new ArrayList<>();
            for (JsonElement e : get("/app_if/getInterest?count=1&userId=" + userId).getAsJsonArray()) {
                // Only the first column of each interest entry is read, and it counts only when
                // is_submit is "1".
                JsonObject column = e.getAsJsonObject().getAsJsonArray("column").get(0).getAsJsonObject();
                if ("1".equals(column.get("is_submit").getAsString())) ids.add(column.get("columnId").getAsString());
            }
            return ids;
        });
    }

    private static <T> T call(Callable<T> c) {
        try {
            return c.call();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JsonElement get(String path) throws Exception {
        try (InputStream in = new URL(Host.server().baseUrl() + path).openStream()) {
            // The \A delimiter makes next() return the whole body as one token; an empty body
            // makes next() throw.
            return new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    private static void post(String path, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(Host.server().baseUrl() + path).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Any response code other than 200 fails the test before the connection is closed.
        assertEquals(200, http.getResponseCode());
        http.disconnect();
    }
}

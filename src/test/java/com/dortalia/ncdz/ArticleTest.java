package com.dortalia.ncdz;

import android.content.Intent;
import android.os.Looper;

import com.dortalia.ncdz.activity.NewsContentActivity;
import com.dortalia.ncdz.model.NewsItem;
import com.dortalia.ncdz.route.NavUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import wendu.dsbridge.DWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    private DzNewsApplication app;

    @Before
    public void setUp() throws Exception {
        app = Host.app();
    }

    @Test
    public void explore() throws Exception {
        Hawk.put("font_size", 3);
        try (ActivityController<NewsContentActivity> c = open(3012)) {
            NewsContentActivity a = c.get();
            DWebView web = a.findViewById(R.id.news_content_webview);
            System.out.println("URL " + shadowOf(web).getLastLoadedUrl());
            Host.waitFor(() -> !queued(web).isEmpty());
            for (JSONObject m : queued(web)) System.out.println("CALL " + m.getString("method"));
            System.out.println("RV " + ((android.support.v7.widget.RecyclerView) a.findViewById(R.id.rv_rl_news)).getAdapter().getItemCount());
            System.out.println("SUB " + page(web, "subscribe", null, true) + " / " + shadowOf(web).getLastEvaluatedJavascript());
            System.out.println("GOSUB " + page(web, "goSub", null, false));
            Host.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            Intent col = shadowOf(a).getNextStartedActivity();
            System.out.println("COL " + col + " " + col.getExtras());
            System.out.println("IMG " + page(web, "clickimg", 0, false));
            Intent img = started();
            System.out.println("IMGI " + img + " " + img.getExtras().keySet() + img.getIntExtra("index", -1));
            System.out.println("VID " + page(web, "addVideoNative", new JSONObject("{index:0,left:10,top:100,width:320,height:180,play:'0'}"), false));
            for (int i = 0; i < web.getChildCount(); i++) System.out.println("CHILD " + web.getChildAt(i) + " " + web.getChildAt(i).getY());
            System.out.println("DL " + page(web, "downLoadPic", Host.server().baseUrl() + "/pic/g3012.png", true));
            Host.waitFor(() -> shadowOf(web).getLastEvaluatedJavascript().contains("dscb1"));
            System.out.println("DLJS " + shadowOf(web).getLastEvaluatedJavascript());
            a.findViewById(R.id.fav).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            a.findViewById(R.id.share).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("SHARE " + shadowOf(a).getNextStartedActivity());
            a.findViewById(R.id.send_comment).performClick();
            System.out.println("DLG " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void explore2() throws Exception {
        try (ActivityController<NewsContentActivity> c = Robolectric.buildActivity(NewsContentActivity.class).setup()) {
            System.out.println("NOURL " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + c.get().isFinishing());
            shadowOf(Looper.getMainLooper()).idle();
        }
        org.robolectric.shadows.ShadowConnectivityManager cm = shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE));
        cm.setActiveNetworkInfo(null);
        try (ActivityController<NewsContentActivity> c = open(3011)) {
            System.out.println("NONET " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + c.get().isFinishing());
            DWebView web = c.get().findViewById(R.id.news_content_webview);
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("NONET calls " + queued(web).size());
        }
        Host.app();
        try (ActivityController<NewsContentActivity> c = open(3011)) {
            DWebView web = c.get().findViewById(R.id.news_content_webview);
            Host.waitFor(() -> queued(web).size() == 1);
        }
        String base = System.getProperty("ncdz.server");
        java.net.ServerSocket ss = new java.net.ServerSocket(0);
        System.setProperty("ncdz.server", "http://127.0.0.1:" + ss.getLocalPort());
        ss.close();
        try {
            for (long id : new long[]{3011, 3010}) {
                try (ActivityController<NewsContentActivity> c = open(id)) {
                    DWebView web = c.get().findViewById(R.id.news_content_webview);
                    Thread.sleep(1500);
                    shadowOf(Looper.getMainLooper()).idle();
                    System.out.println("DOWN " + id + " calls " + queued(web).size());
                    c.get().findViewById(R.id.fav).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    c.get().findViewById(R.id.share).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    c.get().findViewById(R.id.go_comment).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    System.out.println("DOWN started " + shadowOf(c.get()).getNextStartedActivity()+ shadowOf(app).getNextStartedActivity());
                }
            }
        } finally {
            System.setProperty("ncdz.server", base);
        }
    }

    /** Opens an article as a list row does: the server's list item through NavUtil.navItem. */
    private ActivityController<NewsContentActivity> open(long fileId) throws Exception {
        NewsItem item = item(fileId);
        NavUtil.navItem(app, item);
        Intent intent = started();
        assertEquals(NewsContentActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewsContentActivity.class, intent).setup();
    }

    /** The next activity started (ARouter hands a start through its interceptor thread). */
    private Intent started() throws Exception {
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static NewsItem item(long fileId) throws Exception {
        JsonObject article = get("/content/" + fileId + ".json").getAsJsonObject();
        for (JsonElement e : get("/article/articleList?columnId=" + article.get("colID").getAsString())
                .getAsJsonObject().getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("fileId").getAsLong() == fileId) return new Gson().fromJson(e, NewsItem.class);
        }
        throw new AssertionError("no list item " + fileId);
    }

    private static JsonElement get(String path) throws Exception {
        try (InputStream in = new URL(Host.server().baseUrl() + path).openStream()) {
            return new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** Calls a native method as the page does through window._dsbridge; a callback is named dscbN. */
    private static int callbacks;
    private static String page(DWebView web, String method, Object arg, boolean callback) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        JSONObject request = new JSONObject().put("data", arg == null ? JSONObject.NULL : arg);
        if (callback) request.put("_dscbstub", "dscb" + callbacks++);
        return (String) call.invoke(bridge, method, request.toString());
    }

    /** The native-to-page calls the DWebView holds until the page's bridge starts. */
    private static List<JSONObject> queued(DWebView web) {
        List<JSONObject> calls = new ArrayList<>();
        List<String> scripts = ReflectionHelpers.getField(web, "pendingCalls");
        try {
            for (String s : scripts) {
                calls.add(new JSONObject(s.substring(s.indexOf('(') + 1, s.length() - 1)));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return calls;
    }
}

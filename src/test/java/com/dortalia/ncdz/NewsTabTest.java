/*
 * Robolectric tests of MainActivity's news tab against the local test news server: column tabs,
 * column lists, opening items, audio, subscriptions, the politics column, column editing and the
 * empty and error states. Each test builds the activity through main(), which waits until the
 * column pager has pages, then reaches a column's fragment with page() and drives its
 * CommonListView through waitForRows, row, clickRow and pull, checking rows, started intents,
 * load-state views and values stored in Hawk. frames() advances the main looper by 100 ms so that
 * layouts and posted work run. Tests that point ncdz.server at a closed port or turn off the
 * network restore both in finally blocks, because the property is shared by the JVM.
 */
package com.dortalia.ncdz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dortalia.ncdz.activity.ImageViewActivity;
import com.dortalia.ncdz.activity.NewsListActivity;
import com.dortalia.ncdz.activity.SubscribeColumnActivity;
import com.dortalia.ncdz.activity.TopicNewsActivity;
import com.dortalia.ncdz.activity.WebActivity;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.model.LoginInfoModel;
import com.dortalia.ncdz.model.NewsFollowModel;
import com.dortalia.ncdz.network.ServerApi;
import com.dortalia.ncdz.utils.EditColumnUtil;
import com.dortalia.ncdz.utils.SwitchUtil;
import com.dzwww.audioplay.service.AudioPlayer;
import com.lzy.okgo.model.HttpParams;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import com.dortalia.ncdz.activity.ChooseCityActivity;
import com.dortalia.ncdz.activity.ColumnEditActivity;
import com.dortalia.ncdz.adapter.NewsListAdapter;
import com.dortalia.ncdz.adapter.NewsListFocusAdapter;
import com.dortalia.ncdz.adapter.NewsViewPagerAdapter;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.fragment.NewsListFragment;
import com.dortalia.ncdz.fragment.PoliticstNewsListFragment;
import com.dortalia.ncdz.fragment.SubscribeNewsListFragment;
import com.dortalia.ncdz.model.ColumnItem;
import com.dortalia.ncdz.model.NewsItem;
import com.dortalia.ncdz.model.PoliticstNewsModel;
import com.dortalia.ncdz.route.NavUtil;
import com.dortalia.ncdz.view.LoadStateView;
import com.galvovex.sdk.AlarmReceiver;
import com.galvovex.sdk.DataAnalySdkInit;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.view.CommonListView;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import newsserver.NewsServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news tab of MainActivity (NewsFragment): columns, lists, opening items, audio, subscriptions, politics, editing. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {
    private DzNewsApplication app;

    @Before
    public void setUp() throws Exception {
        // Host.app readies the server, the network, ARouter and Fresco; the Application is kept
        // for colors, resources and started activities.
        app = Host.app();
    }

    @Test
    public void columnTabsComeFromTheServerAndSwitchingSendsTheColumnClick() throws Exception {
        try (ActivityController<MainActivity> c = main()) {
            ViewPager pager = c.get().findViewById(R.id.vp_pager);
            // The first child of the tabs view is the strip that holds one text view per column
            // tab.
            LinearLayout strip = (LinearLayout) ((ViewGroup) c.get().findViewById(R.id.tabs)).getChildAt(0);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < strip.getChildCount(); i++) titles.add(((TextView) strip.getChildAt(i)).getText().toString());
            assertEquals("[推荐, 要闻, 订阅, 政情, 本地, 财经]", titles.toString());
            // The columns fetched from the server are stored in Hawk under columns_index, in tab
            // order.
            List<ColumnItem> saved = Hawk.get("columns_index");
            assertEquals("2423", saved.get(3).getId());
            assertTrue(page(c, 0) instanceof NewsListFragment);
            pager.setCurrentItem(2);
            // Moving through pages 2 and 3 makes the pager build their fragments, so their types
            // can be checked.
            pager.setCurrentItem(3);
            frames();
            assertTrue(page(c, 2) instanceof SubscribeNewsListFragment);
            assertTrue(page(c, 3) instanceof PoliticstNewsListFragment);
            // The batch count before the switch limits the check to batches sent after it.
            int before = Host.server().batches().size();
            pager.setCurrentItem(4);
            // The SDK's receiver is called directly so the stored events are sent at once instead
            // of waiting for its timer.
            AlarmReceiver.onReceive(DataAnalySdkInit.DataAnalyctx); // what the SDK's timer does: send the stored events in one batch
            boolean sent = false;
            for (Map<String, String> b : Host.server().batches().subList(before, Host.server().batches().size())) {
                // A batch counts only if it went to /event/batchcommit and its data holds both a
                // columnClick event and the column's name.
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
            // Scrolling far past the end makes the list load its next page, which brings the rows
            // from 5 to 9.
            list(f).getRecyclerView().scrollBy(0, 10000); // to the end: load more
            waitForRows(f, 9);
            assertEquals(3007L, item(adapter, 8).getFileId());
            // The list goes back to the top first, because the refresh header can only be pulled
            // out from there.
            list(f).getRecyclerView().scrollToPosition(0);
            frames();
            pull(list(f), 600);
            // A refresh replaces the loaded rows with the first page again, so the count returns
            // to 5.
            waitForRows(f, 5);

            // clickRow resets the list's tap debounce first, so this click is not dropped.
            clickRow(f, 0);
            Intent open = next(c.get());
            assertEquals("http://api.newsapp.example/content/3013.json", open.getStringExtra("activity_content_extra"));
            frames();
            // After frames() the tapped row has been rebound with the read color, while the next
            // row keeps black.
            assertEquals(ContextCompat.getColor(app, R.color.news_list_item_isread), title(f, 0).getCurrentTextColor());
            assertEquals(ContextCompat.getColor(app, R.color.black), title(f, 1).getCurrentTextColor());
            // The app records the opened item's id in Hawk under click_news_id.
            assertTrue(((List<?>) Hawk.get("click_news_id")).contains("3013"));
        }
    }

    @Test
    public void aRecycledRowShowsTheColumnNameOfItsNewItem() throws Exception {
        try (ActivityController<MainActivity> c = main()) {
            Fragment f = page(c, 0);
            BaseQuickAdapter adapter = waitForRows(f, 5);
            list(f).getRecyclerView().scrollBy(0, 10000);
            // After load more the nine rows cover each row type of the list.
            waitForRows(f, 9); // normal, big-picture, group-picture, topic and no-picture rows
            for (int i = 0; i < 9; i++) {
                // Topic rows have no column-name view to check, so they are skipped.
                if (item(adapter, i).getItemType() != NewsListAdapter.NEWS_B_TOPIC) { // a topic row shows no column name
                    assertEquals(View.VISIBLE, rebindWithoutColumnName(list(f).getRecyclerView(), i).getVisibility());
                }
            }
            ((ViewPager) c.get().findViewById(R.id.vp_pager)).setCurrentItem(3);
            frames();
            waitForRows(page(c, 3), 6);
            // Each office row of the politics column holds a nested list of that office's
            // articles, checked the same way.
            RecyclerView offices = row(page(c, 3), 0).findViewById(R.id.rv_news); // an office's newest articles
            assertEquals(View.VISIBLE, rebindWithoutColumnName(offices, 0).getVisibility());
        }
    }

    /** The column name of a new holder for row i bound first to the row's item without column name and source, then to the item. */
    private static View rebindWithoutColumnName(RecyclerView rv, int i) {
        // The item is copied through a JSON round trip, so clearing fields on the copy leaves the
        // list's own item unchanged.
        NewsItem news = (NewsItem) ((BaseQuickAdapter) rv.getAdapter()).getData().get(i);
        NewsItem bare = new Gson().fromJson(new Gson().toJson(news), NewsItem.class);
        bare.setColName(null);
        bare.setSource(null);
        // The holder is bound first to the bare copy and then to the real item, so its source view
        // must become visible again.
        return rebind(rv, i, bare, news).findViewById(R.id.tv_source);
    }

    /** A new holder of row i's type bound to item first, then to next, as the list does when it recycles a row. */
    @SuppressWarnings("unchecked")
    static View rebind(RecyclerView rv, int i, Object first, Object next) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        // Adapter positions count the header layouts while the data list does not: with one
        // header, data index 0 is adapter position 1.
        int p = i + adapter.getHeaderLayoutCount();
        // A new holder of the row's view type, detached from the list, so binding it leaves the
        // shown rows alone.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(p));
        Object kept = adapter.getData().get(i);
        // Both binds go through the same holder, as when the list reuses a row for another item.
        for (Object item : new Object[]{first, next}) {
            adapter.getData().set(i, item);
            adapter.bindViewHolder(holder, p);
        }
        // The original item goes back into the data, so the list is left as it was.
        adapter.getData().set(i, kept);
        return holder.itemView;
    }

    @Test
    public void column489ShowsAFocusCarouselAndALocalColumnACityHeader() throws Exception {
        // Column 489, on page 1, shows its items in the carousel instead of list rows.
        try (ActivityController<MainActivity> c = main()) { // no theme stored: the carousel has no tab views
            Fragment focus = page(c, 1);
            waitForRows(focus, 0); // all three of its items are in the carousel
            ViewPager carousel = focus.getView().findViewById(R.id.ultra_viewpager);
            Host.waitFor(() -> carousel.getAdapter().getCount() == 3);
            frames();
            TextView caption = focus.getView().findViewById(R.id.news_page_header_text);
            assertEquals("全省重点项目集中开工 总投资超千亿元", caption.getText().toString());
            // 200 dp converted to pixels, for example 400 at a density of 2.
            int height = Math.round(200 * app.getResources().getDisplayMetrics().density);
            assertEquals(height, carousel.getHeight());
            assertEquals(height, carousel.findViewById(R.id.sv_banner).getHeight());
            assertTrue(caption.getWidth() > 0);
            // Tapping the banner opens the article of the carousel's shown item, 3001.
            carousel.findViewById(R.id.sv_banner).performClick();
            assertEquals("http://api.newsapp.example/content/3001.json", next(c.get()).getStringExtra("activity_content_extra"));

            ((ViewPager) c.get().findViewById(R.id.vp_pager)).setCurrentItem(4);
            frames();
            // Page 4 is a city column, whose header holds the city picker tv_city.
            Fragment local = page(c, 4);
            waitForRows(local, 2);
            local.getView().findViewById(R.id.tv_city).performClick();
            assertEquals(ChooseCityActivity.class.getName(), next(c.get()).getComponent().getClassName());
        }
    }

    @Test
    public void onlyTheShownFocusPagePlaysItsVideo() throws Exception {
        String mp4 = Host.server().baseUrl() + "/video/3012.mp4";
        // ShadowMediaPlayer needs media info for a data source before it can be prepared: 60000 ms
        // long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp4), new ShadowMediaPlayer.MediaInfo(60000, 0));
        try (ActivityController<MainActivity> c = main()) {
            Fragment focus = page(c, 1);
            waitForRows(focus, 0);
            Host.waitFor(() -> ((ViewPager) focus.getView().findViewById(R.id.ultra_viewpager)).getAdapter().getCount() == 3);
            // The focus fragment's mFocusList is edited directly so that each carousel item has a
            // video link.
            for (MultiItemEntity item : (List<MultiItemEntity>) ReflectionHelpers.getField(focus, "mFocusList")) {
                ((NewsItem) item).setMedia_link(mp4); // focus articles that are videos
            }
            NewsListFocusAdapter adapter = ReflectionHelpers.getField(focus, "mFocusAdapter");
            // Rebinding rebuilds the carousel pages, now with a VideoView each.
            adapter.notifyDataSetChanged();
            frames();
            SparseArray<VideoView> videos = ReflectionHelpers.getField(adapter, "videoPlayerArray");
            assertEquals(3, videos.size()); // the shown page and the ones built beside it
            for (int i = 0; i < 3; i++) {
                // A separate prepared player for each page is passed to that VideoView's prepared
                // listener, standing for the player the view prepares itself.
                MediaPlayer player = new MediaPlayer(); // as the page's VideoView prepares it
                player.setDataSource(mp4);
                player.prepare();
                shadowOf(videos.get(i)).getOnPreparedListener().onPrepared(player);
                // Only page 0, the shown one, starts playing once prepared; the pages built beside
                // it stay paused.
                assertEquals(i == 0, videos.get(i).isPlaying());
                assertEquals(i == 0, player.isPlaying());
            }
        }
    }

    @Test
    public void anItemOpensItsTopicWebPicturesOrArticleByArticleType() throws Exception {
        try (ActivityController<MainActivity> c = main()) {
            BaseQuickAdapter adapter = waitForRows(page(c, 0), 5);
            list(page(c, 0)).getRecyclerView().scrollBy(0, 10000);
            waitForRows(page(c, 0), 9);
            // After load more, row 6 is a topic and row 5 is a picture group.
            NewsItem topic = item(adapter, 6), pictures = item(adapter, 5);
            // articleType 3 is a topic, and NavUtil opens TopicNewsActivity with the topic's id.
            assertEquals("3", topic.getArticleType());
            NavUtil.navItem(c.get(), topic);
            Intent open = next(c.get());
            assertEquals(TopicNewsActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("5001", open.getStringExtra("activity_topic_id_extra"));
            NavUtil.navItem(c.get(), pictures);
            open = next(c.get());
            assertEquals(ImageViewActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(pictures.getContentUrl(), open.getStringExtra("activity_content_extra"));
            // An item of articleType 4 whose contentUrl is a web page opens WebActivity with that
            // url.
            NewsItem web = new Gson().fromJson("{\"fileId\":9,\"articleType\":\"4\",\"title\":\"t\",\"contentUrl\":\"http://api.newsapp.example/static/about.html\"}", NewsItem.class);
            NavUtil.navItem(c.get(), web);
            open = next(c.get());
            assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("http://api.newsapp.example/static/about.html", open.getStringExtra("url"));
            // navItem records every opened item's id in order, including the web item built here.
            assertEquals(java.util.Arrays.asList(String.valueOf(topic.getFileId()), String.valueOf(pictures.getFileId()), "9"), Hawk.get("click_news_id"));
        }
    }

    @Test
    public void anItemWithoutAnArticleTypeShowsAndOpensAsAnArticle() throws Exception {
        try (ActivityController<MainActivity> c = main()) {
            Fragment f = page(c, 0);
            BaseQuickAdapter adapter = waitForRows(f, 5);
            // A copy of row 1 made through JSON, so nulling its type leaves the original row as it
            // was.
            NewsItem untyped = new Gson().fromJson(new Gson().toJson(item(adapter, 1)), NewsItem.class);
            untyped.setArticleType(null); // an answer without the field
            // The copy is appended after the five loaded rows, so it becomes row 5.
            adapter.getData().add(untyped);
            adapter.notifyDataSetChanged();
            frames();
            assertEquals(untyped.getTitle(), title(f, 5).getText().toString());
            clickRow(f, 5);
            assertEquals(untyped.getContentUrl(), next(c.get()).getStringExtra("activity_content_extra"));
        }
    }

    @Test
    public void anArticlesAudioPlaysInTheMiniPlayerBar() throws Exception {
        String mp3 = Host.server().baseUrl() + "/audio/3009.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A static switch, reset in the finally block so later tests get the default rows.
        SwitchUtil.IS_CIRCLE_VERSION = true; // the circle version shows the row's audio button
        try (ActivityController<MainActivity> c = main()) {
            ((ViewPager) c.get().findViewById(R.id.vp_pager)).setCurrentItem(4);
            frames();
            Fragment local = page(c, 4);
            waitForRows(local, 2);
            // Row 1 of the city column is the article with audio.
            View audio = row(local, 1).findViewById(R.id.iv_audio);
            assertEquals(View.VISIBLE, audio.getVisibility());
            audio.performClick();
            frames();
            View bar = c.get().findViewById(R.id.audio_controls);
            assertEquals(View.VISIBLE, bar.getVisibility());
            assertTrue(AudioPlayer.get().isPlaying());
            assertEquals(mp3, AudioPlayer.get().getPlayMusic().getPath());
            // The play button toggles, so a tap while playing pauses.
            bar.findViewById(R.id.iv_play_status).performClick();
            assertFalse(AudioPlayer.get().isPlaying());
            assertEquals("本市启动夜间经济示范街区建设", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
            // Closing hides the mini player bar.
            bar.findViewById(R.id.iv_play_close).performClick();
            assertEquals(View.GONE, bar.getVisibility());
        } finally {
            SwitchUtil.IS_CIRCLE_VERSION = false;
            // The player is a singleton, so it is stopped here to leave later tests without
            // playback.
            AudioPlayer.get().stopPlayer();
        }
    }

    @Test
    public void mySubscriptionsShowTheSubscribedColumnsOrTheRecommendedOnesWithTheAddEntry() throws Exception {
        try (ActivityController<MainActivity> c = main()) { // logged out, nothing subscribed on this device
            ((ViewPager) c.get().findViewById(R.id.vp_pager)).setCurrentItem(2);
            frames();
            Fragment feed = page(c, 2);
            BaseQuickAdapter recommended = waitForRows(feed, 6);
            // Logged out with no subscriptions, the feed shows recommended columns, whose
            // is_submit is 0.
            assertEquals("0", ((NewsFollowModel) recommended.getData().get(0)).getColumn().get(0).getIs_submit());
            feed.getView().findViewById(R.id.rl_add_follow).performClick();
            assertEquals(SubscribeColumnActivity.class.getName(), next(c.get()).getComponent().getClassName());
        }
        // The login is stored under both keys the app reads, so the next MainActivity starts
        // logged in.
        Hawk.put("login_info", new Gson().fromJson("{\"id\":\"1001\",\"name\":\"张伟\"}", LoginInfoModel.Member.class));
        Hawk.put("login_user_id", "1001");
        HttpParams params = new HttpParams();
        params.put("id", "101");
        // Column 101 is subscribed on the server before the screen is built; await blocks until
        // the request answers.
        await(ServerApi.topicSub(params));
        try (ActivityController<MainActivity> c = main()) {
            ((ViewPager) c.get().findViewById(R.id.vp_pager)).setCurrentItem(2);
            frames();
            Fragment feed = page(c, 2);
            // With one subscribed column the feed holds one entry, with its column and three
            // articles.
            BaseQuickAdapter adapter = waitForRows(feed, 1);
            NewsFollowModel followed = (NewsFollowModel) adapter.getData().get(0);
            assertEquals("时政新闻", followed.getColumn().get(0).getColumnName());
            assertEquals(3, followed.getList().size());
            RecyclerView articles = row(feed, 0).findViewById(R.id.rv_news); // a recycled article row shows its column name
            assertEquals(View.VISIBLE, rebindWithoutColumnName(articles, 0).getVisibility());
        } finally {
            // The subscription is cancelled so that the shared server holds no subscription for
            // later tests.
            await(ServerApi.topicSubCancel(params));
        }
    }

    @Test
    public void aSubscriptionRefreshThatFailsOrFindsNoNetworkEndsAndKeepsTheList() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Wi-Fi info set by Host.app is kept so it can be put back.
        android.net.NetworkInfo wifi = cm.getActiveNetworkInfo();
        String server = System.getProperty("ncdz.server");
        try (ActivityController<MainActivity> c = main()) {
            ((ViewPager) c.get().findViewById(R.id.vp_pager)).setCurrentItem(2);
            frames();
            Fragment feed = page(c, 2);
            waitForRows(feed, 6);
            // The first pull runs offline; the header hiding shows the refresh ended without a
            // request.
            shadowOf(cm).setActiveNetworkInfo(null);
            pull(list(feed), 600);
            Host.waitFor(() -> refreshHeader(list(feed)).getVisibility() == View.GONE);
            shadowOf(cm).setActiveNetworkInfo(wifi);
            // The second pull is online but hits a refused port, so the request itself fails.
            try (ServerSocket closed = new ServerSocket(0)) {
                System.setProperty("ncdz.server", "http://localhost:" + closed.getLocalPort());
            }
            pull(list(feed), 600);
            Host.waitFor(() -> refreshHeader(list(feed)).getVisibility() == View.GONE);
            // After both failures the load-state view stays hidden and the six rows are kept.
            assertEquals(View.GONE, ((View) feed.getView().findViewById(R.id.ls_load_view)).getVisibility());
            assertEquals(6, ((BaseQuickAdapter) list(feed).getRecyclerView().getAdapter()).getData().size());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(wifi);
            System.setProperty("ncdz.server", server);
        }
    }

    @Test
    public void thePoliticsColumnShowsItsOfficesThenItsNews() throws Exception {
        try (ActivityController<MainActivity> c = main()) {
            ((ViewPager) c.get().findViewById(R.id.vp_pager)).setCurrentItem(3);
            frames();
            Fragment politics = page(c, 3);
            BaseQuickAdapter adapter = waitForRows(politics, 6);
            // The first rows are offices, then the articles follow; row 3 is article 3301.
            assertEquals("省政府", ((PoliticstNewsModel.Data) adapter.getData().get(0)).getColumnName());
            assertEquals(10011, ((MultiItemEntity) adapter.getData().get(2)).getItemType());
            assertEquals(3301L, item(adapter, 3).getFileId());
            // An office's meeting button opens NewsListActivity titled with that button's name.
            row(politics, 0).findViewById(R.id.tv_meeting).performClick();
            Intent open = next(c.get());
            assertEquals(NewsListActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("会议", open.getStringExtra("activity_news_title"));
            row(politics, 3).performClick();
            assertEquals("http://api.newsapp.example/content/3301.json", next(c.get()).getStringExtra("activity_content_extra"));
        }
    }

    @Test
    public void withThreeOfficesTheNewsStillOpensAndAFailedRefreshEnds() throws Exception {
        // The server's default data is read so that a variant with a third office can be written.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(NewsServer.DEFAULT_DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray offices = data.getAsJsonObject("government").getAsJsonArray("list");
        // deepCopy adds an independent copy of the first office instead of the same JSON node
        // twice.
        offices.add(offices.get(0).deepCopy());
        File file = new File(app.getCacheDir(), "news-data.json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // A second server on a free port serves the changed file, and the property points the app
        // at it until the finally block.
        NewsServer server = NewsServer.start(0, file.getPath());
        String base = System.getProperty("ncdz.server");
        System.setProperty("ncdz.server", server.baseUrl());
        try (ActivityController<MainActivity> c = main()) {
            ((ViewPager) c.get().findViewById(R.id.vp_pager)).setCurrentItem(3);
            frames();
            Fragment politics = page(c, 3);
            // The third office adds one row, so there are 7; the separator is now row 3 and the
            // first article is row 4.
            waitForRows(politics, 7);
            row(politics, 3).performClick(); // the separator: nothing to open
            row(politics, 4).performClick();
            assertEquals("http://api.newsapp.example/content/3301.json", next(c.get()).getStringExtra("activity_content_extra"));
            try (ServerSocket closed = new ServerSocket(0)) {
                System.setProperty("ncdz.server", "http://localhost:" + closed.getLocalPort());
            }
            list(politics).getRecyclerView().scrollToPosition(0);
            frames();
            // The refresh goes to a refused port; the test only needs the header to hide once the
            // request fails.
            pull(list(politics), 600);
            Host.waitFor(() -> refreshHeader(list(politics)).getVisibility() == View.GONE);
        } finally {
            System.setProperty("ncdz.server", base);
            // The server started by this test is stopped; the shared server is left running.
            server.stop();
        }
    }

    @Test
    public void tappingTheTopBarScrollsTheListsToTheTop() throws Exception {
        try (ActivityController<MainActivity> c = main()) {
            waitForRows(page(c, 0), 5);
            RecyclerView rv = list(page(c, 0)).getRecyclerView(); // the page as it stands once its rows are in
            // Scrolling to row 4 leaves the list away from the top, which canScrollVertically(-1)
            // confirms.
            rv.scrollToPosition(4);
            frames();
            assertTrue(rv.canScrollVertically(-1));
            // A tap on the top bar scrolls the shown list back to the top.
            c.get().findViewById(R.id.ll_main_top).performClick();
            Host.waitFor(() -> { // the smooth scroll runs over several frames
                frames();
                return !rv.canScrollVertically(-1);
            });
        }
    }

    @Test
    public void eventsKeptFromBeforeTheTabsViewsExistReachThemOnceTheyDo() throws Exception {
        EpaperTest.Failures failures = new EpaperTest.Failures();
        EventBus.getDefault().register(failures);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = cm.getActiveNetworkInfo();
        try {
            // Posted sticky before MainActivity exists, so it is delivered when the news tab
            // registers.
            EventBus.getDefault().postSticky(new PaperEvent(EventCode.NEWS_CHANGE_MAIN, "济南", "2433"));
            try (ActivityController<MainActivity> c = main()) {
                // Posted after the activity is built but before the subscription page exists, so
                // that page receives it when it registers.
                EventBus.getDefault().postSticky(new PaperEvent(EventCode.SUBSCRIBE_COLUMN, ""));
                // Offline, the subscription page shows the no-network view when it opens.
                shadowOf(cm).setActiveNetworkInfo(null);
                ((ViewPager) c.get().findViewById(R.id.vp_pager)).setCurrentItem(2);
                frames();
                LoadStateView state = page(c, 2).getView().findViewById(R.id.ls_load_view);
                assertEquals(View.VISIBLE, state.getRlNoWifi().getVisibility());
            }
            // Neither sticky event made a subscriber throw.
            assertEquals("[]", failures.list.toString());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(wifi);
            EventBus.getDefault().unregister(failures);
            // The sticky events are removed so that later tests do not receive them.
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    @Test
    public void editingColumnsMovesAddsRemovesSavesAndTheTabsFollow() throws Exception {
        try (ActivityController<MainActivity> c = main()) {
            c.get().findViewById(R.id.iv_news_add).performClick();
            Intent edit = shadowOf(c.get()).getNextStartedActivity();
            try (ActivityController<ColumnEditActivity> e = Robolectric.buildActivity(ColumnEditActivity.class, edit).setup()) {
                RecyclerView mine = e.get().findViewById(R.id.my_news_column_gridview);
                RecyclerView more = e.get().findViewById(R.id.add_news_cloumn_gridview);
                // The edit screen waits for the server: six shown columns and two more to add.
                Host.waitFor(() -> mine.getAdapter().getItemCount() == 6 && more.getAdapter().getItemCount() == 2);
                frames();
                // This button turns on edit mode, in which a tap moves a column between the two
                // grids.
                e.get().findViewById(R.id.news_column_edit).performClick();
                frames();
                cell(mine, 0).performClick(); // 推荐 (17) stays
                assertEquals("首页不可删除", ShadowToast.getTextOfLatestToast());
                // Removing the last of the six leaves five shown columns.
                cell(mine, 5).performClick(); // 财经 (62) goes to "add"
                frames();
                // Adding one from the second grid brings the shown columns back to six.
                cell(more, 1).performClick(); // 体育 (63) joins the shown columns
                frames();
                // drag moves the column at 1 onto the cell at 0.
                drag(mine, 1, 0); // 要闻 before 推荐
                // getEditId joins the shown columns' ids in order, so this string is the saved
                // order.
                assertEquals("489,17,-1,2423,61,63", EditColumnUtil.getEditId(((BaseQuickAdapter<ColumnItem, ?>) mine.getAdapter()).getData()));
                e.get().findViewById(R.id.news_column_top_close).performClick();
                Host.waitFor(() -> e.get().isFinishing());
            }
            frames();
            // The tab strip now starts with the moved column and still has six pages.
            assertEquals("要闻", ((TextView) ((ViewGroup) ((ViewGroup) c.get().findViewById(R.id.tabs)).getChildAt(0)).getChildAt(0)).getText().toString());
            assertEquals(6, ((ViewPager) c.get().findViewById(R.id.vp_pager)).getAdapter().getCount());
        }
        try (ActivityController<MainActivity> c = main()) { // the server keeps this device's columns
            // A new MainActivity loads the edited columns back, with the added column last.
            assertEquals("63", ((List<ColumnItem>) Hawk.get("columns_index")).get(5).getId());
            c.get().findViewById(R.id.iv_news_add).performClick();
            try (ActivityController<ColumnEditActivity> e = Robolectric.buildActivity(ColumnEditActivity.class,
                    shadowOf(c.get()).getNextStartedActivity()).setup()) {
                RecyclerView mine = e.get().findViewById(R.id.my_news_column_gridview);
                Host.waitFor(() -> mine.getAdapter().getItemCount() == 6);
                frames();
                cell(mine, 3).performClick(); // outside edit mode a tap jumps to that tab
                // Outside edit mode a tap closes the edit screen and hands the chosen position to
                // MainActivity.
                assertTrue(e.get().isFinishing());
            }
            frames();
            assertEquals(3, ((ViewPager) c.get().findViewById(R.id.vp_pager)).getCurrentItem());
        }
    }

    @Test
    public void reorderedColumnsGetThePageAndTypeOfTheirColumn() throws Exception {
        try (ActivityController<MainActivity> c = main()) { // 推荐 and 要闻 are built
            List<ColumnItem> columns = Hawk.get("columns_index");
            List<ColumnItem> moved = new ArrayList<>();
            // The six stored columns are reordered, putting the subscription and city columns
            // first.
            for (int i : new int[]{2, 4, 0, 3, 1, 5}) moved.add(columns.get(i)); // 订阅, 本地 (a city column) first
            Hawk.put("columns_index", moved); // as the edit screen saves them
            // CHANGE_TAB makes the news tab read columns_index again and rebuild its pages.
            EventBus.getDefault().post(new PaperEvent(EventCode.CHANGE_TAB, null, null));
            frames();
            assertTrue(page(c, 0) instanceof SubscribeNewsListFragment);
            Fragment local = page(c, 1);
            waitForRows(local, 2);
            // The city column moved to position 1 still gets its city header.
            assertTrue(local.getView().findViewById(R.id.tv_city) != null);
        }
    }

    @Test
    public void withoutANetworkAListShowsTheNetErrorUntilTappedOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        try (ActivityController<MainActivity> c = main()) {
            android.net.NetworkInfo wifi = cm.getActiveNetworkInfo();
            // The network drops before the 财经 page is built, so it loads nothing and shows the
            // no-network view.
            shadowOf(cm).setActiveNetworkInfo(null); // the connection drops, then the reader goes to 财经
            ((ViewPager) c.get().findViewById(R.id.vp_pager)).setCurrentItem(5);
            frames();
            Fragment f = page(c, 5);
            LoadStateView state = f.getView().findViewById(R.id.ls_load_view);
            assertEquals(View.VISIBLE, state.getRlNoWifi().getVisibility());
            assertTrue(((BaseQuickAdapter) list(f).getRecyclerView().getAdapter()).getData().isEmpty());
            shadowOf(cm).setActiveNetworkInfo(wifi);
            long t = android.os.SystemClock.uptimeMillis();
            // Only a down event is sent here; the retry starts on it and loads two rows.
            state.getRlNoWifi().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            waitForRows(f, 2);
            // The load-state view hides once the rows arrive.
            assertEquals(View.GONE, state.getVisibility());
        }
    }

    @Test
    public void withoutANetworkAPullOnAListEnds() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = cm.getActiveNetworkInfo();
        try (ActivityController<MainActivity> c = main()) {
            Fragment f = page(c, 0);
            waitForRows(f, 5);
            shadowOf(cm).setActiveNetworkInfo(null);
            // Offline, the pull ends without a request and the header hides.
            pull(list(f), 600);
            Host.waitFor(() -> refreshHeader(list(f)).getVisibility() == View.GONE);
            shadowOf(cm).setActiveNetworkInfo(wifi);
            // Scrolling to the end loads the next page once the network is back.
            list(f).getRecyclerView().scrollBy(0, 10000); // back online, the list loads more again
            waitForRows(f, 9);
        } finally {
            shadowOf(cm).setActiveNetworkInfo(wifi);
        }
    }

    @Test
    public void aFailedRequestKeepsTheListAndTheEditScreen() throws Exception {
        try (ActivityController<MainActivity> c = main()) {
            Fragment f = page(c, 0);
            waitForRows(f, 5);
            c.get().findViewById(R.id.iv_news_add).performClick();
            try (ActivityController<ColumnEditActivity> e = Robolectric.buildActivity(ColumnEditActivity.class,
                    shadowOf(c.get()).getNextStartedActivity()).setup()) {
                RecyclerView mine = e.get().findViewById(R.id.my_news_column_gridview);
                Host.waitFor(() -> mine.getAdapter().getItemCount() == 6);
                String server = System.getProperty("ncdz.server");
                int port;
                // Binding and closing port 0 gives a port where nothing listens.
                try (ServerSocket closed = new ServerSocket(0)) {
                    port = closed.getLocalPort();
                }
                System.setProperty("ncdz.server", "http://localhost:" + port); // nothing listens there any more
                try {
                    // A list refresh and the edit screen's save both go to the refused port.
                    pull(list(f), 600);
                    e.get().findViewById(R.id.news_column_top_close).performClick();
                    // The failed save shows the error toast while the edit screen stays open.
                    Host.waitFor(() -> "编辑失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
                    Host.waitFor(() -> refreshHeader(list(f)).getVisibility() == View.GONE); // the failed refresh ended
                } finally {
                    System.setProperty("ncdz.server", server);
                }
                assertFalse(e.get().isFinishing());
                // The failed refresh keeps the five rows and leaves the load-state view hidden.
                assertEquals(5, ((BaseQuickAdapter) list(f).getRecyclerView().getAdapter()).getData().size());
                assertEquals(View.GONE, ((View) f.getView().findViewById(R.id.ls_load_view)).getVisibility());
            }
        }
    }

    static ActivityController<MainActivity> main() throws Exception {
        // The activity is set up and the wait lasts until the column pager has an adapter with at
        // least one page, because the columns come from the server.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Host.waitFor(() -> {
            ViewPager pager = c.get().findViewById(R.id.vp_pager);
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 0;
        });
        frames();
        return c;
    }

    static Fragment page(ActivityController<MainActivity> c, int i) {
        ViewPager pager = c.get().findViewById(R.id.vp_pager);
        // The adapter returns the fragment at position i; it exists only once the pager has built
        // that page.
        return ((NewsViewPagerAdapter) pager.getAdapter()).getFragmentByPosition(i, R.id.vp_pager);
    }

    private static CommonListView list(Fragment f) {
        return f.getView().findViewById(R.id.lv_news);
    }

    private static BaseQuickAdapter waitForRows(Fragment f, int n) throws Exception {
        BaseQuickAdapter adapter = (BaseQuickAdapter) list(f).getRecyclerView().getAdapter();
        // The wait is for an exact count, so it also catches rows that arrive late.
        Host.waitFor(() -> adapter.getData().size() == n);
        frames();
        return adapter;
    }

    private static NewsItem item(BaseQuickAdapter adapter, int i) {
        return (NewsItem) adapter.getData().get(i);
    }

    private static View row(Fragment f, int i) {
        RecyclerView rv = list(f).getRecyclerView();
        // Data index i is offset by the header count to give the adapter position.
        int p = i + ((BaseQuickAdapter) rv.getAdapter()).getHeaderLayoutCount();
        // Scrolling there makes the list create a holder for the row if it was off screen.
        rv.scrollToPosition(p);
        try { // a late answer may change the data once more: the row is there after the next layout
            Host.waitFor(() -> {
                frames();
                return rv.findViewHolderForAdapterPosition(p) != null;
            });
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    private static void clickRow(Fragment f, int i) throws Exception {
        // mLastClickTime is static, so resetting it to 0 makes the fragment accept the next tap.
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
        // Four moves of dy / 4 each: with dy = 600 from y = 300 the finger goes to 450, 600, 750
        // and 900, then lifts at 900.
        for (int i = 1; i <= 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 300 + dy * i / 4f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }

    private static void await(io.reactivex.Observable<String> request) throws Exception {
        String[] answer = new String[1];
        // The request runs on an io thread while waitFor runs the main looper; any answer ends the
        // wait.
        request.subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(a -> answer[0] = a);
        Host.waitFor(() -> answer[0] != null);
    }

    private static View cell(RecyclerView grid, int i) {
        // The grid's holders must be laid out, which frames() or waitFor has done before this
        // call.
        return grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.news_column_text);
    }

    /** Long-press a cell's name, then move the finger onto another cell and lift it. */
    private static void drag(RecyclerView grid, int from, int to) {
        View a = grid.findViewHolderForAdapterPosition(from).itemView, b = grid.findViewHolderForAdapterPosition(to).itemView;
        float x = a.getX() + a.getWidth() / 2f, y = a.getY() + a.getHeight() / 2f;
        float tx = b.getX() + b.getWidth() * 0.4f, ty = b.getY() + b.getHeight() / 2f; // just short of the target's middle
        long t = android.os.SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The long press starts the drag; the moves and the up below carry it to the target cell.
        a.findViewById(R.id.news_column_text).performLongClick();
        for (int i = 1; i <= 5; i++) {
            // Five equal steps from the cell's middle toward the target, each followed by frames()
            // so the move is handled.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + (tx - x) * i / 5, y + (ty - y) * i / 5, 0));
            frames();
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, tx, ty, 0));
        frames();
    }

    private static View refreshHeader(CommonListView lv) {
        // The header is found as whichever child of the refresh layout implements RefreshHeader.
        for (int i = 0; i < lv.getRefreshLayout().getChildCount(); i++) {
            if (lv.getRefreshLayout().getChildAt(i) instanceof RefreshHeader) return lv.getRefreshLayout().getChildAt(i);
        }
        throw new AssertionError("no refresh header");
    }

    static void frames() {
        // Advances the main looper's clock by 100 ms and runs every task that falls due in that
        // time.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}

/*
 * Robolectric tests of the circle section against the local news server from Host: the explore and
 * following feeds, topic votes, likes and follows, blogger profiles, post details with pictures
 * and comments, writing posts, and what happens when requests fail. circle() hosts the circle
 * fragment in a bare FragmentActivity, and page() waits for its two child pages and returns
 * explore (0) or following (1). Login is set up by writing login_info and login_user_id to Hawk.
 * Failures come from pointing the ncdz.server system property at a dead port, which is put back in
 * finally. row() scrolls, lays out and retries until a row exists, and pullUp() drags the refresh
 * layout to ask for the next page.
 */
package com.dortalia.ncdz;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dortalia.ncdz.activity.BloggerInfoActivity;
import com.dortalia.ncdz.activity.CircleNewsDetailActivity;
import com.dortalia.ncdz.activity.LoginActivity;
import com.dortalia.ncdz.activity.PicListActivity;
import com.dortalia.ncdz.activity.SendInfoActivity;
import com.dortalia.ncdz.adapter.CircleListAdapter;
import com.dortalia.ncdz.fragment.CircleFragment;
import com.dortalia.ncdz.fragment.ExploreFragment;
import com.dortalia.ncdz.fragment.InterestFragment;
import com.dortalia.ncdz.event.EventCode;
import com.dortalia.ncdz.event.PaperEvent;
import com.dortalia.ncdz.model.CircleModel;
import com.dortalia.ncdz.model.LoginInfoModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;
import com.view.CommonListView;

import newsserver.NewsServer;
import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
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

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    /**
     * The Application from Host, used for intents, the cache dir and to catch activities started
     * from the app context.
     */
    private DzNewsApplication app;

    @Before
    public void setUp() throws Exception {
        app = Host.app();
        // Clears the fragment's static instance, so a fragment cached by an earlier test is not
        // handed back by newInstance.
        ReflectionHelpers.setStaticField(CircleFragment.class, "mInstance", null);
    }

    @Test
    public void exploreShowsTopicsHotUsersAndPagesTheFeed() throws Exception {
        try (ActivityController<FragmentActivity> c = circle()) {
            ExploreFragment explore = page(c, 0);
            RecyclerView feed = list(explore.getView());
            RecyclerView topics = explore.getView().findViewById(R.id.rv_topic);
            RecyclerView users = explore.getView().findViewById(R.id.rv_effect);
            // Feed, topics and hot users load in separate requests, so the test waits until all
            // three lists hold their full counts.
            Host.waitFor(() -> feed.getAdapter().getItemCount() == 6 && topics.getAdapter().getItemCount() == 2
                    && users.getAdapter().getItemCount() == 4);
            assertEquals("假期出游，你更喜欢？", text(row(topics, 0), R.id.tv_title));
            assertEquals("山水风光", text(row(topics, 0), R.id.tv_left_intro));
            assertEquals("城市观察员", text(row(users, 0), R.id.tv_title));
            assertEquals("影响力1.2w", text(row(users, 0), R.id.tv_effect));
            // Tapping a hot user opens that user's profile, passing the user's id as user_id.
            row(users, 0).performClick();
            Intent blogger = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(BloggerInfoActivity.class.getName(), blogger.getComponent().getClassName());
            assertEquals("2001", blogger.getStringExtra("user_id"));

            // Position 0 of the feed is not a post: post i of the adapter data sits at position i
            // + 1, so the first post's content opens a detail screen with that post's id.
            row(feed, 1).findViewById(R.id.tv_content).performClick();
            CircleModel.CircleItem first = (CircleModel.CircleItem) ((CircleListAdapter) feed.getAdapter()).getData().get(0);
            assertEquals(first.getId(), shadowOf(c.get()).getNextStartedActivity().getStringExtra("news_id"));

            pullUp(feed);  // page 2 goes on after the last post shown, down to the oldest (7001)
            Host.waitFor(() -> feed.getAdapter().getItemCount() > 6);
            // After page 2 is appended, the last row holds the oldest post.
            assertEquals("今天的泉城广场，蓝天白云，心情大好。", text(row(feed, feed.getAdapter().getItemCount() - 1), R.id.tv_content));
            List<MultiItemEntity> posts = ((CircleListAdapter) feed.getAdapter()).getData();
            for (int i = 0; i < posts.size(); i++) {  // each row shows its own pictures, recycled rows too
                RecyclerView pics = row(feed, i + 1).findViewById(R.id.rv_pic);
                assertEquals(((CircleModel.CircleItem) posts.get(i)).getAttach().size(),
                        pics.getAdapter() == null ? 0 : pics.getAdapter().getItemCount());
            }
        }
    }

    @Test
    public void votesLikesAndFollowsFromTheDiscoverFeed() throws Exception {
        // Votes, likes and follows all need a logged-in member; without one the app opens the
        // login screen, as the next test shows.
        login("1001");
        try (ActivityController<FragmentActivity> c = circle()) {
            ExploreFragment explore = page(c, 0);
            RecyclerView feed = list(explore.getView());
            RecyclerView topics = explore.getView().findViewById(R.id.rv_topic);
            Host.waitFor(() -> feed.getAdapter().getItemCount() > 5 && topics.getAdapter().getItemCount() == 2);
            // A/B topic 7006: vote left, the right side is then locked, vote again to take it back
            String left = text(row(topics, 0), R.id.tv_left_up), right = text(row(topics, 0), R.id.tv_right_up);
            // The left count rises by exactly one once the server has answered the vote.
            row(topics, 0).findViewById(R.id.fl_left).performClick();
            Host.waitFor(() -> text(row(topics, 0), R.id.tv_left_up).equals(String.valueOf(Integer.parseInt(left) + 1)));
            // While the left vote stands, the right tap changes nothing. The second left tap takes
            // the vote back, so both counts return to their starting values.
            row(topics, 0).findViewById(R.id.fl_right).performClick();
            row(topics, 0).findViewById(R.id.fl_left).performClick();
            Host.waitFor(() -> text(row(topics, 0), R.id.tv_left_up).equals(left));
            assertEquals(right, text(row(topics, 0), R.id.tv_right_up));

            // the newest post: like and unlike it, follow and unfollow its author
            View post = row(feed, 1);
            // Position 1 is the newest post. Its like count and follow label are read before any
            // tap, so each toggle can be checked against the starting value.
            TextView up = post.findViewById(R.id.tv_up), follow = post.findViewById(R.id.tv_follow);
            String likes = up.getText().toString();
            assertEquals("+关注", follow.getText().toString());
            // Each tap waits for the server's answer before the next one, so like and unlike, and
            // follow and unfollow, are checked one at a time.
            post.findViewById(R.id.ll_up).performClick();
            Host.waitFor(() -> up.getText().toString().equals(String.valueOf(Integer.parseInt(likes) + 1)));
            post.findViewById(R.id.ll_up).performClick();
            Host.waitFor(() -> up.getText().toString().equals(likes));
            follow.performClick();
            Host.waitFor(() -> "已关注".equals(follow.getText().toString()));
            follow.performClick();
            Host.waitFor(() -> "+关注".equals(follow.getText().toString()));
        }
    }

    @Test
    public void loggedOutReadersAreSentToLogin() throws Exception {
        try (ActivityController<FragmentActivity> c = circle()) {
            ExploreFragment explore = page(c, 0);
            RecyclerView feed = list(explore.getView());
            Host.waitFor(() -> feed.getAdapter().getItemCount() > 1);
            // Logged out, a like tap and the compose button both start LoginActivity from the app
            // context. After login, the same compose tap opens the writing screen.
            row(feed, 1).findViewById(R.id.ll_up).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            c.get().findViewById(R.id.iv_note).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            login("1001");
            c.get().findViewById(R.id.iv_note).performClick();
            assertEquals(SendInfoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aCircleOpenedAgainIsANewScreen() throws Exception {
        Fragment first;
        try (ActivityController<FragmentActivity> c = circle()) {
            // The first fragment of the support manager is the circle fragment added by circle().
            first = c.get().getSupportFragmentManager().getFragments().get(0);
        }
        try (ActivityController<FragmentActivity> c = circle()) {
            // A second circle must be a fresh fragment, not the first one again.
            assertNotSame(first, c.get().getSupportFragmentManager().getFragments().get(0));
        }
    }

    @Test
    public void followingFeedReloadsOnLoginAndLogout() throws Exception {
        try (ActivityController<FragmentActivity> c = circle()) {
            // The following page shows only posts by the people the member follows, so a
            // logged-out reader gets an empty list.
            InterestFragment interest = page(c, 1);
            RecyclerView feed = list(interest.getView());
            View noData = interest.getView().findViewById(R.id.ls_load_view);
            View noDataText = noData.findViewById(R.id.rl_no_data);  // shown once the first answer is in
            Host.waitFor(() -> noDataText.getVisibility() == View.VISIBLE);
            assertEquals(0, feed.getAdapter().getItemCount());
            login("1001");  // as LoginActivity does; member 1001 follows 2001 (posts 7005, 7001)
            // The login-change event alone makes the page reload; nothing else tells it that Hawk
            // changed.
            EventBus.getDefault().post(new PaperEvent(EventCode.MAIN_LOGIN_CHANGE, ""));
            Host.waitFor(() -> feed.getAdapter().getItemCount() == 2);
            assertEquals(View.GONE, noData.getVisibility());
            // The post header opens the author's profile with the author's id.
            row(feed, 0).findViewById(R.id.rl_head).performClick();
            assertEquals("2001", shadowOf(c.get()).getNextStartedActivity().getStringExtra("user_id"));
            Hawk.delete("login_info");  // as SystemSettingActivity does
            // On the logout event the page shows its no-data view again. Idling the looper is
            // enough, so the change needs no server answer.
            EventBus.getDefault().post(new PaperEvent(EventCode.MAIN_LOGIN_EXIT, ""));
            idle();
            assertEquals(View.VISIBLE, noData.getVisibility());
        }
    }

    @Test
    public void bloggerProfileShowsTheUserAndTheirPosts() throws Exception {
        login("1002");
        Intent intent = new Intent(app, BloggerInfoActivity.class).putExtra("user_id", "2002");
        try (ActivityController<BloggerInfoActivity> c = Robolectric.buildActivity(BloggerInfoActivity.class, intent).setup()) {
            BloggerInfoActivity a = c.get();
            RecyclerView posts = list(a.getWindow().getDecorView());
            // The profile list holds a header row at position 0 followed by the user's posts. The
            // test waits for both the count and the header's name, since they arrive separately.
            Host.waitFor(() -> posts.getAdapter().getItemCount() == 3 && "山海行者".equals(text(row(posts, 0), R.id.tv_name)));
            View header = row(posts, 0);
            assertEquals("烟台市", text(header, R.id.tv_location));
            assertEquals("旅行达人", text(header, R.id.tv_intro));
            assertEquals("长岛的海，值得一去。", text(row(posts, 2), R.id.tv_content));
            // The follow button sits in the header row and toggles through the server each time.
            TextView follow = header.findViewById(R.id.tv_follow);
            follow.performClick();
            Host.waitFor(() -> "已关注".equals(follow.getText().toString()));
            follow.performClick();
            Host.waitFor(() -> "+关注".equals(follow.getText().toString()));
        }
    }

    @Test
    public void aFollowedBloggerShowsFollowedAndAFailedPageIsAskedForAgain() throws Exception {
        login("1001");  // follows 2001 (posts 7005, 7001)
        Intent intent = new Intent(app, BloggerInfoActivity.class).putExtra("user_id", "2001");
        try (ActivityController<BloggerInfoActivity> c = Robolectric.buildActivity(BloggerInfoActivity.class, intent).setup()) {
            BloggerInfoActivity a = c.get();
            RecyclerView posts = list(a.getWindow().getDecorView());
            Host.waitFor(() -> posts.getAdapter().getItemCount() == 3 && "城市观察员".equals(text(row(posts, 0), R.id.tv_name)));
            TextView follow = row(posts, 0).findViewById(R.id.tv_follow);
            // The header starts as followed because member 1001 already follows 2001 in the server
            // data.
            assertEquals("已关注", follow.getText().toString());
            follow.performClick();
            Host.waitFor(() -> "+关注".equals(follow.getText().toString()));
            follow.performClick();
            Host.waitFor(() -> "已关注".equals(follow.getText().toString()));

            View noData = a.findViewById(R.id.ls_load_view);
            String server = System.getProperty("ncdz.server");
            // With the server down, asking for page 2 fails and the no-data view appears. The
            // property is restored before the next pull.
            System.setProperty("ncdz.server", "http://127.0.0.1:1");
            try {
                pullUp(posts);
                Host.waitFor(() -> noData.getVisibility() == View.VISIBLE);
            } finally {
                System.setProperty("ncdz.server", server);
            }
            // The log line with page=2 shows that the failed page is asked for again rather than
            // skipped to page 3.
            pullUp(posts);  // the failed second page is asked for again
            Host.waitFor(() -> ShadowLog.getLogsForTag("HttpLogInfo").stream()
                    .anyMatch(l -> l.msg.startsWith("--> GET") && l.msg.contains("circleList") && l.msg.contains("page=2")));
        }
    }

    @Test
    public void postDetailShowsPicturesAndTakesAComment() throws Exception {
        login("1002");
        Intent intent = new Intent(app, CircleNewsDetailActivity.class).putExtra("news_id", "7003");
        try (ActivityController<CircleNewsDetailActivity> c = Robolectric.buildActivity(CircleNewsDetailActivity.class, intent).setup()) {
            CircleNewsDetailActivity a = c.get();
            // The detail list's row 0 is the post header, and the rows after it are comments.
            RecyclerView rv = ((CommonListView) a.findViewById(R.id.rv_detail)).getRecyclerView();
            Host.waitFor(() -> "长岛的海，值得一去。".equals(text(a.getWindow().getDecorView(), R.id.tv_content)));
            View header = row(rv, 0);
            assertEquals("山海行者", text(header, R.id.tv_name));
            RecyclerView pics = header.findViewById(R.id.rv_pic);
            assertEquals(3, pics.getAdapter().getItemCount());
            // Tapping a picture opens the picture viewer with all three picture URLs. The viewer's
            // index label reads 1/3 once built from that intent.
            row(pics, 1).performClick();
            Intent picIntent = shadowOf(a).getNextStartedActivity();
            assertEquals(3, picIntent.getStringArrayListExtra("pic_list").size());
            try (ActivityController<PicListActivity> p = Robolectric.buildActivity(PicListActivity.class, picIntent).setup()) {
                assertEquals("1/3", ((TextView) p.get().findViewById(R.id.tv_index)).getText().toString());
            }
            // The comment button opens a dialog. Sending closes it once the server answers and
            // shows a success toast.
            a.findViewById(R.id.send_comment).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ((TextView) dialog.findViewById(R.id.et_content)).setText("想去看看");
            dialog.findViewById(R.id.tv_send).performClick();
            Host.waitFor(() -> !dialog.isShowing());
            assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        }
        // Reopening the detail loads the comment from the server. The new comment is the last row,
        // and the header's count equals the rows after the header.
        try (ActivityController<CircleNewsDetailActivity> c = Robolectric.buildActivity(CircleNewsDetailActivity.class, intent).setup()) {
            RecyclerView rv = ((CommonListView) c.get().findViewById(R.id.rv_detail)).getRecyclerView();
            Host.waitFor(() -> rv.getAdapter().getItemCount() > 1);
            View last = row(rv, rv.getAdapter().getItemCount() - 1);
            assertEquals("想去看看", text(last, R.id.tv_comment));
            assertEquals("全部" + (rv.getAdapter().getItemCount() - 1) + "条评论", text(row(rv, 0), R.id.tv_comment_s));
        }
    }

    @Test
    public void aPostWithoutItsAuthorStillShowsTheReadersLike() throws Exception {
        // Copies the server's default data with post 7003 given author 2999, then serves the copy
        // from a second server on a free port.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(NewsServer.DEFAULT_DATA)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement post : data.getAsJsonArray("circlePosts")) {
            if ("7003".equals(post.getAsJsonObject().get("id").getAsString())) post.getAsJsonObject().addProperty("user_id", "2999");
        }
        File file = new File(app.getCacheDir(), "news-data.json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        NewsServer other = NewsServer.start(0, file.getPath());
        String server = System.getProperty("ncdz.server");
        System.setProperty("ncdz.server", other.baseUrl());
        login("1002");
        try {
            // Records reader 1002's mark on post 7003 directly on the server before the screen
            // opens, so the screen must show it from the loaded data.
            new URL(other.baseUrl() + "/circle/circleFocus?user_id=1002&content_id=7003").openStream().close();
            Intent intent = new Intent(app, CircleNewsDetailActivity.class).putExtra("news_id", "7003");
            try (ActivityController<CircleNewsDetailActivity> c = Robolectric.buildActivity(CircleNewsDetailActivity.class, intent).setup()) {
                ImageView up = c.get().findViewById(R.id.iv_up);
                Host.waitFor(() -> "长岛的海，值得一去。".equals(text(c.get().getWindow().getDecorView(), R.id.tv_content)));
                // The like icon must switch to the up_news_y drawable even though the post's
                // author is the one changed above.
                Host.waitFor(() -> shadowOf(up.getDrawable()).getCreatedFromResId() == R.drawable.up_news_y);
            }
        } finally {
            System.setProperty("ncdz.server", server);
            // The second server is stopped and the property restored in finally, so later tests
            // reach Host's server again.
            other.stop();
        }
    }

    @Test
    public void writesAPostWithAPicture() throws Exception {
        login("1002");
        try (ActivityController<SendInfoActivity> c = Robolectric.buildActivity(SendInfoActivity.class).setup()) {
            SendInfoActivity a = c.get();
            // Saving with empty content shows a toast and keeps the screen open.
            a.findViewById(R.id.tv_save).performClick();
            assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
            idle();  // ButterKnife takes the next click once the main looper ran
            // Picking a picture uploads it. The thumbnail list gains a row only after the upload
            // answers.
            pickAPicture(a);
            RecyclerView thumbs = a.findViewById(R.id.rv_pic);
            Host.waitFor(() -> thumbs.getAdapter().getItemCount() == 1);
            ((TextView) a.findViewById(R.id.et_content)).setText("周末去爬泰山");
            a.findViewById(R.id.tv_save).performClick();
            // A successful post closes the screen with a success toast.
            Host.waitFor(a::isFinishing);
            assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        }
        Intent mine = new Intent(app, BloggerInfoActivity.class).putExtra("user_id", "1002");
        try (ActivityController<BloggerInfoActivity> c = Robolectric.buildActivity(BloggerInfoActivity.class, mine).setup()) {
            RecyclerView posts = list(c.get().getWindow().getDecorView());
            // The author's own profile then holds the header plus the new post, with its one
            // picture.
            Host.waitFor(() -> posts.getAdapter().getItemCount() == 2);
            assertEquals("周末去爬泰山", text(row(posts, 1), R.id.tv_content));
            assertEquals(1, ((RecyclerView) row(posts, 1).findViewById(R.id.rv_pic)).getAdapter().getItemCount());
        }
    }

    @Test
    public void aPostOrPictureTheServerNeverGotSaysSo() throws Exception {
        login("1002");
        String server = System.getProperty("ncdz.server");
        // With no server, the picture upload fails with a toast and adds no thumbnail. Then
        // posting fails with its own toast and the screen stays open.
        System.setProperty("ncdz.server", "http://127.0.0.1:1");
        try (ActivityController<SendInfoActivity> c = Robolectric.buildActivity(SendInfoActivity.class).setup()) {
            SendInfoActivity a = c.get();
            pickAPicture(a);
            Host.waitFor(() -> "网络原因，图片上传失败，请稍等重试".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, ((RecyclerView) a.findViewById(R.id.rv_pic)).getAdapter().getItemCount());
            ((TextView) a.findViewById(R.id.et_content)).setText("周末去爬泰山");
            a.findViewById(R.id.tv_save).performClick();
            Host.waitFor(() -> "网络原因，发布失败，请稍等重试".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(a.isFinishing());
        } finally {
            System.setProperty("ncdz.server", server);
        }
    }

    @Test
    public void aFailedRequestShowsNoData() throws Exception {
        String server = System.getProperty("ncdz.server");
        System.setProperty("ncdz.server", "http://127.0.0.1:1");
        try (ActivityController<FragmentActivity> c = circle()) {
            ExploreFragment explore = page(c, 0);
            View noData = explore.getView().findViewById(R.id.ls_load_view);
            // A failed first request on the explore page shows both the load view and its no-data
            // text.
            Host.waitFor(() -> noData.getVisibility() == View.VISIBLE
                    && explore.getView().findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("ncdz.server", server);
        }
    }

    @Test
    public void aFailedNextPageEndsTheLoadAndIsAskedForAgain() throws Exception {
        login("1001");
        try (ActivityController<FragmentActivity> c = circle()) {
            ExploreFragment explore = page(c, 0);
            InterestFragment interest = page(c, 1);
            RecyclerView feed = list(explore.getView()), following = list(interest.getView());
            // Both pages must hold their first pages before the failing pulls, or a load still in
            // progress could hide the failure.
            Host.waitFor(() -> feed.getAdapter().getItemCount() == 6 && following.getAdapter().getItemCount() == 2);
            String server = System.getProperty("ncdz.server");
            System.setProperty("ncdz.server", "http://127.0.0.1:1");
            try {
                pullUp(feed);
                pullUp(following);
                // loading() reads each refresh layout's flag, so a failed page must end the load
                // state, or later pulls would be ignored.
                Host.waitFor(() -> !loading(feed) && !loading(following));
            } finally {
                System.setProperty("ncdz.server", server);
            }
            // With the server back, another pull on the explore feed adds rows, so the failed page
            // is asked for again.
            pullUp(feed);
            Host.waitFor(() -> feed.getAdapter().getItemCount() > 6);
        }
    }

    @Test
    public void pagesLeftWhileTheirListsLoadLetTheAnswersGo() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // RxJava hands errors that no subscriber can take to this handler, so any error there
        // means a callback threw after its page was gone.
        RxJavaPlugins.setErrorHandler(errors::add);  // where a throwing callback ends up (on a device: a crash)
        String server = System.getProperty("ncdz.server");
        // A socket bound to a free port accepts connections but never answers, so the first
        // requests stay pending.
        try (ServerSocket held = new ServerSocket(0)) {  // takes the requests and answers none
            System.setProperty("ncdz.server", "http://127.0.0.1:" + held.getLocalPort());
            try (ActivityController<FragmentActivity> c = circle()) {
                Fragment explore = page(c, 0), interest = page(c, 1);
                // Both pages are detached while their requests are still pending. Closing the
                // socket afterwards makes those requests fail with no view left to take the
                // answers.
                explore.getFragmentManager().beginTransaction().detach(explore).detach(interest).commitNow();
                held.close();  // the requests fail now
                long end = System.currentTimeMillis() + 2000;
                // Polls for two seconds, so that the failures and any callbacks they trigger have
                // time to arrive.
                Host.waitFor(() -> System.currentTimeMillis() > end);
            }
        } finally {
            System.setProperty("ncdz.server", server);
            RxJavaPlugins.reset();
        }
        // No collected errors means the answers to the detached pages were dropped quietly.
        assertEquals("[]", errors.toString());
    }

    // ---- helpers ----

    private static ActivityController<FragmentActivity> circle() {
        // A bare FragmentActivity with the circle fragment committed at once into the content
        // view. Idling runs the work the fragment posted while starting.
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, CircleFragment.newInstance()).commitNow();
        idle();
        return c;
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F page(ActivityController<FragmentActivity> c, int index) throws Exception {
        Fragment circle = c.get().getSupportFragmentManager().getFragments().get(0);
        // The circle fragment's child pages are created after it starts, so page() waits until
        // both exist. Index 0 is explore and index 1 is following.
        Host.waitFor(() -> circle.getChildFragmentManager().getFragments().size() == 2);
        // The cast is unchecked: a wrong type at the call site fails there with a
        // ClassCastException.
        return (F) circle.getChildFragmentManager().getFragments().get(index);
    }

    private static RecyclerView list(View root) {
        // Each circle list is a CommonListView with id lv_news, and the RecyclerView is inside it.
        return ((CommonListView) root.findViewById(R.id.lv_news)).getRecyclerView();
    }

    /** Taps the compose screen's picture button and picks a small png in the system picker. */
    private void pickAPicture(SendInfoActivity a) throws Exception {
        // The pick button starts an activity for a result. Its intent is taken back so that the
        // shadow can deliver a result to it.
        a.findViewById(R.id.iv_pick).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File png = new File(app.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8 by 8 pixel bitmap is written as PNG into the cache dir and returned as the
            // picked file's Uri with RESULT_OK.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** The laid-out row at this adapter position (scrolled to first). */
    private static View row(RecyclerView rv, int position) {
        // other answers of the screen may still come in and rebind the list: wait until the row stands
        for (int tries = 0; tries < 200; tries++) {
            // Up to 200 tries with a 20 ms pause each, about four seconds in all. If the row never
            // appears, the final lookup returns null and .itemView throws.
            rv.scrollToPosition(position);
            idle();
            // Measuring and laying out at the list's current size binds the scrolled-to position
            // without waiting for a real frame.
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            if (rv.findViewHolderForAdapterPosition(position) != null) break;
            LockSupport.parkNanos(20_000_000L);
        }
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags the list's refresh layout up past its end, as a reader asks for the next page. */
    private static void pullUp(RecyclerView rv) {
        // Scrolls to the last row first, so the list stands at its end when the drag begins.
        row(rv, rv.getAdapter().getItemCount() - 1);
        // The RecyclerView's parent is the refresh layout, which takes the touch events.
        View layout = (View) rv.getParent();
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10f;
        for (int i = 0; i < 4; i++) {
            // Four events make one drag: DOWN at i = 0, MOVE at 1 and 2, UP at 3, each 50 ms
            // apart.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event sits 150 px higher than the last, starting 10 px above the bottom: with a
            // height of 1000, y runs 990, 840, 690, 540.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, x, y - i * 150, 0));
        }
        idle();
    }

    private static boolean loading(RecyclerView rv) {
        // Reads the refresh layout's private mLoading flag by reflection; it is true while a page
        // request is under way.
        return ReflectionHelpers.getField(rv.getParent(), "mLoading");
    }

    private static String text(View root, int id) {
        // The view with this id must be a TextView under root, or the cast or the null view
        // throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void login(String id) {
        // Stores a member with only its id in Hawk, plus the plain user id that requests carry.
        Hawk.put("login_info", new Gson().fromJson("{\"id\":\"" + id + "\"}", LoginInfoModel.Member.class));
        Hawk.put("login_user_id", id);
    }

    private static void idle() {
        // Runs every task queued on the main looper, including those posted by clicks and by
        // answers that have already arrived.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

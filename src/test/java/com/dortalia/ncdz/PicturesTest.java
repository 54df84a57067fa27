/*
 * Robolectric tests that check the pictures the test server names reach the screen: a news row's
 * thumbnail, each page of the picture viewer plus the file its save button writes, the avatar in
 * the personal centre, and a column icon drawn by Fresco. Glide-backed views count as shown only
 * once `shown` sees a drawable and a completed Glide request in the view's tag. `text` and `bytes`
 * fetch the same server content over plain URL streams, to build intents and expected values.
 * `main`, `page` and `frames` come from `NewsTabTest`, and `setUp` takes the application before
 * each test.
 */
package com.dortalia.ncdz;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortalia.ncdz.activity.ImageViewActivity;
import com.dortalia.ncdz.activity.PersonalCenterActivity;
import com.dortalia.ncdz.adapter.ImageViewPagerAdapter;
import com.dortalia.ncdz.model.LoginInfoModel;
import com.dortalia.ncdz.model.NewsFollowModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.view.CommonListView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.dortalia.ncdz.NewsTabTest.frames;
import static com.dortalia.ncdz.NewsTabTest.main;
import static com.dortalia.ncdz.NewsTabTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The pictures the news server names, as the screens show them (Glide and Fresco fetch them with their own clients). */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

    private DzNewsApplication app;

    @Before
    public void setUp() throws Exception {
        // Intents built in the tests use this application as their context.
        app = Host.app();
    }

    @Test
    public void listRowsShowTheirThumbnails() throws Exception {
        // The controller is closed when the block ends.
        try (ActivityController<MainActivity> c = main()) {
            RecyclerView rows = ((CommonListView) page(c, 0).getView().findViewById(R.id.lv_news)).getRecyclerView();
            // More than one child is needed because the first row sits after any header views.
            Host.waitFor(() -> rows.getChildCount() > 1);
            // Adding the adapter's header count skips the header views, so this is the first news
            // row's picture.
            ImageView pic = rows.getChildAt(((BaseQuickAdapter) rows.getAdapter()).getHeaderLayoutCount()).findViewById(R.id.iv_news_pic);
            Host.waitFor(() -> shown(pic) && pic.getBackground() == null);  // the row drops its grey background once the picture is in
        }
    }

    @Test
    public void aPictureSetShowsEachPictureAndSavesTheShownOne() throws Exception {
        // The viewer gets the raw picture-set JSON from the server as its data, starting at the
        // first picture.
        Intent set = new Intent(app, ImageViewActivity.class)
                .putExtra("data", text("/content/3004.json")).putExtra("index", 0);
        try (ActivityController<ImageViewActivity> c = Robolectric.buildActivity(ImageViewActivity.class, set).setup()) {
            ViewPager pager = c.get().findViewById(R.id.show_bigimg_pager);
            ImageViewPagerAdapter adapter = (ImageViewPagerAdapter) pager.getAdapter();
            assertEquals(3, adapter.getCount());
            for (int i = 0; i < 3; i++) {                    // the reader swipes to the last picture
                pager.setCurrentItem(i, false);
                frames();
                // Every page the pager has attached, not only the current one, must show its
                // picture before the next swipe.
                Host.waitFor(() -> {
                    for (int p = 0; p < pager.getChildCount(); p++) {
                        if (!shown((ImageView) pager.getChildAt(p))) return false;
                    }
                    return true;
                });
            }
            // The header shows current position over total, so after the loop it reads the third
            // of three.
            assertEquals("3/3", ((android.widget.TextView) c.get().findViewById(R.id.page_header)).getText().toString());
            // The check after saving expects exactly one file in this directory, the one the save
            // writes.
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            c.get().findViewById(R.id.btn_save).performClick();
            // Saving finishes later, so the test waits for the toast rather than checking the
            // directory at once.
            Host.waitFor(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
            File[] saved = pictures.listFiles();
            assertEquals(1, saved.length);
            // The saved file must match, byte for byte, the third picture (index 2), the one on
            // screen when save was clicked.
            assertTrue(Arrays.equals(bytes(adapter.getPicList().get(2)), Files.readAllBytes(saved[0].toPath())));
        }
    }

    @Test
    public void thePersonalCentreShowsTheReadersAvatar() throws Exception {
        // The login answer's `member` object is turned into the model and stored under
        // `login_info` before the screen starts, because the personal centre reads it on creation.
        LoginInfoModel.Member member = new Gson().fromJson(new com.google.gson.JsonParser()
                .parse(text("/member/Login?mobile=13800000001&password=123456")).getAsJsonObject().get("member"), LoginInfoModel.Member.class);
        Hawk.put("login_info", member);
        try (ActivityController<PersonalCenterActivity> c = Robolectric.buildActivity(PersonalCenterActivity.class).setup()) {
            ImageView head = c.get().findViewById(R.id.iv_head_icon);
            Host.waitFor(() -> shown(head));
        }
    }

    /** Fresco decodes through the platform's BitmapFactory into a reused bitmap, which only the native graphics mode honours. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void frescoShowsTheColumnIconsOfTheSubscriptionTab() throws Exception {
        // Switches to the third tab and lets its fragment load before reading its list.
        try (ActivityController<MainActivity> c = main()) {
            ((ViewPager) c.get().findViewById(R.id.vp_pager)).setCurrentItem(2);
            frames();
            RecyclerView rows = ((CommonListView) page(c, 2).getView().findViewById(R.id.lv_news)).getRecyclerView();
            BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();
            // Both the data and the laid-out children are awaited, since the view for the first
            // item exists only after layout.
            Host.waitFor(() -> adapter.getData().size() > 0 && rows.getChildCount() > 1);
            frames();
            SimpleDraweeView icon = rows.getChildAt(adapter.getHeaderLayoutCount()).findViewById(R.id.sv_icon);
            // The model's first column icon must point at a picture on the test server, so Fresco
            // loads it from there.
            assertEquals(Host.server().baseUrl() + "/pic/c101.png", ((NewsFollowModel) adapter.getData().get(0)).getColumn().get(0).getPhoneIcon());
            // The drawee hierarchy reports an image only after Fresco has decoded and set it.
            Host.waitFor(() -> icon.getHierarchy().hasImage());
        }
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** Glide finished the view's request and the view shows its picture (no placeholder is set, so a failed load shows none). */
    private static boolean shown(ImageView view) {
        // Glide keeps its request in the view's tag, so a tag that is not a `Request` means Glide
        // never loaded into this view.
        Object request = view.getTag();
        return view.getDrawable() != null && request instanceof Request && ((Request) request).isComplete();
    }

    private static String text(String path) throws Exception {
        try (InputStream in = new URL(Host.server().baseUrl() + path).openStream()) {
            // The `\A` delimiter makes the whole stream one token; an empty body makes `next()`
            // throw `NoSuchElementException`.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static byte[] bytes(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the full body, used as the expected bytes of a saved picture.
            return in.readAllBytes();
        }
    }
}

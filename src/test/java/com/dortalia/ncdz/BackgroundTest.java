/*
 * Robolectric tests that drive the app's background work through real screens against the local
 * news server reached through Host: audio played from a list row and from an article, statistics
 * events kept in the SDK's table and sent in batches, the push click handler opening an article,
 * and a location fix turned into the stored city by a shadowed geocoder. setUp clears static
 * single instances and registers fake media for the two audio files. tearDown turns off the
 * version switch that the audio tests turn on. The tests share Hawk, the SDK table and the
 * server's recorded batches, so they count batches before acting and check only the new ones.
 */
package com.dortalia.ncdz;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortalia.ncdz.activity.NewsContentActivity;
import com.dortalia.ncdz.fragment.HomeThinkFragment;
import com.dortalia.ncdz.presenter.LocationClientManager;
import com.dortalia.ncdz.statistics.UserEvent;
import com.dortalia.ncdz.statistics.UserEventImpl;
import com.dortalia.ncdz.utils.SwitchUtil;
import com.dortalia.ncdz.utils.Utils;
import com.dzwww.audioplay.service.AudioPlayer;
import com.galvovex.sdk.AlarmReceiver;
import com.galvovex.sdk.DBAdapter;
import com.galvovex.sdk.DataAnalySdkInit;
import com.galvovex.sdk.DeviceParam;
import com.orhanobut.hawk.Hawk;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs that run beside the screens: audio playback, statistics, push and location. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * The Application handed out by Host, used as the Context for intents, the event table and
     * system services.
     */
    private DzNewsApplication app;

    @Before
    public void setUp() throws Exception {
        // process-wide single instances; each test here is a new process with a new Application
        ReflectionHelpers.setStaticField(HomeThinkFragment.class, "mInstance", null);
        // Clearing these fields means no player, event recorder or location manager built against
        // an earlier test's Application carries over into this one.
        ReflectionHelpers.setStaticField(AudioPlayer.class, "instance", null);
        ReflectionHelpers.setStaticField(UserEventImpl.class, "userEvent", null);
        ReflectionHelpers.setStaticField(LocationClientManager.class, "mLocationClientManager", null);
        app = Host.app();
        for (String id : new String[]{"3201", "3401"}) {
            // Robolectric's media player only prepares data sources that were registered. The URLs
            // must match exactly the ones the app plays, so they are built from the server's base
            // URL. MediaInfo(60000, 0) gives a 60 s track that is ready with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Host.server().baseUrl() + "/audio/" + id + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    /**
     * Idling the main looper after the click runs whatever the click posted, so UI changes are in
     * place before the next assertion.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- B1 audio -----------------------------------------------------------------------------

    @After
    public void tearDown() {
        // The switch is a static field, so it is set back after every test; otherwise an audio
        // test's value would leak into later tests in the same run.
        SwitchUtil.IS_CIRCLE_VERSION = false;
    }

    @Test
    public void listAudioPlaysInTheMiniPlayerWhichPausesResumesAndCloses() throws Exception {
        SwitchUtil.IS_CIRCLE_VERSION = true;                   // the build whose lists and articles show audio
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity a = c.get();
            // This tab's list loads from the server asynchronously, so the test polls until the
            // titled row is laid out before tapping its audio icon.
            click(a.findViewById(R.id.iv_bottom_video_layout));
            Host.waitFor(() -> row(a.getWindow().getDecorView(), "读报：让城市更有温度") != null);
            click(row(a.getWindow().getDecorView(), "读报：让城市更有温度").findViewById(R.id.iv_audio));
            // Playback starts only after the player prepares, so the test waits for the
            // MediaPlayer itself rather than asserting at once.
            Host.waitFor(() -> AudioPlayer.get().getMediaPlayer().isPlaying());
            assertEquals("读报：让城市更有温度", AudioPlayer.get().getPlayMusic().getTitle());

            View mini = a.findViewById(R.id.audio_controls);
            assertEquals(View.VISIBLE, mini.getVisibility());
            assertEquals("读报：让城市更有温度", ((TextView) mini.findViewById(R.id.tv_title)).getText().toString());
            // In the paused state the mini player stays visible with its title. Only the close
            // button hides it, and it also stops playback.
            click(mini.findViewById(R.id.iv_play_status));         // pause
            assertFalse(AudioPlayer.get().isPlaying());
            assertEquals(View.VISIBLE, mini.findViewById(R.id.tv_title).getVisibility());
            click(mini.findViewById(R.id.iv_play_status));         // play on
            assertTrue(AudioPlayer.get().getMediaPlayer().isPlaying());
            click(mini.findViewById(R.id.iv_play_close));
            assertFalse(AudioPlayer.get().isPlaying());
            assertEquals(View.GONE, mini.getVisibility());
        }
    }

    @Test
    public void articleAudioPlaysAndStopsWhenMainCloses() throws Exception {
        SwitchUtil.IS_CIRCLE_VERSION = true;
        // MainActivity is built outside the try block so that it outlives the article screen.
        // Closing it last is the step whose effect on playback the test checks.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent i = new Intent(app, NewsContentActivity.class)
                .putExtra("activity_content_extra", "http://api.newsapp.example/content/3401.json");
        try (ActivityController<NewsContentActivity> c = Robolectric.buildActivity(NewsContentActivity.class, i).setup()) {
            View audio = c.get().findViewById(R.id.iv_audio);
            // The audio icon is shown only once the article's content has loaded, so the click has
            // to wait for it.
            Host.waitFor(() -> audio.getVisibility() == View.VISIBLE);
            click(audio);
            Host.waitFor(() -> AudioPlayer.get().getMediaPlayer().isPlaying());
            // The path must equal the media registered in setUp for article 3401, or the shadow
            // player would not play it.
            assertEquals(Host.server().baseUrl() + "/audio/3401.mp3", AudioPlayer.get().getPlayMusic().getPath());
        }
        main.close();
        assertFalse(AudioPlayer.get().isPlaying());
    }

    /** The shown list row whose title is title. */
    private static View row(View v, String title) {
        // A view whose parent is a RecyclerView counts as a list row, and only shown rows count. A
        // row whose tv_title differs returns null without its children being searched.
        if (v.getParent() instanceof RecyclerView && v.isShown()) {
            TextView t = v.findViewById(R.id.tv_title);
            return t != null && title.contentEquals(t.getText()) ? v : null;
        }
        // Depth-first search over the view tree. The first matching row wins, so if two shown
        // lists hold the same title, the one earlier in the tree is returned.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), title);
                if (r != null) return r;
            }
        }
        return null;
    }

    // ---- B3 statistics ------------------------------------------------------------------------

    @Test
    public void eventsWaitInTheTableAndGoToTheCollectorInOneBatch() throws Exception {
        // The server keeps every batch it has received, so only the batches after this index
        // belong to this test.
        int before = Host.server().batches().size();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Right after start-up, appinit is stored in the table but has not yet been sent.
        assertEquals(Collections.singletonList("appinit"), storedEvents());
        c.close();                                             // appclose flushes the table
        List<Map<String, String>> batches = Host.server().batches();
        StringBuilder sent = new StringBuilder();               // the 5 s timer may have sent appinit already
        // The data of all new batches is joined, because appinit and appclose may arrive together
        // or in two batches if the timer fired in between.
        for (Map<String, String> batch : batches.subList(before, batches.size())) {
            assertEquals("/event/batchcommit", batch.get("path"));
            assertEquals("YOUR_DATA_ANALY_APP_ID", batch.get("appid"));
            sent.append(batch.get("data"));
        }
        assertTrue(sent.toString(), sent.indexOf("\"appInit\":[") >= 0 && sent.indexOf("\"appClose\":[") >= 0);
        // After a send succeeds, the table is empty.
        assertEquals(Collections.emptyList(), storedEvents());
    }

    @Test
    public void aBatchTheCollectorNeverGotStaysForTheNextSend() throws Exception {
        String server = System.getProperty("ncdz.server");
        // A request to this port fails, so the close event's batch never reaches the collector.
        // The finally block restores the server so that later sends succeed.
        System.setProperty("ncdz.server", "http://127.0.0.1:1");   // nothing listens there
        try {
            app.getUserEvent().appcloseDateAnaly(null);
        } finally {
            System.setProperty("ncdz.server", server);
        }
        // The failed batch is still stored under its urlsign, ready for the next send.
        assertEquals(Collections.singletonList("appclose"), storedEvents());
        int before = Host.server().batches().size();
        // Calling the receiver directly stands in for the timer firing. With the real server back,
        // the kept appclose goes out and the table empties.
        AlarmReceiver.onReceive(app);                           // the timer's next send
        assertTrue(Host.server().batches().get(before).get("data").contains("\"appClose\":["));
        assertEquals(Collections.emptyList(), storedEvents());
    }

    @Test
    public void theBatchGoesOutOnADeviceThatKeepsItsSubscriberIdToItself() throws Exception {
        // DeviceParam caches its values in a static field. Clearing it makes the device parameters
        // get read again under the denied permission below.
        ReflectionHelpers.setStaticField(DeviceParam.class, "dp", null);
        // Android 10 and later answer a normal app's getSubscriberId with a SecurityException
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        int before = Host.server().batches().size();
        app.getUserEvent().appcloseDateAnaly(null);
        // Exactly one new batch proves that the denied subscriber id did not stop the send.
        assertEquals(before + 1, Host.server().batches().size());
        assertEquals(Collections.emptyList(), storedEvents());
    }

    @Test
    public void eventsKeepTheFieldsTheyAreGivenWithoutAUserId() throws Exception {
        UserEvent events = app.getUserEvent();
        Map<String, String> map = new HashMap<>();
        map.put(UserEvent.COLUMN_NAME, "要闻");
        map.put(UserEvent.FILE_ID, "3001");
        int before = Host.server().batches().size();
        String timespan = DataAnalySdkInit.timespan;
        // timespan is static, so its old value is saved here and put back in finally, and later
        // events go back to being stored.
        DataAnalySdkInit.timespan = "0";                        // each event goes to the collector at once
        try {
            events.columnclickDateAnaly(map);
            events.articleclickDateAnaly(map);
            events.articleviewDateAnaly(map);
            events.articlecommentDateAnaly(map);
            events.shareDateAnaly(map);
            events.articlefavoriteDateAnaly(map);
            events.articlereturnDateAnaly(map);
        } finally {
            DataAnalySdkInit.timespan = timespan;
        }
        List<Map<String, String>> sent = Host.server().batches().subList(before, Host.server().batches().size());
        // Seven calls with a zero timespan give seven separate batches, one per event, in call
        // order.
        assertEquals(7, sent.size());
        for (Map<String, String> event : sent) {
            assertFalse(event.toString(), event.containsKey("uid"));
            assertEquals(event.toString(), "要闻", event.get("cname"));
            // The column click carries no article id. Each of the other six events carries the
            // 3001 from the map.
            assertEquals(event.toString(), "/event/columnclick".equals(event.get("path")) ? null : "3001", event.get("aid"));
            assertEquals(event.toString(), UserEventImpl.SEPARATOR, event.get("separator"));
        }
        // Index 1 is the article click, the second call above.
        assertEquals("testa", sent.get(1).get("rt"));
        assertFalse(sent.get(1).containsKey("bid"));            // the article click's empty bid stays out

        // With timespan restored, this article event is stored rather than sent. The receiver call
        // then sends it as the eighth new batch, at index before + 7.
        new DataAnalySdkInit().articleDateAnaly("3001", "YOUR_BID", "1700000000000");   // stored for the batch
        AlarmReceiver.onReceive(app);
        String data = Host.server().batches().get(before + 7).get("data");
        assertTrue(data, data.contains("\"article\":[") && data.contains("\"etime\":\"1700000000000\""));
    }

    /**
     * Opens the SDK table, reads the urlsign column of every stored row in cursor order, and
     * closes the table again. The result is an empty list when nothing is waiting.
     */
    private List<String> storedEvents() {
        DBAdapter db = new DBAdapter(app).open();
        List<String> events = new java.util.ArrayList<>();
        try (Cursor cursor = db.getAllContacts()) {
            while (cursor.moveToNext()) events.add(cursor.getString(cursor.getColumnIndex("urlsign")));
        }
        db.close();
        return events;
    }

    // ---- B4 push ------------------------------------------------------------------------------

    @Test
    public void notificationActionOpensTheArticleAndItsBackLeadsToMain() throws Exception {
        // The message's custom field carries the article's JSON URL. The click handler is expected
        // to start the article screen with it.
        UMessage msg = new UMessage();
        msg.custom = "http://api.newsapp.example/content/3001.json";
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, msg);
        // The handler starts the activity from the application context, so the start is recorded
        // on the application's shadow.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), open.getComponent().getClassName());
        try (ActivityController<NewsContentActivity> c = Robolectric.buildActivity(NewsContentActivity.class, open).setup()) {
            // The HTTP log line for a 200 answer to this article's JSON shows the article loaded
            // before back is tapped.
            Host.waitFor(() -> ShadowLog.getLogsForTag("HttpLogInfo").stream()
                    .anyMatch(l -> l.msg.startsWith("<-- 200") && l.msg.contains("/content/3001.json")));
            // Back from an article opened by a push starts MainActivity.
            click(c.get().findViewById(R.id.iv_back));
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    // ---- B2 location --------------------------------------------------------------------------

    /** The device's geocoder: the fix lies in Jinan. */
    @Implements(Geocoder.class)
    public static class JinanGeocoder {
        /**
         * Reporting a present geocoder makes the app ask it for an address at all.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and max and always returns one address with only its locality
         * set.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("济南市");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = JinanGeocoder.class)
    public void locatedCityReplacesTheChosenOneAndTheFixSignsRequests() throws Exception {
        // The fix's longitude must come back as the stored longitude_str, and the pair must appear
        // in the signed parameters as "|36.65,117.12|".
        lastKnownFix(36.65, 117.12);
        Hawk.put("current_city", "青岛");
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            // longitude_str_latitude is written once the fix has been handled, so its presence is
            // the signal to check the city.
            Host.waitFor(() -> Hawk.contains("longitude_str_latitude"));
            // The located city replaces the chosen one without its trailing 市, and its id 30
            // replaces the chosen id.
            assertEquals("济南", Hawk.get("current_city"));
            assertEquals("30", Hawk.get("choose_city_id"));
            assertEquals("117.12", Hawk.get("longitude_str"));
            String signed = Utils.sign(Utils.getSignParams(app), "SIGN_KEY_PLACEHOLDER", 0, 0);
            assertTrue(signed, signed.contains("|36.65,117.12|"));
        }
    }

    /** The device's geocoder: the fix lies in Beijing, a city without a column. */
    @Implements(Geocoder.class)
    public static class BeijingGeocoder extends JinanGeocoder {
        @Override
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Reuses the parent's single address and changes only its locality. The list cannot
            // change, but the Address in it can.
            List<Address> addresses = super.getFromLocation(latitude, longitude, max);
            addresses.get(0).setLocality("北京市");
            return addresses;
        }
    }

    @Test
    @Config(shadows = BeijingGeocoder.class)
    public void aCityOutsideTheListKeepsTheChosenOne() throws Exception {
        // Beijing has no column, so the city chosen before the fix must stay.
        keepsTheChosenCityAfterAFix();
    }

    @Test
    public void aFixWithoutACityKeepsTheChosenOne() throws Exception {
        keepsTheChosenCityAfterAFix(); // Robolectric's geocoder finds no address
    }

    /** The device's last known GPS fix, which the location service hands on. */
    private void lastKnownFix(double latitude, double longitude) {
        // A GPS fix stamped with the current time, installed as the last known location that the
        // location service hands to the app.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Shared by both keep-city tests: a fix at Beijing's coordinates with Qingdao and id 31
     * chosen. Once the fix has been handled, both values must be unchanged.
     */
    private void keepsTheChosenCityAfterAFix() throws Exception {
        lastKnownFix(39.9, 116.4);
        Hawk.put("current_city", "青岛");
        Hawk.put("choose_city_id", "31");
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            Host.waitFor(() -> Hawk.contains("longitude_str_latitude"));
            assertEquals("青岛", Hawk.get("current_city"));
            assertEquals("31", Hawk.get("choose_city_id"));
        }
    }
}

/*
 * Robolectric tests drive the catch-up screens against a local Xtream test server: the category
 * list, the channel list of one category, and a channel's archive days with playback of one
 * programme. Each test that needs account data first calls xtreamAccount, which logs in, keeps the
 * server for tearDown, and makes AsyncTask work run inline. Lists filled by background work are
 * polled with short sleeps and main-looper idles until the expected rows appear. The default time
 * zone is shared JVM state: one test changes it, and tearDown puts it back.
 */
package com.briteTor.catchup.activities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.Activity.PlayingExternalPlayerActivity;
import com.briteTor.R;
import com.briteTor.TestAccounts;
import com.briteTor.exoplayer.EXOPlayerVODActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.archive.callback.ArchiveHolder;
import app.archive.callback.EpgCallback;
import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;
import app.core.data.db.FavouritesDbHelper;
import app.epg.model.EpgResponse;
import app.epg2.AppUtils;
import retrofit2.Response;
import stubs.server.XtreamServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Catch-up categories, their archive channels, a channel's archive days and playing a programme. */
@RunWith(RobolectricTestRunner.class)
public class CatchUpTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Read when each test instance is built, before any test body changes the default, so tearDown
     * can restore the zone in force before the test.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private XtreamServer server;

    @After
    public void tearDown() {
        // Without this, the shifted zone set by the timeshift test would carry over into later
        // tests and move their day boundaries.
        TimeZone.setDefault(zone);
        // Tests that never log in leave server null, so the stop is skipped.
        if (server != null) {
            server.stop();
        }
    }

    private void xtreamAccount() throws Exception {
        server = TestAccounts.loginXtream();
        // Paused AsyncTasks would otherwise wait for the looper; running them on the calling
        // thread lets their loads finish inside the activity setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Types a search and waits for the background filter to publish its rows. */
    private static void search(View searchBox, String text, RecyclerView list, int rows) throws InterruptedException {
        ((EditText) searchBox).setText(text);
        // Polls for at most 250 rounds of 20 ms, about five seconds, and returns quietly if the
        // count never matches, so the caller's assertion reports the failure.
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() != rows; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void categoriesWithArchiveChannelsShowWithCountsSortAndSearch() throws Exception {
        xtreamAccount();
        // setup() runs the activity through create, start and resume, so the server's categories
        // are loaded by the time it returns.
        TVArchiveActivityNewFlow activity = Robolectric.buildActivity(TVArchiveActivityNewFlow.class).setup().get();
        int[] row = {R.id.tv_movie_category_name, R.id.tv_sub_cat_count};
        // Each expected string joins a row's category name with its channel count, as read from
        // the two view ids in row.
        assertEquals(Arrays.asList("All 2", "News 1", "Sports 1"), TestAccounts.rows(activity.recyclerView, row));

        activity.findViewById(R.id.bt_sort).performClick();
        ((RadioButton) activity.sortPopup.getContentView().findViewById(R.id.rb_ztoa)).setChecked(true);
        activity.sortPopup.getContentView().findViewById(R.id.bt_save_changes).performClick();
        // Z to A reorders only the real categories; "All" keeps the top row.
        assertEquals(Arrays.asList("All 2", "Sports 1", "News 1"), TestAccounts.rows(activity.recyclerView, row));

        // After the reverse sort, position 2 is News, so the category id passed on is the one that
        // belongs to News.
        activity.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_outer).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TVArchiveActivityLayout.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("category_id"));

        // An upper-case query matches "Sports", so the filter ignores case.
        search(activity.findViewById(R.id.et_search), "SPO", activity.recyclerView, 1);
        assertEquals(Arrays.asList("Sports 1"), TestAccounts.rows(activity.recyclerView, row));
        ((EditText) activity.findViewById(R.id.et_search)).setText("NEW"); // another query, no shorter, looks through all again
        TestAccounts.waitFor(() -> TestAccounts.rows(activity.recyclerView, row).equals(Arrays.asList("News 1")));
    }

    @Test
    public void archiveChannelsSortTakeAFavouriteAndATapOpensTheirArchive() throws Exception {
        xtreamAccount();
        // Category id "0" opens the combined list, which shows both archive channels.
        Intent all = new Intent(context, TVArchiveActivityLayout.class).putExtra("category_id", "0");
        TVArchiveActivityLayout activity = Robolectric.buildActivity(TVArchiveActivityLayout.class, all).setup().get();
        assertEquals(Arrays.asList("World News", "Sport One"), TestAccounts.rows(activity.recyclerView, R.id.tv_channel_name));

        activity.findViewById(R.id.bt_sort).performClick();
        ((RadioButton) activity.sortPopup.getContentView().findViewById(R.id.rb_atoz)).setChecked(true);
        activity.sortPopup.getContentView().findViewById(R.id.bt_save_changes).performClick();
        assertEquals(Arrays.asList("Sport One", "World News"), TestAccounts.rows(activity.recyclerView, R.id.tv_channel_name));

        // The card is kept so the same row is tapped again at the end; after the A to Z sort that
        // row is "Sport One".
        View card = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view);
        card.performLongClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(context.getString(R.string.catchup_add_to_fav), menu.getAdapter().getItem(0).toString());
        // Choosing the first menu entry adds the channel to favourites; the star shows on the row
        // and one live favourite is stored for the current user.
        menu.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_favourite).getVisibility());
        assertEquals(1, new FavouritesDbHelper(context).getFavouriteCount("live", DbUtils.getUserId(context)));

        card.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubTVArchiveActivity.class.getName(), intent.getComponent().getClassName());
        // The stream id and number sent along belong to "Sport One", the first row after sorting.
        assertEquals("103", intent.getStringExtra("OPENED_STREAM_ID"));
        assertEquals("3", intent.getStringExtra("OPENED_NUM"));

        search(activity.findViewById(R.id.et_search), "news", activity.recyclerView, 1);
        assertEquals(Arrays.asList("World News"), TestAccounts.rows(activity.recyclerView, R.id.tv_channel_name));
        ((EditText) activity.findViewById(R.id.et_search)).setText("spor");
        TestAccounts.waitFor(() -> TestAccounts.rows(activity.recyclerView, R.id.tv_channel_name).equals(Arrays.asList("Sport One")));
    }

    @Test
    public void aChannelShowsItsPastDaysAndAProgrammeTapPlaysItsTimeshift() throws Exception {
        xtreamAccount();
        // Midday here, on the stand-in too, so every archive day has finished programmes.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(24 - LocalTime.now(ZoneOffset.UTC).getHour(), 24) - 12)));
        Intent channel = new Intent(context, SubTVArchiveActivity.class).putExtra("OPENED_STREAM_ID", "101")
                .putExtra("OPENED_NUM", "1").putExtra("OPENED_NAME", "World News").putExtra("OPENED_CHANNEL_ID", "worldnews");
        SubTVArchiveActivity activity = Robolectric.buildActivity(SubTVArchiveActivity.class, channel).setup().get();
        // The day tabs arrive through a background EPG load, so this waits up to 500 rounds of
        // about 20 ms for the pager adapter.
        for (int i = 0; i < 500 && activity.viewpager.getAdapter() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        List<String> days = new ArrayList<>();
        List<String> tabs = new ArrayList<>();
        // d counts down from 3, so tab 0 is three days back and tab 3 is today; the expected
        // labels use the same dd-MMM-yyyy pattern in a US locale.
        for (int d = 3; d >= 0; d--) {
            days.add(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date(System.currentTimeMillis() - d * 86400_000L)));
            tabs.add(String.valueOf(activity.slidingTabs.getTabAt(3 - d).getText()));
        }
        assertEquals(days, tabs);
        // The pager opens on its last tab, today.
        assertEquals(3, activity.viewpager.getCurrentItem());

        View root = activity.getWindow().getDecorView();
        // A fixed 1080 by 1920 measure and layout gives the pager page and its list real bounds,
        // so view holders exist for the lookups below.
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        RecyclerView programmes = activity.viewpager.getChildAt(0).findViewById(R.id.my_recycler_view);
        // Only finished programmes of today are listed; with local time near noon the server's day
        // yields these twelve rows.
        assertEquals(12, programmes.getAdapter().getItemCount());
        View first = programmes.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("00:00 - 01:00", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
        first.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(EXOPlayerVODActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("catch_up", play.getStringExtra("type"));
        assertEquals(101, play.getIntExtra("OPENED_STREAM_ID", 0));
        assertEquals(1, play.getIntExtra("VIDEO_NUM", 0));
        // The start time the player gets is today's date followed by the first programme's start
        // time in the form the extra uses.
        String start = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ":00-00";
        assertEquals(start, play.getStringExtra("STREAM_START_TIME"));
        // The stop value is the programme's length in minutes: 00:00 to 01:00 gives 60.
        assertEquals("60", play.getStringExtra("STREAM_STOP_TIME"));
        String url = AppUtils.buildTimeshiftUrl(context, 101, start, "60");
        // The test server must answer 200 for the timeshift URL built from the same stream, start
        // and duration.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());

        // An external catch-up player, as the player settings store it, gets the same URL.
        ContentValues player = new ContentValues();
        player.put("appname", "VLC");
        player.put("packagename", "org.videolan.vlc");
        // The external player is registered in the players table and chosen for catch-up in
        // preferences; commit writes the preference synchronously, before the click reads it.
        new DatabaseHelper(context).getWritableDatabase().insert("table_external_player", null, player);
        context.getSharedPreferences("MyPrefPlayer", 0).edit().putString("CatchUpPkgName", "org.videolan.vlc")
                .putString("CatchUpAppName", "VLC").commit();
        // With an external catch-up player set, the play button hands the same timeshift URL to
        // the external player screen.
        first.findViewById(R.id.bt_play).performClick();
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayingExternalPlayerActivity.class.getName(), external.getComponent().getClassName());
        assertEquals("org.videolan.vlc", external.getStringExtra("packagename"));
        assertEquals(url, external.getStringExtra("url"));
    }

    @Test
    public void archivedProgrammesOfLaterDaysGetNoTabAndTodayIsSelected() {
        // No server here: the EPG response is built in memory and handed to the callback directly.
        SimpleDateFormat listing = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        StringBuilder json = new StringBuilder("{\"epg_listings\":[");
        // d runs from -1 to 1, giving one archived listing each for yesterday, today and tomorrow.
        for (int d = -1; d <= 1; d++) {
            // A comma goes before every entry but the first, keeping the JSON array valid.
            json.append(d > -1 ? "," : "").append("{\"has_archive\":1,\"start\":\"")
                    .append(listing.format(new Date(System.currentTimeMillis() + d * 86400_000L))).append("\"}");
        }
        EpgResponse listings = new Gson().fromJson(json + "]}", EpgResponse.class);
        SubTVArchiveActivity activity = Robolectric.buildActivity(SubTVArchiveActivity.class).setup().get();
        // The callback is invoked synchronously with a successful response, so the tabs are built
        // before the assertions run.
        new EpgCallback(new ArchiveHolder(activity, activity), null, "101", null, null, null, null).onResponse(null, Response.success(listings));
        // Only yesterday and today get tabs; the listing dated tomorrow is dropped even though it
        // has an archive.
        assertEquals(2, activity.slidingTabs.getTabCount());
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date()), activity.slidingTabs.getTabAt(1).getText());
        assertEquals(1, activity.viewpager.getCurrentItem());
    }
}

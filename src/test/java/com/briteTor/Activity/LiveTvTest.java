/*
 * Robolectric tests that drive the live-TV category screen and the live player against an
 * XtreamServer obtained from TestAccounts. Most tests call xtreamAccount first, which logs in and
 * makes paused AsyncTasks run inline, so each screen's load has finished by the time setup()
 * returns. The last test imports an M3U playlist instead of logging in. The shared server field is
 * stopped after every test, so every test must assign it. Assertions read the category rows, click
 * views, and then check the intents that were started, the database, or the URI the ExoPlayer is
 * currently on.
 */
package com.briteTor.Activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.briteTor.R;
import com.briteTor.TestAccounts;
import com.briteTor.view.exoplayer.EXOPlayerSkyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;
import app.core.data.model.EpgItem;
import app.m3u.M3uParser;
import stubs.server.XtreamServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live categories, their sort, the M3U move menu and the live player. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Assigned by xtreamAccount or TestAccounts.importM3uPlaylist; tearDown dereferences it with
     * no null check, so every test must set it.
     */
    private XtreamServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** The stand-in's demo account, logged in and imported through the app's login screen. */
    private void xtreamAccount() throws Exception {
        server = TestAccounts.loginXtream();
        // Running AsyncTask work directly on the submitting thread makes the activity's category
        // load complete synchronously inside setup(), so rows can be read at once without polling.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** "name count" of each row, once the load task has run and the list is laid out. */
    private static List<String> rows(LiveActivityNewFlow activity) {
        // Delegates to TestAccounts.rows, which reads the category name and sub-count TextViews of
        // each laid-out row into one string per row.
        return TestAccounts.rows(activity.recyclerView, R.id.tv_movie_category_name, R.id.tv_sub_cat_count);
    }

    private static View row(LiveActivityNewFlow activity, int position) {
        // findViewHolderForAdapterPosition finds only holders that have been laid out, so callers
        // run rows() first to force layout before asking for a position.
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_outer);
    }

    private static String playing(EXOPlayerSkyActivity player) {
        // Reads the URI of the media item the player currently has queued, which is how the tests
        // check which channel is playing.
        return player.player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    @Test
    public void categoriesShowWithTheirCounts() throws Exception {
        xtreamAccount();
        // A favourite row for stream 103 under the current user is what makes the Favourites
        // category count 1 instead of 0.
        ContentValues favourite = new ContentValues();
        favourite.put("type", "live");
        favourite.put("streamID", 103);
        favourite.put("user_id_referred", DbUtils.getUserId(context));
        new DatabaseHelper(context).getWritableDatabase().insert("iptv_favourites", null, favourite);

        LiveActivityNewFlow activity = Robolectric.buildActivity(LiveActivityNewFlow.class).setup().get();
        // All and Favourites come before the server's categories; All's 5 equals the server
        // categories' 2 + 2 + 1.
        assertEquals(Arrays.asList("All 5", "Favourites 1", "News 2", "Sports 2", "Kids 1"), rows(activity));
    }

    @Test
    public void zToASortReordersAndSurvivesARestart() throws Exception {
        xtreamAccount();
        LiveActivityNewFlow activity = Robolectric.buildActivity(LiveActivityNewFlow.class).setup().get();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_sort, 0);
        View popup = activity.popupWindow.getContentView();
        ((RadioButton) popup.findViewById(R.id.rb_ztoa)).setChecked(true);
        popup.findViewById(R.id.bt_save_changes).performClick();
        assertFalse(activity.popupWindow.isShowing());
        // Z-to-A reorders only the server's categories (S, N, K) while All and Favourites stay on
        // top; Favourites is 0 because this test adds no favourite.
        List<String> sorted = Arrays.asList("All 5", "Favourites 0", "Sports 2", "News 2", "Kids 1");
        assertEquals(sorted, rows(activity));

        // A freshly built activity shows the same order, which proves the sort choice is stored
        // rather than held in the first activity.
        assertEquals(sorted, rows(Robolectric.buildActivity(LiveActivityNewFlow.class).setup().get()));
    }

    @Test
    public void aTapOpensThePlayerOnTheCategoryWithItsChannelUrl() throws Exception {
        xtreamAccount();
        LiveActivityNewFlow activity = Robolectric.buildActivity(LiveActivityNewFlow.class).setup().get();
        // The result is discarded; the call is only there to lay out the list so row() can find
        // position 3.
        rows(activity);
        // In the default order (All, Favourites, News, Sports, Kids) position 3 is the Sports row,
        // which the test expects to carry category id "2".
        row(activity, 3).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EXOPlayerSkyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("OPENED_CAT_ID"));

        ActivityController<EXOPlayerSkyActivity> player = Robolectric.buildActivity(EXOPlayerSkyActivity.class, intent).setup();
        // Building the player from the captured intent proves the category id alone is enough for
        // it to start on stream 103.
        assertEquals(server.url() + "live/demo/demo1234/103.ts", playing(player.get()));
        player.destroy();
    }

    @Test
    public void pickingAnotherChannelPlaysIt() throws Exception {
        xtreamAccount();
        // Category "0" is expected to list every channel, so the count of 5 matches the All row's
        // count.
        Intent intent = new Intent(context, EXOPlayerSkyActivity.class).putExtra("OPENED_CAT_ID", "0");
        ActivityController<EXOPlayerSkyActivity> player = Robolectric.buildActivity(EXOPlayerSkyActivity.class, intent).setup();
        ListView channels = player.get().findViewById(R.id.lv_channels);
        assertEquals(5, channels.getCount());
        // Clicking the fourth channel switches playback to stream 104 inside the same player,
        // without starting a new activity.
        shadowOf(channels).performItemClick(3);
        assertEquals(server.url() + "live/demo/demo1234/104.ts", playing(player.get()));

        player.get().findViewById(R.id.bt_sort).performClick();
        View popup = player.get().sortPopup.getContentView();
        ((RadioButton) popup.findViewById(R.id.rb_ztoa)).setChecked(true);
        popup.findViewById(R.id.bt_save_changes).performClick();
        // After the player's own Z-to-A sort, the first list position holds a different channel,
        // here expected to be stream 101.
        shadowOf(channels).performItemClick(0);
        assertEquals(server.url() + "live/demo/demo1234/101.ts", playing(player.get()));
        player.destroy();
    }

    @Test
    public void theGuidePopupShowsThePlayingChannelsNextProgrammes() throws Exception {
        xtreamAccount();
        // XMLTV-style timestamps; formatting in UTC with Locale.US keeps the stored strings
        // independent of the device's zone and locale.
        SimpleDateFormat xmltv = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        xmltv.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        List<EpgItem> guide = new ArrayList<>();
        String[] titles = {"Old News", "Morning Report", "Market Watch"};
        for (int i = 0; i < titles.length; i++) {
            EpgItem item = new EpgItem();
            item.channelId = "worldnews";
            item.title = titles[i];
            // Worked out for i = 0, 1, 2, starts are now - 2h, now - 1h and now, and stops are now
            // - 59m, now + 1m and now + 1h1m. So "Old News" is over, "Morning Report" is on air,
            // and "Market Watch" is next.
            item.start = xmltv.format(new Date(now + (i - 2) * 3600_000L));
            // The extra 60 000 ms keeps "Morning Report" on air for a minute past the start of the
            // test, so a slow run still sees it as current.
            item.stop = xmltv.format(new Date(now + (i - 1) * 3600_000L + 60_000));
            guide.add(item);
        }
        new DatabaseHelper(context).insertEpg(guide);
        // The player opened on category "1" must be on the channel whose EPG id is "worldnews", or
        // the guide would show no programmes.
        Intent intent = new Intent(context, EXOPlayerSkyActivity.class).putExtra("OPENED_CAT_ID", "1");
        ActivityController<EXOPlayerSkyActivity> player = Robolectric.buildActivity(EXOPlayerSkyActivity.class, intent).setup();
        player.get().findViewById(R.id.bt_epg).performClick();
        // Runs the work the guide button posted, so the popup's TextViews are filled before they
        // are read.
        ShadowLooper.idleMainLooper();
        // The first slot shows the programme on air and the second the one after it; "Old News"
        // has already ended and is skipped.
        assertEquals("Morning Report", ((TextView) player.get().findViewById(R.id.tv_epg1_program)).getText().toString());
        assertEquals("Market Watch", ((TextView) player.get().findViewById(R.id.tv_epg2_program)).getText().toString());
        player.destroy();
    }

    @Test
    public void toolbarPopupsCloseAndLogOut() throws Exception {
        xtreamAccount();
        LiveActivityNewFlow activity = Robolectric.buildActivity(LiveActivityNewFlow.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_load_tv_guide, 0);
        activity.popupWindow.getContentView().findViewById(R.id.bt_close).performClick();
        assertFalse(activity.popupWindow.isShowing());

        toolbar.getMenu().performIdentifierAction(R.id.action_logout, 0);
        // The logout confirmation reuses the bt_start_recording button id as its confirm button.
        activity.popupWindow.getContentView().findViewById(R.id.bt_start_recording).performClick();
        assertEquals(MultiUserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logging out must remove the stored username, not just leave the screen.
        assertFalse(context.getSharedPreferences("loginPrefs", 0).contains("username"));

        // The toolbar back button finishes the activity rather than starting another.
        activity.findViewById(R.id.bt_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void movingAnM3uLiveCategoryToMoviesTakesItOffTheLiveList() throws Exception {
        // This test does not call xtreamAccount, so it sets the inline executor itself before
        // importing the playlist.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = TestAccounts.importM3uPlaylist(context);
        LiveActivityNewFlow activity = Robolectric.buildActivity(LiveActivityNewFlow.class).setup().get();
        int position = rows(activity).indexOf("Action Movies 2");
        row(activity, position).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(menu.getMenu().findItem(R.id.nav_move_to_movie).isVisible());
        // Robolectric popup menus are not clicked through views, so the test calls the menu's
        // registered listener directly with the move item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.nav_move_to_movie));

        List<String> rows = rows(activity);
        assertFalse(rows.contains("Action Movies 2"));
        // A freshly built activity also omits the category, so the move is written to the
        // database, not only to the adapter.
        assertFalse(rows(Robolectric.buildActivity(LiveActivityNewFlow.class).setup().get()).contains("Action Movies 2"));
        // M3U category ids are the Base64 encoding of the group title, so the moved group is
        // looked up by encoding "Action Movies".
        assertTrue(new DatabaseHelper(context).hasCategoryType(new M3uParser().encodeBase64("Action Movies"), "movie"));
    }
}

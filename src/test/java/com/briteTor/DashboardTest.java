/*
 * Robolectric tests that drive NewDashboardActivity in a 960x600dp configuration. They check which
 * screen each tile starts, the clock and date text, the account screen, the auto-update on opening
 * and the favourites rows. Each test gets a fresh login from TestAccounts.loginXtream in logIn,
 * and stopServer stops the returned server afterwards, so every test runs against its own server.
 * Activities started by a click are only queued: nextScreen and the tests pop them from the shadow
 * activity and build the next screen from that intent. The clock checks depend on real time, so
 * tick sleeps before running the main looper.
 */
package com.briteTor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.Activity.AccountInfoActivity;
import com.briteTor.Activity.LiveActivityNewFlow;
import com.briteTor.Activity.NewDashboardActivity;
import com.briteTor.Activity.SeriesActivitNewFlowSubCat;
import com.briteTor.Activity.SeriesActivtyNewFlow;
import com.briteTor.Activity.VodActivityNewFlow;
import com.briteTor.Activity.VodActivityNewFlowSubCategories;
import com.briteTor.catchup.activities.TVArchiveActivityNewFlow;
import com.briteTor.view.exoplayer.EXOPlayerSkyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;
import app.core.data.db.FavouritesDbHelper;
import stubs.server.XtreamServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard tiles, clock and popups, the account screen, the favourites hub and the auto-update on opening. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp")
public class DashboardTest {
    /**
     * Application context used to seed shared preferences and databases before an activity is
     * built.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Set in logIn and stopped in stopServer; the account test compares its url with the server
     * text shown on screen.
     */
    private XtreamServer server;

    @Before
    public void logIn() throws IOException {
        server = TestAccounts.loginXtream();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Pops the next started intent and returns its target class name; if nothing was started the
     * call chain throws NullPointerException, which fails the test.
     */
    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Lets the clock thread post its first tick and runs it. */
    private static void tick() throws InterruptedException {
        // 200 ms of real time lets the background clock thread post its tick; without the idle
        // that posted update would stay queued and the text would not change.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Tile and screen are matched by index, so tiles[i] must open screens[i] and both arrays must
     * keep the same length and order; the settings screen is given by class name as a string.
     */
    @Test
    public void tilesOpenTheirScreensAndThePopupCloses() {
        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        int[] tiles = {R.id.tile_live_tv, R.id.tile_movies, R.id.tile_series, R.id.tile_catch_up, R.id.tile_settings, R.id.tile_account_info};
        String[] screens = {LiveActivityNewFlow.class.getName(), VodActivityNewFlow.class.getName(), SeriesActivtyNewFlow.class.getName(),
                TVArchiveActivityNewFlow.class.getName(), "com.briteTor.view.activity.SettingsActivity", AccountInfoActivity.class.getName()};
        for (int i = 0; i < tiles.length; i++) {
            // Each click queues one intent and nextScreen pops it, so every pass reads only its
            // own tile's screen.
            dashboard.findViewById(tiles[i]).performClick();
            assertEquals(screens[i], nextScreen(dashboard));
        }

        // The parental popup (no password stored yet: set one) closes by its close button.
        dashboard.findViewById(R.id.tile_parental).performClick();
        // Read after the click because the parental tile creates and shows this popup; the same
        // object is checked again after the close button.
        PopupWindow prompt = dashboard.popupWindow;
        assertTrue(prompt.isShowing());
        prompt.getContentView().findViewById(R.id.bt_close).performClick();
        assertFalse(prompt.isShowing());
    }

    /** Ticks the clock and checks the time shown against the pattern, read just before and after. */
    private static void assertClockShows(String pattern, TextView time) throws InterruptedException {
        // Formatted with Locale.US both before and after the tick, so the check still passes when
        // a minute boundary falls inside the 200 ms wait, for example 10:59 before and 11:00
        // after.
        String before = new SimpleDateFormat(pattern, Locale.US).format(new Date());
        tick();
        String after = new SimpleDateFormat(pattern, Locale.US).format(new Date());
        String shown = time.getText().toString();
        // The shown text is the assertion message, so a failure prints what the clock actually
        // displayed.
        assertTrue(shown, shown.equals(before) || shown.equals(after));
    }

    /**
     * Checks the default 24-hour format, then saves a 12-hour format with AM/PM and checks the
     * same running dashboard again without rebuilding it.
     */
    @Test
    public void clockShowsTheTimeInTheSavedFormat() throws InterruptedException {
        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        assertClockShows("HH:mm", dashboard.timeTextView);
        // Uses the default locale, and the leading space in the pattern is part of the expected
        // date text.
        assertEquals(new SimpleDateFormat(" MMMM dd,yyyy").format(new Date()), dashboard.dateTextView.getText().toString());

        // commit writes synchronously, so the new format is stored before the wait starts.
        context.getSharedPreferences("timeFormat", 0).edit().putString("timeFormat", "hh:mm a").commit();
        // One second of real time passes so the still-running clock has a chance to show the new
        // format on its next tick.
        Thread.sleep(1000);
        assertClockShows("hh:mm a", dashboard.timeTextView);
    }

    @Test
    public void accountScreenShowsTheSavedLoginAndTicks() throws InterruptedException {
        // The account screen is built from the exact intent the tile started, so any extras it
        // carries reach AccountInfoActivity.
        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.tile_account_info).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        AccountInfoActivity account = Robolectric.buildActivity(AccountInfoActivity.class, next).setup().get();
        assertEquals("demo", ((TextView) account.findViewById(R.id.tv_account_username)).getText().toString());
        assertEquals(server.url(), ((TextView) account.findViewById(R.id.tv_account_server)).getText().toString());
        // The same clock check runs on the account screen's own time view.
        assertClockShows("HH:mm", account.findViewById(R.id.time));
    }

    /** The saved auto-update days applied: opening the dashboard refreshes the playlist and the guide once their last update is as old as the days set. */
    @Test
    public void dashboardRefreshesThePlaylistAndTheGuideOnceTheyAreOld() throws InterruptedException {
        // Both intervals are one day, so a last sync two days old is due and one dated today is
        // not.
        context.getSharedPreferences("generalSettings", 0).edit().putInt("autoUpdateDays", 1).putInt("autoUpdateDaysEpg", 1).commit();
        DatabaseHelper db = new DatabaseHelper(context);
        // Sync dates are stored as dd/MM/yyyy strings, and old is the date two days before today.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        String old = new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)));
        // Each pair is {playlist date, guide date}: neither is old, then only the playlist, then
        // only the guide.
        String[][] dates = {{today, today}, {old, today}, {today, old}};
        for (String[] date : dates) {
            db.logSync("Channels", "1", "Finished", date[0]);
            db.logSync("EPG", "2", "Finished", date[1]);
            // Reset so showedToast sees only toasts from the dashboard built in this pass.
            ShadowToast.reset();
            NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            // date[0] == old compares references, which is true only for the entry holding the old
            // string object itself. A stale playlist must start the import screen through the
            // action "redirect_import_screen"; a fresh one must not.
            assertEquals(date[0] == old, next != null && "redirect_import_screen".equals(next.getAction()));
            // A stale guide shows the "Epg Downloading... " toast, with its trailing space,
            // instead of leaving the dashboard.
            assertEquals(date[1] == old, ShadowToast.showedToast("Epg Downloading... "));
        }
        // The test ends only once the EPG update started by the third pass has logged a finished
        // state.
        TestAccounts.waitFor(() -> db.getUpdateStatus("EPG", "2").state.contains("Finished"));
    }

    /**
     * Inserts two live, one vod and three series favourites for the current user. The dashboard's
     * favourites list must then show one row per type, in the order live, movies, series, with
     * these counts.
     */
    @Test
    public void favouriteRowsShowTheirCountsAndOpenTheirLists() {
        FavouritesDbHelper favourites = new FavouritesDbHelper(context);
        for (String type : Arrays.asList("live", "live", "vod", "series", "series", "series")) {
            ContentValues row = new ContentValues();
            row.put("type", type);
            row.put("streamID", 101);
            row.put("categoryID", "1");
            row.put("name", "News");
            // DbUtils.getUserId gives the id of the user logged in by logIn, so the rows belong to
            // that login.
            row.put("user_id_referred", DbUtils.getUserId(context));
            row.put("num", "1");
            favourites.getWritableDatabase().insert("iptv_favourites", null, row);
        }
        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        // Runs main-looper tasks due within 100 ms so the favourites list can load and bind its
        // rows.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView rows = dashboard.findViewById(R.id.rv_favourites);
        String[] counts = {"2", "1", "3"};
        Class<?>[] screens = {EXOPlayerSkyActivity.class, VodActivityNewFlowSubCategories.class, SeriesActivitNewFlowSubCat.class};
        // Row i must show counts[i] and open screens[i]: live goes straight to the player, while
        // movies and series open their sub-category lists.
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            assertEquals(counts[i], ((TextView) row.itemView.findViewById(R.id.tv_sub_cat_count)).getText().toString());
            row.itemView.findViewById(R.id.rl_outer).performClick();
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Every row passes category "-1"; the live player reads it as OPENED_CAT_ID and the
            // other screens read it as category_id.
            assertEquals("-1", next.getStringExtra(i == 0 ? "OPENED_CAT_ID" : "category_id"));
        }
    }
}

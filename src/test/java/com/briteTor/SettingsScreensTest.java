/*
 * Robolectric tests for the player settings, external player list, general settings and speed test
 * screens. Before each test, a login and a server split into host, protocol and port go into
 * loginPrefs; other steps read it from there. Player choices come from VLC rows written straight
 * into the external player database, or from a package registered with Robolectric's package
 * manager. Popups are confirmed through the shared confirmPopup lookup, and lists are read only
 * after row has laid them out.
 */
package com.briteTor;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.data.db.ExternalPlayerDbHelper;
import app.epg2.AppUtils;
import com.briteTor.Activity.AddedExternalPlayerActivity;
import com.briteTor.Activity.GeneralSettingsActivity;
import com.briteTor.Activity.PlayExternalPlayerActivity;
import com.briteTor.Activity.PlayerSettingsActivity;
import com.briteTor.Activity.PlayingExternalPlayerActivity;
import com.briteTor.Activity.SpeedTestActivity;
import com.briteTor.exoplayer.EXOPlayerVODActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import stubs.server.XtreamServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player, general and speed-test settings screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * All SharedPreferences and database helpers in these tests use this Application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        TestAccounts.saveLogin(app);
        // AppUtils.playMovie builds stream URLs from these values plus the saved login: protocol
        // "http", host, port 8080, then /movie/demo/demo1234/201.mp4 for stream 201 with extension
        // mp4.
        app.getSharedPreferences("loginPrefs", 0).edit().putString("serverUrl", "127.0.0.1").putString("serverProtocol", "http")
                .putString("serverPort", "8080").commit();
    }

    /** VLC, added by the user as an external player. */
    private void addVlc() {
        // Writes the appname and packagename columns of table_external_player directly. The player
        // settings radio groups then offer VLC after the built-in player, as child 1.
        ContentValues vlc = new ContentValues();
        vlc.put("appname", "VLC");
        vlc.put("packagename", "org.videolan.vlc");
        new ExternalPlayerDbHelper(app).getWritableDatabase().insert("table_external_player", null, vlc);
    }

    /**
     * Waits until the list has an adapter, then measures and lays it out, because
     * findViewHolderForAdapterPosition returns null for rows that were never laid out. Passing
     * 1000 as a raw MeasureSpec gives mode UNSPECIFIED with size 1000.
     */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        TestAccounts.waitFor(() -> list.getAdapter() != null);
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The popups confirmed in these tests all use bt_start_recording as their confirm button; this
     * finds it in the most recent popup window.
     */
    private View confirmPopup() {
        return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_start_recording);
    }

    @Test
    public void moviePlayerChoiceIsUsedByPlayAndResetBringsBackTheBuiltInPlayer() {
        addVlc();
        PlayerSettingsActivity settings = Robolectric.buildActivity(PlayerSettingsActivity.class).setup().get();
        // The RadioGroup is the first child of the ll_radio_movies container.
        RadioGroup movies = (RadioGroup) ((LinearLayout) settings.findViewById(R.id.ll_radio_movies)).getChildAt(0);
        // The label is stored with a leading space, so the expected text is " VLC".
        assertEquals(" VLC", ((RadioButton) movies.getChildAt(1)).getText().toString());
        movies.getChildAt(1).performClick();

        // Stream id 201 with extension "mp4" must now go to the chosen external player, with its
        // package and the built URL as extras.
        AppUtils.playMovie(settings, 201, "movie", "mp4", "1", "Movie", "");
        Intent play = shadowOf(settings).getNextStartedActivity();
        assertEquals(PlayingExternalPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("org.videolan.vlc", play.getStringExtra("packagename"));
        assertEquals("http://127.0.0.1:8080/movie/demo/demo1234/201.mp4", play.getStringExtra("url"));

        settings.findViewById(R.id.ll_reset_player).performClick();
        // Reset asks for confirmation in a popup; nothing changes until its confirm button is
        // clicked.
        confirmPopup().performClick();
        // The group is looked up again after the reset instead of reusing the reference from
        // before.
        movies = (RadioGroup) ((LinearLayout) settings.findViewById(R.id.ll_radio_movies)).getChildAt(0);
        assertTrue(((RadioButton) movies.getChildAt(0)).isChecked());
        AppUtils.playMovie(settings, 201, "movie", "mp4", "1", "Movie", "");
        // After the reset, the same movie opens in the built-in EXOPlayerVODActivity.
        assertEquals(EXOPlayerVODActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void catchUpChoiceIsShownAgainWhenTheScreenReopens() {
        addVlc();
        PlayerSettingsActivity settings = Robolectric.buildActivity(PlayerSettingsActivity.class).setup().get();
        ((RadioGroup) ((LinearLayout) settings.findViewById(R.id.ll_radio_catchup)).getChildAt(0)).getChildAt(1).performClick();
        // The catch-up choice is stored right away as a package name under CatchUpPkgName.
        assertEquals("org.videolan.vlc", app.getSharedPreferences("MyPrefPlayer", 0).getString("CatchUpPkgName", ""));

        // A new instance must check the VLC button from the stored preference alone.
        settings = Robolectric.buildActivity(PlayerSettingsActivity.class).setup().get();
        RadioGroup catchUp = (RadioGroup) ((LinearLayout) settings.findViewById(R.id.ll_radio_catchup)).getChildAt(0);
        assertTrue(((RadioButton) catchUp.getChildAt(1)).isChecked());
    }

    @Test
    public void recordingsAndEpgChoicesStayWhenTheScreenComesBack() {
        addVlc();
        ActivityController<PlayerSettingsActivity> controller = Robolectric.buildActivity(PlayerSettingsActivity.class).setup();
        PlayerSettingsActivity settings = controller.get();
        // Position 1 is VLC, after the built-in player at 0.
        settings.recordingsSpinner.setSelection(1);
        settings.epgSpinner.setSelection(1);
        // Spinner selection listeners fire through posted work, so the looper is run before
        // pausing.
        ShadowLooper.idleMainLooper();
        // A pause and resume must not reset the spinners to position 0.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(1, settings.recordingsSpinner.getSelectedItemPosition());
        assertEquals(1, settings.epgSpinner.getSelectedItemPosition());
        assertEquals("org.videolan.vlc", app.getSharedPreferences("MyPrefPlayer", 0).getString("RecordingsPkgName", ""));
        assertEquals("org.videolan.vlc", app.getSharedPreferences("MyPrefPlayer", 0).getString("EPGPkgName", ""));
    }

    @Test
    public void clockTickersEndWithTheirScreens() throws Exception {
        // No extra steps: after setup, one UiRefreshTask thread should run and end on destroy.
        TestAccounts.assertClockEndsWithScreen(PlayerSettingsActivity.class, PlayerSettingsActivity.UiRefreshTask.class.getName(), screen -> { });
        TestAccounts.assertClockEndsWithScreen(PlayExternalPlayerActivity.class,
                PlayExternalPlayerActivity.PlayerRefreshRunnable.class.getName(), screen -> { });
    }

    @Test
    public void addingAPlayerListsItAndRemovingItDropsIt() throws Exception {
        ApplicationInfo vlc = new ApplicationInfo();
        vlc.packageName = "org.videolan.vlc";
        vlc.nonLocalizedLabel = "VLC";
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = vlc.packageName;
        pkg.applicationInfo = vlc;
        shadowOf(app.getPackageManager()).installPackage(pkg);
        ComponentName player = new ComponentName(vlc.packageName, "org.videolan.vlc.Player");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(player);
        IntentFilter video = new IntentFilter(Intent.ACTION_VIEW);
        video.addDataType("video/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(player, video);

        PlayerSettingsActivity settings = Robolectric.buildActivity(PlayerSettingsActivity.class).setup().get();
        settings.findViewById(R.id.ll_add_player).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // Robolectric records started activities without launching them, so the recorded intent is
        // used to build the next screen by hand.
        PlayExternalPlayerActivity add = Robolectric.buildActivity(PlayExternalPlayerActivity.class, next).setup().get();
        View vlcRow = row(add.findViewById(R.id.recyclerView), 0);
        assertEquals("VLC", ((TextView) vlcRow.findViewById(R.id.tv_appname)).getText().toString());
        vlcRow.performClick();
        confirmPopup().performClick();
        // A second add of the same package must be refused with a toast, leaving one database row.
        row(add.findViewById(R.id.recyclerView), 0).performClick();
        confirmPopup().performClick();
        assertEquals("Already Added", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new ExternalPlayerDbHelper(app).getPlayers().size());

        AddedExternalPlayerActivity added = Robolectric.buildActivity(AddedExternalPlayerActivity.class).setup().get();
        RecyclerView list = added.findViewById(R.id.recyclerView);
        View addedRow = row(list, 0);
        assertEquals("org.videolan.vlc", ((TextView) addedRow.findViewById(R.id.tv_packagename)).getText().toString());
        addedRow.performClick();
        // Clicking a row of the added players list opens a PopupMenu; item 0 is invoked through
        // its listener and then confirmed in the popup.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        confirmPopup().performClick();
        // Both the visible list and the database must be empty after removal.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(new ExternalPlayerDbHelper(app).getPlayers().isEmpty());
    }

    @Test
    public void autoUpdateDaysArePickedAndKept() {
        GeneralSettingsActivity general = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        general.findViewById(R.id.tv_auto_update_days).performClick();
        // List item index i shows as i + 1 days: item 2 gives "3", item 6 gives "7".
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        general.findViewById(R.id.tv_auto_update_epg_days).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);

        // A new instance shows both values, so they were saved rather than only shown.
        general = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        assertEquals("3", ((TextView) general.findViewById(R.id.tv_auto_update_days)).getText().toString());
        assertEquals("7", ((TextView) general.findViewById(R.id.tv_auto_update_epg_days)).getText().toString());
    }

    @Test
    public void speedTestShowsTheUploadSpeedToTheServer() throws Exception {
        // loginXtream starts a local XtreamServer and logs in through the app, so the speed test
        // has a server to upload to.
        XtreamServer server = TestAccounts.loginXtream();
        try {
            SpeedTestActivity speed = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
            TextView result = speed.findViewById(R.id.tv_speed);
            TestAccounts.waitFor(() -> result.getText().toString().endsWith("Mbit/s"));
            // The result reads "<number> Mbit/s"; the first token must parse to a positive number.
            assertTrue(result.getText().toString(), Double.parseDouble(result.getText().toString().split(" ")[0]) > 0);
        } finally {
            // Stops the server even when an assertion fails.
            server.stop();
        }
    }
}

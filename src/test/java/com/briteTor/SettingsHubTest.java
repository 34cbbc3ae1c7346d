/*
 * Robolectric tests for SettingsActivity and the screens it opens. Each test starts from the saved
 * login that @Before writes into shared preferences, and every activity built later reads the same
 * Application's preferences. The tests check that each settings tile starts its own screen, and
 * that the Rate Us and app update tiles work once their preferences are set. They also check that
 * the toolbar's home, refresh and logout items reach their screens, that clock threads stop when
 * their screens are destroyed, and that a 12-hour format saved on one screen shows in the clocks
 * of other screens.
 */
package com.briteTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.briteTor.Activity.AddedExternalPlayerActivity;
import com.briteTor.Activity.CheckAppupdateActivity;
import com.briteTor.Activity.GeneralSettingsActivity;
import com.briteTor.Activity.ImportStreamsActivity;
import com.briteTor.Activity.MultiUserActivity;
import com.briteTor.Activity.NewDashboardActivity;
import com.briteTor.Activity.PlayerSettingsActivity;
import com.briteTor.Activity.RateUsActivity;
import com.briteTor.Activity.SpeedTestActivity;
import com.briteTor.Activity.StreamFormatActivity;
import com.briteTor.Activity.TimeFormatActivity;
import com.briteTor.view.activity.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings hub's tiles and menu, and the time format every clock follows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {
    /**
     * One Application for the whole test, so preferences the test writes are the ones the
     * activities built afterwards read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // Saves the demo username and password and makes user 1 the current "api" login; no server
        // is saved.
        TestAccounts.saveLogin(app);
    }

    @Test
    public void eachTileOpensItsScreen() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With only the login saved, the Rate Us tile is not on screen; the second activity below
        // is built after the preferences that enable it.
        assertFalse(settings.findViewById(R.id.ll_Rateus).isShown());
        // tiles and screens are parallel arrays: a click on tiles[i] must start screens[i], so a
        // new tile needs an entry at the same index in both.
        int[] tiles = {R.id.ll_external_player, R.id.rl_player_settings, R.id.rl_time_format, R.id.rl_stream_format,
                R.id.speed_test, R.id.rl_general_settings};
        Class<?>[] screens = {AddedExternalPlayerActivity.class, PlayerSettingsActivity.class, TimeFormatActivity.class,
                StreamFormatActivity.class, SpeedTestActivity.class, GeneralSettingsActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            settings.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // intent of its own click.
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }

        // A fresh SettingsActivity is built after these two values are written, because the
        // instance above was created before they existed.
        app.getSharedPreferences("MyPref", 0).edit().putBoolean("AppExist", true).commit();
        app.getSharedPreferences("loginprefsmultiuser", 0).edit().putString("current_app_type", "m3u").commit();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.ll_Rateus).performClick();
        assertEquals(RateUsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.ll_app_update).performClick();
        assertEquals(CheckAppupdateActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fires a toolbar menu item. When confirm is true, it presses the positive button of the
     * newest AlertDialog and runs the main looper so work posted by that button has run before the
     * caller checks. Pass true only for items that open a dialog, or an older dialog would be
     * clicked.
     */
    private static void menu(SettingsActivity settings, int item, boolean confirm) {
        ((Toolbar) settings.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        if (confirm) {
            ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void menuItemsGoHomeAndConfirmLogoutAndRefresh() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        menu(settings, R.id.nav_home, false);
        assertEquals(NewDashboardActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The remaining items run on a new instance.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        menu(settings, R.id.menu_load_channels_vod, true);
        Intent refresh = shadowOf(settings).getNextStartedActivity();
        assertEquals(ImportStreamsActivity.class.getName(), refresh.getComponent().getClassName());
        // The refresh intent carries this action as well as the ImportStreamsActivity target.
        assertEquals("redirect_import_screen", refresh.getAction());
        menu(settings, R.id.action_logout, true);
        assertEquals(MultiUserActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // After logout the saved username reads back as the "" default.
        assertEquals("", app.getSharedPreferences("loginPrefs", 0).getString("username", ""));
    }

    @Test
    public void clockTickersEndWithTheirScreens() throws Exception {
        // Two pause and resume rounds must still leave exactly one TimeTicker thread; the helper
        // waits for one more thread than before, then for the count to drop back after destroy.
        TestAccounts.assertClockEndsWithScreen(SettingsActivity.class, SettingsActivity.class.getName() + "$TimeTicker",
                hub -> hub.pause().resume().pause().resume());
        // Pressing save keeps the ClockTickerTask thread alive until the screen is actually
        // destroyed.
        TestAccounts.assertClockEndsWithScreen(TimeFormatActivity.class, TimeFormatActivity.ClockTickerTask.class.getName(),
                format -> format.get().findViewById(R.id.bt_save_changes).performClick());
    }

    @Test
    public void twelveHourFormatShowsInTheClocks() throws Exception {
        TimeFormatActivity format = Robolectric.buildActivity(TimeFormatActivity.class).setup().get();
        format.findViewById(R.id.rb_12hr).performClick();
        format.findViewById(R.id.bt_save_changes).performClick();
        // Saving the format finishes TimeFormatActivity.
        assertTrue(format.isFinishing());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PlayerSettingsActivity players = Robolectric.buildActivity(PlayerSettingsActivity.class).setup().get();
        for (Activity screen : new Activity[]{settings, players}) {
            TextView time = screen.findViewById(R.id.time);
            // The clocks are filled by a ticker thread, so the looper is polled until the text
            // reads like "09:05:07 PM".
            TestAccounts.waitFor(() -> time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d [AP]M"));
        }
    }
}

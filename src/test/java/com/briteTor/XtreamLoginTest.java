/*
 * Robolectric tests for the Xtream login, import and logout flow against a local XtreamServer.
 * Each test assigns the server field so the @After hook can stop it. A successful login goes
 * through TestAccounts.loginXtream, which fills the form, runs ImportStreamsActivity and waits for
 * the dashboard. The tests then check the stored preferences and the live, movie and series rows
 * in the databases. Form errors are checked through toasts, some of which appear only after the
 * network reply.
 */
package com.briteTor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.briteTor.Activity.ImportStreamsActivity;
import com.briteTor.Activity.LoginActivity;
import com.briteTor.Activity.MultiUserActivity;
import com.briteTor.Activity.NewDashboardActivity;
import com.briteTor.Activity.ParentalDialogClickListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import app.core.data.Category;
import app.core.data.db.DatabaseHelper;
import app.core.data.db.SeriesDatabaseHelper;
import app.epg2.AppUtils;
import app.ui.listeners.AppGlobals;
import stubs.server.XtreamServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Xtream login and import, and logout, against the Xtream stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XtreamLoginTest {
    /**
     * The Application whose preferences and databases the app under test writes to.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private XtreamServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void rightLoginImportsTheAccountAndOpensTheDashboard() throws Exception {
        // Collects OkHttp's log messages while logging in, so the test can check that the password
        // never appears in them.
        List<String> logged = new ArrayList<>(); // what the HTTP client logs (OkHttp's own logger here)
        Handler handler = new Handler() {
            public void publish(LogRecord record) { logged.add(record.getMessage()); }
            public void flush() {}
            public void close() {}
        };
        Logger.getLogger("okhttp3.OkHttpClient").addHandler(handler);
        server = TestAccounts.loginXtream();
        // The handler is removed right after login, so later logs are not collected.
        Logger.getLogger("okhttp3.OkHttpClient").removeHandler(handler);
        assertFalse(String.join("\n", logged), String.join("\n", logged).contains(TestAccounts.PASSWORD));
        // The entered server URL is stored split: host in serverUrl, port in serverPort.
        assertEquals("127.0.0.1", context.getSharedPreferences("loginPrefs", 0).getString("serverUrl", ""));
        assertEquals(String.valueOf(server.port()), context.getSharedPreferences("loginPrefs", 0).getString("serverPort", ""));
        assertTrue(context.getSharedPreferences("loginprefsmultiuser", 0).getInt("userID", -1) > 0);
        DatabaseHelper db = new DatabaseHelper(context);
        List<String> live = new ArrayList<>();
        for (Category category : db.getCategories()) {
            live.add(category.categoryName + " " + category.count);
        }
        // Category names with their stream counts, in database order; 2 + 2 + 1 gives the 5 live
        // streams checked after the refresh.
        assertEquals("[News 2, Sports 2, Kids 1]", live.toString());
        assertEquals(3, db.getStreamCount("movie"));
        assertTrue(db.hasCategoryType("22", "series"));
        assertEquals(2, db.getChannelsByCategory("0").size());
        assertEquals(2, new SeriesDatabaseHelper(context).getSeriesCount());
        assertEquals("Finished", db.getUpdateStatus("Channels", "1").state);

        // A refresh from a screen's menu imports again and replaces the rows instead of adding to them.
        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        // Opens the import screen through the app's refresh entry point; the recorded intent is
        // then built by hand.
        AppUtils.openImportScreen(dashboard);
        Intent refresh = shadowOf(dashboard).getNextStartedActivity();
        Intent next = TestAccounts.awaitStarted(Robolectric.buildActivity(ImportStreamsActivity.class, refresh).setup().get());
        assertEquals(NewDashboardActivity.class.getName(), next.getComponent().getClassName());
        // Still 5 live streams after importing a second time, not 10.
        assertEquals(5, db.getStreamCount("live"));
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefusedOnTheForm() throws Exception {
        server = TestAccounts.startServer();
        LoginActivity login = TestAccounts.submitLogin(server, "", TestAccounts.PASSWORD);
        // An empty username is refused with a toast before any request is made.
        assertEquals(login.getString(R.string.login_enter_username), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_username)).setText(TestAccounts.USERNAME);
        EditText password = login.findViewById(R.id.et_password);
        password.setText("wrong");
        // The keyboard's Done action on the password field submits the form like the Login button.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(login.getString(R.string.login_invalid), awaitToast(R.string.login_invalid));

        ((EditText) login.findViewById(R.id.et_server_url)).setText("http://127.0.0.1:1");
        password.setText(TestAccounts.PASSWORD);
        AppGlobals.loginButton.performClick();
        assertEquals(login.getString(R.string.login_server_error), awaitToast(R.string.login_server_error));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login neither starts a screen nor saves the username.
        assertEquals("", context.getSharedPreferences("loginPrefs", 0).getString("username", ""));
    }

    /**
     * Polls for the expected toast for about 10 s (500 × 20 ms) while running the looper, then
     * returns the latest toast either way, so the caller's assertEquals shows the actual text on a
     * timeout.
     */
    private String awaitToast(int message) throws InterruptedException {
        for (int i = 0; i < 500 && !context.getString(message).equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logoutFromTheMenuClearsTheLoginAndOpensTheSavedAccounts() throws Exception {
        server = TestAccounts.loginXtream();
        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        // The dashboard is made the global context before invoking the logout action.
        AppGlobals.context = dashboard;
        // A blank dialog, only passed as the argument to the click handler.
        AlertDialog dialog = new AlertDialog.Builder(dashboard).create();
        ParentalDialogClickListener.Companion.getLogoutConfirmAction().onClick(dialog, DialogInterface.BUTTON_POSITIVE);

        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MultiUserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", context.getSharedPreferences("loginPrefs", 0).getString("username", ""));
        assertEquals("", context.getSharedPreferences("loginPrefs", 0).getString("serverUrl", ""));
        // Logout clears the username and server in loginPrefs and the saved login check in
        // loginstatusdetails.
        assertEquals("", context.getSharedPreferences("loginstatusdetails", 0).getString("logincheckusernmae", ""));
    }
}

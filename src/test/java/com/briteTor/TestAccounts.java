package com.briteTor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.Activity.ImportStreamsActivity;
import com.briteTor.Activity.LoginActivity;
import com.briteTor.Activity.NewDashboardActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.m3u.M3uParser;
import app.ui.listeners.AppGlobals;
import stubs.server.XtreamServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared test fixture: the Xtream stand-in and a login through the app's own form, login step and import. */
public final class TestAccounts {
    public static final String USERNAME = "demo";
    public static final String PASSWORD = "demo1234";

    /** Starts the Xtream stand-in on a free loopback port (stop it when the test ends). */
    public static XtreamServer startServer() throws IOException {
        // Port 0 lets the system pick a free port, which server.url() and port() then report.
        return XtreamServer.start(0, Paths.get("stubs/server/data"));
    }

    /** Makes this the current user and login type ("api" or "m3u"), as the app's login saves them. */
    public static void setUser(Context context, int userId, String type) {
        // commit writes before returning, so the next screen built reads these values.
        context.getSharedPreferences("loginprefsmultiuser", 0).edit().putInt("userID", userId).putString("current_app_type", type).commit();
    }

    /** The stand-in's account saved as the Xtream login of user 1 (no server saved). */
    public static void saveLogin(Context context) {
        context.getSharedPreferences("loginPrefs", 0).edit().putString("username", USERNAME).putString("password", PASSWORD).commit();
        // No serverUrl is saved here. Tests that build stream URLs save one themselves.
        setUser(context, 1, "api");
    }

    /** Starts the stand-in and stores its /playlist.m3u for user 2, an M3U login; returns the running server. */
    public static XtreamServer importM3uPlaylist(Context context) throws IOException {
        XtreamServer server = startServer();
        setUser(context, 2, "m3u");
        // setUser runs first, so the parsed playlist is stored for user 2 as the current M3U user.
        try (InputStream playlist = new URL(server.url() + "playlist.m3u").openStream()) {
            new M3uParser().parsePlaylist(playlist, context);
        }
        return server;
    }

    /** Fills LoginActivity's form with the server's URL and these credentials and presses Login. */
    public static LoginActivity submitLogin(XtreamServer server, String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_server_url)).setText(server.url());
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        AppGlobals.loginButton.performClick();
        return login;
    }

    /**
     * Starts the stand-in and logs in as its account (demo / demo1234) the way a user does: the login
     * form, then ImportStreamsActivity. Returns the running server once the database holds the account's
     * categories and streams for the current user and the dashboard was opened.
     */
    public static XtreamServer loginXtream() throws IOException {
        XtreamServer server = startServer();
        // Login must open ImportStreamsActivity, and the import must open the dashboard. Any other
        // screen fails at once with its intent in the message.
        Intent next = awaitStarted(submitLogin(server, USERNAME, PASSWORD));
        if (!next.getComponent().getClassName().equals(ImportStreamsActivity.class.getName())) {
            throw new IllegalStateException("login opened " + next);
        }
        next = awaitStarted(Robolectric.buildActivity(ImportStreamsActivity.class, next).setup().get());
        if (!next.getComponent().getClassName().equals(NewDashboardActivity.class.getName())) {
            throw new IllegalStateException("import opened " + next);
        }
        return server;
    }

    /** The next activity this one starts, running the main looper while the network work goes on (10 s at most). */
    public static Intent awaitStarted(Activity activity) {
        // At most 500 rounds of a 20 ms sleep, about 10 s. The looper is idled each round so
        // results posted from network threads are delivered.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException(activity + " started nothing");
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so a condition that already holds returns
        // without idling.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** How many live threads are in the run() of the named class (a screen's clock loop). */
    public static long threadsRunning(String loop) {
        // A thread counts once if any frame of its stack belongs to the class, even when run() has
        // called further down.
        return Thread.getAllStackTraces().values().stream()
                .filter(stack -> Arrays.stream(stack).anyMatch(frame -> frame.getClassName().equals(loop))).count();
    }

    /**
     * Opens the screen and takes it through the steps, after which one thread of its clock loop runs;
     * once the screen is destroyed, none of the loop threads it started is left.
     */
    public static <T extends Activity> void assertClockEndsWithScreen(Class<T> screen, String loop, Consumer<ActivityController<T>> steps)
            throws InterruptedException {
        // Loop threads already alive from earlier tests form the baseline, so both waits compare
        // against it.
        long before = threadsRunning(loop);
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        steps.accept(controller);
        waitFor(() -> threadsRunning(loop) == before + 1);
        // The controller goes through pause, stop and destroy in that order, after which the count
        // must fall back to the baseline.
        controller.pause().stop().destroy();
        waitFor(() -> threadsRunning(loop) == before);
    }

    /** The rows of a list once it is laid out: the texts of the given views of each row. */
    public static List<String> rows(RecyclerView list, int... textViews) {
        ShadowLooper.idleMainLooper();
        // Exact 1080 × 5000 bounds so the rows of a short list are bound. A row that does not fit
        // has no view holder, and reading it fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : textViews) {
                // A row's texts are joined by single spaces in the order the ids are given.
                row.append(row.length() > 0 ? " " : "").append(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }
}

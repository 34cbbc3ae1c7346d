/*
 * Robolectric tests of M3U login, from a typed URL served by XtreamServer, from a file picked in
 * FileBrowserActivity, and through ImportM3uActivity reloading a changed file. They also cover a
 * blank URL and a missing playlist, which must both be refused. AsyncTasks are not made inline
 * here, so login finishes on its own time, and await polls the main looper until an activity start
 * or a toast appears. Results are checked through the started intent, the login preferences, and
 * the categories and streams read back from DatabaseHelper.
 */
package com.briteTor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.briteTor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import app.core.data.Category;
import app.core.data.db.DatabaseHelper;
import app.epg2.AppUtils;
import app.filebrowser.FileBrowserActivity;
import stubs.server.XtreamServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M3U login from a URL or a picked file, refused sources, and the reload of a changed playlist. */
@RunWith(RobolectricTestRunner.class)
public class M3uLoginTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private XtreamServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port; tests build URLs from server.url() instead of
        // assuming one.
        server = XtreamServer.start(0, Paths.get("stubs/server/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 200 times with a 25 ms sleep, so it waits about 5 seconds at most. Idling the
     * main looper before each check lets callbacks posted by background work run, and the method
     * returns the first non-null result, or null on timeout.
     */
    private static <T> T await(Supplier<T> result) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            T value = result.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(25);
        }
        return null;
    }

    private static String nextScreen(Activity activity) throws InterruptedException {
        Intent next = await(() -> shadowOf(activity).getNextStartedActivity());
        // Null means no activity was started within await's time limit.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        // Names come back in the database's order; callers that need order independence wrap them
        // in a set.
        for (Category category : new DatabaseHelper(activity).getAllCategories()) {
            names.add(category.categoryName);
        }
        return names;
    }

    private static Loginwithm3uActivity loginWithUrl(String url) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Goes through LoginActivity's M3U button so the test covers that navigation as well, then
        // builds Loginwithm3uActivity from the captured intent.
        login.findViewById(R.id.bt_m3u_login).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(Loginwithm3uActivity.class.getName(), open.getComponent().getClassName());
        Loginwithm3uActivity activity = Robolectric.buildActivity(Loginwithm3uActivity.class, open).setup().get();
        ((EditText) activity.findViewById(R.id.et_m3u_url)).setText(url);
        // Returns right after the click, without waiting, so callers can check the loading dialog
        // while the import is still running.
        activity.findViewById(R.id.bt_login).performClick();
        return activity;
    }

    @Test
    public void servedPlaylistLogsInAndFillsTheDatabase() throws Exception {
        Loginwithm3uActivity activity = loginWithUrl(server.url() + "playlist.m3u");
        // The loading dialog is up right after the click and is gone once the dashboard has been
        // started.
        assertTrue(AppUtils.loadingDialog.isShowing());
        assertEquals(NewDashboardActivity.class.getName(), nextScreen(activity));
        assertFalse(AppUtils.loadingDialog.isShowing());

        // The current_app_type preference is what marks the session as an M3U account.
        assertEquals("m3u", activity.getSharedPreferences("loginprefsmultiuser", 0).getString("current_app_type", ""));
        assertEquals(Set.of("News", "Sports", "Kids", "Action Movies", "Comedy Movies", "Drama Series", "Documentary Series"),
                new HashSet<>(names(activity)));
        // The World News row must store absolute icon and stream URLs based on the server's
        // address.
        try (Cursor row = new DatabaseHelper(activity).getReadableDatabase().rawQuery(
                "SELECT stream_icon, url FROM iptv_live_streams_m3u WHERE name='World News'", null)) {
            assertTrue(row.moveToFirst());
            assertEquals(server.url() + "logo/101.png", row.getString(0));
            assertEquals(server.url() + "live/demo/demo1234/101.ts", row.getString(1));
        }
    }

    @Test
    public void pickedFileLogsInAndReloadShowsItsChanges() throws Exception {
        File playlist = folder.newFile("mine.m3u");
        // A one-entry playlist whose only group is News, so login should produce exactly that
        // category.
        Files.writeString(playlist.toPath(), "#EXTM3U\n#EXTINF:-1 tvg-name=\"A\" group-title=\"News\",A\nhttp://127.0.0.1/a.ts\n");
        Loginwithm3uActivity activity = Robolectric.buildActivity(Loginwithm3uActivity.class).setup().get();
        // Choosing the file source swaps the URL field for the choose-file button.
        activity.findViewById(R.id.rb_file).performClick();
        assertEquals(View.VISIBLE, activity.chooseFileButton.getVisibility());
        assertEquals(View.GONE, activity.m3uUrlInput.getVisibility());

        activity.chooseFileButton.performClick();
        FileBrowserActivity browser = activity.fileBrowser;
        assertTrue(browser.dialog.isShowing());
        browser.navigateTo(folder.getRoot());
        ListView list = browser.dialog.findViewById(android.R.id.list);
        // The click position is the file's index in the browser's entries list, so the test does
        // not depend on how the folder listing is sorted.
        list.performItemClick(null, browser.entries.indexOf("mine.m3u"), 0);
        assertFalse(browser.dialog.isShowing());
        assertEquals("mine.m3u", activity.fileNameView.getText().toString());

        activity.findViewById(R.id.bt_login).performClick();
        assertEquals(NewDashboardActivity.class.getName(), nextScreen(activity));
        assertEquals(List.of("News"), names(activity));

        // The same file is rewritten with a Sports entry; ImportM3uActivity reads it again, and
        // afterwards only Sports remains, so a reload replaces categories instead of adding to
        // them.
        Files.writeString(playlist.toPath(), "#EXTM3U\n#EXTINF:-1 tvg-name=\"B\" group-title=\"Sports\",B\nhttp://127.0.0.1/b.ts\n");
        ImportM3uActivity reload = Robolectric.buildActivity(ImportM3uActivity.class).setup().get();
        assertEquals(NewDashboardActivity.class.getName(), nextScreen(reload));
        assertEquals(List.of("Sports"), names(activity));
    }

    @Test
    public void emptyUrlOrUnreadablePlaylistIsRefused() throws Exception {
        // A blank URL is rejected at once with a toast, before any loading dialog is created.
        Loginwithm3uActivity activity = loginWithUrl(" ");
        assertEquals(activity.getString(R.string.m3u_login_enter_url), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        activity = loginWithUrl(server.url() + "missing.m3u");
        String unreadable = activity.getString(R.string.m3u_login_unreadable);
        // The supplier returns the text only once the latest toast matches, so await keeps polling
        // until the download has failed.
        assertEquals(unreadable, await(() -> unreadable.equals(ShadowToast.getTextOfLatestToast()) ? unreadable : null));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After a failed load no screen is started and the login screen stays open for another
        // try.
        assertFalse(activity.isFinishing());
    }
}

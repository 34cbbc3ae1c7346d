/*
 * Robolectric tests of MultiUserActivity's list of saved accounts. saveTwoAccounts logs in an
 * Xtream account through TestAccounts and then an M3U account through Loginwithm3uActivity.
 * Because each login overwrites userID in loginprefsmultiuser, it reads each id right after its
 * own login. The list shows one tile per account followed by an add tile. Tiles are reached
 * through tile(), long-press menus through ShadowPopupMenu, and deletes are confirmed through
 * UserListAdapter's static popupWindow. Rows left in the database are then counted per user id.
 */
package com.briteTor.Activity;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.R;
import com.briteTor.TestAccounts;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.core.data.db.DatabaseHelper;
import app.epg2.AppUtils;
import app.live.categories.UserListAdapter;
import app.ui.data.db.MultiUserDbHandler;
import stubs.server.XtreamServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The saved accounts (one Xtream on the stand-in, one M3U) - log in by a tap, delete from the menu, add. */
@RunWith(RobolectricTestRunner.class)
public class MultiUserTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private XtreamServer server;
    private int xtreamId;
    private int m3uId;
    private String playlistUrl;
    /**
     * The preferences that describe whichever account is logged in; tests read them again after
     * each tap.
     */
    private SharedPreferences current;

    private void saveTwoAccounts() throws Exception {
        server = TestAccounts.loginXtream();
        Loginwithm3uActivity m3u = Robolectric.buildActivity(Loginwithm3uActivity.class).setup().get();
        current = m3u.getSharedPreferences("loginprefsmultiuser", 0);
        // Read before the M3U login, which replaces userID with the M3U account's id.
        xtreamId = current.getInt("userID", -1);
        playlistUrl = server.url() + "playlist.m3u";
        ((EditText) m3u.findViewById(R.id.et_m3u_url)).setText(playlistUrl);
        m3u.findViewById(R.id.bt_login).performClick();
        // Waiting for the next screen ensures the M3U import has finished and userID has been
        // updated.
        TestAccounts.awaitStarted(m3u);
        m3uId = current.getInt("userID", -1);
    }

    @After
    public void stopServer() {
        // The file-account test never starts a server, so the field can be null here.
        if (server != null) {
            server.stop();
        }
    }

    private static View tile(MultiUserActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        // Measure with a zero spec, then lay out at 1000 x 1000 so view holders exist for the tile
        // positions.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_outer);
    }

    private static String opened(MultiUserActivity activity) {
        return TestAccounts.awaitStarted(activity).getComponent().getClassName();
    }

    @Test
    public void tapLogsInAsEachAccountAndTheLastTileAddsOne() throws Exception {
        saveTwoAccounts();
        MultiUserActivity activity = Robolectric.buildActivity(MultiUserActivity.class).setup().get();
        // Two saved accounts plus the trailing add tile.
        assertEquals(3, activity.adapter.getItemCount());

        tile(activity, 0).performClick();
        // Tapping the Xtream tile goes to ImportStreamsActivity, while the M3U tile goes straight
        // to the dashboard; both taps rewrite the current-account preferences.
        assertEquals(ImportStreamsActivity.class.getName(), opened(activity));
        assertEquals("api", current.getString("current_app_type", ""));
        assertEquals(xtreamId, current.getInt("userID", -1));
        assertEquals(TestAccounts.USERNAME, current.getString("username", ""));

        tile(activity, 1).performClick();
        assertEquals(NewDashboardActivity.class.getName(), opened(activity));
        assertEquals("m3u", current.getString("current_app_type", ""));
        assertEquals(m3uId, current.getInt("userID", -1));
        assertEquals(playlistUrl, current.getString("username", ""));

        tile(activity, 2).performClick();
        assertEquals(LoginActivity.class.getName(), opened(activity));
    }

    private static void menu(MultiUserActivity activity, int position, int item) {
        tile(activity, position).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        // Runs work posted by the menu action before the test looks at the popup.
        ShadowLooper.idleMainLooper();
    }

    private static int rows(String table, int userId) {
        try (Cursor cursor = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + table + " WHERE user_id_referred=?", new String[]{String.valueOf(userId)})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void deleteRemovesOnlyThatAccountsRows() throws Exception {
        saveTwoAccounts();
        MultiUserActivity activity = Robolectric.buildActivity(MultiUserActivity.class).setup().get();
        int xtreamStreams = rows("iptv_live_streams", xtreamId);
        assertTrue(xtreamStreams > 0 && rows("iptv_live_streams_m3u", m3uId) > 0);
        menu(activity, 1, R.id.delete_user);
        // Closing the confirmation deletes nothing, so the adapter still has 3 items.
        UserListAdapter.popupWindow.getContentView().findViewById(R.id.bt_close).performClick();
        assertFalse(UserListAdapter.popupWindow.isShowing());
        assertEquals(3, activity.adapter.getItemCount());

        menu(activity, 1, R.id.delete_user);
        // Confirming removes the M3U account's streams and categories but leaves the Xtream
        // account's stream count unchanged.
        UserListAdapter.popupWindow.getContentView().findViewById(R.id.bt_start_recording).performClick();
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(0, rows("iptv_live_streams_m3u", m3uId));
        assertEquals(0, rows("iptv_m3u_all_category", m3uId));
        assertEquals(xtreamStreams, rows("iptv_live_streams", xtreamId));
        assertEquals(1, new MultiUserDbHandler(activity).getUsers().size());
        // One account remains, so the empty view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_data_found).getVisibility());

        // The series watched by the user still logged in (the M3U account's id) stay.
        ContentValues watched = new ContentValues();
        watched.put("user_id_referred", m3uId);
        new DatabaseHelper(activity).getWritableDatabase().insert("iptv_series_recent_watch", null, watched);
        // Deleting the Xtream tile, now at position 0, leaves only the add tile, shows the empty
        // view and hides the header.
        menu(activity, 0, R.id.delete_user);
        UserListAdapter.popupWindow.getContentView().findViewById(R.id.bt_start_recording).performClick();
        assertEquals(1, rows("iptv_series_recent_watch", m3uId));
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals(0, rows("iptv_live_streams", xtreamId));
        assertEquals(0, new MultiUserDbHandler(activity).getUsers().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_data_found).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_header_title).getVisibility());
    }

    @Test
    public void fileAccountLoadsItsFileOrSaysItIsGone() throws Exception {
        File playlist = folder.newFile("mine.m3u");
        Files.writeString(playlist.toPath(), "#EXTM3U\n#EXTINF:-1 group-title=\"News\",A\nhttp://127.0.0.1/a.ts\n");
        MultiUserActivity activity = Robolectric.buildActivity(MultiUserActivity.class).setup().get();
        // Registers a file-type M3U account pointing at the temporary file; the activity is
        // rebuilt so its list includes the new tile.
        int userId = new MultiUserDbHandler(activity).addM3uUser("mine.m3u", "file", playlist.getPath());
        activity = Robolectric.buildActivity(MultiUserActivity.class).setup().get();
        tile(activity, 0).performClick();
        assertEquals(NewDashboardActivity.class.getName(), opened(activity));
        // The one entry in the file becomes one stream under the new account's id.
        assertEquals(1, rows("iptv_live_streams_m3u", userId));

        playlist.delete();
        tile(activity, 0).performClick();
        // Once the file is deleted, tapping the tile shows a not-found toast and does not leave
        // the loading dialog up.
        assertEquals(activity.getString(R.string.m3u_file_not_found), ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.loadingDialog.isShowing());
    }
}

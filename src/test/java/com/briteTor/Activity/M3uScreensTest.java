/*
 * Robolectric tests of the M3U category, sub-category, item and details screens. Before each test,
 * the account logs in with the server's playlist.m3u, the test waits until the dashboard is
 * started, and a DatabaseHelper is kept on that login activity. Tests build screens from intents
 * whose category_id is looked up by name, lay the RecyclerView out by hand in rows(), and drive
 * long-press menus through ShadowPopupMenu. They then check the database, view visibility and
 * started intents.
 */
package com.briteTor.Activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.R;
import com.briteTor.TestAccounts;
import com.briteTor.exoplayer.EXOPlayerVODActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.data.ArchiveChannel;
import app.core.data.Category;
import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;
import stubs.server.XtreamServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The M3U category, item and details screens on an M3U account logged in from the stand-in's playlist. */
@RunWith(RobolectricTestRunner.class)
public class M3uScreensTest {
    private XtreamServer server;
    /**
     * The login activity, kept as the Context for intents, DatabaseHelper and user-id lookups.
     */
    private Activity app;
    private DatabaseHelper db;

    @Before
    public void logInWithM3u() throws IOException {
        server = TestAccounts.startServer();
        app = Robolectric.buildActivity(Loginwithm3uActivity.class).setup().get();
        ((EditText) app.findViewById(R.id.et_m3u_url)).setText(server.url() + "playlist.m3u");
        app.findViewById(R.id.bt_login).performClick();
        // Waiting for the dashboard start means the playlist import has finished before the tests
        // read the database.
        assertEquals(NewDashboardActivity.class.getName(), TestAccounts.awaitStarted(app).getComponent().getClassName());
        db = new DatabaseHelper(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String categoryId(String name) {
        for (Category category : db.getAllCategories()) {
            if (name.equals(category.categoryName)) {
                return category.categoryId;
            }
        }
        // Failing with the category name shows which expected group is missing from the imported
        // playlist.
        throw new AssertionError(name);
    }

    private M3UsubCategoriesActivity open(String category) {
        Intent intent = new Intent(app, M3UsubCategoriesActivity.class).putExtra("category_id", categoryId(category))
                .putExtra("category_name", category);
        M3UsubCategoriesActivity screen = Robolectric.buildActivity(M3UsubCategoriesActivity.class, intent).setup().get();
        // Runs work the screen posted during setup so its list is filled before rows() reads it.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static List<View> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        // A RecyclerView creates child views only after measure and layout; with a fixed 1000 x
        // 2000 px size, only the rows that fit are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> names(Activity screen) {
        List<String> names = new ArrayList<>();
        for (View row : rows(screen)) {
            names.add(((TextView) row.findViewById(R.id.tv_movie_name)).getText().toString());
        }
        return names;
    }

    private static void pick(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the latest popup menu's listener directly with the item, the same way a tap on
        // that menu item would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    @Test
    public void seriesCategoryListsItsM3uSubCategoriesToOpenOrRemove() {
        // Both groups moved to series as the category menus move them; one is filed under the other.
        String drama = categoryId("Drama Series");
        String documentaries = categoryId("Documentary Series");
        // Copies each group's streams, clears them and inserts them again with type "series", then
        // changes the category type.
        for (String id : new String[]{drama, documentaries}) {
            ArrayList<ArchiveChannel> streams = db.getChannelsForCategory(id, false);
            db.clearStreams(id);
            db.insertChannels(streams, "series");
            db.updateCategoryType(id, "series");
        }
        ContentValues parent = new ContentValues();
        parent.put("parent_id", drama);
        // Giving Documentary Series Drama's id as parent_id is what makes it appear as a
        // sub-category row on Drama's screen.
        db.getWritableDatabase().update("iptv_series_category_m3u", parent, "categoryID=?", new String[]{documentaries});

        Intent intent = new Intent(app, SeriesActivityNewFlowSubCategoriesM3U.class).putExtra("category_id", drama)
                .putExtra("category_name", "Drama Series");
        Activity screen = Robolectric.buildActivity(SeriesActivityNewFlowSubCategoriesM3U.class, intent).setup().get();
        // Advances the main looper by one second so delayed posts that load the sub-categories
        // run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View row = rows(screen).get(0);
        assertEquals("Documentary Series", ((TextView) row.findViewById(R.id.tv_movie_category_name)).getText().toString());
        assertEquals("4", ((TextView) row.findViewById(R.id.tv_sub_cat_count)).getText().toString());

        row.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(M3UsubCategoriesActivity.class.getName(), opened.getComponent().getClassName());
        // Tapping a sub-category opens the item screen on that sub-category's own id.
        assertEquals(documentaries, opened.getStringExtra("category_id"));

        row.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // For a series sub-category, only the remove-from-series item is visible, and the live one
        // is hidden.
        assertTrue(menu.getMenu().findItem(R.id.nav_remove_from_series).isVisible());
        assertFalse(menu.getMenu().findItem(R.id.nav_remove_from_live).isVisible());
        pick(R.id.nav_remove_from_series);
        // Removing takes the group out of the series type and out of the adapter at once.
        assertEquals(0, db.getCategoryType(documentaries, "series"));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void categoryShowsItsItemsSortedAsChosen() {
        M3UsubCategoriesActivity screen = open("Action Movies");
        // The screen's title view shows the category_name extra.
        assertEquals("Action Movies", ((TextView) screen.findViewById(R.id.tv_settings)).getText().toString());
        // Default order is as imported; A-to-Z then puts "Iron Harbor" first.
        assertEquals(List.of("Night Drive", "Iron Harbor"), names(screen));

        shadowOf(screen).clickMenuItem(R.id.m3u_sort);
        View sort = screen.popupWindow.getContentView();
        ((RadioButton) sort.findViewById(R.id.rb_atoz)).setChecked(true);
        sort.findViewById(R.id.bt_save_changes).performClick();
        assertFalse(screen.popupWindow.isShowing());
        assertEquals(List.of("Iron Harbor", "Night Drive"), names(screen));

        shadowOf(screen).clickMenuItem(R.id.m3u_list_view);
        // Reopening the category after switching to list view keeps A-to-Z, so the sort choice is
        // stored.
        assertEquals(List.of("Iron Harbor", "Night Drive"), names(open("Action Movies")));
    }

    @Test
    public void rowMenuAddsAndRemovesAFavouriteAndPlaysTheItemsUrl() {
        M3UsubCategoriesActivity screen = open("Action Movies");
        rows(screen).get(0).performLongClick();
        // In the default grid view, a long press opens no menu; the menu appears only after
        // switching to list view.
        assertNull("an M3U tile has no long-press menu", ShadowPopupMenu.getLatestPopupMenu());

        shadowOf(screen).clickMenuItem(R.id.m3u_list_view);
        // Row 0 in the default order is "Night Drive", whose stream URL is this one.
        String url = server.url() + "movie/demo/demo1234/201.mp4";
        int user = DbUtils.getUserId(app);
        View row = rows(screen).get(0);
        row.performLongClick();
        pick(R.id.nav_add_to_fav);
        // Favourites are looked up by stream URL and user id.
        assertEquals(1, db.getFavourites(url, user).size());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_favourite).getVisibility());

        row.performLongClick();
        // Once the item is a favourite, the add item is hidden and remove is offered in its place.
        assertFalse(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.nav_add_to_fav).isVisible());
        pick(R.id.nav_remove_from_fav);
        assertEquals(0, db.getFavourites(url, user).size());
        // The heart is hidden with INVISIBLE, not GONE, so the row keeps its layout.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_favourite).getVisibility());

        row.performLongClick();
        pick(R.id.nav_play);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(EXOPlayerVODActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the stream URL through the VIDEO_URL extra.
        assertEquals(url, play.getStringExtra("VIDEO_URL"));
    }

    @Test
    public void detailsScreenTogglesTheFavouriteAndPlays() {
        M3UsubCategoriesActivity screen = open("Action Movies");
        // Row 1 in the default order is "Iron Harbor", whose URL is the .mkv below.
        rows(screen).get(1).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewDetailsTMDBActivity.class.getName(), opened.getComponent().getClassName());
        ViewDetailsTMDBActivity details = Robolectric.buildActivity(ViewDetailsTMDBActivity.class, opened).setup().get();
        assertEquals("Iron Harbor", ((TextView) details.findViewById(R.id.tv_movie_name)).getText().toString());

        String url = server.url() + "movie/demo/demo1234/202.mkv";
        ImageView heart = details.findViewById(R.id.iv_view_favourite_tmdb);
        heart.performClick();
        assertEquals(1, db.getFavourites(url, DbUtils.getUserId(app)).size());
        // The heart's drawable resource id tells whether it shows the favourite state.
        assertEquals(R.drawable.fav_heart_red, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals(0, db.getFavourites(url, DbUtils.getUserId(app)).size());
        assertEquals(R.drawable.fav_heart_white, shadowOf(heart.getDrawable()).getCreatedFromResId());

        details.findViewById(R.id.bt_play).performClick();
        Intent play = shadowOf(details).getNextStartedActivity();
        assertEquals(EXOPlayerVODActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(url, play.getStringExtra("VIDEO_URL"));
        details.findViewById(R.id.bt_watch_trailer).performClick();
        // The trailer popup closes with its close button.
        details.popupWindow.getContentView().findViewById(R.id.bt_close).performClick();
        assertFalse(details.popupWindow.isShowing());
        // Tapping the header title returns to the dashboard.
        details.findViewById(R.id.tv_header_title).performClick();
        assertEquals(NewDashboardActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAllEmptiesTheRecentlyWatchedList() {
        ContentValues recent = new ContentValues();
        recent.put("name", "Night Drive");
        recent.put("stream_type", "movie");
        recent.put("user_id_referred", DbUtils.getUserId(app));
        // A recently watched movie for the current user is what makes the delete-all item visible
        // when the screen opens.
        db.getWritableDatabase().insert("iptv_movie_streams_recent_watch", null, recent);
        M3UsubCategoriesActivity screen = open("Action Movies");
        assertTrue(screen.optionsMenu.findItem(R.id.nav_delete_all).isVisible());

        shadowOf(screen).clickMenuItem(R.id.nav_delete_all);
        // The confirm button of the delete-all popup reuses the bt_start_recording id.
        screen.popupWindow.getContentView().findViewById(R.id.bt_start_recording).performClick();
        // After confirming, the user has no rows of type movie left, the list is empty, the empty
        // message shows and the delete-all item is hidden.
        assertEquals(0, db.getCountByProvider(DbUtils.getUserId(app), "movie"));
        assertTrue(names(screen).isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_record_found).getVisibility());
        assertEquals(screen.getString(R.string.all_movies_deleted_successfully), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.optionsMenu.findItem(R.id.nav_delete_all).isVisible());
        assertFalse(screen.popupWindow.isShowing());
    }
}

/*
 * Robolectric tests for the movie category list in VodActivityNewFlow and the movies of one
 * category in VodActivityNewFlowSubCategories. The data comes either from a login import or is
 * written straight into the databases. Helpers find R.id.my_recycler_view, wait with waitFor until
 * the shown rows match, and read one text view per shown row, so assertions cover only rows laid
 * out on screen. Besides imported ids such as "11", the tests open "-1" for favourites and "-4"
 * for recently watched. Menu popups are reached through the activity's popupWindow field and
 * confirmed by clicking button ids, and a test that keeps a server running stops it itself.
 */
package com.briteTor;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.Activity.MultiUserActivity;
import com.briteTor.Activity.ViewDetailsActivity;
import com.briteTor.Activity.ViewDetailsTMDBActivity;
import com.briteTor.Activity.VodActivityNewFlow;
import com.briteTor.Activity.VodActivityNewFlowSubCategories;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.core.data.ArchiveChannel;
import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;
import app.core.data.db.FavouritesDbHelper;
import app.m3u.M3uParser;
import app.model.M3uEntry;
import stubs.server.XtreamServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Movie categories, M3U category move, the movies of a category. */
@RunWith(RobolectricTestRunner.class)
public class MoviesTest {
    /**
     * Application context used to seed preferences and databases and to build the intents that
     * open each screen.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Logs in to the stand-in's account as a user does; the import stores its movie categories and movies. */
    private DatabaseHelper importMovies() throws Exception {
        // The server is stopped at once because only the imported database is needed; tests that
        // open details or play movies keep their own server.
        TestAccounts.loginXtream().stop();
        return new DatabaseHelper(context);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Makes up to 300 rounds of running the main looper and sleeping 10 ms, then one more idle
        // and an assertion, so unlike a bare loop a timeout fails here.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /** The text of a view in each shown row of the list. */
    private static List<String> texts(RecyclerView list, int id) {
        // Reads only attached children, so rows scrolled off screen are left out, and a row
        // without the view throws NullPointerException.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static RecyclerView list(android.app.Activity activity) {
        // Both movie screens use this id for their list.
        return activity.findViewById(R.id.my_recycler_view);
    }

    private static RecyclerView loadedList(android.app.Activity activity, int rows) throws InterruptedException {
        RecyclerView list = list(activity);
        // Needs both an adapter and exactly that number of shown rows; more or fewer keeps the
        // wait going until it fails.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == rows);
        return list;
    }

    private VodActivityNewFlowSubCategories openCategory(String id) {
        // category_name is set to the id as well.
        Intent intent = new Intent(context, VodActivityNewFlowSubCategories.class).putExtra("category_id", id).putExtra("category_name", id);
        return Robolectric.buildActivity(VodActivityNewFlowSubCategories.class, intent).setup().get();
    }

    private static View popupButton(View popup, int id) {
        return popup.findViewById(id);
    }

    @Test
    public void categoriesShowWithCountsSortZtoAOpenAndRefresh() throws Exception {
        importMovies();
        VodActivityNewFlow activity = Robolectric.buildActivity(VodActivityNewFlow.class).setup().get();
        // The five rows are three fixed rows followed by the two imported categories.
        RecyclerView list = loadedList(activity, 5);
        assertEquals(List.of("All", "Favourites", "Recently watched", "Action Movies", "Comedy Movies"), texts(list, R.id.tv_movie_category_name));
        // Counts fill in after their own load, so the check waits until no count text is empty.
        // "All" shows 3, the 2 of Action plus the 1 of Comedy.
        waitFor(() -> !texts(list, R.id.tv_sub_cat_count).contains(""));
        assertEquals(List.of("3", "0", "0", "2", "1"), texts(list, R.id.tv_sub_cat_count));

        // Sorting Z to A reorders only the imported categories while the fixed rows stay first, so
        // Comedy moves to position 3 and Action to 4.
        shadowOf(activity).clickMenuItem(R.id.menu_sort);
        View popup = activity.popupWindow.getContentView();
        popupButton(popup, R.id.rb_ztoa).performClick();
        popupButton(popup, R.id.bt_save_changes).performClick();
        waitFor(() -> list.getChildCount() == 5 && texts(list, R.id.tv_movie_category_name).get(3).equals("Comedy Movies"));
        assertEquals("Action Movies", texts(list, R.id.tv_movie_category_name).get(4));

        // After the sort, position 4 is Action Movies, whose category id is "11".
        list.getChildAt(4).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodActivityNewFlowSubCategories.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("category_id"));

        // The reload menu is confirmed with bt_start_recording and must start the import screen
        // with the action "redirect_import_screen".
        shadowOf(activity).clickMenuItem(R.id.menu_load_channels_vod);
        popupButton(activity.popupWindow.getContentView(), R.id.bt_start_recording).performClick();
        assertEquals("redirect_import_screen", shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** A category an M3U playlist lists under Movies, moved to Series by its long-press menu. */
    @Test
    public void m3uCategoryMovesToSeries() throws Exception {
        // Sets the current user to id 1 with the "m3u" type, so the M3U handling applies to
        // everything below.
        TestAccounts.setUser(context, 1, "m3u");
        DatabaseHelper db = new DatabaseHelper(context);
        // Two entries, numbered 1 and 2, both in group "Films" with category id "Films-id".
        Map<String, M3uEntry> entries = new HashMap<>();
        for (int i = 1; i <= 2; i++) {
            M3uEntry entry = new M3uEntry();
            entry.number = i;
            entry.name = "Film " + i;
            entry.groupTitle = "Films";
            entry.categoryId = "Films-id";
            entry.streamUrl = "http://127.0.0.1/" + i + ".mp4";
            entries.put(String.valueOf(i), entry);
        }
        db.saveEntries(entries);
        // Marks the category as movie, then clears its streams and inserts them again as movies,
        // so each is stored once.
        db.updateCategoryType("Films-id", "movie");
        ArrayList<ArchiveChannel> streams = db.getChannelsForCategory("Films-id", false);
        db.clearStreams("Films-id");
        db.insertChannels(streams, "movie");

        VodActivityNewFlow activity = Robolectric.buildActivity(VodActivityNewFlow.class).setup().get();
        // Four rows: the three fixed ones and Films, whose count is 2.
        RecyclerView list = loadedList(activity, 4);
        assertEquals("2", texts(list, R.id.tv_sub_cat_count).get(3));
        list.getChildAt(3).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup menu's listener directly with the move-to-series item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.nav_move_to_series));
        // Films leaves the list and only the three fixed rows remain; row 0, "All", then counts 0.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("0", texts(list, R.id.tv_sub_cat_count).get(0));
        // After the move the category type counts 1 for series and 0 for movie, and both streams
        // still belong to the category.
        assertEquals(1, db.getCategoryType("Films-id", "series"));
        assertEquals(0, db.getCategoryType("Films-id", "movie"));
        assertEquals(2, db.getChannelsForCategory("Films-id", false).size());
    }

    @Test
    public void categoryShowsItsMoviesSortedSearchNarrowsThemAndLogoutLeaves() throws Exception {
        importMovies();
        VodActivityNewFlowSubCategories activity = openCategory("11");
        RecyclerView list = loadedList(activity, 2);
        // The default order shows Night Drive first, and A to Z swaps the two movies.
        assertEquals(List.of("Night Drive", "Iron Harbor"), texts(list, R.id.tv_movie_name));

        shadowOf(activity).clickMenuItem(R.id.menu_sort);
        popupButton(activity.popupWindow.getContentView(), R.id.rb_atoz).performClick();
        popupButton(activity.popupWindow.getContentView(), R.id.bt_save_changes).performClick();
        waitFor(() -> texts(list, R.id.tv_movie_name).equals(List.of("Iron Harbor", "Night Drive")));

        // The search view is the action view of the toolbar's search item; setQuery with submit
        // false filters as typing does.
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // Matching ignores case, so "NIGHT" finds Night Drive.
        search.setQuery("NIGHT", false);
        waitFor(() -> texts(list, R.id.tv_movie_name).equals(List.of("Night Drive")));
        View noRecord = activity.findViewById(R.id.tv_no_record_found);
        assertEquals(View.GONE, noRecord.getVisibility());
        // Another query, no shorter, looks through every movie again.
        search.setQuery("harbor", false);
        waitFor(() -> texts(list, R.id.tv_movie_name).equals(List.of("Iron Harbor")));
        // "nightx" matches nothing, so the list empties and tv_no_record_found is shown.
        search.setQuery("nightx", false);
        waitFor(() -> list.getChildCount() == 0 && noRecord.getVisibility() == View.VISIBLE);

        // Clearing the query restores both movies in A to Z order, so row 0 is Iron Harbor with
        // stream id "202".
        search.setQuery("", false);
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.rl_movie1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("202", next.getStringExtra("stream_id"));

        // Logout, confirmed with bt_start_recording, goes to MultiUserActivity.
        shadowOf(activity).clickMenuItem(R.id.action_logout);
        popupButton(activity.popupWindow.getContentView(), R.id.bt_start_recording).performClick();
        assertEquals(MultiUserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void heartAddsTheMovieToFavourites() throws Exception {
        importMovies();
        VodActivityNewFlowSubCategories activity = openCategory("11");
        // The heart on row 0, Night Drive, stores one vod favourite for the current user.
        loadedList(activity, 2).getChildAt(0).findViewById(R.id.iv_favourite).performClick();
        assertEquals(1, new FavouritesDbHelper(context).getFavouriteCount("vod", DbUtils.getUserId(context)));

        // In a new category screen the Favourites row at position 1 counts 1, and category "-1"
        // lists only that movie.
        RecyclerView categories = loadedList(Robolectric.buildActivity(VodActivityNewFlow.class).setup().get(), 5);
        waitFor(() -> texts(categories, R.id.tv_sub_cat_count).get(1).equals("1"));
        assertEquals(List.of("Night Drive"), texts(loadedList(openCategory("-1"), 1), R.id.tv_movie_name));
    }

    /** Movies played from their details screen are the Recently watched ones, the latest first. */
    @Test
    public void playedMoviesAreRecentlyWatchedThenDeletedAndCleared() throws Exception {
        // The server stays up because the details screens need it, and it is stopped at the end.
        XtreamServer server = TestAccounts.loginXtream();
        DatabaseHelper db = new DatabaseHelper(context);
        // A recently watched movie for user 99, which must survive when the current user's list is
        // cleared.
        ContentValues other = new ContentValues();
        other.put("stream_type", "movie");
        other.put("user_id_referred", 99);
        db.getWritableDatabase().insert("iptv_movie_streams_recent_watch", null, other);
        // Movie 201 is played twice and 203 once. The list holds two distinct movies, with 201
        // first because it was played last.
        for (String id : new String[]{"201", "203", "201"}) {
            Intent intent = new Intent(context, ViewDetailsActivity.class).putExtra("stream_id", id);
            ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, intent).setup().get();
            // Each details screen waits for canPlay, and picking nav_play from the Play menu
            // records the movie as watched.
            waitFor(() -> details.canPlay);
            details.findViewById(R.id.bt_play).performClick();
            ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.nav_play, 0);
        }
        RecyclerView categories = loadedList(Robolectric.buildActivity(VodActivityNewFlow.class).setup().get(), 5);
        // Row 2, Recently watched, must count 2.
        waitFor(() -> texts(categories, R.id.tv_sub_cat_count).get(2).equals("2"));

        VodActivityNewFlowSubCategories activity = openCategory("-4");
        RecyclerView list = loadedList(activity, 2);
        assertEquals(List.of("Night Drive", "The Wrong Wedding"), texts(list, R.id.tv_movie_name));

        // Tapping a movie image in this list opens a delete confirmation, which bt_start_recording
        // confirms.
        list.getChildAt(0).findViewById(R.id.iv_movie_image1).performClick();
        popupButton(activity.popupWindow.getContentView(), R.id.bt_start_recording).performClick();
        assertEquals("Movie deleted successfully", ShadowToast.getTextOfLatestToast());
        waitFor(() -> texts(list, R.id.tv_movie_name).equals(List.of("The Wrong Wedding")));

        // nav_delete_all empties the list for the current user only, so the counts are 0 for that
        // user and 1 for user 99.
        shadowOf(activity).clickMenuItem(R.id.nav_delete_all);
        popupButton(activity.popupWindow.getContentView(), R.id.bt_start_recording).performClick();
        waitFor(() -> list.getChildCount() == 0 && activity.findViewById(R.id.tv_no_record_found).getVisibility() == View.VISIBLE);
        assertEquals(0, db.getCountByProvider(DbUtils.getUserId(context), "movie"));
        assertEquals(1, db.getCountByProvider(99, "movie"));
        server.stop();
    }

    /** Movies on an M3U login: deleting one movie from Recently watched leaves the other. */
    @Test
    public void m3uRecentlyWatchedMovieIsDeletedAlone() throws Exception {
        // Returns the server, which is stopped at the end of the test.
        XtreamServer server = TestAccounts.importM3uPlaylist(context);
        // On this login a category id is the base64 of the group title, made with
        // M3uParser.encodeBase64; moveCategory marks "Action Movies" as a movie category.
        String category = new M3uParser().encodeBase64("Action Movies");
        new DatabaseHelper(context).moveCategory(category, "movie");
        VodActivityNewFlowSubCategories movies = openCategory(category);
        RecyclerView moviesList = loadedList(movies, 2);
        // Each movie opens ViewDetailsTMDBActivity, and pressing its Play button adds the movie to
        // recently watched.
        for (int i = 0; i < 2; i++) {
            moviesList.getChildAt(i).findViewById(R.id.rl_movie1).performClick();
            Intent next = shadowOf(movies).getNextStartedActivity();
            Robolectric.buildActivity(ViewDetailsTMDBActivity.class, next).setup().get().findViewById(R.id.bt_play).performClick();
        }

        VodActivityNewFlowSubCategories activity = openCategory("-4");
        RecyclerView list = loadedList(activity, 2);
        // Row 1's name is kept while row 0 is deleted, then both this list and a freshly opened
        // "-4" screen must show only the kept movie.
        String kept = texts(list, R.id.tv_movie_name).get(1);
        list.getChildAt(0).findViewById(R.id.iv_movie_image1).performClick();
        popupButton(activity.popupWindow.getContentView(), R.id.bt_start_recording).performClick();
        waitFor(() -> texts(list, R.id.tv_movie_name).equals(List.of(kept)));
        assertEquals(List.of(kept), texts(loadedList(openCategory("-4"), 1), R.id.tv_movie_name));
        server.stop();
    }
}

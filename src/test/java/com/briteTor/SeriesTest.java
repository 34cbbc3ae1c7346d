/*
 * Robolectric tests walk the series screens against a stub Xtream server or an imported M3U
 * playlist: categories with counts, sorting, opening and logout, then the series list with
 * sorting, grid view and favourites, then seasons, episodes, playback and recently watched, and
 * finally an M3U series category that is moved to movies. waitFor polls the main looper, and rows,
 * text, row and items read what the screens show. next checks the started intent and builds that
 * screen from it, which chains one screen to the next. Every test sets server, and tearDown stops
 * it.
 */
package com.briteTor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.Activity.EpisodeDetailActivity;
import com.briteTor.Activity.MultiUserActivity;
import com.briteTor.Activity.SeasonsActivitiy;
import com.briteTor.Activity.SeriesActivitNewFlowSubCat;
import com.briteTor.Activity.SeriesActivityNewFlowSubCategoriesM3U;
import com.briteTor.Activity.SeriesActivtyNewFlow;
import com.briteTor.Activity.SeriesDetailActivity;
import com.briteTor.Activity.SeriesM3UDeatilActivity;
import com.briteTor.exoplayer.EXOPlayerVODActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.data.ArchiveChannel;
import app.core.data.db.DatabaseHelper;
import app.core.data.db.SeriesRecentDbHelper;
import app.epg2.AppUtils;
import app.m3u.M3uParser;
import stubs.server.XtreamServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Series categories, their series, favourites, seasons and episodes, M3U series categories. */
@RunWith(RobolectricTestRunner.class)
public class SeriesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private XtreamServer server;

    @After
    public void tearDown() {
        // Every test here starts a server, so no null check is needed.
        server.stop();
    }

    private void xtreamAccount() throws Exception {
        server = TestAccounts.loginXtream();
        // AsyncTasks run on the calling thread, so the screens' loads finish during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 tries of 20 ms, about 10 seconds. Each try idles the main looper so posted UI
        // updates run, and the final assert fails if the condition still does not hold.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The text of a view in each shown row of the screen's RecyclerView, once it shows some. */
    private static List<String> rows(Activity activity, int id) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        ShadowLooper.idleMainLooper();
        // Only the rows the list has laid out are read, not every adapter item.
        waitFor(() -> list.getChildCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The text of a view in a shown row; null while the row is not shown. */
    private static String text(Activity activity, int position, int id) {
        // getChildAt counts shown children, which matches the adapter position only while the list
        // is scrolled to the top.
        View row = ((RecyclerView) activity.findViewById(R.id.my_recycler_view)).getChildAt(position);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(Activity activity, int position, int id) {
        // Unlike text, this throws if the row is not shown.
        return ((RecyclerView) activity.findViewById(R.id.my_recycler_view)).getChildAt(position).findViewById(id);
    }

    /** The ListView rows of a seasons or episodes screen, once loaded. */
    private static List<String> items(Activity activity) throws InterruptedException {
        ListView list = activity.findViewById(R.id.lv_items);
        // The adapter may be set later by a background load, so both the adapter and its count are
        // waited for.
        waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each item is read through its toString.
            items.add(String.valueOf(list.getItemAtPosition(i)));
        }
        return items;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new screen is built from the same intent, so it gets the extras that the previous
        // screen put in.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void clickMenu(PopupMenu menu, int id) {
        // Calls the listener directly instead of clicking a shown menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
    }

    @Test
    public void categoriesShowWithCountsSortOpenAndLogOut() throws Exception {
        xtreamAccount();
        SeriesActivtyNewFlow activity = Robolectric.buildActivity(SeriesActivtyNewFlow.class).setup().get();
        assertEquals(List.of("All", "Favourites", "Recently watched", "Drama Series", "Documentary Series"),
                rows(activity, R.id.tv_movie_category_name));
        // The counts follow the rows in order: All holds both series, Favourites and Recently
        // watched hold none, and each named category holds one.
        assertEquals(List.of("2", "0", "0", "1", "1"), rows(activity, R.id.tv_sub_cat_count));

        shadowOf(activity).clickMenuItem(R.id.menu_sort);
        // Sorting A to Z puts Documentary Series before Drama Series, so it moves to index 3.
        activity.popupWindow.getContentView().findViewById(R.id.rb_atoz).performClick();
        activity.popupWindow.getContentView().findViewById(R.id.bt_save_changes).performClick();
        waitFor(() -> "Documentary Series".equals(text(activity, 3, R.id.tv_movie_category_name)));

        // After the sort, index 4 is Drama Series, whose id is 21 and which holds Harbour Lights.
        row(activity, 4, R.id.rl_outer).performClick();
        SeriesActivitNewFlowSubCat series = next(activity, SeriesActivitNewFlowSubCat.class);
        assertEquals("21", series.getIntent().getStringExtra("category_id"));
        assertEquals(List.of("Harbour Lights"), rows(series, R.id.tv_movie_name));

        shadowOf(activity).clickMenuItem(R.id.action_logout);
        // bt_start_recording is the confirm button of the logout popup.
        activity.popupWindow.getContentView().findViewById(R.id.bt_start_recording).performClick();
        assertEquals(MultiUserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void seriesSortShowAsAGridAndAFavouriteShowsInTheFavouritesCategory() throws Exception {
        xtreamAccount();
        // Category id "0" is All, which lists both series.
        Intent intent = new Intent(context, SeriesActivitNewFlowSubCat.class).putExtra("category_id", "0").putExtra("category_name", "All");
        SeriesActivitNewFlowSubCat series = Robolectric.buildActivity(SeriesActivitNewFlowSubCat.class, intent).setup().get();
        assertEquals(List.of("Harbour Lights", "Wild Coasts"), rows(series, R.id.tv_movie_name));
        shadowOf(series).clickMenuItem(R.id.menu_sort);
        series.sortPopupWindow.getContentView().findViewById(R.id.rb_ztoa).performClick();
        series.sortPopupWindow.getContentView().findViewById(R.id.bt_save_changes).performClick();
        // Sorting Z to A puts Wild Coasts first, and the grid view keeps that order.
        waitFor(() -> "Wild Coasts".equals(text(series, 0, R.id.tv_movie_name)));
        shadowOf(series).clickMenuItem(R.id.menu_list_grid);
        assertTrue(series.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(List.of("Wild Coasts", "Harbour Lights"), rows(series, R.id.tv_movie_name));

        // A long press on Wild Coasts, now the first row, opens the popup menu with the favourite
        // item.
        row(series, 0, R.id.card_view).performLongClick();
        clickMenu(ShadowPopupMenu.getLatestPopupMenu(), R.id.nav_add_to_fav);

        SeriesActivtyNewFlow categories = Robolectric.buildActivity(SeriesActivtyNewFlow.class).setup().get();
        // Row 1 is Favourites, and its count now shows the one favourite.
        assertEquals("1", rows(categories, R.id.tv_sub_cat_count).get(1));
        row(categories, 1, R.id.rl_outer).performClick();
        assertEquals(List.of("Wild Coasts"), rows(next(categories, SeriesActivitNewFlowSubCat.class), R.id.tv_movie_name));
    }

    @Test
    public void aSeasonsEpisodesSortPlayAndShowAmongRecentlyWatched() throws Exception {
        xtreamAccount();
        // Category 21 holds Harbour Lights.
        Intent intent = new Intent(context, SeriesActivitNewFlowSubCat.class).putExtra("category_id", "21").putExtra("category_name", "Drama");
        SeriesActivitNewFlowSubCat series = Robolectric.buildActivity(SeriesActivitNewFlowSubCat.class, intent).setup().get();
        rows(series, R.id.tv_movie_name);
        row(series, 0, R.id.card_view).performClick();
        SeriesDetailActivity details = next(series, SeriesDetailActivity.class);
        TextView name = details.findViewById(R.id.tv_movie_name);
        waitFor(() -> name.getText().toString().equals("Harbour Lights"));

        details.findViewById(R.id.bt_series_action).performClick();
        SeasonsActivitiy seasons = next(details, SeasonsActivitiy.class);
        assertEquals(List.of("Season 1", "Season 2"), items(seasons));
        // Position 1 is Season 2.
        shadowOf((ListView) seasons.findViewById(R.id.lv_items)).performItemClick(1);
        EpisodeDetailActivity episodes = next(seasons, EpisodeDetailActivity.class);
        assertEquals(List.of("Harbour Lights - S02E01 - Return", "Harbour Lights - S02E02 - The Lighthouse"), items(episodes));

        shadowOf(episodes).clickMenuItem(R.id.menu_sort);
        episodes.popupWindow.getContentView().findViewById(R.id.rb_ztoa).performClick();
        episodes.popupWindow.getContentView().findViewById(R.id.bt_save_changes).performClick();
        assertEquals("Harbour Lights - S02E02 - The Lighthouse", items(episodes).get(0));

        shadowOf((ListView) episodes.findViewById(R.id.lv_items)).performItemClick(0);
        Intent play = shadowOf(episodes).getNextStartedActivity();
        assertEquals(EXOPlayerVODActivity.class.getName(), play.getComponent().getClassName());
        // The player's stream URL joins the server URL, the series path, the account's user and
        // password, the episode id 3022 and its extension.
        assertEquals(server.url() + "series/demo/demo1234/3022.mp4",
                Robolectric.buildActivity(EXOPlayerVODActivity.class, play).create().get().streamUrl);
        AppUtils.playVod(episodes, 3022, "series", "mp4", "", "Return", null, null); // an episode number that is no number plays as 0
        assertEquals(0, shadowOf(episodes).getNextStartedActivity().getIntExtra("VIDEO_NUM", -1));

        // Category "-4" lists recently watched series; the played episode appears there.
        intent = new Intent(context, SeriesActivitNewFlowSubCat.class).putExtra("category_id", "-4").putExtra("category_name", "Recent");
        SeriesActivitNewFlowSubCat recent = Robolectric.buildActivity(SeriesActivitNewFlowSubCat.class, intent).setup().get();
        assertEquals(List.of("Harbour Lights - S02E02 - The Lighthouse"), rows(recent, R.id.tv_movie_name));
        row(recent, 0, R.id.iv_delete).performClick();
        // The delete popup belongs to the application, and bt_start_recording confirms the
        // removal.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_start_recording).performClick();
        assertEquals(0, ((RecyclerView) recent.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        // The removal reaches the recent-series table as well as the list.
        assertEquals(0, new SeriesRecentDbHelper(context).getCount());
    }

    @Test
    public void anM3uSeriesCategoryListsItsSeriesAndMovesByLongPress() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = TestAccounts.importM3uPlaylist(context);
        DatabaseHelper db = new DatabaseHelper(context);
        // M3U category ids are the Base64 form of the category name.
        String drama = new M3uParser().encodeBase64("Drama Series");
        // The channels are read before the category is cleared, then put back with the series
        // type, so Drama Series becomes a series category.
        ArrayList<ArchiveChannel> episodes = db.getChannelsForCategory(drama, false);
        db.clearStreams(drama);
        db.insertChannels(episodes, "series");
        db.updateCategoryType(drama, "series");

        SeriesActivtyNewFlow activity = Robolectric.buildActivity(SeriesActivtyNewFlow.class).setup().get();
        assertEquals(List.of("All", "Favourites", "Drama Series"), rows(activity, R.id.tv_movie_category_name));
        // Drama Series lists 5 entries.
        assertEquals("5", rows(activity, R.id.tv_sub_cat_count).get(2));
        row(activity, 2, R.id.rl_outer).performClick();
        SeriesActivityNewFlowSubCategoriesM3U m3u = next(activity, SeriesActivityNewFlowSubCategoriesM3U.class);
        // Advances the main looper by a second of its clock, so the subscreen's delayed work runs.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("Harbour Lights S01 E01", rows(m3u, R.id.tv_movie_name).get(0));
        assertEquals(5, ((RecyclerView) m3u.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        row(m3u, 0, R.id.card_view).performClick();
        SeriesM3UDeatilActivity detail = next(m3u, SeriesM3UDeatilActivity.class);
        detail.findViewById(R.id.bt_series_action).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        // The detail screen's action button plays the first episode, whose URL ends in 3011.mkv.
        assertEquals(server.url() + "series/demo/demo1234/3011.mkv", play.getStringExtra("VIDEO_URL"));

        // The long press goes to the category screen opened first, which is still in the Drama
        // Series state.
        row(activity, 2, R.id.rl_outer).performLongClick();
        clickMenu(ShadowPopupMenu.getLatestPopupMenu(), R.id.nav_move_to_movie);
        // After the move to movies, only All and Favourites are left, and the category now has the
        // movie type.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.my_recycler_view)).getChildCount() == 2);
        assertEquals(List.of("All", "Favourites"), rows(activity, R.id.tv_movie_category_name));
        assertTrue(db.hasCategoryType(drama, "movie"));
    }
}

/*
 * Robolectric tests drive the parental-control flows: the password popup from the settings row and
 * the dashboard tile, the category lock lists on the parental screen, its toolbar menus and its
 * search. A saved login comes before each test, and tests that start a stub Xtream server have it
 * stopped afterwards. The helpers build on each other: open builds the screen and lays it out at
 * 1280x720, page selects a tab and returns that tab's fragment view, and list, row and locked read
 * a row's lock state from its icon. save fills in the popup and returns the toast, so the popup's
 * verdict is read from the toast text.
 */
package com.briteTor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.Activity.ImportStreamsActivity;
import com.briteTor.Activity.LiveActivityNewFlow;
import com.briteTor.Activity.MultiUserActivity;
import com.briteTor.Activity.NewDashboardActivity;
import com.briteTor.Activity.ParentalControlActivitity;
import com.briteTor.Activity.VodActivityNewFlow;
import com.briteTor.catchup.activities.TVArchiveActivityNewFlow;
import com.briteTor.view.activity.SettingsActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.data.ArchiveChannel;
import app.core.data.Category;
import app.core.data.db.DatabaseHelper;
import app.live.categories.LiveCategoryLockAdapter;
import app.live.categories.FilterRunnable;
import stubs.server.XtreamServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J1-J3: the parental password, the category locks with their search, and the screen's menus. */
@RunWith(RobolectricTestRunner.class)
public class ParentalControlTest {
    /**
     * The Robolectric application; strings, popups, preferences and databases are all reached
     * through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null unless a test starts the stub server, which is why stopServer checks it.
     */
    private XtreamServer server;

    @Before
    public void logIn() {
        // Also called again in the menu test, because logging out from the menu clears the saved
        // login.
        TestAccounts.saveLogin(app);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private void assertStarted(android.app.Activity from, Class<?> screen) {
        // getNextStartedActivity takes the intent off a queue, so the second call checks that
        // exactly one screen was started since the last check.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    /** Types into the password popup's fields (null: leave as is), presses Save and returns the toast. */
    private String save(String password, String confirm) {
        // The latest popup window of the application is the password popup that the last click
        // opened.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        // Parallel arrays: the set-password popup has the two tv_ fields and the enter-password
        // popup has et_password. A field the popup lacks is skipped, so save("1234", null) on the
        // enter popup fills only et_password.
        int[] fields = {R.id.tv_password, R.id.tv_confirm_password, R.id.et_password};
        String[] texts = {password, confirm, password};
        for (int i = 0; i < fields.length; i++) {
            EditText field = popup.findViewById(fields[i]);
            if (field != null && texts[i] != null) {
                field.setText(texts[i]);
            }
        }
        // Without the reset, a save that shows no toast would return an earlier toast; the
        // successful save below relies on getting null.
        ShadowToast.reset();
        popup.findViewById(R.id.bt_save_password).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordIsSetOnceThenAskedForByBothTilesAndTheTabChangesIt() {
        // No password exists yet, so this click opens the set-password popup with a password and a
        // confirm field.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl_parental).performClick();
        // The checks come in order: an empty password, then a missing confirm, then a mismatch. No
        // screen starts until both fields match.
        assertEquals(app.getString(R.string.enter_password_error), save("", ""));
        assertEquals(app.getString(R.string.parental_confirm_password), save("1234", ""));
        assertEquals(app.getString(R.string.parental_password_confirm_password_match_error), save("1234", "4321"));
        assertNull(shadowOf(settings).getNextStartedActivity());
        // A successful first save shows no toast.
        assertNull(save("1234", "1234"));
        assertStarted(settings, ParentalControlActivitity.class);

        // A password exists now, so the tile opens the single-field popup and the confirm text is
        // not used.
        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.tile_parental).performClick();
        assertEquals(app.getString(R.string.parental_invalid_password), save("4321", null));
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        save("1234", null);
        assertStarted(dashboard, ParentalControlActivitity.class);

        // Tab 3 is the password tab; saving there replaces 1234 with 5678.
        View change = page(open(), 3);
        ((EditText) change.findViewById(R.id.tv_password)).setText("5678");
        ((EditText) change.findViewById(R.id.tv_confirm_password)).setText("5678");
        change.findViewById(R.id.bt_save_password).performClick();
        assertEquals(app.getString(R.string.parental_password_changed), ShadowToast.getTextOfLatestToast());

        // A fresh settings screen shows that the change was stored: the old 1234 is rejected and
        // 5678 is accepted.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl_parental).performClick();
        assertEquals(app.getString(R.string.enter_password_error), save("", null));
        assertEquals(app.getString(R.string.parental_invalid_password), save("1234", null));
        save("5678", null);
        assertStarted(settings, ParentalControlActivitity.class);
    }

    @Test
    public void dashboardTileSetsThePasswordOnce() {
        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.tile_parental).performClick();
        assertEquals(app.getString(R.string.parental_password_confirm_password_match_error), save("1234", "4321"));
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        save("1234", "1234");
        assertStarted(dashboard, ParentalControlActivitity.class);
        // The password is stored on playlist entry 1, so the popup's save reaches the database.
        assertEquals("1234", new DatabaseHelper(app).getPlaylistEntries(1).get(0).password);
    }

    @Test
    public void clockTickerEndsWithTheScreen() throws Exception {
        // Passes the runnable's class name and a no-op screen step, so the helper checks that the
        // clock ticker stops once the screen ends.
        TestAccounts.assertClockEndsWithScreen(ParentalControlActivitity.class,
                ParentalControlActivitity.ParentalRefreshRunnable.class.getName(), screen -> { });
    }

    private static ParentalControlActivitity open() {
        // setup() takes the activity through create, start and resume before it is laid out.
        ParentalControlActivitity screen = Robolectric.buildActivity(ParentalControlActivitity.class).setup().get();
        layout(screen);
        return screen;
    }

    private static void layout(ParentalControlActivitity screen) {
        // Posted work runs first, so the views are filled before they are measured.
        ShadowLooper.idleMainLooper();
        View root = screen.getWindow().getDecorView();
        // Exact 1280x720 specs make the RecyclerViews bind rows; row() would otherwise find no
        // view holder.
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 720);
        // Lets the next frame come, which rebuilds the menus of the tab now shown.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The page of a tab, after selecting it. */
    private static View page(ParentalControlActivitity screen, int tab) {
        ((TabLayout) screen.findViewById(R.id.tab_layout_invoices1)).getTabAt(tab).select();
        // Selecting a tab needs a new layout pass before its rows exist.
        layout(screen);
        // The pager pages carry the tag android:switcher:<pager id>:<position>, so the tab index
        // picks the page inside the PARENTAL_CONTROL_SETTINGS fragment.
        return screen.getSupportFragmentManager().findFragmentByTag("PARENTAL_CONTROL_SETTINGS").getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager1 + ":" + tab).requireView();
    }

    private static RecyclerView list(View page) {
        // The live and movie pages use different list ids, so my_recycler_view1 is tried first and
        // my_recycler_view is the fallback.
        RecyclerView list = page.findViewById(R.id.my_recycler_view1);
        return list != null ? list : page.findViewById(R.id.my_recycler_view);
    }

    private static View row(View page, int position) {
        return row(list(page), position);
    }

    private static View row(RecyclerView list, int position) {
        // This needs the row to be bound at that position; an unbound row gives no view holder and
        // the call fails.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean locked(View row) {
        ImageView icon = row.findViewById(R.id.iv_lock_staus);
        // A row counts as locked only if its icon was made from R.drawable.lock; any other
        // drawable counts as unlocked.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.lock;
    }

    /** The category names a screen lists once its load task has run. */
    private static List<String> categories(Class<? extends Activity> type) {
        // AsyncTasks run inline, so the category load finishes inside setup() and the rows can be
        // read at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return TestAccounts.rows(Robolectric.buildActivity(type).setup().get().findViewById(R.id.my_recycler_view),
                R.id.tv_movie_category_name);
    }

    @Test
    public void lockingALiveAndAMovieCategoryHoldsWhenTheScreenReopens() throws Exception {
        // The stub server supplies the live and movie categories that the tab rows show.
        server = TestAccounts.loginXtream();
        // A live channel with no category makes the uncategorised row appear at position 3 of the
        // live tab.
        ArchiveChannel loose = new ArchiveChannel();
        loose.name = "Loose Channel";
        new DatabaseHelper(app).insertChannels(List.of(loose), "live");
        ParentalControlActivitity screen = open();
        assertEquals(app.getString(R.string.uncategories),
                ((TextView) row(page(screen, 0), 3).findViewById(R.id.tv_category_name)).getText().toString());
        View news = row(page(screen, 0), 0);
        assertEquals("News", ((TextView) news.findViewById(R.id.tv_category_name)).getText().toString());
        // A click on the row toggles its lock, and the toast names the category: "Locked News".
        news.findViewById(R.id.rl_category).performClick();
        assertEquals(app.getString(R.string.locked) + " News", ShadowToast.getTextOfLatestToast());
        View movies = row(page(screen, 1), 0);
        // The movie row is locked through the Enter key on its focused rl_category1 view, so the
        // key path is covered as well as the click path.
        View key = movies.findViewById(R.id.rl_category1);
        assertTrue(key.requestFocus());
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(locked(movies));

        // Locked categories are left out of Live TV, Catch-up and Movies, until they are unlocked.
        assertEquals(List.of("All", "Favourites", "Sports", "Kids"), categories(LiveActivityNewFlow.class));
        assertEquals(List.of("All", "Sports"), categories(TVArchiveActivityNewFlow.class));
        assertFalse(categories(VodActivityNewFlow.class).contains("Action Movies"));

        // A freshly opened screen shows that both locks were stored, and that locking News left
        // row 1 unlocked.
        screen = open();
        assertTrue(locked(row(page(screen, 0), 0)));
        assertFalse(locked(row(page(screen, 0), 1)));
        movies = row(page(screen, 1), 0);
        assertTrue(locked(movies));
        // A click on the movie row's rl_category view unlocks it again.
        movies.findViewById(R.id.rl_category).performClick();
        assertFalse(locked(movies));
        screen = open();
        assertFalse(locked(row(page(screen, 1), 0)));
        // The unlock is stored too, so Action Movies is back in the movie screen.
        assertTrue(categories(VodActivityNewFlow.class).contains("Action Movies"));
    }

    /** Picks a toolbar menu item and confirms its dialog, if it opens one. */
    private static void pick(View toolbarHolder, int item) {
        // Clears earlier dialogs, so an item that opens no dialog does not confirm an old one.
        ShadowAlertDialog.reset();
        ((Toolbar) toolbarHolder.findViewById(R.id.parental_toolbar)).getMenu().performIdentifierAction(item, 0);
        // Null when the item opens no dialog, such as the home and settings items.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Runs the work that the action or the confirm button posted, such as starting a screen.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachMenuItemDoesOnlyItsOwnAction() throws InterruptedException {
        ParentalControlActivitity screen = open();
        TextView clock = screen.findViewById(R.id.time);
        // The clock text is filled as soon as the screen opens.
        assertTrue(clock.getText().length() > 0);
        screen.findViewById(R.id.logo).performClick();
        assertStarted(screen, NewDashboardActivity.class);

        // The screen's own menu shows on the password tab; the category tabs put theirs on their own toolbars.
        int[][] items = {{R.id.nav_home, R.id.nav_settings, R.id.menu_load_channels_vod, R.id.menu_load_tv_guide, R.id.action_logout},
                {R.id.nav_home, R.id.nav_settings, R.id.menu_load_channels_vod1, R.id.menu_load_tv_guide1, R.id.action_logout1}};
        // Tab 3 uses the activity's own toolbar, so its menu is reached through the decor view
        // with the first id set. Tabs 0 and 1 use their page toolbars with the ids ending in 1.
        for (int tab : new int[]{3, 0, 1}) {
            View page = page(screen, tab);
            View menu = tab == 3 ? screen.getWindow().getDecorView() : page;
            int[] ids = items[tab == 3 ? 0 : 1];
            pick(menu, ids[0]);
            assertStarted(screen, NewDashboardActivity.class);
            pick(menu, ids[1]);
            assertStarted(screen, SettingsActivity.class);
            pick(menu, ids[2]);
            assertStarted(screen, ImportStreamsActivity.class);
            pick(menu, ids[3]);
            // The guide download runs in the background, so the test waits for the EPG status row
            // "2" to read Finished before picking the next item.
            assertTrue(ShadowToast.showedToast("Epg Downloading... "));
            TestAccounts.waitFor(() -> new DatabaseHelper(app).getUpdateStatus("EPG", "2").state.contains("Finished"));
            ShadowToast.reset();
            pick(menu, ids[4]);
            assertStarted(screen, MultiUserActivity.class);
            // Logging out clears the login, so it is saved again before the next tab is tested.
            logIn();
        }

        // With the app type set to m3u, the screen shows only two tabs, and the first one is ALL.
        app.getSharedPreferences("loginprefsmultiuser", 0).edit().putString("current_app_type", "m3u").commit();
        TabLayout tabs = open().findViewById(R.id.tab_layout_invoices1);
        assertEquals(2, tabs.getTabCount());
        assertEquals("ALL", tabs.getTabAt(0).getText().toString());
    }

    /** Opens the page's search and types into it; the list filters on another thread. */
    private static RecyclerView search(View page, String text) throws InterruptedException {
        Toolbar toolbar = page.findViewById(R.id.parental_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        // Opening the search filters once with no text; the user types once that has shown.
        View noRecord = page.findViewById(R.id.empty_view);
        // Opening the search filters once with empty text. The test waits for empty_view to turn
        // INVISIBLE, so that result cannot overwrite the typed query's result.
        TestAccounts.waitFor(() -> noRecord.getVisibility() == View.INVISIBLE);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, false);
        // The list is returned so the caller can wait for the filtered item count.
        return list(page);
    }

    @Test
    public void searchNarrowsTheListAndSaysWhenNothingMatches() throws Exception {
        server = TestAccounts.loginXtream();
        ParentalControlActivitity screen = open();
        RecyclerView live = search(page(screen, 0), "SPO");
        // "SPO" matches one live category.
        TestAccounts.waitFor(() -> live.getAdapter().getItemCount() == 1);
        View movies = page(screen, 1);
        RecyclerView movieList = search(movies, "nothing like it");
        // A query that matches nothing leaves no rows, shows empty_view and sets its
        // no_record_found text.
        TestAccounts.waitFor(() -> movieList.getAdapter().getItemCount() == 0);
        TextView empty = movies.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(app.getString(R.string.no_record_found), empty.getText().toString());
    }

    /** Back from another screen, each category tab still puts its menu, once, on its own toolbar only. */
    @Test
    public void categoryTabsKeepTheirOwnMenusWhenTheScreenComesBack() {
        // The controller is kept so the same activity can go through a full stop and resume.
        ActivityController<ParentalControlActivitity> controller = Robolectric.buildActivity(ParentalControlActivitity.class).setup();
        layout(controller.get());
        // Stands for leaving to another screen and coming back.
        controller.pause().stop().restart().start().resume();
        // Tab 1 is selected again after tab 0, so returning to a tab is checked as well as the
        // first visit.
        for (int tab : new int[]{1, 0, 1}) {
            View page = page(controller.get(), tab);
            // The activity toolbar has no items and the page toolbar has exactly 6, so no menu is
            // duplicated or put on the wrong toolbar.
            assertEquals(0, ((Toolbar) controller.get().findViewById(R.id.parental_toolbar)).getMenu().size());
            assertEquals(6, ((Toolbar) page.findViewById(R.id.parental_toolbar)).getMenu().size());
        }
    }

    /** Two quick searches: the first one's result shows its own matches, not the second one's. */
    @Test
    public void aSearchShowsItsOwnMatchesWhileTheNextOneRuns() throws Exception {
        // A plain Activity is enough, since the adapter is built here with a context and two
        // nulls.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Category> all = new ArrayList<>();
        for (String name : new String[]{"News", "Sports"}) {
            Category category = new Category();
            category.categoryName = name;
            all.add(category);
        }
        LiveCategoryLockAdapter adapter = new LiveCategoryLockAdapter(all, host, null, null);
        ShadowLooper.idleMainLooper();
        for (String text : new String[]{"SPO", "NEW"}) {
            // Each FilterRunnable runs on its own thread and posts its result to the main looper.
            // join() makes both searches finish before either result is applied, so both results
            // wait in the queue.
            Thread search = new Thread(new FilterRunnable(adapter, text, new TextView(host)));
            search.start();
            search.join();
        }
        // Clock threads of earlier screens may have posted too: run tasks until the first search shows.
        for (int i = 0; i < 100 && adapter.categories.size() == 2; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The first result applied must be the match for "SPO", Sports, even though the "NEW"
        // search finished after it.
        assertEquals(List.of(all.get(1)), adapter.categories);
    }
}

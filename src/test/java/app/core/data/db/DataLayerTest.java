/*
 * Checks with Robolectric that the database helpers keep each user's rows apart and hold the
 * states other screens depend on. Favourites and locks are written for two users and then read
 * back per user. The guide's update status is moved to Processing and must return to Finished
 * through StopProcessingTasksService. A live M3U category is moved to movies and must stay there
 * after the same playlist is imported again. Deleting one account must leave the other account's
 * rows in place.
 */
package app.core.data.db;

import android.content.ContentValues;
import android.content.Context;

import com.briteTor.TestAccounts;
import com.briteTor.miscelleneious.StopProcessingTasksService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.data.ArchiveChannel;
import app.core.data.Category;
import app.core.data.model.EpgItem;
import app.db.LockInfo;
import app.model.GroupInfo;
import app.model.M3uEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the favourites, parental locks, guide download, M3U category moves and account deletes rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Stores a favourite the way FavouriteMenuItemListener does. */
    private static void addFavourite(FavouritesDbHelper helper, int streamId, int userId) {
        // Opens the writable database on the helper's own db field and closes it after the single
        // insert.
        helper.db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("type", "live");
        values.put("streamID", streamId);
        // The category "7" and type "live" set here are the values getFavourites and
        // getFavouriteCount are queried with below.
        values.put("categoryID", "7");
        values.put("name", "News");
        values.put("user_id_referred", userId);
        values.put("num", "1");
        helper.db.insert("iptv_favourites", null, values);
        helper.db.close();
    }

    @Test
    public void favouriteIsCountedAndRemovedForItsUserOnly() {
        FavouritesDbHelper favourites = new FavouritesDbHelper(context);
        addFavourite(favourites, 42, 1);
        // The same stream 42 is stored once per user, so each user's count must be 1, not 2.
        addFavourite(favourites, 42, 2);
        assertEquals(1, favourites.getFavouriteCount("live", 1));
        // A type with no rows must count 0 for the same user.
        assertEquals(0, favourites.getFavouriteCount("series", 1));
        assertEquals(1, favourites.getFavourites(42, "7", "live", 1).size());

        // Removing for user 1 must leave user 2's copy: user 1 goes from 1 to 0 while user 2 stays
        // at 1.
        favourites.removeFavourite(42, 1);
        assertEquals(0, favourites.getFavouriteCount("live", 1));
        assertEquals(1, favourites.getFavouriteCount("live", 2));
    }

    /** The steps of LiveLockClickListener: no row yet adds a locked one, later taps flip it. */
    @Test
    public void categoryLockTogglesAndReadsBackPerUser() {
        DatabaseHelper db = new DatabaseHelper(context);
        db.prepareLockTable(1);
        LockInfo lock = db.getLockInfo("demo", "5", 1);
        // Before any row exists, getLockInfo returns an object whose status is null. That null is
        // what LiveLockClickListener treats as not locked yet.
        assertNull(lock.status);
        lock.categoryId = "5";
        lock.username = "demo";
        lock.status = "1";
        lock.userId = 1;
        db.addLockInfo(lock);
        // The same LockInfo is reused with only userId changed, so the second insert yields a
        // separate row for user 2.
        lock.userId = 2;
        db.addLockInfo(lock);

        // Updating user 1 to "0" must not touch user 2's "1".
        db.updateLockStatus("demo", "5", "0", 1);
        assertEquals("0", db.getLockInfo("demo", "5", 1).status);
        assertEquals("1", db.getLockInfo("demo", "5", 2).status);
        db.updateLockStatus("demo", "5", "1", 1);
        assertEquals("1", db.getLockInfo("demo", "5", 1).status);
    }

    @Test
    public void guideStatusGoesFromFinishedToProcessingAndBack() {
        DatabaseHelper db = new DatabaseHelper(context);
        // With no status stored for EPG key "2", the status reads "Finished", which is what lets a
        // first download start.
        assertEquals("Finished", db.getUpdateStatus("EPG", "2").state);
        db.setUpdateStatus("EPG", "2", "Processing");
        assertEquals("Processing", db.getUpdateStatus("EPG", "2").state);

        // onTaskRemoved is called with a null intent; it must still reset the Processing status.
        Robolectric.buildService(StopProcessingTasksService.class).create().get().onTaskRemoved(null);
        assertEquals("Finished", db.getUpdateStatus("EPG", "2").state);
    }

    private static M3uEntry entry(int number, String name, String group) {
        M3uEntry entry = new M3uEntry();
        entry.number = number;
        entry.name = name;
        entry.groupTitle = group;
        // The category id is derived from the group, e.g. "Films" becomes "Films-id", so the
        // assertions can name categories by group.
        entry.categoryId = group + "-id";
        entry.streamUrl = "http://127.0.0.1/" + number + ".ts";
        return entry;
    }

    private static List<String> ids(List<Category> categories) {
        List<String> ids = new ArrayList<>();
        for (Category category : categories) {
            ids.add(category.categoryId);
        }
        return ids;
    }

    /** ContentMenuListener.moveToMovies, then the next import of the same playlist (M3uParser). */
    @Test
    public void liveCategoryMovedToMoviesIsListedWithMoviesOnly() {
        TestAccounts.setUser(context, 1, "m3u");
        DatabaseHelper db = new DatabaseHelper(context);
        Map<String, M3uEntry> entries = new HashMap<>();
        entries.put("1", entry(1, "News 24", "News"));
        entries.put("2", entry(2, "Big Film", "Films"));
        db.saveEntries(entries);
        assertEquals(List.of("News-id", "Films-id"), ids(db.getCategories()));

        String id = "Films-id";
        // Streams and group info are read before the clears below, because the clears delete the
        // rows they come from.
        ArrayList<ArchiveChannel> streams = db.getChannelsForCategory(id, false);
        GroupInfo group = db.getGroupInfo(id);
        db.updateCategoryType(id, "");
        db.clearStreams(id);
        db.clearEpg(id);
        db.clearSeasons(id);
        db.clearRecent(id);
        db.insertChannels(streams, "movie");
        db.insertGroupInfo(group);
        // The category type is blanked before the clears and set to "movie" only after the
        // inserts.
        db.updateCategoryType(id, "movie");

        // The moved category drops out of the category list, leaving only News-id.
        assertEquals(List.of("News-id"), ids(db.getCategories()));
        assertTrue(db.hasCategoryType(id, "movie"));
        assertEquals(1, db.getCountByCategory(id, "movie"));
        // Only the News channel remains live.
        assertEquals(1, db.getStreamCount("live"));

        DatabaseHelper reimport = new DatabaseHelper(context);
        // Importing the same entries again must not bring the moved category back into the live
        // categories.
        reimport.saveEntries(entries);
        reimport.purgeChannels();
        reimport.purgeGroups();
        for (String type : new String[]{"live", "movie", "series"}) {
            reimport.deleteByType(type);
        }
        // Both playlist channels are present after the purge and per-type deletes, and Films-id
        // still counts one movie.
        assertEquals(2, reimport.countChannels());
        assertEquals(List.of("News-id"), ids(reimport.getCategories()));
        assertEquals(1, reimport.getCountByCategory(id, "movie"));
    }

    @Test
    public void deletingAUserRemovesThatUsersRowsOnly() {
        for (int user = 1; user <= 2; user++) {
            // Each pass makes that user the active account, so the helpers below write rows tagged
            // with it.
            TestAccounts.setUser(context, user, "api");
            DatabaseHelper db = new DatabaseHelper(context);
            ContentValues password = new ContentValues();
            password.put("user_detail", "demo");
            password.put("password", "1234");
            password.put("user_id_referred", user);
            db.getWritableDatabase().insert("iptv_password_table", null, password);
            LockInfo lock = new LockInfo();
            lock.categoryId = "5";
            lock.username = "demo";
            lock.status = "1";
            lock.userId = user;
            db.addLockInfo(lock);
            EpgItem programme = new EpgItem();
            programme.title = "News";
            // Inserted once per pass with no user set on the item. The final count of 1 out of 2
            // expects deleteByUserId to remove the row written under user 1.
            db.insertEpg(List.of(programme));
            addFavourite(new FavouritesDbHelper(context), 42, user);
        }

        new DatabaseHelper(context).deleteByUserId(1);
        DatabaseHelper db = new DatabaseHelper(context);
        // getPlaylistEntries reads iptv_password_table, so user 1's saved password row must be
        // gone while user 2's still reads "1234".
        assertEquals(0, db.getPlaylistEntries(1).size());
        assertEquals("1234", db.getPlaylistEntries(2).get(0).password);
        assertNull(db.getLockInfo("demo", "5", 1).status);
        assertEquals("1", db.getLockInfo("demo", "5", 2).status);
        assertEquals(0, new FavouritesDbHelper(context).getFavouriteCount("live", 1));
        assertEquals(1, new FavouritesDbHelper(context).getFavouriteCount("live", 2));
        assertEquals(1, db.count("SELECT COUNT(*) FROM iptv_epg"));
    }
}

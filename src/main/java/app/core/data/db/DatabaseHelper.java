package app.core.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.ListItem;
import app.core.data.ArchiveChannel;
import app.core.data.Category;
import app.core.data.model.EpgItem;
import app.core.data.model.UpdateStatus;
import app.db.LockInfo;
import app.model.GroupInfo;
import app.model.M3uEntry;

/**
 * The main store: import status rows, the TV guide, the categories and streams of the current login
 * (Xtream tables, or the _m3u tables for an M3U playlist), M3U favourites, parental passwords and category
 * locks. Reads and writes are scoped to the current user (DbUtils.getUserId).
 */
public class DatabaseHelper extends AppDbHelper {
    private static final String[] TYPES = {"live", "movie", "series"};
    private static final String M3U_STREAMS = "iptv_live_streams_m3u";
    private static final String M3U_ALL_STREAMS = "iptv_live_streams_m3u_all";
    private static final String M3U_GROUPS = "iptv_m3u_all_category";
    private static final String STATUS_WHERE = "iptv_db_updated_status_category=? AND iptv_db_updated_status_category_id=?";

    // Highest row ids before the running M3U import, so the purges drop the rows of the previous one.
    private long allStreamsMark = -1;
    private long streamsMark = -1;
    private long groupsMark = -1;

    public DatabaseHelper(Context context) {
        super(context);
    }

    /** The current user, whose rows every method reads and writes. */
    public int getUserId() {
        return DbUtils.getUserId(context);
    }

    private boolean isM3u() {
        // This is read on every call, so each query follows the login type stored at that moment.
        return DbUtils.getPlaylistType(context).contains("m3u");
    }

    private String streamsTable() {
        return isM3u() ? M3U_STREAMS : "iptv_live_streams";
    }

    /** The category table of one type ("live", "movie", "series") for the current login. */
    private String categoryTable(String type) {
        // For example, "movie" on an M3U login gives iptv_movie_category_m3u.
        return "iptv_" + type + "_category" + (isM3u() ? "_m3u" : "");
    }

    // ---- import status (iptv_db_update_status) ----

    public UpdateStatus getUpdateStatus(String category, String categoryId) {
        // The newest matching row counts. With no row the result is null, and a null state reads
        // as "".
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT iptv_db_updated_status_state, iptv_db_updated_status_last_updated_date"
                + " FROM iptv_db_update_status WHERE "
                + STATUS_WHERE + " ORDER BY id DESC LIMIT 1", new String[]{category, categoryId})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            UpdateStatus status = new UpdateStatus();
            status.state = cursor.isNull(0) ? "" : cursor.getString(0);
            status.date = cursor.getString(1);
            return status;
        }
    }

    /** Drops the guide's status row; the download task writes a fresh one next. */
    public void resetUpdateStatus() {
        getWritableDatabase().delete("iptv_db_update_status", STATUS_WHERE, new String[]{"EPG", "2"});
    }

    public void setUpdateStatus(String category, String categoryId, String state) {
        writeStatus(getWritableDatabase(), category, categoryId, state, null);
    }

    // ---- TV guide ----

    /** Replaces the current user's guide with these programmes. */
    public void insertEpg(List<EpgItem> programmes) {
        if (programmes == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        String user = user();
        // The delete and the inserts share one transaction, so if anything throws the old guide
        // stays. A null list keeps the current guide, and null items are skipped.
        db.beginTransaction();
        try {
            db.delete("iptv_epg", "user_id_referred=?", new String[]{user});
            ContentValues values = new ContentValues();
            for (EpgItem item : programmes) {
                if (item == null) {
                    continue;
                }
                values.clear();
                values.put("title", item.title);
                values.put("description", item.description);
                values.put("start", item.start);
                values.put("stop", item.stop);
                values.put("channel_id", item.channelId);
                values.put("start_timestamp", item.startTimestamp);
                values.put("stop_timestamp", item.stopTimestamp);
                values.put("user_id_referred", user);
                db.insert("iptv_epg", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes the guide of the channels in a category ("0": every channel). */
    public void clearEpg(String categoryId) {
        // On M3U the all-streams table is read, since it holds every playlist entry whatever its
        // type.
        String source = isM3u() ? M3U_ALL_STREAMS : streamsTable();
        String user = user();
        String inCategory = "0".equals(categoryId) ? "" : " AND categoryID=?";
        String[] args = "0".equals(categoryId) ? new String[]{user, user} : new String[]{user, user, categoryId};
        // The args follow the ?s: the outer user, the inner user, then the category.
        // epg_channel_id<>'' keeps channels without a guide id from matching programmes stored
        // with an empty channel_id.
        getWritableDatabase().delete("iptv_epg", "user_id_referred=? AND channel_id IN (SELECT epg_channel_id FROM "
                + source + " WHERE user_id_referred=?" + inCategory + " AND epg_channel_id<>'')", args);
    }

    /** The current user's guide of one channel, in start order. */
    public ArrayList<EpgItem> getEpg(String channelId) {
        ArrayList<EpgItem> programmes = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT title, description, start, stop FROM iptv_epg"
                + " WHERE channel_id=? AND user_id_referred=? ORDER BY start", new String[]{nonNull(channelId), user()})) {
            while (cursor.moveToNext()) {
                EpgItem item = new EpgItem();
                item.title = cursor.getString(0);
                item.description = cursor.getString(1);
                item.start = cursor.getString(2);
                item.stop = cursor.getString(3);
                item.channelId = channelId;
                programmes.add(item);
            }
        }
        return programmes;
    }

    // ---- M3U import ----

    /** Stores a parsed playlist for the current user; each entry keeps the type its group was given before. */
    public void saveEntries(Map<String, M3uEntry> entries) {
        SQLiteDatabase db = getWritableDatabase();
        String user = user();
        // The marks are taken before any insert, so every row stored now gets a higher id and
        // purgeChannels and purgeGroups, which delete id<=mark, drop only older rows. Each mark is
        // the table's maximum over all users while the purges also match the user, so another
        // user's rows stay. An empty table marks 0.
        allStreamsMark = maxId(db, M3U_ALL_STREAMS);
        streamsMark = maxId(db, M3U_STREAMS);
        groupsMark = maxId(db, M3U_GROUPS);
        List<M3uEntry> ordered = new ArrayList<>(entries.values());
        // Sorted by playlist number so the ids, which every list orders by, follow the playlist.
        Collections.sort(ordered, (a, b) -> Integer.compare(a.number, b.number));
        // One transaction for the whole playlist: if anything throws, none of it is stored and the
        // marks still cover only the earlier rows.
        db.beginTransaction();
        try {
            for (M3uEntry entry : ordered) {
                String categoryId = entry.categoryId == null ? "" : entry.categoryId;
                // A group the user listed under series wins over movies, and anything else is
                // live. An entry with no group is looked up under "", and when it is live its
                // stream gets "-2" through uncategorised.
                String type = exists(db, "iptv_series_category_m3u", categoryId, user) ? "series"
                        : exists(db, "iptv_movie_category_m3u", categoryId, user) ? "movie" : "live";
                ContentValues values = new ContentValues();
                values.put("num", String.valueOf(entry.number));
                values.put("name", entry.name);
                values.put("stream_icon", entry.logo);
                values.put("epg_channel_id", entry.tvgId);
                values.put("url", entry.streamUrl);
                values.put("categoryID", uncategorised(categoryId, type));
                values.put("user_id_referred", user);
                db.insert(M3U_ALL_STREAMS, null, values);
                // stream_type is put only after the all-streams insert, so that row is stored
                // without it. The same values then go on to the typed table.
                values.put("stream_type", type);
                db.insert(M3U_STREAMS, null, values);
                // A live group is created the first time one of its entries is seen, with that
                // entry's group title. The exists check runs on the same connection inside the
                // transaction and sees rows inserted earlier in the loop, so a group shared by
                // many entries gets one row.
                if ("live".equals(type) && !categoryId.isEmpty() && !exists(db, "iptv_live_category_m3u", categoryId, user)) {
                    insertCategory(db, "iptv_live_category_m3u", categoryId, entry.groupTitle, user);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Drops the current user's streams of the previous import (after saveEntries stored the new one). */
    public void purgeChannels() {
        SQLiteDatabase db = getWritableDatabase();
        String user = user();
        // Until saveEntries has run the marks are -1, so id<=-1 deletes nothing.
        db.delete(M3U_ALL_STREAMS, "user_id_referred=? AND id<=?", new String[]{user, String.valueOf(allStreamsMark)});
        db.delete(M3U_STREAMS, "user_id_referred=? AND id<=?", new String[]{user, String.valueOf(streamsMark)});
    }

    /** Drops the current user's groups of the previous import. */
    public void purgeGroups() {
        getWritableDatabase().delete(M3U_GROUPS, "user_id_referred=? AND id<=?", new String[]{user(), String.valueOf(groupsMark)});
    }

    /** Drops the current user's M3U categories of a type that no longer hold a stream of that type. */
    public void deleteByType(String type) {
        // type becomes part of the table name, so it must be "live", "movie" or "series". A
        // category stays while any stream of the same user and type points at it.
        getWritableDatabase().delete("iptv_" + type + "_category_m3u", "user_id_referred=? AND NOT EXISTS (SELECT 1 FROM "
                + M3U_STREAMS + " s WHERE s.user_id_referred=iptv_" + type + "_category_m3u.user_id_referred"
                + " AND s.categoryID=iptv_" + type + "_category_m3u.categoryID AND s.stream_type=?)", new String[]{user(), type});
    }

    public int countChannels() {
        return count("SELECT COUNT(*) FROM " + M3U_ALL_STREAMS + " WHERE user_id_referred=?", user());
    }

    // ---- categories and their type ----

    /** The live categories, each with its number of live streams. */
    public ArrayList<Category> getCategories() {
        return readCategories(categoryTable("live"), "live", null);
    }

    /** The movie categories, each with its number of movies. */
    public ArrayList<Category> getMovieCategories() {
        return readCategories(categoryTable("movie"), "movie", null);
    }

    /** The series categories; the counts are those of M3U series streams (an Xtream login keeps its series apart). */
    public ArrayList<Category> getSeriesCategories() {
        return readCategories(categoryTable("series"), "series", null);
    }

    /**
     * The categories of a type ("live", "movie", "series") as the Live TV, Movies, Series and Catch-up screens
     * list them: those the current user locked (status "1") are left out.
     */
    public ArrayList<Category> getUnlockedCategories(String type) {
        ArrayList<Category> categories = readCategories(categoryTable(type), type, null);
        Set<String> locked = new HashSet<>();
        // Locks count whatever their username; only the user and status "1" are matched.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT categoryID FROM iptv_parental_control"
                + " WHERE user_id_referred=? AND status='1'", new String[]{user()})) {
            while (cursor.moveToNext()) {
                locked.add(cursor.getString(0));
            }
        }
        for (Iterator<Category> it = categories.iterator(); it.hasNext(); ) {
            if (locked.contains(it.next().categoryId)) {
                it.remove();
            }
        }
        return categories;
    }

    /** Every group of an M3U playlist; the live categories of an Xtream login. */
    public ArrayList<Category> getAllCategories() {
        return isM3u() ? readCategories(M3U_GROUPS, null, null) : getCategories();
    }

    /** The series categories whose parent is this category. */
    public ArrayList<Category> getSubCategories(String categoryId) {
        return readCategories(categoryTable("series"), "series", categoryId);
    }

    public boolean hasCategoryType(String categoryId, String type) {
        return getCategoryType(categoryId, type) > 0;
    }

    /** 1 when the category is listed under this type, else 0. */
    public int getCategoryType(String categoryId, String type) {
        return count("SELECT COUNT(*) FROM " + categoryTable(type) + " WHERE categoryID=? AND user_id_referred=?",
                nonNull(categoryId), user());
    }

    /** Lists the category under this type only ("": under none). */
    public void updateCategoryType(String categoryId, String type) {
        SQLiteDatabase db = getWritableDatabase();
        String user = user();
        String id = nonNull(categoryId);
        // The name is read before the deletes, because they could remove the only row that holds
        // it. When the name is unknown (null), the category is deleted from every type and listed
        // under none. An empty type has the same effect.
        String name = categoryName(db, id, user);
        for (String t : TYPES) {
            if (!t.equals(type)) {
                db.delete(categoryTable(t), "categoryID=? AND user_id_referred=?", new String[]{id, user});
            }
        }
        for (String t : TYPES) {
            if (t.equals(type) && name != null && !exists(db, categoryTable(t), id, user)) {
                insertCategory(db, categoryTable(t), id, name, user);
            }
        }
    }

    public void insertCategories(List<Category> categories, String type) {
        if (categories == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        String user = user();
        for (Category category : categories) {
            String id = nonNull(category.categoryId);
            // Ids already listed are skipped, so storing the same list again adds no duplicates.
            if (!exists(db, categoryTable(type), id, user)) {
                insertCategory(db, categoryTable(type), id, category.categoryName, user);
            }
        }
    }

    public GroupInfo getGroupInfo(String categoryId) {
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.categoryId = categoryId;
        groupInfo.groupTitle = categoryName(getReadableDatabase(), nonNull(categoryId), user());
        return groupInfo;
    }

    /** Lists the group under movies. */
    public void insertGroupInfo(GroupInfo groupInfo) {
        insertGroup(groupInfo, "movie");
    }

    public void insertSeriesGroupInfo(GroupInfo groupInfo) {
        insertGroup(groupInfo, "series");
    }

    /** Deletes the sub-categories (seasons) of a series category. */
    public void clearSeasons(String categoryId) {
        getWritableDatabase().delete(categoryTable("series"), "parent_id=? AND user_id_referred=?",
                new String[]{nonNull(categoryId), user()});
    }

    // ---- streams ----

    /** The streams of a category ("0": all live streams); only those with catch-up when archiveOnly. */
    public ArrayList<ArchiveChannel> getChannelsForCategory(String categoryId, boolean archiveOnly) {
        String[] args = "0".equals(categoryId) ? new String[]{user()} : new String[]{user(), nonNull(categoryId)};
        String sql = "SELECT num, name, stream_id, stream_icon, epg_channel_id, tv_archive_duration, url, container_extension,"
                + " categoryID, description FROM " + streamsTable() + " WHERE user_id_referred=?"
                + ("0".equals(categoryId) ? " AND stream_type='live'" : " AND categoryID=?")
                + (archiveOnly ? " AND CAST(tv_archive_duration AS INTEGER)>0" : "") + " ORDER BY id";
        return readChannels(sql, args);
    }

    /** The M3U series streams of a category ("0": all of them, "-1": the current user's favourites). */
    public ArrayList<ArchiveChannel> getSeriesEntries(String categoryId) {
        String filter = "0".equals(categoryId) ? "" : "-1".equals(categoryId)
                ? " AND url IN (SELECT url FROM iptv_m3u_favourites WHERE user_id_referred=?)" : " AND categoryID=?";
        // "-1" needs a second user for the favourites subquery, and other ids take the category.
        String[] args = "0".equals(categoryId) ? new String[]{user()}
                : new String[]{user(), "-1".equals(categoryId) ? user() : categoryId};
        return readChannels("SELECT num, name, stream_id, stream_icon, epg_channel_id, tv_archive_duration, url, container_extension,"
                + " categoryID, description FROM " + streamsTable() + " WHERE user_id_referred=? AND stream_type='series'" + filter
                + " ORDER BY id", args);
    }

    /** The live channels the current user marked as favourites (M3U: by url, Xtream: by stream id). */
    public ArrayList<ArchiveChannel> getFavouriteChannels() {
        String favourites = isM3u() ? "url IN (SELECT url FROM iptv_m3u_favourites WHERE user_id_referred=?)"
                : "stream_id IN (SELECT CAST(streamID AS TEXT) FROM iptv_favourites WHERE type='live' AND user_id_referred=?)";
        return readChannels("SELECT num, name, stream_id, stream_icon, epg_channel_id, tv_archive_duration, url, container_extension,"
                + " categoryID, description FROM " + streamsTable() + " WHERE user_id_referred=? AND stream_type='live' AND "
                + favourites + " ORDER BY id", new String[]{user(), user()});
    }

    /**
     * The movies of a category in the order they were stored: "0" every movie, "-1" the favourites,
     * "-4" the recently watched ones (the latest first).
     */
    public ArrayList<ArchiveChannel> getMovies(String categoryId) {
        String user = user();
        // The default args serve the favourites case: one user for the outer query and one for the
        // subquery.
        String[] args = {user, user};
        String where;
        if ("-1".equals(categoryId)) {
            where = isM3u() ? " AND url IN (SELECT url FROM iptv_m3u_favourites WHERE user_id_referred=?)"
                    : " AND stream_id IN (SELECT CAST(streamID AS TEXT) FROM iptv_favourites WHERE type='vod' AND user_id_referred=?)";
        } else if ("0".equals(categoryId) || "-4".equals(categoryId)) {
            where = "";
            args = new String[]{user};
        } else {
            where = " AND categoryID=?";
            args = new String[]{user, nonNull(categoryId)};
        }
        boolean recent = "-4".equals(categoryId);
        return readChannels("SELECT num, name, stream_id, stream_icon, epg_channel_id, tv_archive_duration, url, container_extension,"
                + " categoryID, description FROM " + (recent ? "iptv_movie_streams_recent_watch" : streamsTable())
                + " WHERE user_id_referred=? AND stream_type='movie'" + where + " ORDER BY id" + (recent ? " DESC" : ""), args);
    }

    private ArrayList<ArchiveChannel> readChannels(String sql, String[] args) {
        ArrayList<ArchiveChannel> channels = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                ArchiveChannel channel = new ArchiveChannel();
                channel.num = cursor.getString(0);
                channel.name = cursor.getString(1);
                channel.streamId = cursor.getString(2);
                channel.posterUrl = cursor.getString(3);
                channel.channelId = cursor.getString(4);
                channel.archiveDuration = cursor.getString(5);
                channel.streamUrl = cursor.getString(6);
                channel.containerExt = cursor.getString(7);
                channel.categoryId = cursor.getString(8);
                channel.description = cursor.getString(9);
                channels.add(channel);
            }
        }
        return channels;
    }

    /** The channels of a category that have catch-up ("0": all of them). */
    public ArrayList<ArchiveChannel> getChannelsByCategory(String categoryId) {
        return getChannelsForCategory(categoryId, true);
    }

    public void insertChannels(List<ArchiveChannel> channels, String type) {
        if (channels == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        String user = user();
        db.beginTransaction();
        try {
            for (ArchiveChannel channel : channels) {
                ContentValues values = new ContentValues();
                values.put("num", channel.num);
                values.put("name", channel.name);
                values.put("stream_type", type);
                values.put("stream_id", channel.streamId);
                values.put("stream_icon", channel.posterUrl);
                values.put("epg_channel_id", channel.channelId);
                values.put("tv_archive_duration", channel.archiveDuration);
                values.put("url", channel.streamUrl);
                values.put("container_extension", channel.containerExt);
                values.put("categoryID", uncategorised(channel.categoryId, type));
                values.put("description", channel.description);
                values.put("user_id_referred", user);
                db.insert(streamsTable(), null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** A live channel without a category is stored under "-2", the id the parental live tab counts. */
    private static String uncategorised(String categoryId, String type) {
        // Only a live stream moves to "-2"; movies and series keep "". A null id is stored as "".
        return nonNull(categoryId).isEmpty() && "live".equals(type) ? "-2" : nonNull(categoryId);
    }

    /** Deletes the streams of a category ("0": all live streams). */
    public void clearStreams(String categoryId) {
        // "0" deletes only the live streams. Any other id deletes that category's streams of every
        // type.
        if ("0".equals(categoryId)) {
            getWritableDatabase().delete(streamsTable(), "user_id_referred=? AND stream_type='live'", new String[]{user()});
        } else {
            getWritableDatabase().delete(streamsTable(), "user_id_referred=? AND categoryID=?", new String[]{user(), nonNull(categoryId)});
        }
    }

    /** Deletes the current user's Xtream categories and streams, before an import stores them again. */
    public void clearImport() {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {user()};
        // Only the Xtream tables are cleared; the _m3u tables are left as they are.
        for (String type : TYPES) {
            db.delete("iptv_" + type + "_category", "user_id_referred=?", args);
        }
        db.delete("iptv_live_streams", "user_id_referred=?", args);
    }

    /** Deletes the recently watched movies and episodes of a category. */
    public void clearRecent(String categoryId) {
        String[] args = {user(), nonNull(categoryId)};
        getWritableDatabase().delete("iptv_movie_streams_recent_watch", "user_id_referred=? AND categoryID=?", args);
        getWritableDatabase().delete("iptv_series_recent_watch", "user_id_referred=? AND cat_id=?", args);
    }

    /**
     * Moves a category with its streams to another type ("": lists it under none and drops its streams): its
     * recently watched items go and its streams are stored again under the new type.
     */
    public void moveCategory(String categoryId, String type) {
        // The streams are read before clearStreams deletes them. When stored again under the new
        // type they get new ids, so they move to the end of id-ordered lists. type must not be
        // null.
        ArrayList<ArchiveChannel> streams = getChannelsForCategory(categoryId, false);
        updateCategoryType(categoryId, type);
        clearStreams(categoryId);
        clearRecent(categoryId);
        if (!type.isEmpty()) {
            insertChannels(streams, type);
        }
    }

    // ---- counts ----

    /** Streams of a type. */
    public int getStreamCount(String type) {
        return count("SELECT COUNT(*) FROM " + streamsTable() + " WHERE user_id_referred=? AND stream_type=?", user(), type);
    }

    /** Streams of a type in one category. */
    public int getCountByCategory(String categoryId, String type) {
        return count("SELECT COUNT(*) FROM " + streamsTable() + " WHERE user_id_referred=? AND categoryID=? AND stream_type=?",
                user(), nonNull(categoryId), type);
    }

    /** Streams without a category; only the live ones when liveOnly. */
    public int getUncategorizedCount(boolean liveOnly) {
        return count("SELECT COUNT(*) FROM " + streamsTable() + " WHERE user_id_referred=? AND (categoryID IS NULL OR categoryID='')"
                + (liveOnly ? " AND stream_type='live'" : ""), user());
    }

    /** M3U favourites that are streams of this type. */
    public int getFavouriteCount(String type) {
        // EXISTS counts each favourite once, however many stream rows share its url.
        return count("SELECT COUNT(*) FROM iptv_m3u_favourites f WHERE f.user_id_referred=? AND EXISTS (SELECT 1 FROM "
                + M3U_STREAMS + " s WHERE s.url=f.url AND s.user_id_referred=f.user_id_referred AND s.stream_type=?)", user(), type);
    }

    /** Recently watched items of a type of one user. */
    public int getCountByProvider(int userId, String type) {
        // This counts the given user's rows, not the current user's.
        return count("SELECT COUNT(*) FROM iptv_movie_streams_recent_watch WHERE user_id_referred=? AND stream_type=?",
                String.valueOf(userId), type);
    }

    /**
     * Records a movie the current user starts playing as the latest recently watched one: its row of the
     * current login's streams (M3U: found by url, Xtream: by stream id) is copied, replacing an earlier copy.
     * An M3U row has no stream id: its copy takes the row's num as one, the id its poster deletes it by.
     */
    public void addRecent(int streamId, String url) {
        String key = isM3u() ? "url" : "stream_id";
        String[] args = {isM3u() ? String.valueOf(url) : String.valueOf(streamId), user()};
        String columns = "num, name, stream_type, stream_id, stream_icon, epg_channel_id, tv_archive_duration, url,"
                + " container_extension, categoryID, description, user_id_referred";
        // Deleting the earlier copy first gives the new copy the highest id, which getMovies reads
        // as the latest (ORDER BY id DESC).
        getWritableDatabase().delete("iptv_movie_streams_recent_watch", key + "=? AND user_id_referred=?", args);
        // The list holds "stream_id" once, so on M3U the select reads num in its place and the
        // copy's stream_id holds num. Nothing is inserted when no movie row matches, and LIMIT 1
        // keeps one copy when several do.
        getWritableDatabase().execSQL("INSERT INTO iptv_movie_streams_recent_watch (" + columns + ") SELECT "
                + (isM3u() ? columns.replace("stream_id", "num") : columns)
                + " FROM " + streamsTable() + " WHERE " + key
                + "=? AND user_id_referred=? AND stream_type='movie' LIMIT 1", args);
    }

    public void clearRecentInM3UPlaylistByTypeAndUserId(String type, int userId) {
        getWritableDatabase().delete("iptv_movie_streams_recent_watch", "user_id_referred=? AND stream_type=?",
                new String[]{String.valueOf(userId), type});
    }

    // ---- M3U favourites (iptv_m3u_favourites, keyed by url) ----

    public ArrayList<ArchiveChannel> getFavourites(String url, int userId) {
        ArrayList<ArchiveChannel> favourites = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT url, name, categoryID FROM iptv_m3u_favourites"
                + " WHERE url=? AND user_id_referred=?", new String[]{nonNull(url), String.valueOf(userId)})) {
            while (cursor.moveToNext()) {
                ArchiveChannel favourite = new ArchiveChannel();
                favourite.streamUrl = cursor.getString(0);
                favourite.name = cursor.getString(1);
                favourite.categoryId = cursor.getString(2);
                favourites.add(favourite);
            }
        }
        return favourites;
    }

    public void removeFavourite(String url, int userId) {
        getWritableDatabase().delete("iptv_m3u_favourites", "url=? AND user_id_referred=?", new String[]{nonNull(url), String.valueOf(userId)});
    }

    // ---- parental control ----

    /** The stored parental passwords of a user (user_detail and password). */
    public ArrayList<ListItem> getPlaylistEntries(int userId) {
        String table = isM3u() ? "iptv_password_table_m3u" : "iptv_password_table";
        ArrayList<ListItem> entries = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT user_detail, password FROM " + table
                + " WHERE user_id_referred=? ORDER BY id", new String[]{String.valueOf(userId)})) {
            while (cursor.moveToNext()) {
                ListItem entry = new ListItem();
                // Null columns read as "".
                entry.username = cursor.isNull(0) ? "" : cursor.getString(0);
                entry.password = cursor.isNull(1) ? "" : cursor.getString(1);
                entries.add(entry);
            }
        }
        return entries;
    }

    /** Stores a parental password of the current user; the password checks read the latest one. */
    public void addPassword(String userDetail, String password) {
        ContentValues values = new ContentValues();
        values.put("user_detail", userDetail);
        values.put("password", password);
        values.put("user_id_referred", getUserId());
        // The password goes to the table of the current login type, _m3u for a playlist.
        getWritableDatabase().insert(isM3u() ? "iptv_password_table_m3u" : "iptv_password_table", null, values);
    }

    /** Makes sure the lock table is there before the lock lists read it. */
    public void prepareLockTable(int userId) {
        getWritableDatabase().execSQL(LOCK_TABLE);
    }

    /** The lock of a category; a LockInfo with a null status when none was set. */
    public LockInfo getLockInfo(String username, String categoryId, int userId) {
        LockInfo lockInfo = new LockInfo();
        // The newest row wins. Without a row only a blank LockInfo comes back, its status null.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT status FROM iptv_parental_control WHERE username=?"
                + " AND categoryID=? AND user_id_referred=? ORDER BY id DESC LIMIT 1",
                new String[]{nonNull(username), nonNull(categoryId), String.valueOf(userId)})) {
            if (cursor.moveToFirst()) {
                lockInfo.status = cursor.getString(0);
                lockInfo.categoryId = categoryId;
                lockInfo.username = username;
                lockInfo.userId = userId;
            }
        }
        return lockInfo;
    }

    /**
     * Every matching row is updated. When there is none nothing changes, and addLockInfo has to
     * create the lock.
     */
    public void updateLockStatus(String username, String categoryId, String status, int userId) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        getWritableDatabase().update("iptv_parental_control", values, "username=? AND categoryID=? AND user_id_referred=?",
                new String[]{nonNull(username), nonNull(categoryId), String.valueOf(userId)});
    }

    public void addLockInfo(LockInfo lockInfo) {
        ContentValues values = new ContentValues();
        values.put("username", nonNull(lockInfo.username));
        values.put("categoryID", nonNull(lockInfo.categoryId));
        values.put("status", lockInfo.status);
        values.put("user_id_referred", lockInfo.userId);
        getWritableDatabase().insert("iptv_parental_control", null, values);
    }

    // ---- users ----

    /** Deletes every row of a user from every table that carries user_id_referred. */
    public void deleteByUserId(int userId) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {String.valueOf(userId)};
        // One transaction, so either every table loses the user's rows or none does.
        db.beginTransaction();
        try {
            for (String table : USER_TABLES) {
                db.delete(table, "user_id_referred=?", args);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---- helpers ----

    private ArrayList<Category> readCategories(String table, String streamType, String parentId) {
        // M3U groups are counted against the typed M3U streams with no type filter, so every
        // stream of a group counts.
        String streams = table.equals(M3U_GROUPS) ? M3U_STREAMS : streamsTable();
        // The stream type is the first ? in the text because it sits in the subquery, so it goes
        // into args before the user and the parent id.
        String sql = "SELECT c.categoryID, c.categoryname, (SELECT COUNT(*) FROM " + streams + " s WHERE s.categoryID=c.categoryID"
                + " AND s.user_id_referred=c.user_id_referred" + (streamType != null ? " AND s.stream_type=?" : "") + ") FROM "
                + table + " c WHERE c.user_id_referred=?" + (parentId != null ? " AND c.parent_id=?" : "") + " ORDER BY c.id";
        List<String> args = new ArrayList<>();
        if (streamType != null) {
            args.add(streamType);
        }
        args.add(user());
        if (parentId != null) {
            args.add(parentId);
        }
        ArrayList<Category> categories = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                Category category = new Category();
                category.categoryId = cursor.getString(0);
                category.categoryName = cursor.getString(1);
                category.count = cursor.getInt(2);
                categories.add(category);
            }
        }
        return categories;
    }

    /** The name of a category, looked up in the type tables, then among the M3U groups; null when unknown. */
    private String categoryName(SQLiteDatabase db, String categoryId, String user) {
        // The order decides which name wins when an id is in several tables: live, movie, series,
        // then the M3U groups. Within a table the newest row is read.
        List<String> tables = new ArrayList<>();
        for (String type : TYPES) {
            tables.add(categoryTable(type));
        }
        if (isM3u()) {
            tables.add(M3U_GROUPS);
        }
        for (String table : tables) {
            try (Cursor cursor = db.rawQuery("SELECT categoryname FROM " + table + " WHERE categoryID=? AND user_id_referred=?"
                    + " ORDER BY id DESC LIMIT 1", new String[]{categoryId, user})) {
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            }
        }
        return null;
    }

    private void insertGroup(GroupInfo groupInfo, String type) {
        // A group without an id is ignored, and an id already listed under the type is not
        // inserted a second time.
        if (groupInfo == null || groupInfo.categoryId == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        String user = user();
        if (!exists(db, categoryTable(type), groupInfo.categoryId, user)) {
            insertCategory(db, categoryTable(type), groupInfo.categoryId, groupInfo.groupTitle, user);
        }
    }

    private static void insertCategory(SQLiteDatabase db, String table, String categoryId, String name, String user) {
        ContentValues values = new ContentValues();
        values.put("categoryID", categoryId);
        values.put("categoryname", name);
        values.put("user_id_referred", user);
        db.insert(table, null, values);
    }

    private static boolean exists(SQLiteDatabase db, String table, String categoryId, String user) {
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM " + table + " WHERE categoryID=? AND user_id_referred=? LIMIT 1",
                new String[]{categoryId, user})) {
            return cursor.moveToFirst();
        }
    }

    private static long maxId(SQLiteDatabase db, String table) {
        // IFNULL turns MAX over an empty table into 0 instead of null.
        try (Cursor cursor = db.rawQuery("SELECT IFNULL(MAX(id), 0) FROM " + table, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}

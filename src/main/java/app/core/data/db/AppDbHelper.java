/*
 * Holds the whole schema as SQL strings, creates it in one pass when SQLiteOpenHelper first opens
 * the file, and then seeds one status row. Subclasses share the open logic, user() for the current
 * account's id as a query argument, count() for single-number queries, and the status-row writer
 * that logSync and onCreate both go through. The status table is keyed by the pair of category and
 * category id, and each write either updates that row or adds it.
 */
package app.core.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one SQLite file. Every helper (DatabaseHelper, FavouritesDbHelper, MovieRecentDbHelper,
 * SeriesRecentDbHelper, SeriesDatabaseHelper, ExternalPlayerDbHelper, MultiUserDbHandler) opens it, so each
 * sees the tables the others write. Rows that belong to a user carry user_id_referred.
 */
public abstract class AppDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "iptv_database.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files, and onUpgrade changes
     * nothing, so new tables would appear only on fresh installs.
     */
    public static final int DATABASE_VERSION = 1;

    /**
     * The columns of every stream table and of the recent-movies table; each ends with
     * user_id_referred.
     */
    static final String STREAM_COLUMNS = "id INTEGER PRIMARY KEY AUTOINCREMENT, num TEXT, name TEXT, stream_type TEXT,"
            + " stream_id TEXT, stream_icon TEXT, epg_channel_id TEXT, tv_archive_duration TEXT, url TEXT,"
            + " container_extension TEXT, categoryID TEXT, description TEXT, user_id_referred INTEGER";
    static final String CATEGORY_COLUMNS = "id INTEGER PRIMARY KEY AUTOINCREMENT, categoryID TEXT, categoryname TEXT,"
            + " parent_id TEXT, user_id_referred INTEGER";
    /**
     * IF NOT EXISTS, unlike the other statements, lets this run against a file that already has
     * the table.
     */
    static final String LOCK_TABLE = "CREATE TABLE IF NOT EXISTS iptv_parental_control (id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " username TEXT, categoryID TEXT, status TEXT, user_id_referred INTEGER)";

    /** Every table with a user_id_referred column. */
    static final String[] USER_TABLES = {
            "iptv_epg", "iptv_m3u_all_category", "iptv_live_category_m3u", "iptv_movie_category_m3u",
            "iptv_series_category_m3u", "iptv_live_streams_m3u_all", "iptv_live_streams_m3u", "iptv_m3u_favourites",
            "iptv_live_category", "iptv_movie_category", "iptv_series_category", "iptv_live_streams",
            "iptv_password_table", "iptv_password_table_m3u", "iptv_parental_control", "iptv_favourites",
            "iptv_movie_streams_recent_watch", "iptv_series_recent_watch", "series_streams_v2"};

    /**
     * onCreate runs these in this order. A plain CREATE TABLE fails if the table exists, so these
     * statements only suit a new file. iptv_favourites keeps streamID as INTEGER, matching the int
     * that TimeProvider parses for its lookup. multi_user's auto_id is the id that ListItem keeps
     * as userId.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE iptv_db_update_status (id INTEGER PRIMARY KEY AUTOINCREMENT, iptv_db_updated_status_state TEXT,"
                    + " iptv_db_updated_status_last_updated_date TEXT, iptv_db_updated_status_category TEXT,"
                    + " iptv_db_updated_status_category_id TEXT)",
            "CREATE TABLE iptv_epg (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, description TEXT, start TEXT,"
                    + " stop TEXT, channel_id TEXT, start_timestamp TEXT, stop_timestamp TEXT, user_id_referred INTEGER)",
            "CREATE TABLE iptv_m3u_all_category (id INTEGER PRIMARY KEY AUTOINCREMENT, categoryID TEXT, categoryname TEXT,"
                    + " user_id_referred INTEGER)",
            "CREATE TABLE iptv_live_category_m3u (" + CATEGORY_COLUMNS + ")",
            "CREATE TABLE iptv_movie_category_m3u (" + CATEGORY_COLUMNS + ")",
            "CREATE TABLE iptv_series_category_m3u (" + CATEGORY_COLUMNS + ")",
            "CREATE TABLE iptv_live_streams_m3u_all (" + STREAM_COLUMNS + ")",
            "CREATE TABLE iptv_live_streams_m3u (" + STREAM_COLUMNS + ")",
            "CREATE TABLE iptv_m3u_favourites (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, user_id_referred INTEGER,"
                    + " name TEXT, categoryID TEXT)",
            "CREATE TABLE iptv_live_category (" + CATEGORY_COLUMNS + ")",
            "CREATE TABLE iptv_movie_category (" + CATEGORY_COLUMNS + ")",
            "CREATE TABLE iptv_series_category (" + CATEGORY_COLUMNS + ")",
            "CREATE TABLE iptv_live_streams (" + STREAM_COLUMNS + ")",
            "CREATE TABLE iptv_password_table (id INTEGER PRIMARY KEY AUTOINCREMENT, user_detail TEXT, password TEXT,"
                    + " user_id_referred INTEGER)",
            "CREATE TABLE iptv_password_table_m3u (id INTEGER PRIMARY KEY AUTOINCREMENT, user_detail TEXT, password TEXT,"
                    + " user_id_referred INTEGER)",
            LOCK_TABLE,
            "CREATE TABLE iptv_favourites (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, streamID INTEGER,"
                    + " categoryID TEXT, name TEXT, user_id_referred INTEGER, num TEXT)",
            "CREATE TABLE iptv_movie_streams_recent_watch (" + STREAM_COLUMNS + ")",
            "CREATE TABLE iptv_series_recent_watch (id INTEGER PRIMARY KEY AUTOINCREMENT, episode_id TEXT, title TEXT,"
                    + " container_extension TEXT, image TEXT, direct_source TEXT, season_number TEXT, duration TEXT,"
                    + " elapsed_time INTEGER, cat_id TEXT, series_id TEXT, user_id_referred INTEGER)",
            "CREATE TABLE series_streams_v2 (id INTEGER PRIMARY KEY AUTOINCREMENT, num_series_stream_v2 TEXT,"
                    + " name_series_stream_v2 TEXT, series_id_series_stream_v2 TEXT, cover_series_stream_v2 TEXT,"
                    + " plot_series_stream_v2 TEXT, category_id_series_stream_v2 TEXT, rating_series_stream_v2 TEXT,"
                    + " last_modified_series_stream_v2 TEXT, user_id_referred INTEGER)",
            "CREATE TABLE table_external_player (id INTEGER PRIMARY KEY AUTOINCREMENT, appname TEXT, packagename TEXT)",
            "CREATE TABLE multi_user (auto_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, username TEXT, password TEXT,"
                    + " server_url TEXT)",
            "CREATE TABLE multi_user_m3u (auto_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, type TEXT, url TEXT)",
            "CREATE TABLE multi_user_epg_m3u (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, url TEXT)"};

    /** The connection callers open and close themselves (getWritableDatabase, then insert, then close). */
    public SQLiteDatabase db;
    /**
     * Kept so user() can read the current account's id at query time.
     */
    public final Context context;

    protected AppDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate gets the database that is being created, and calling getWritableDatabase from
        // here would recurse, so the seed row goes through writeStatus with this db.
        for (String sql : SCHEMA) {
            db.execSQL(sql);
        }
        // No guide download is running yet: AppUtils.startEpgDownload needs this row to start one. None has run, so
        // no date is recorded.
        writeStatus(db, "EPG", "2", "Finished", null);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /** The current user's id as a selection argument. */
    protected String user() {
        // Read on every call, so queries follow an account switch without new helper instances.
        return String.valueOf(DbUtils.getUserId(context));
    }

    /**
     * sql must return a number in its first column; args fill its ? placeholders in order.
     */
    protected int count(String sql, String... args) {
        // try-with-resources closes the cursor; the database itself stays open.
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            // Returns the first column of the first row, or 0 when there is no row; for example,
            // COUNT(*) over three matching rows gives 3.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** Records the state and date of an import step in its status row. */
    public void logSync(String category, String categoryId, String state, String date) {
        // Opens or reuses the writable connection on the caller's thread.
        writeStatus(getWritableDatabase(), category, categoryId, state, date);
    }

    /** Updates the state (and the date, when given) of a status row, adding the row when there is none. */
    static void writeStatus(SQLiteDatabase db, String category, String categoryId, String state, String date) {
        ContentValues values = new ContentValues();
        values.put("iptv_db_updated_status_state", state);
        // A null date leaves the stored date as it was on update, and NULL on insert.
        if (date != null) {
            values.put("iptv_db_updated_status_last_updated_date", date);
        }
        String[] args = {category, categoryId};
        // update returns the number of rows changed; every row matching the pair gets the new
        // state.
        if (db.update("iptv_db_update_status", values,
                "iptv_db_updated_status_category=? AND iptv_db_updated_status_category_id=?", args) == 0) {
            // The key columns are set only when adding, because the update matched on them.
            // Example: on a new file, EPG/2/Finished updates 0 rows and is inserted with no date.
            values.put("iptv_db_updated_status_category", category);
            values.put("iptv_db_updated_status_category_id", categoryId);
            db.insert("iptv_db_update_status", null, values);
        }
    }
}

/*
 * Reads and writes the series recent-watch SQLite table "iptv_series_recent_watch" through
 * SeriesRecentDbHelper. insertRecentWatch adds one row for an episode taken from a list, tagged
 * with the current user id from DbUtils. updateElapsedTime later sets elapsed_time on the rows
 * matching an episode id and that same user id. countRecentWatch delegates to the helper's count
 * query. The constructor requires a non-null context and builds the helper shared by update and
 * count, while inserts open their own helper on the context passed in.
 */
package app.ui.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import app.core.data.db.SeriesRecentDbHelper;
import app.core.data.db.DbUtils;
import app.model.series.EpisodeDetail;

import java.util.List;

/**
 * Reads and writes the series recent-watch table.
 */
public final class RecentWatchStore {

    public Context context;
    public SeriesRecentDbHelper database;

    /**
     * A null context throws a NullPointerException, so the store always holds a helper once
     * constructed.
     */
    public RecentWatchStore(Context context) {
        this.context = context;
        Context context2 = this.context;
        if (context2 == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        this.database = new SeriesRecentDbHelper(context2);
    }

    public final void insertRecentWatch(Context context, List<EpisodeDetail> list, int position) {
        ContentValues values;
        // The episode is fetched before any other check, so position must be a valid index into
        // list or list.get throws.
        EpisodeDetail episode = list.get(position);
        if (context != null) {
            // A fresh helper is built on the given context instead of reusing this.database; a
            // null context throws a NullPointerException.
            SeriesRecentDbHelper databaseHelper2 = new SeriesRecentDbHelper(context);
            if (episode != null) {
                // The user id is read before the transaction and stored with the row, so
                // updateElapsedTime can later match by episode and user.
                int id = DbUtils.getUserId(databaseHelper2.context);
                try {
                    SQLiteDatabase writableDatabase = databaseHelper2.getWritableDatabase();
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(writableDatabase, "this.writableDatabase");
                    writableDatabase.beginTransaction();
                    ContentValues contentValues = new ContentValues();
                    // Null text fields are stored as empty strings rather than NULL. For example,
                    // a missing title becomes "".
                    if (episode.getEpisodeId() != null) {
                        contentValues.put(databaseHelper2.keyEpisodeId, episode.getEpisodeId());
                    } else {
                        contentValues.put(databaseHelper2.keyEpisodeId, "");
                    }
                    if (episode.getTitle() != null) {
                        contentValues.put(databaseHelper2.keyTitle, episode.getTitle());
                    } else {
                        contentValues.put(databaseHelper2.keyTitle, "");
                    }
                    if (episode.getContainerExtension() != null) {
                        contentValues.put(databaseHelper2.keyContainerExtension, episode.getContainerExtension());
                    } else {
                        contentValues.put(databaseHelper2.keyContainerExtension, "");
                    }
                    if (episode.getImage() != null) {
                        contentValues.put(databaseHelper2.keyImage, episode.getImage());
                    } else {
                        contentValues.put(databaseHelper2.keyImage, "");
                    }
                    String directSource = episode.directSource;
                    if (directSource != null) {
                        contentValues.put(databaseHelper2.keyDirectSource, directSource);
                        values = contentValues;
                    } else {
                        contentValues.put(databaseHelper2.keyDirectSource, "");
                        values = contentValues;
                    }
                    values.put("user_id_referred", Integer.valueOf(id));
                    // cat_id and series_id are stored as given, with no empty-string substitute.
                    contentValues.put("cat_id", episode.categoryId);
                    contentValues.put("series_id", episode.seriesId);
                    String seasonNumber = episode.seasonNumber;
                    if (seasonNumber != null) {
                        contentValues.put(databaseHelper2.keySeasonNumber, seasonNumber);
                    } else {
                        contentValues.put(databaseHelper2.keySeasonNumber, "");
                    }
                    String duration = episode.duration;
                    if (duration != null) {
                        contentValues.put(databaseHelper2.keyDuration, duration);
                    } else {
                        contentValues.put(databaseHelper2.keyDuration, "");
                    }
                    writableDatabase.insert("iptv_series_recent_watch", null, contentValues);
                    // The insert is committed only after setTransactionSuccessful; the database is
                    // closed once the transaction ends.
                    writableDatabase.setTransactionSuccessful();
                    writableDatabase.endTransaction();
                    writableDatabase.close();
                } catch (SQLiteException e) {
                    // Only SQLiteException is caught and logged; any other runtime exception
                    // reaches the caller.
                    Log.w("msg", "exception");
                }
            } else {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "episodedetail");
                throw null;
            }
        } else {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
    }

    public final int countRecentWatch(String str) {
        SeriesRecentDbHelper databaseHelper2 = this.database;
        if (databaseHelper2 != null) {
            if (str != null) {
                // Both the helper and str must be non-null; either being null throws a
                // NullPointerException.
                return databaseHelper2.getRecentWatchCount(str);
            }
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.throwNpe();
        throw null;
    }

    public final void updateElapsedTime(String episodeId, long elapsedTime) {
        SeriesRecentDbHelper databaseHelper2 = this.database;
        // With no helper the call does nothing at all; a null episodeId throws a
        // NullPointerException.
        if (databaseHelper2 != null) {
            if (databaseHelper2 != null) {
                if (episodeId != null) {
                    Long elapsedValue = elapsedTime;
                    SeriesRecentDbHelper databaseHelper22 = databaseHelper2;
                    if (episodeId != null) {
                        // Uses the same user id lookup as the insert, so only this user's row for
                        // the episode changes. If none matches, the update affects no rows.
                        int id = DbUtils.getUserId(databaseHelper22.context);
                        SQLiteDatabase writableDatabase = databaseHelper22.getWritableDatabase();
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(writableDatabase, "writableDatabase");
                        try {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("elapsed_time", elapsedValue);
                            // elapsed_time is written as a Long. Any exception from the update is
                            // swallowed, so the caller gets no failure signal.
                            writableDatabase.update("iptv_series_recent_watch", contentValues,
                                    databaseHelper22.keyEpisodeId + "=? AND user_id_referred=?",
                                    new String[]{episodeId, String.valueOf(id)});
                        } catch (Exception e) {
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "episode_id");
                        throw null;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}

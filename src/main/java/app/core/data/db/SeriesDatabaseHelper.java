/*
 * Stores and reads one user's Xtream series list in series_streams_v2, with every query tied to
 * the id from user(). replaceSeries swaps the whole list at once, and getSeries reads it back by
 * category; ORDER BY id returns rows in the order they were inserted. getSeriesCount counts the
 * same user's rows.
 */
package app.core.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.core.data.ArchiveChannel;

/** Xtream series (series_streams_v2) and the status rows of their import. */
public class SeriesDatabaseHelper extends AppDbHelper {

    public SeriesDatabaseHelper(Context context) {
        super(context);
    }

    public int getSeriesCount() {
        return count("SELECT COUNT(*) FROM series_streams_v2 WHERE user_id_referred=?", user());
    }

    /**
     * The current user's series of a category in the order they were stored ("0": all, "-1": the ones marked as
     * favourites), as replaceSeries stored them.
     */
    public ArrayList<ArchiveChannel> getSeries(String categoryId) {
        // "0" adds no condition, "-1" keeps only series ids listed among the user's 'series'
        // favourites (streamID is cast to text to compare with the stored series id), and any
        // other value matches the category column, e.g. "12" appends AND
        // category_id_series_stream_v2=?.
        String filter = "0".equals(categoryId) ? "" : "-1".equals(categoryId)
                ? " AND series_id_series_stream_v2 IN (SELECT CAST(streamID AS TEXT) FROM iptv_favourites WHERE type='series'"
                + " AND user_id_referred=?)" : " AND category_id_series_stream_v2=?";
        // The arguments must match the placeholders one for one: "0" needs only the user, "-1"
        // needs the user twice (outer query and subquery), and a category needs the user then the
        // category id.
        String[] args = "0".equals(categoryId) ? new String[]{user()}
                : new String[]{user(), "-1".equals(categoryId) ? user() : categoryId};
        ArrayList<ArchiveChannel> series = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT num_series_stream_v2, name_series_stream_v2,"
                + " series_id_series_stream_v2, cover_series_stream_v2, plot_series_stream_v2, category_id_series_stream_v2"
                + " FROM series_streams_v2 WHERE user_id_referred=?" + filter + " ORDER BY id", args)) {
            while (cursor.moveToNext()) {
                ArchiveChannel item = new ArchiveChannel();
                item.num = cursor.getString(0);
                item.name = cursor.getString(1);
                item.streamId = cursor.getString(2);
                item.posterUrl = cursor.getString(3);
                item.description = cursor.getString(4);
                item.categoryId = cursor.getString(5);
                series.add(item);
            }
        }
        return series;
    }

    /** Replaces the current user's series (streamId: series_id, posterUrl: cover, description: plot). */
    public void replaceSeries(List<ArchiveChannel> series) {
        SQLiteDatabase db = getWritableDatabase();
        // Read once so the delete and every insert use the same user id.
        String user = user();
        // The delete and all inserts commit together; if anything throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back, leaving the old list in place. An empty list
        // just clears the user's series.
        db.beginTransaction();
        try {
            db.delete("series_streams_v2", "user_id_referred=?", new String[]{user});
            for (ArchiveChannel item : series) {
                ContentValues values = new ContentValues();
                values.put("num_series_stream_v2", item.num);
                values.put("name_series_stream_v2", item.name);
                values.put("series_id_series_stream_v2", item.streamId);
                values.put("cover_series_stream_v2", item.posterUrl);
                values.put("plot_series_stream_v2", item.description);
                values.put("category_id_series_stream_v2", item.categoryId);
                values.put("user_id_referred", user);
                db.insert("series_streams_v2", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}

package app.core.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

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

    /** Replaces the current user's series (streamId: series_id, posterUrl: cover, description: plot). */
    public void replaceSeries(List<ArchiveChannel> series) {
        SQLiteDatabase db = getWritableDatabase();
        String user = user();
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

    public void logSync(String category, String categoryId, String state, String date) {
        writeStatus(getWritableDatabase(), category, categoryId, state, date);
    }
}

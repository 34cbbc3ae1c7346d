package app.core.data.db;

import android.content.Context;

/** Xtream series (series_streams_v2) and the status rows of their import. */
public class SeriesDatabaseHelper extends AppDbHelper {

    public SeriesDatabaseHelper(Context context) {
        super(context);
    }

    public int getSeriesCount() {
        return count("SELECT COUNT(*) FROM series_streams_v2 WHERE user_id_referred=?", user());
    }

    public void logSync(String category, String categoryId, String state, String date) {
        writeStatus(getWritableDatabase(), category, categoryId, state, date);
    }
}

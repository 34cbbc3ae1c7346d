package app.core.data.db;

import android.content.Context;

/** Recently watched movies (iptv_movie_streams_recent_watch; stream_type "movie"). */
public class MovieRecentDbHelper extends AppDbHelper {

    public MovieRecentDbHelper(Context context) {
        super(context);
    }

    /**
     * Rows of every stream_type are counted, not only "movie".
     */
    public int getCount(int userId) {
        return count("SELECT COUNT(*) FROM iptv_movie_streams_recent_watch WHERE user_id_referred=?", String.valueOf(userId));
    }

    /** Removes one stream from the current user's recently watched items of a type. */
    public void deleteRecent(int streamId, String type) {
        // The user comes from user() here, while deleteAll takes it as a parameter.
        getWritableDatabase().delete("iptv_movie_streams_recent_watch", "stream_id=? AND stream_type=? AND user_id_referred=?",
                new String[]{String.valueOf(streamId), type, user()});
    }

    public void deleteAll(String type, int userId) {
        getWritableDatabase().delete("iptv_movie_streams_recent_watch", "stream_type=? AND user_id_referred=?",
                new String[]{type, String.valueOf(userId)});
    }
}

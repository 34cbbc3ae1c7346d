package app.core.data.db;

import android.content.Context;

/** Recently watched movies (iptv_movie_streams_recent_watch; stream_type "movie"). */
public class MovieRecentDbHelper extends AppDbHelper {

    public MovieRecentDbHelper(Context context) {
        super(context);
    }

    /**
     * Records a movie the current user starts playing as the latest recently watched one: its row of the
     * current login's streams (M3U: found by url, Xtream: by stream id) is copied, replacing an earlier copy.
     */
    public void addRecent(int streamId, String url) {
        boolean m3u = DbUtils.getPlaylistType(context).contains("m3u");
        String key = m3u ? "url" : "stream_id";
        String[] args = {m3u ? String.valueOf(url) : String.valueOf(streamId), user()};
        String columns = "num, name, stream_type, stream_id, stream_icon, epg_channel_id, tv_archive_duration, url,"
                + " container_extension, categoryID, description, user_id_referred";
        getWritableDatabase().delete("iptv_movie_streams_recent_watch", key + "=? AND user_id_referred=?", args);
        getWritableDatabase().execSQL("INSERT INTO iptv_movie_streams_recent_watch (" + columns + ") SELECT " + columns
                + " FROM " + (m3u ? "iptv_live_streams_m3u" : "iptv_live_streams") + " WHERE " + key
                + "=? AND user_id_referred=? AND stream_type='movie' LIMIT 1", args);
    }

    public int getCount(int userId) {
        return count("SELECT COUNT(*) FROM iptv_movie_streams_recent_watch WHERE user_id_referred=?", String.valueOf(userId));
    }

    /** Removes one stream from the current user's recently watched items of a type. */
    public void deleteRecent(int streamId, String type) {
        getWritableDatabase().delete("iptv_movie_streams_recent_watch", "stream_id=? AND stream_type=? AND user_id_referred=?",
                new String[]{String.valueOf(streamId), type, user()});
    }

    public void deleteAll(String type, int userId) {
        getWritableDatabase().delete("iptv_movie_streams_recent_watch", "stream_type=? AND user_id_referred=?",
                new String[]{type, String.valueOf(userId)});
    }
}

package app.core.data.db;

import android.content.Context;

/** Recently watched series episodes (iptv_series_recent_watch), with where each was left. */
public class DatabaseHelper2 extends AppDbHelper {
    public final String keyEpisodeId = "episode_id";
    public final String keyTitle = "title";
    public final String keyContainerExtension = "container_extension";
    public final String keyImage = "image";
    public final String keyDirectSource = "direct_source";
    public final String keySeasonNumber = "season_number";
    public final String keyDuration = "duration";

    public DatabaseHelper2(Context context) {
        super(context);
    }

    /** Rows of one episode for the current user. */
    public int getRecentWatchCount(String episodeId) {
        return count("SELECT COUNT(*) FROM iptv_series_recent_watch WHERE " + keyEpisodeId + "=? AND user_id_referred=?",
                episodeId, user());
    }

    /** Series the current user has watched (the "-4" row of the series categories). */
    public int getCount() {
        return count("SELECT COUNT(DISTINCT series_id) FROM iptv_series_recent_watch WHERE user_id_referred=?", user());
    }

    public void deleteSeries(String seriesId) {
        getWritableDatabase().delete("iptv_series_recent_watch", "series_id=? AND user_id_referred=?", new String[]{seriesId, user()});
    }
}

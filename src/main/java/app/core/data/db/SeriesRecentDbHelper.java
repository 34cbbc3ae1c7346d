/*
 * Reads and prunes the recently watched series episodes in iptv_series_recent_watch for the id
 * from user(). It counts rows for one episode or distinct series, lists the newest row of each
 * series, and deletes a whole series' rows. The key fields name some of the table's columns.
 */
package app.core.data.db;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import app.model.series.EpisodeDetail;

/** Recently watched series episodes (iptv_series_recent_watch), with where each was left. */
public class SeriesRecentDbHelper extends AppDbHelper {
    public final String keyEpisodeId = "episode_id";
    public final String keyTitle = "title";
    public final String keyContainerExtension = "container_extension";
    public final String keyImage = "image";
    public final String keyDirectSource = "direct_source";
    public final String keySeasonNumber = "season_number";
    public final String keyDuration = "duration";

    public SeriesRecentDbHelper(Context context) {
        super(context);
    }

    /** Rows of one episode for the current user. */
    public int getRecentWatchCount(String episodeId) {
        // Only the fixed column name is concatenated into the SQL; the episode id and user are
        // bound as arguments.
        return count("SELECT COUNT(*) FROM iptv_series_recent_watch WHERE " + keyEpisodeId + "=? AND user_id_referred=?",
                episodeId, user());
    }

    /** Series the current user has watched (the "-4" row of the series categories). */
    public int getCount() {
        // DISTINCT makes several episodes of one series count once: three rows for series 7 and
        // one for series 9 give 2.
        return count("SELECT COUNT(DISTINCT series_id) FROM iptv_series_recent_watch WHERE user_id_referred=?", user());
    }

    /** The latest episode of each series the current user watched, the latest first. */
    public ArrayList<EpisodeDetail> getRecentSeries() {
        ArrayList<EpisodeDetail> episodes = new ArrayList<>();
        // The subquery keeps the highest id per series_id, the row added last; ORDER BY id DESC
        // puts the newest series first. Rows id 4 (series 7), 6 (series 9) and 8 (series 7) return
        // 8, then 6.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT episode_id, title, container_extension, image, direct_source,"
                + " cat_id, series_id, season_number, duration FROM iptv_series_recent_watch WHERE id IN (SELECT MAX(id)"
                + " FROM iptv_series_recent_watch WHERE user_id_referred=? GROUP BY series_id) ORDER BY id DESC", new String[]{user()})) {
            while (cursor.moveToNext()) {
                EpisodeDetail episode = new EpisodeDetail();
                episode.setEpisodeId(cursor.getString(0));
                episode.setTitle(cursor.getString(1));
                episode.setContainerExtension(cursor.getString(2));
                episode.setImage(cursor.getString(3));
                episode.directSource = cursor.getString(4);
                episode.categoryId = cursor.getString(5);
                episode.seriesId = cursor.getString(6);
                episode.seasonNumber = cursor.getString(7);
                episode.duration = cursor.getString(8);
                episodes.add(episode);
            }
        }
        return episodes;
    }

    /**
     * Removes all of the user's episodes of that series, so it leaves both getRecentSeries and
     * getCount.
     */
    public void deleteSeries(String seriesId) {
        getWritableDatabase().delete("iptv_series_recent_watch", "series_id=? AND user_id_referred=?", new String[]{seriesId, user()});
    }
}

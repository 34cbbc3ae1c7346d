/*
 * Reads, counts and deletes Xtream favourite rows in iptv_favourites, each query narrowed to a
 * user id the caller passes in. The inherited count helper answers the count query, and
 * getFavourites turns cursor rows into ArchiveChannel objects; ids are bound as text arguments.
 */
package app.core.data.db;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import app.core.data.ArchiveChannel;

/** Xtream favourites (iptv_favourites: type "live", "vod" or "series", streamID, categoryID, name, num, user). */
public class FavouritesDbHelper extends AppDbHelper {

    public FavouritesDbHelper(Context context) {
        super(context);
    }

    public int getFavouriteCount(String type, int userId) {
        return count("SELECT COUNT(*) FROM iptv_favourites WHERE type=? AND user_id_referred=?", type, String.valueOf(userId));
    }

    /** The favourite rows of one stream in one category. */
    public ArrayList<ArchiveChannel> getFavourites(int streamId, String categoryId, String type, int userId) {
        ArrayList<ArchiveChannel> favourites = new ArrayList<>();
        // A null categoryId is bound as an empty string, because Android selection arguments
        // cannot hold null; it then matches only rows stored with an empty category.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT streamID, categoryID, name, num FROM iptv_favourites"
                        + " WHERE streamID=? AND categoryID=? AND type=? AND user_id_referred=?",
                new String[]{String.valueOf(streamId), categoryId == null ? "" : categoryId, type, String.valueOf(userId)})) {
            while (cursor.moveToNext()) {
                ArchiveChannel favourite = new ArchiveChannel();
                // Columns are read by their position in the SELECT list (0 streamID, 1 categoryID,
                // 2 name, 3 num), so reordering the query must reorder these reads.
                favourite.streamId = cursor.getString(0);
                favourite.categoryId = cursor.getString(1);
                favourite.name = cursor.getString(2);
                favourite.num = cursor.getString(3);
                favourites.add(favourite);
            }
        }
        return favourites;
    }

    /**
     * Deletes every favourite of this stream for the user, whatever its type or category, which is
     * wider than the rows getFavourites narrows to.
     */
    public void removeFavourite(int streamId, int userId) {
        getWritableDatabase().delete("iptv_favourites", "streamID=? AND user_id_referred=?",
                new String[]{String.valueOf(streamId), String.valueOf(userId)});
    }
}

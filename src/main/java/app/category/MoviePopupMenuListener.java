/*
 * Handles the choices in a movie row's popup menu on a playlist screen: open the item's details,
 * add or remove it as a favourite, or play it. Each listener holds the row's name, ids, url,
 * number and view holder, all captured when the menu is built. Favourite changes are written
 * through the fragment's database helper. The row's heart icon is then shown or hidden to match.
 * The method always returns false, so the click is reported as not consumed.
 */
package app.category;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import app.epg2.AppUtils;
import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;

import com.briteTor.R;

public final class MoviePopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final PlaylistFragment owner;
    public final String name;
    /**
     * streamId is read only by the view-details choice, and num only by the play choice.
     */
    public final String streamId;
    public final String categoryId;
    public final String url;
    public final String num;
    public final PlaylistFragment.SeriesViewHolder holder;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_view_details:
                // The details screen gets name, stream id, category id and url; num and the holder
                // are not passed.
                PlaylistFragment.openItem(
                        owner,
                        name,
                        streamId,
                        categoryId,
                        url
                );
                break;

            // The row is added to iptv_m3u_favourites, keyed by url and the current user id, with
            // name and category id. The helper's own db field is opened writable and closed right
            // after the single insert.
            case R.id.nav_add_to_fav: {
                String url = this.url;
                int userId = DbUtils.getUserId(owner.context);
                String name = this.name;
                String categoryId = this.categoryId;

                DatabaseHelper db = owner.database;
                if (db == null) throw new NullPointerException();

                try {
                    db.db = db.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("url", url);
                    contentValues.put("user_id_referred", userId);
                    contentValues.put("name", name);
                    contentValues.put("categoryID", categoryId);
                    SQLiteDatabase sqLiteDatabase = db.db;
                    sqLiteDatabase.insert("iptv_m3u_favourites", null, contentValues);
                    // An SQLiteException is swallowed, and the heart below is still made visible
                    // whether or not a row was written.
                    db.db.close();
                } catch (SQLiteException e) {
                }
                ImageView favouriteIcon = holder.favouriteIcon;
                if (favouriteIcon == null) throw new NullPointerException();
                favouriteIcon.setVisibility(View.VISIBLE);
                break;
            }

            // Deletion goes to removeFavourite with the same url and user id pair that the add
            // path writes.
            case R.id.nav_remove_from_fav:
                PlaylistFragment owner = this.owner;
                DatabaseHelper db = owner.database;
                if (db == null) throw new NullPointerException();
                db.removeFavourite(this.url, DbUtils.getUserId(owner.context));
                ImageView favouriteIcon = holder.favouriteIcon;
                if (favouriteIcon == null) throw new NullPointerException();
                // INVISIBLE hides the heart but keeps its space in the row layout.
                favouriteIcon.setVisibility(View.INVISIBLE);
                break;

            case R.id.nav_play:
                PlaylistFragment owner1 = this.owner;
                // Playback starts only when the fragment's isPlayable flag is set. Otherwise the
                // menu closes without doing anything.
                if (owner1.isPlayable) {
                    // The fixed -1, "movie" and empty-string arguments come before the row's num,
                    // name and url.
                    AppUtils.INSTANCE.playMovie(
                            owner1.context,
                            -1,
                            "movie",
                            "",
                            this.num,
                            this.name,
                            this.url
                    );
                }
                break;
        }
        // PopupMenu treats false as not handled by this listener.
        return false;
    }
    public MoviePopupMenuListener(
            PlaylistFragment owner,
            String name,
            String streamId,
            String categoryId,
            String url,
            String num,
            PlaylistFragment.SeriesViewHolder holder) {
        this.owner = owner;
        this.name = name;
        this.streamId = streamId;
        this.categoryId = categoryId;
        this.url = url;
        this.num = num;
        this.holder = holder;
    }
}

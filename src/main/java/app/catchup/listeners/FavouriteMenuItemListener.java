/*
 * Acts on the per-stream live menu. Adding writes a favourite row for this stream and the current
 * user straight into the iptv_favourites table and shows the holder's favourite icon. Play
 * forwards to the row's card click, and removing deletes through
 * FavouritesDbHelper.removeFavourite and hides the icon. The stream details come from the
 * constructor, while the database helper and context come from the adapter.
 */
package app.catchup.listeners;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.view.MenuItem;
import android.view.View;

import com.briteTor.R;
import com.briteTor.catchup.adapters.LiveStreamsAdapter;

import app.core.data.db.DbUtils;
import app.core.data.db.FavouritesDbHelper;

import androidx.appcompat.widget.PopupMenu;

public class FavouriteMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final LiveStreamsAdapter adapter;
    public final LiveStreamsAdapter.MyViewHolder holder;
    public final String categoryId;
    public final int streamId;
    public final String streamName;
    public final String streamNum;

    public FavouriteMenuItemListener(LiveStreamsAdapter adapter, LiveStreamsAdapter.MyViewHolder holder, String categoryId, int streamId, String streamName, String streamNum) {
        this.adapter = adapter;
        this.holder = holder;
        this.categoryId = categoryId;
        this.streamId = streamId;
        this.streamName = streamName;
        this.streamNum = streamNum;
    }

    @Override
    public boolean onMenuItemClick(MenuItem it) {
        switch (it.getItemId()) {
            case R.id.nav_add_to_fav: {
                FavouritesDbHelper db = adapter.favouritesDbHelper;
                String cat = categoryId;
                int sid = streamId;
                String n = streamName;
                String num = streamNum;
                // The row is tied to the user id that DbUtils gives for this context, which is the
                // same id the remove case passes.
                int uid = DbUtils.getUserId(adapter.context);
                try {
                    // The helper's db field is set to a writable database, which is used for the
                    // insert and then closed; each step runs only when db is non-null.
                    db.db = db.getWritableDatabase();
                    ContentValues cv = new ContentValues();
                    // The type "live" and the stream number are stored alongside the id, category
                    // and name.
                    cv.put("type", "live");
                    cv.put("streamID", sid);
                    cv.put("categoryID", cat);
                    cv.put("name", n);
                    cv.put("user_id_referred", Integer.valueOf(uid));
                    cv.put("num", num);
                    SQLiteDatabase d = db.db;
                    if (d != null) {
                        d.insert("iptv_favourites", (String) null, cv);
                    }
                    SQLiteDatabase database = db.db;
                    if (database != null) {
                        database.close();
                    }
                } catch (SQLiteException e) {
                    // ignore
                }
                // The icon is shown after the try block, whether or not the insert succeeded.
                holder.ivFavourite.setVisibility(View.VISIBLE);
            } break;
            case R.id.nav_play: {
                // Play simulates a click on the row's card, so it runs whatever click listener
                // that card has.
                holder.cardView.performClick();
            } break;
            case R.id.nav_remove_from_fav: {
                int uid = DbUtils.getUserId(adapter.context);
                adapter.favouritesDbHelper.removeFavourite(streamId, uid);
                // INVISIBLE, unlike GONE, keeps the icon's space in the row layout.
                holder.ivFavourite.setVisibility(View.INVISIBLE);
            } break;
        }
        // Returns false for every item; ids that match no case do nothing.
        return false;
    }
}

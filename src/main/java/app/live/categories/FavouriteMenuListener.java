/*
 * Handles the popup menu on a series card, using the stream data captured when the menu was built.
 * The details item clicks the card view. Add-to-favourites inserts a "series" row into
 * iptv_favourites for the current user and fills the heart icon. Remove deletes the entry through
 * the adapter's helper and empties the heart. Any other item id does nothing, and every path
 * returns false.
 */
package app.live.categories;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.cardview.widget.CardView;

import com.briteTor.R;

import app.core.data.db.DbUtils;
import app.core.data.db.FavouritesDbHelper;

public final class FavouriteMenuListener implements MenuItem.OnMenuItemClickListener, PopupMenu.OnMenuItemClickListener {
    /**
     * The adapter supplies the context and the favourites helper. The holder's itemView holds the
     * heart icon and the card that the handlers change.
     */
    public final SeriesCardAdapter adapter;
    public final SeriesCardAdapter.SeriesViewHolder viewHolder;
    public final String categoryId;
    public final int streamId;
    public final String streamName;
    public final String streamNum;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(item, "item");
            throw null;
        }
        // Dispatches on the menu item id. The checks are ordered details, then add, then remove.
        int itemId = item.getItemId();
        if (itemId == R.id.menu_series_details) {
            SeriesCardAdapter.SeriesViewHolder seriesViewHolder = this.viewHolder;
            View view = seriesViewHolder.itemView;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
            ((CardView) view.findViewById(R.id.card_view)).performClick();
        } else if (itemId != R.id.nav_add_to_fav) {
            if (itemId == R.id.nav_remove_from_fav) {
                SeriesCardAdapter seriesAdapter = this.adapter;
                // The delete is keyed by stream id and the current user id. The heart is emptied
                // afterwards without checking the result.
                seriesAdapter.dbHelper.removeFavourite(this.streamId, DbUtils.getUserId(seriesAdapter.context));// user_id referred
                View v = this.viewHolder.itemView;
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(v, "holder.itemView");
                ImageView imageView = (ImageView) v.findViewById(R.id.iv_favourite);
                if (imageView != null) {
                    imageView.setImageDrawable(this.adapter.context.getDrawable(R.drawable.ic_unfilled_heart));
                } else {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
            }
        } else {
            String str = this.categoryId;
            int i = this.streamId;
            String str2 = this.streamName;
            String str3 = this.streamNum;
            // The user id is read fresh on each click, so the favourite is stored under whichever
            // user is current.
            int userId = DbUtils.getUserId(this.adapter.context);// user_id referred
            FavouritesDbHelper favouritesDbHelper = this.adapter.dbHelper;

            try {
                // The database is opened and closed per insert. On an SQLite error the heart below
                // is left as it was.
                favouritesDbHelper.db = favouritesDbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("type", "series");
                contentValues.put("streamID", Integer.valueOf(i));
                contentValues.put("categoryID", str);
                contentValues.put("name", str2);
                contentValues.put("user_id_referred", Integer.valueOf(userId)); // user_id referred
                contentValues.put("num", str3);
                // The insert and close are skipped when getWritableDatabase left the field null.
                // The heart is still filled in that case.
                SQLiteDatabase sQLiteDatabase = favouritesDbHelper.db;
                if (sQLiteDatabase != null) {
                    sQLiteDatabase.insert("iptv_favourites", null, contentValues);
                }
                SQLiteDatabase sQLiteDatabase2 = favouritesDbHelper.db;
                if (sQLiteDatabase2 != null) {
                    sQLiteDatabase2.close();
                }
            } catch (SQLiteException e) {
                // Returns the same value as the success path.
                return false;
            }
            View v2 = this.viewHolder.itemView;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(v2, "holder.itemView");
            ImageView imageView2 = (ImageView) v2.findViewById(R.id.iv_favourite);
            if (imageView2 != null) {
                imageView2.setImageDrawable(this.adapter.context.getDrawable(R.drawable.ic_filled_heart));
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
        }
        // Returning false reports the click as not consumed to the menu framework.
        return false;
    }

    public FavouriteMenuListener(SeriesCardAdapter seriesAdapter, SeriesCardAdapter.SeriesViewHolder seriesViewHolder, String categoryId, int streamId, String streamName, String streamNum) {
        this.adapter = seriesAdapter;
        this.viewHolder = seriesViewHolder;
        this.categoryId = categoryId;
        this.streamId = streamId;
        this.streamName = streamName;
        this.streamNum = streamNum;
    }
}

/*
 * Toggles a VOD row's favourite state when its heart is tapped, using one of two favourite stores.
 * For playlist types containing "m3u", favourites are keyed by url and user id in
 * iptv_m3u_favourites, through the owner's DatabaseHelper. For other types, they are keyed by
 * stream id, category id and the "vod" type in iptv_favourites, through the owner's
 * FavouritesDbHelper. Each branch checks for a matching row, switches the heart drawable before
 * writing, and puts the outline back if the insert throws an SQLiteException. Only the M3U branch
 * also changes the icon's visibility.
 */
package app.category;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;
import app.core.data.db.FavouritesDbHelper;

import com.briteTor.R;

public final class VodFavouriteClickListener implements View.OnClickListener {
    public final TimeProvider owner;
    public final String url;
    public final TimeProvider.VodViewHolder holder;
    public final String name;
    public final String categoryId;
    /**
     * Only its element is read, and it serves as the stream id.
     */
    public final kotlin.jvm.internal.Ref.IntRef streamIdRef;
    /**
     * num is stored only by the non-M3U insert, in its "num" column.
     */
    public final String num;

    @Override
    public final void onClick(View view) {
        Context context = owner.context;
        if (context == null) throw new NullPointerException();
        // Substring test: any type string containing "m3u" takes the url-keyed path.
        if (DbUtils.getPlaylistType(context).contains("m3u")) {

            // check exists
            DatabaseHelper db = owner.database;
            if (db == null) throw new NullPointerException();
            Context ctx = owner.context;
            if (ctx == null) throw new NullPointerException();

            // Any non-empty result counts as an existing favourite, so duplicate rows for one url
            // still read as a single favourite.
            if (db.getFavourites(this.url, DbUtils.getUserId(ctx)).size() > 0) {
                // EXIST → un-favourite
                ImageView icon = holder.itemView.findViewById(R.id.iv_favourite);
                Context ctx2 = owner.context;
                if (ctx2 == null) throw new NullPointerException();
                // getDrawable with a null theme loads the drawable without resolving theme
                // attributes.
                icon.setImageDrawable(ctx2.getResources().getDrawable(R.drawable.ic_unfilled_heart, null));

                TimeProvider owner1 = owner;
                TimeProvider.VodViewHolder holder1 = holder;
                String url1 = url;

                DatabaseHelper db1 = owner1.database;
                // The url is null-checked only here, after the drawable has already been switched
                // to the outline.
                if (url1 == null) throw new NullPointerException();
                db1.removeFavourite(url1, DbUtils.getUserId(owner1.context));

                // The outline set above is then hidden, so an un-favourited M3U row shows no heart
                // but keeps its space.
                holder1.itemView.findViewById(R.id.iv_favourite).setVisibility(View.INVISIBLE);
            } else {
                // NOT EXIST → favourite
                ImageView icon = holder.itemView.findViewById(R.id.iv_favourite);
                Context ctx2 = owner.context;
                if (ctx2 == null) throw new NullPointerException();
                icon.setImageDrawable(ctx2.getResources().getDrawable(R.drawable.ic_filled_heart, null));

                TimeProvider owner1 = owner;
                RecyclerView.ViewHolder holder1 = holder;
                String url1 = url;
                String nm = name;
                String catId = categoryId;

                int userId = DbUtils.getUserId(owner1.context);
                DatabaseHelper db1 = owner1.database;
                try {
                    // Opens a writable handle held on the helper and closes it after one insert;
                    // on an SQLite error the heart is left as it was.
                    db1.db = db1.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("url", url1);
                    contentValues.put("user_id_referred", userId);
                    contentValues.put("name", nm);
                    contentValues.put("categoryID", catId);
                    SQLiteDatabase sqLiteDatabase = db1.db;
                    sqLiteDatabase.insert("iptv_m3u_favourites", null, contentValues);
                    db1.db.close();
                } catch (SQLiteException e) {
                    // Puts the outline back and returns before the icon is made visible, so its
                    // visibility stays as it was.
                    icon.setImageDrawable(ctx2.getResources().getDrawable(R.drawable.ic_unfilled_heart, null));
                    return;
                }

                // Reached only after a successful insert, so the filled heart is shown only when
                // the row was written.
                holder1.itemView.findViewById(R.id.iv_favourite).setVisibility(View.VISIBLE);
            }
        } else {

            // other playlists keep favourites by stream id
            String catId = categoryId;
            if (catId == null) throw new NullPointerException();
            Context ctx = owner.context;
            if (ctx == null) throw new NullPointerException();
            // Existence is checked by stream id, category id, the "vod" type and user id.
            // streamIdRef.element is read at click time, so it reflects whatever the shared ref
            // holds at that moment.
            boolean exists = owner.favouritesHelper.getFavourites(
                    streamIdRef.element,
                    catId,
                    "vod",
                    DbUtils.getUserId(ctx)
            ).size() > 0;

            if (exists) {
                ImageView icon = holder.itemView.findViewById(R.id.iv_favourite);
                Context ctx2 = owner.context;
                if (ctx2 == null) throw new NullPointerException();
                icon.setImageDrawable(ctx2.getResources().getDrawable(R.drawable.ic_unfilled_heart, null));

                TimeProvider owner1 = owner;
                FavouritesDbHelper db1 = owner1.favouritesHelper;
                if (db1 == null) throw new NullPointerException();
                int streamId = streamIdRef.element;
                Context ctx3 = owner1.context;
                if (ctx3 == null) throw new NullPointerException();
                // Removal passes only the stream id and user id, not the category or type used in
                // the lookup. This branch leaves the icon's visibility as it is.
                db1.removeFavourite(streamId, DbUtils.getUserId(ctx3));
            } else {
                ImageView icon = holder.itemView.findViewById(R.id.iv_favourite);
                Context ctx2 = owner.context;
                if (ctx2 == null) throw new NullPointerException();
                icon.setImageDrawable(ctx2.getResources().getDrawable(R.drawable.ic_filled_heart, null));

                String categoryId1 = categoryId;
                // The stream id is again read from the shared ref at click time, matching the
                // value used in the existence check above.
                int streamId = streamIdRef.element;
                String moviename = name;
                String refer = num;
                Context context3 = owner.context;
                if (context3 == null) throw new NullPointerException();
                int userId = DbUtils.getUserId(context3);
                FavouritesDbHelper favouritesDbHelper = owner.favouritesHelper;
                if (favouritesDbHelper == null) {
                    throw new NullPointerException();
                }
                try {
                    // Unlike the M3U path, the db field is null-checked before both the insert and
                    // the close, so a null handle skips both without error.
                    favouritesDbHelper.db = favouritesDbHelper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    // The columns written here are "type", "streamID", "categoryID", "name",
                    // "user_id_referred" and "num", the same fields the lookup above filters on,
                    // plus name and num.
                    contentValues.put("type", "vod");
                    contentValues.put("streamID", streamId);
                    contentValues.put("categoryID", categoryId1);
                    contentValues.put("name", moviename);
                    contentValues.put("user_id_referred", userId);
                    contentValues.put("num", refer);

                    SQLiteDatabase sqLiteDatabase = favouritesDbHelper.db;
                    if (sqLiteDatabase != null) {
                        sqLiteDatabase.insert("iptv_favourites", null, contentValues);
                    }
                    SQLiteDatabase sQLiteDatabase = favouritesDbHelper.db;
                    if (sQLiteDatabase != null) {
                        sQLiteDatabase.close();
                    }
                } catch (SQLiteException e) {
                    // Only the drawable is reverted. Nothing follows the catch, so no return is
                    // needed here.
                    icon.setImageDrawable(ctx2.getResources().getDrawable(R.drawable.ic_unfilled_heart, null));
                }
            }
        }
    }

    public VodFavouriteClickListener(
            TimeProvider owner,
            String url,
            TimeProvider.VodViewHolder holder,
            String name,
            String categoryId,
            kotlin.jvm.internal.Ref.IntRef streamIdRef,
            String num) {
        this.owner = owner;
        this.url = url;
        this.holder = holder;
        this.name = name;
        this.categoryId = categoryId;
        this.streamIdRef = streamIdRef;
        this.num = num;
    }
}

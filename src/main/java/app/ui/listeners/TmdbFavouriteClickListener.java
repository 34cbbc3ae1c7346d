/*
 * Toggles the shown title in the favourites table for the current user and swaps the heart icon to
 * match. A title counts as a favourite when getFavourites returns any row for the activity's url
 * and user id. In that case it is removed and the white heart shown; otherwise a row is inserted
 * and the red heart shown. The activity's databaseHelper and url must be set before a click, or
 * the handler throws.
 */
package app.ui.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;
import com.briteTor.Activity.ViewDetailsTMDBActivity;
import com.briteTor.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Listener for favourites button in ViewDetailsTMDBActivity;
 * adds/removes selected movie from SQLite database of favourites
 */

public final class TmdbFavouriteClickListener implements View.OnClickListener {
    public final ViewDetailsTMDBActivity activity;
    public final Context context;

    public TmdbFavouriteClickListener(ViewDetailsTMDBActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // The API level is read once and decides below whether the image resource is also set
        // directly.
        int sdk = Build.VERSION.SDK_INT;
        if (activity.databaseHelper == null || activity.url == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The lookup takes its user id from the listener's own context, while the remove and the
        // insert use the activity's context.
        if (activity.databaseHelper.getFavourites(activity.url, DbUtils.getUserId(context)).size() > 0) {
            if (activity.databaseHelper == null || activity.url == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            activity.databaseHelper.removeFavourite(activity.url, DbUtils.getUserId(activity.context));
            // On API 21 and below the resource is set first; the drawable below is then set on
            // every level, so that last call decides the icon.
            if (sdk <= 21) {
                ImageView icon = (ImageView)activity.findCachedView(R.id.iv_view_favourite_tmdb);
                icon.setImageResource(R.drawable.fav_heart_white);
            }

            ImageView favouriteIcon = (ImageView)activity.findCachedView(R.id.iv_view_favourite_tmdb);
            favouriteIcon.setImageDrawable(activity.context.getResources().getDrawable(R.drawable.fav_heart_white, null));
        } else {
            // The row stores url, the user id under user_id_referred, name and categoryID; name
            // and category are put as they are, even when null.
            String url = activity.url;
            int user = DbUtils.getUserId(activity.context);
            String name = activity.name;
            String category = activity.categoryId;
            DatabaseHelper helper = activity.databaseHelper;
            if (helper != null) {
                try {
                    helper.db = helper.getWritableDatabase();
                    ContentValues db = new ContentValues();
                    db.put("url", url);
                    db.put("user_id_referred", user);
                    db.put("name", name);
                    db.put("categoryID", category);
                    // The database opened above is read back from the helper's db field; if that
                    // field is null, an uninitialized-property error is thrown, before or after
                    // the insert.
                    SQLiteDatabase database = helper.db;
                    if (database != null) {
                        database.insert("iptv_m3u_favourites", null, db);
                        database = helper.db;
                        if (database != null) {
                            database.close();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("db");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("db");
                        throw null;
                    }
                } catch (SQLiteException e) {
                    // the icon is left as it was
                    return;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }

            // The red heart is shown once the insert has run.
            if (sdk <= 21) {
                ImageView icon = (ImageView)activity.findCachedView(R.id.iv_view_favourite_tmdb);
                icon.setImageResource(R.drawable.fav_heart_red);
            }

            ImageView favouriteIcon;
            favouriteIcon = (ImageView)activity.findCachedView(R.id.iv_view_favourite_tmdb);
            favouriteIcon.setImageDrawable(activity.context.getResources().getDrawable(R.drawable.fav_heart_red, null));
        }
    }
}

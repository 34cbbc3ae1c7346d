/*
 * Fills the M3U movie screen straight from intent extras without a network call: the name, a
 * Glide-loaded poster, a heart coloured from the favourites table, and buttons for play, home and
 * trailer. The url, name and categoryId fields and the open databaseHelper stay on the activity,
 * and the favourite listener is handed the activity itself.
 */
package com.briteTor.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briteTor.R;
import com.bumptech.glide.Glide;

import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;
import app.epg2.AppUtils;
import app.ui.listeners.MovieImageTarget;
import app.ui.listeners.TmdbFavouriteClickListener;
import app.ui.listeners.TmdbPopupDismissListener;
import app.ui.listeners.TmdbHomeClickListener;
import unnamed.TmdbDetailsDismissListener;

/**
 * Details of an M3U movie, from the playlist row it was opened with (extras movie_name, url,
 * category_id, num, stream_icon, container_extension): poster, favourite heart, play, home.
 */
public class ViewDetailsTMDBActivity extends AppCompatActivity {
    public Context context;
    public PopupWindow popupWindow;
    public DatabaseHelper databaseHelper;
    public String url;
    public String name;
    public String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_details_tmdb);
        context = this;
        // Opened for the favourite check below and kept in the field afterwards.
        databaseHelper = new DatabaseHelper(this);
        Intent intent = getIntent();
        name = intent.getStringExtra("movie_name");
        url = intent.getStringExtra("url");
        categoryId = intent.getStringExtra("category_id");
        String num = intent.getStringExtra("num");
        String poster = intent.getStringExtra("stream_icon");
        String extension = intent.getStringExtra("container_extension");

        ((TextView) findCachedView(R.id.tv_movie_name)).setText(name);
        if (poster != null && !poster.isEmpty()) {
            Glide.with(this).asBitmap().load(poster).into(new MovieImageTarget(this));
        }
        // Any favourites row for this url and the current user makes the heart red; no row leaves
        // it white.
        boolean favourite = !databaseHelper.getFavourites(url, DbUtils.getUserId(this)).isEmpty();
        ImageView heart = (ImageView) findCachedView(R.id.iv_view_favourite_tmdb);
        heart.setImageResource(favourite ? R.drawable.fav_heart_red : R.drawable.fav_heart_white);
        heart.setOnClickListener(new TmdbFavouriteClickListener(this, this));
        findCachedView(R.id.tv_header_title).setOnClickListener(new TmdbHomeClickListener(this));
        findCachedView(R.id.bt_play).setOnClickListener(v ->
                AppUtils.playMovie(this, -1, "movie", extension, num == null ? "" : num, name, url));
        findCachedView(R.id.bt_watch_trailer).setOnClickListener(v -> showNoTrailerPopup());
    }

    /** A playlist row carries no trailer: the trailer button says so in a popup. */
    private void showNoTrailerPopup() {
        View view = getLayoutInflater().inflate(R.layout.tmdb_no_trailer_popup, null);
        // MATCH_PARENT makes the popup's own view cover the whole screen, so taps land on it
        // rather than on the screen behind.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The whole view gets a listener as well, so taps away from the close button reach
        // TmdbDetailsDismissListener.
        view.setOnClickListener(new TmdbDetailsDismissListener(0, this));
        view.findViewById(R.id.bt_close).setOnClickListener(new TmdbPopupDismissListener(this));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * A plain findViewById wrapper that returns null for an id that is not in this layout.
     */
    public View findCachedView(int id) {
        return findViewById(id);
    }
}

/*
 * Builds the detail screen of an M3U series entry entirely from its intent extras, with no network
 * or database read. When a URL is present, it wraps the entry in a one-element EpisodeDetail list,
 * and both the player call and the continue-watching record use that list.
 */
package com.briteTor.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briteTor.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.epg2.AppUtils;
import app.model.series.EpisodeDetail;
import app.ui.listeners.RecentWatchStore;
import app.ui.listeners.SeriesM3uPopupCloseListener;

/**
 * Details of an M3U series entry (extras series_name, series_cover, url, category_id): its name and poster;
 * Play plays its URL (AppUtils.playVod) and records it for continue-watching (RecentWatchStore). An entry
 * without a URL gets a message popup.
 */
public class SeriesM3UDeatilActivity extends AppCompatActivity {
    public Context context;
    public PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_detail);
        context = this;
        String name = getIntent().getStringExtra("series_name");
        String cover = getIntent().getStringExtra("series_cover");
        String url = getIntent().getStringExtra("url");
        ((TextView) findViewById(R.id.tv_movie_name)).setText(name);
        // Nothing is loaded for a missing cover; a failed load shows noposter.
        if (cover != null && !cover.isEmpty()) {
            Picasso.with(this).load(cover).error(R.drawable.noposter).into((ImageView) findViewById(R.id.iv_movie_image));
        }
        Button play = findViewById(R.id.bt_series_action);
        play.setText(R.string.nav_play);
        if (url == null || url.isEmpty()) {
            play.setVisibility(View.GONE);
            View view = AppUtils.inflateDeletePopup(this);
            ((TextView) view.findViewById(R.id.tv_delete_recording)).setText(R.string.series_not_found);
            view.findViewById(R.id.bt_start_recording).setVisibility(View.GONE);
            view.findViewById(R.id.bt_close).setOnClickListener(new SeriesM3uPopupCloseListener(this));
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            // A PopupWindow cannot be shown from onCreate because the activity's window has no
            // token yet. Posting to the button defers the show until the view is attached.
            play.post(() -> popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0));
            // No Play listener is set, since there is nothing to play.
            return;
        }
        EpisodeDetail episode = new EpisodeDetail();
        // The URL serves as episode id, direct source and series id.
        episode.setEpisodeId(url);
        episode.setTitle(name);
        episode.setImage(cover);
        episode.directSource = url;
        episode.seriesId = url;
        episode.categoryId = getIntent().getStringExtra("category_id");
        ArrayList<EpisodeDetail> episodes = new ArrayList<>();
        episodes.add(episode);
        play.setOnClickListener(v -> {
            // The container is the text after the last dot of the URL, so ".../ep01.mkv" gives
            // "mkv".
            AppUtils.playVod(this, 0, "series", url.substring(url.lastIndexOf('.') + 1), "0", name, episodes, url);
            // The watch is recorded on every tap, after playback is started, for the same
            // one-episode list at position 0.
            new RecentWatchStore(this).insertRecentWatch(this, episodes, 0);
        });
    }
}

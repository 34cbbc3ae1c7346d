/*
 * Lists one season's episodes and plays the one tapped. onCreate wires the list and starts
 * refreshEpisodes, which fetches the series info on a plain thread and then, back on the main
 * thread, turns it into episodes through readEpisodes. loadEpisodes then orders a copy of them
 * into shownEpisodes and fills the list with their titles. The sort choice lives in the "sort"
 * prefs, is picked in a popup from the menu, and is read again on each loadEpisodes call. A tap
 * indexes shownEpisodes, so a row position picks the episode shown in that row.
 */
package com.briteTor.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briteTor.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;

import app.epg2.AppUtils;
import app.model.series.EpisodeDetail;
import app.ui.listeners.EpisodeDetailPopupDismissListener;
import app.ui.listeners.EpisodeSortListener;
import app.ui.listeners.RecentWatchStore;

/**
 * The episodes of one season of an Xtream series (extras series_id, category_id, season, season_name), read
 * from get_series_info and sorted by prefs "sort" ("1" last added, "2" A-Z, "3" Z-A). A tap plays the episode
 * (AppUtils.playVod) and records it for continue-watching (RecentWatchStore).
 */
public class EpisodeDetailActivity extends AppCompatActivity {
    public Context context;
    public PopupWindow popupWindow;
    public SharedPreferences.Editor prefsEditor;
    /** Set while the episodes are being read from the server. */
    public boolean isRefreshing;
    /** The season's episodes as the server lists them; null until read. */
    public ArrayList<EpisodeDetail> episodes;
    /** The episodes as shown, in the chosen order. */
    public ArrayList<EpisodeDetail> shownEpisodes = new ArrayList<>();
    private SharedPreferences sortPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_list);
        context = this;
        // The "sort" key here selects the order loadEpisodes applies: "0" server order (the
        // default), "1" reversed, "2" title A-Z, "3" title Z-A.
        sortPreferences = getSharedPreferences("sort", MODE_PRIVATE);
        prefsEditor = sortPreferences.edit();
        setSupportActionBar(findViewById(R.id.toolbar));
        // The action bar's own title is hidden; the season name goes into tv_settings instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.tv_settings)).setText(getIntent().getStringExtra("season_name"));
        ((ListView) findViewById(R.id.lv_items)).setOnItemClickListener((parent, view, position, id) -> play(position));
        refreshEpisodes();
    }

    /** Reads the season's episodes from the server again, then shows them. */
    public void refreshEpisodes() {
        // Marks the read as under way and shows the loader until the main-thread callback below
        // clears both.
        isRefreshing = true;
        findViewById(R.id.pb_loader).setVisibility(View.VISIBLE);
        String seriesId = getIntent().getStringExtra("series_id");
        // The network read runs off the main thread; every view and field change is posted back
        // with runOnUiThread.
        new Thread(() -> {
            JsonObject info = SeriesDetailActivity.loadSeriesInfo(this, seriesId);
            runOnUiThread(() -> {
                // readEpisodes never returns null, so after this the null check in loadEpisodes no
                // longer starts a read.
                episodes = readEpisodes(info);
                isRefreshing = false;
                findViewById(R.id.pb_loader).setVisibility(View.GONE);
                loadEpisodes();
            });
        }).start();
    }

    /** Shows the episodes read so far in the saved order (reads them first when there are none yet). */
    public void loadEpisodes() {
        // When this is called before any read has finished, it starts one; that read's callback
        // calls loadEpisodes again with the list filled.
        if (episodes == null) {
            refreshEpisodes();
            return;
        }
        // A fresh copy on each call, so sorting never disturbs the server order kept in episodes,
        // and each sort starts from that order.
        shownEpisodes = new ArrayList<>(episodes);
        String sort = sortPreferences.getString("sort", "0");
        // Example: server order E1, E2, E3 shows as E3, E2, E1 for "1"; with "0" or any unknown
        // value the copy stays as served.
        if ("1".equals(sort)) {
            Collections.reverse(shownEpisodes);
        } else if ("2".equals(sort)) {
            // String.valueOf turns a null title into the text "null", so the comparison cannot
            // throw; case is ignored, so "alpha" sorts before "Beta".
            Collections.sort(shownEpisodes, (a, b) -> String.valueOf(a.getTitle()).compareToIgnoreCase(String.valueOf(b.getTitle())));
        } else if ("3".equals(sort)) {
            // The same comparison with the operands swapped, giving Z-A.
            Collections.sort(shownEpisodes, (a, b) -> String.valueOf(b.getTitle()).compareToIgnoreCase(String.valueOf(a.getTitle())));
        }
        ArrayList<String> titles = new ArrayList<>();
        for (EpisodeDetail episode : shownEpisodes) {
            titles.add(episode.getTitle());
        }
        // The empty-state text shows when the season has no episodes.
        findViewById(R.id.tv_no_record_found).setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
        ((ListView) findViewById(R.id.lv_items)).setAdapter(new ArrayAdapter<>(this, R.layout.layout_series_list_row, titles));
    }

    /** The episodes of the season in the extra "season" of a get_series_info answer. */
    private ArrayList<EpisodeDetail> readEpisodes(JsonObject info) {
        ArrayList<EpisodeDetail> list = new ArrayList<>();
        String season = getIntent().getStringExtra("season");
        // A missing answer, an "episodes" value that is not an object, or no key for this season
        // gives an empty list, which loadEpisodes shows as the empty state.
        if (info == null || !info.get("episodes").isJsonObject() || !info.getAsJsonObject("episodes").has(season)) {
            return list;
        }
        // "episodes" maps each season key to an array of episode rows; only this season's array is
        // read.
        for (JsonElement element : info.getAsJsonObject("episodes").getAsJsonArray(season)) {
            JsonObject row = element.getAsJsonObject();
            // The nested "info" object carries the image and duration; details stays null when a
            // row has none or it is not an object.
            JsonObject details = row.get("info") != null && row.get("info").isJsonObject() ? row.getAsJsonObject("info") : null;
            EpisodeDetail episode = new EpisodeDetail();
            episode.setEpisodeId(XtreamApi.text(row, "id"));
            episode.setTitle(XtreamApi.text(row, "title"));
            episode.setContainerExtension(XtreamApi.text(row, "container_extension"));
            episode.setImage(XtreamApi.text(details, "movie_image"));
            episode.directSource = XtreamApi.text(row, "direct_source");
            episode.duration = XtreamApi.text(details, "duration");
            // The season and both ids come from the extras, not from the row, so every episode
            // carries the context this screen was opened with.
            episode.seasonNumber = season;
            episode.seriesId = getIntent().getStringExtra("series_id");
            episode.categoryId = getIntent().getStringExtra("category_id");
            list.add(episode);
        }
        return list;
    }

    /** Plays a shown episode and records it among the recently watched ones. */
    private void play(int position) {
        // position comes from the list view, which shows shownEpisodes in this same order.
        EpisodeDetail episode = shownEpisodes.get(position);
        // The whole shown list and the position, as text, go along with the parsed episode id and
        // the direct source.
        AppUtils.playVod(this, AppUtils.parseIntOrZero(episode.getEpisodeId()), "series", episode.getContainerExtension(),
                String.valueOf(position), episode.getTitle(), shownEpisodes, episode.directSource);
        // The episode is recorded after playback starts, with the same list and position.
        new RecentWatchStore(this).insertRecentWatch(this, shownEpisodes, position);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_episodes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_sort) {
            View view = AppUtils.inflateSortLayout(this);
            view.findViewById(R.id.rb_channel_asc).setVisibility(View.GONE);
            view.findViewById(R.id.rb_channel_desc).setVisibility(View.GONE);
            // Radio ids in the order of the pref values "0" to "3", so a value's index in "0123"
            // picks its button.
            int[] checked = {R.id.rb_normal, R.id.rb_lastadded, R.id.rb_atoz, R.id.rb_ztoa};
            ((RadioButton) view.findViewById(checked[Math.max(0, "0123".indexOf(sortPreferences.getString("sort", "0")))])).setChecked(true);
            // The popup is full-screen and focusable, and is held in popupWindow.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            // EpisodeSortListener gets the radio group and the popup view to read the choice from.
            view.findViewById(R.id.bt_save_changes).setOnClickListener(new EpisodeSortListener(this, view.findViewById(R.id.rg_radio), view));
            view.findViewById(R.id.bt_close).setOnClickListener(new EpisodeDetailPopupDismissListener(this));
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        return super.onOptionsItemSelected(item);
    }
}

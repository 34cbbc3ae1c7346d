/*
 * Loads an Xtream series' info through SeriesDetailActivity.loadSeriesInfo on a plain background
 * thread, then builds the season list back on the UI thread. showSeasons turns each key of the
 * "episodes" object into a labelled row and keeps the raw keys in a parallel list, so a tap can
 * pass both the key and its label. The guide refresh asks through an AlertDialog, and logout uses
 * a full-screen popup kept in popupWindow.
 */
package com.briteTor.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.briteTor.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.epg2.AppUtils;
import unnamed.SeasonsDismissListener;

/**
 * The seasons of an Xtream series (extras series_id, category_id, series_name), read from get_series_info;
 * a tap opens the season's episodes (EpisodeDetailActivity with the extra season). The options menu refreshes
 * the TV guide and logs out.
 */
public class SeasonsActivitiy extends AppCompatActivity {
    public Context context;
    public PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_list);
        context = this;
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.tv_settings)).setText(getIntent().getStringExtra("series_name"));
        // The loader stays visible until showSeasons hides it.
        findViewById(R.id.pb_loader).setVisibility(View.VISIBLE);
        String seriesId = getIntent().getStringExtra("series_id");
        new Thread(() -> {
            JsonObject info = SeriesDetailActivity.loadSeriesInfo(this, seriesId);
            // Views may only be touched on the UI thread, so the result is handed back with
            // runOnUiThread.
            runOnUiThread(() -> showSeasons(info));
        }).start();
    }

    /** One row per season that has episodes (the keys of "episodes"). */
    private void showSeasons(JsonObject info) {
        findViewById(R.id.pb_loader).setVisibility(View.GONE);
        ArrayList<String> seasons = new ArrayList<>();
        // A null result leaves seasons empty, which shows the no-record message over an empty
        // list.
        if (info != null && info.get("episodes").isJsonObject()) {
            // Gson's JsonObject keeps keys in insertion order, so seasons appear in the order the
            // response listed them.
            seasons.addAll(info.getAsJsonObject("episodes").keySet());
        }
        findViewById(R.id.tv_no_record_found).setVisibility(seasons.isEmpty() ? View.VISIBLE : View.GONE);
        ArrayList<String> names = new ArrayList<>();
        for (String season : seasons) {
            names.add(getString(R.string.series_season, season));
        }
        ListView list = findViewById(R.id.lv_items);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.layout_series_list_row, names));
        // seasons and names share indexes, so position picks the matching key and label. putExtras
        // copies this screen's extras (series_id, category_id, series_name) onto the new intent.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, EpisodeDetailActivity.class)
                .putExtras(getIntent()).putExtra("season", seasons.get(position)).putExtra("season_name", names.get(position))));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_seasons, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_load_tv_guide) {
            new AlertDialog.Builder(this, R.style.AlertDialogCustom).setTitle(R.string.confirm_to_refresh)
                    .setMessage(R.string.do_you_want_toproceed)
                    .setPositiveButton(R.string.yes, (dialog, which) -> AppUtils.startEpgDownload(context))
                    .setNegativeButton(R.string.no, SeasonsDismissClickListener.Companion.getInstance()).show();
        } else if (item.getItemId() == R.id.action_logout) {
            View view = AppUtils.inflateDeletePopup(this);
            ((TextView) view.findViewById(R.id.tv_delete_recording)).setText(R.string.logout_message);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            // The popup exists before its listeners are built, so the close listener receives the
            // created window rather than null.
            view.findViewById(R.id.bt_start_recording).setOnClickListener(new SeasonsDismissListener(1, this));
            view.findViewById(R.id.bt_close).setOnClickListener(new SeasonsDismissListener(0, popupWindow));
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        // Both handled items still return the superclass result.
        return super.onOptionsItemSelected(item);
    }
}

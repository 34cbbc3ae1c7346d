/*
 * Lists the series categories below the fixed All and Favourites rows, with a Recently watched row
 * only for playlists that are not M3U. SeriesLoadTask reloads the list from the database on every
 * resume. The options menu opens full-screen popups through showPopup, which keeps the newest
 * window in popupWindow. The refresh and logout listeners are created after their popup is shown,
 * so the ones given popupWindow receive that new window. The sort popup starts on the order saved
 * under IPTVSort/seriescatsort.
 */
package com.briteTor.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.R;

import java.util.ArrayList;

import app.core.category.CategoryAdapter;
import app.core.data.Category;
import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;
import app.epg2.AppUtils;
import app.ui.listeners.SeriesPlaylistClickListener;
import app.ui.listeners.SeriesPopupDismissListener;
import app.ui.listeners.SeriesSortListener;
import unnamed.SeriesFlowDismissListener;

/**
 * Series categories: All ("0"), Favourites ("-1"), Recently watched ("-4", Xtream only) and the series
 * categories, each with its count (app.core.category.CategoryAdapter, sorted by IPTVSort "seriescatsort").
 * A tap opens the category; the options menu sorts, refreshes the channels and logs out.
 */
public class SeriesActivtyNewFlow extends AppCompatActivity {
    public Context context;
    public PopupWindow popupWindow;
    public RecyclerView recyclerView;
    /**
     * A new adapter replaces this one on each load.
     */
    public CategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_layout);
        context = this;
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.tv_settings)).setText(R.string.series_categories);
        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /** The counts may have changed on the screens opened from here. */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is the first load too. The thread pool
        // lets the task run beside other AsyncTasks instead of queuing behind them on the default
        // serial executor.
        new SeriesLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_series, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_sort) {
            View view = AppUtils.inflateSortLayout(this);
            // The series category sort offers only normal, A to Z and Z to A, so the shared
            // layout's other three choices are hidden.
            for (int hidden : new int[]{R.id.rb_lastadded, R.id.rb_channel_asc, R.id.rb_channel_desc}) {
                view.findViewById(hidden).setVisibility(View.GONE);
            }
            // A saved "1" checks A to Z and "2" checks Z to A. Anything else, including the
            // default "0" when nothing is saved, checks normal.
            String order = getSharedPreferences("IPTVSort", 0).getString("seriescatsort", "0");
            ((RadioButton) view.findViewById("1".equals(order) ? R.id.rb_atoz : "2".equals(order) ? R.id.rb_ztoa : R.id.rb_normal)).setChecked(true);
            showPopup(view);
            view.findViewById(R.id.bt_save_changes).setOnClickListener(
                    new SeriesSortListener(this, view.findViewById(R.id.rg_radio), view, this));
            view.findViewById(R.id.bt_close).setOnClickListener(new SeriesPopupDismissListener(this));
        } else if (id == R.id.menu_load_channels_vod) {
            // showConfirmPopup sets popupWindow before it returns, so the field passed to the
            // listener below is this new popup and not an earlier one.
            View view = showConfirmPopup(R.string.confirm_to_refresh);
            view.findViewById(R.id.bt_start_recording).setOnClickListener(new SeriesPlaylistClickListener(this, popupWindow));
            view.findViewById(R.id.bt_close).setOnClickListener(new SeriesPopupDismissListener(this));
        } else if (id == R.id.action_logout) {
            View view = showConfirmPopup(R.string.logout_message);
            view.findViewById(R.id.bt_start_recording).setOnClickListener(new SeriesFlowDismissListener(1, this));
            view.findViewById(R.id.bt_close).setOnClickListener(new SeriesFlowDismissListener(0, popupWindow));
        }
        return super.onOptionsItemSelected(item);
    }

    /** The shared Yes/No popup with a message; the caller sets the buttons' listeners. */
    private View showConfirmPopup(int message) {
        View view = AppUtils.inflateDeletePopup(this);
        ((TextView) view.findViewById(R.id.tv_delete_recording)).setText(message);
        showPopup(view);
        return view;
    }

    private void showPopup(View view) {
        // MATCH_PARENT in both directions makes the popup cover the screen, and focusable true
        // lets it take touches and the Back key. Each call overwrites popupWindow, so only the
        // newest window can be reached through the field.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // recyclerView only supplies the window token for the popup.
        popupWindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
    }

    /**
     * Reads the series categories and shows them. The adapter sorts the list it is given, so the fixed rows
     * are put on top after it is made.
     */
    @SuppressLint("StaticFieldLeak")
    public final class SeriesLoadTask extends AsyncTask<Void, Void, ArrayList<Category>> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible on the main thread.
         */
        private int seriesCount;

        @Override
        protected void onPreExecute() {
            findViewById(R.id.pb_loader).setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<Category> doInBackground(Void... params) {
            // Both reads use one DatabaseHelper, which try-with-resources closes before the list
            // is returned.
            try (DatabaseHelper db = new DatabaseHelper(context)) {
                seriesCount = db.getStreamCount("series");
                return db.getUnlockedCategories("series");
            }
        }

        @Override
        protected void onPostExecute(ArrayList<Category> categories) {
            findViewById(R.id.pb_loader).setVisibility(View.GONE);
            // This runs before the fixed rows are added, so the empty message appears when the
            // database has no categories, even though All and Favourites are still listed.
            findViewById(R.id.tv_no_record_found).setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
            adapter = new CategoryAdapter(categories, context);
            // Example: an Xtream playlist with two categories and 57 series ends as All (57),
            // Favourites (0), Recently watched (0), then the two categories. With an M3U playlist
            // the third row is left out.
            categories.add(0, new Category("0", getString(R.string.all), seriesCount));
            categories.add(1, new Category("-1", getString(R.string.series_favourites), 0));
            // Any playlist type containing "m3u" gets no Recently watched row.
            if (!DbUtils.getPlaylistType(context).contains("m3u")) {
                categories.add(2, new Category("-4", getString(R.string.series_recently_watched), 0));
            }
            recyclerView.setAdapter(adapter);
        }
    }
}

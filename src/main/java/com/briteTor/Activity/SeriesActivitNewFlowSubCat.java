/*
 * Shows one category's series, loading them in a SubCatLoadTask on the thread pool each time a
 * layout is applied, so switching between list and grid also reloads the data. categoryId decides
 * both the source the task reads (SeriesRecentDbHelper for "-4", SeriesDatabaseHelper otherwise)
 * and the adapter onPostExecute installs. Menu popups come from showPopup, which replaces
 * popupWindow each time; the sort popup is also kept in sortPopupWindow. SeriesAdapter's
 * onListEmpty callback shows the no-record message.
 */
package com.briteTor.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.R;

import java.util.ArrayList;
import java.util.Collections;

import app.core.data.ArchiveChannel;
import app.core.data.db.SeriesRecentDbHelper;
import app.core.data.db.SeriesDatabaseHelper;
import app.epg2.AppUtils;
import app.live.categories.SeriesAdapter;
import app.live.categories.SeriesCardAdapter;
import app.ui.listeners.CategoryDismissListener;
import app.ui.listeners.SeriesCategoryDismissListener;
import app.ui.listeners.SeriesSortClickListener;
import unnamed.SeriesSubCatDismissListener;

/**
 * The series of one category (extras category_id, category_name; "0" all, "-1" favourites, "-4" recently
 * watched) as cards (SeriesCardAdapter), in a list or a grid (listgridview "series", 1 = grid) and sorted by
 * IPTVSort "SeriesSort". Recently watched series are rows (SeriesAdapter) that can be removed.
 */
public class SeriesActivitNewFlowSubCat extends AppCompatActivity implements SeriesAdapter.Listener {
    public Context context;
    public PopupWindow popupWindow;
    public PopupWindow sortPopupWindow;
    public SharedPreferences listGridPreferences;
    /** The card last opened, shown again when the list is reloaded. */
    public int focusedPosition;
    public RecyclerView recyclerView;
    /**
     * Read once in onCreate. "-4" switches both the data source and the adapter.
     */
    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_layout);
        context = this;
        categoryId = getIntent().getStringExtra("category_id");
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.tv_settings)).setText(getIntent().getStringExtra("category_name"));
        recyclerView = findViewById(R.id.my_recycler_view);
        listGridPreferences = getSharedPreferences("listgridview", MODE_PRIVATE);
        loadSeriesLayout();
    }

    /** The series in the layout listgridview "series" names. */
    private void loadSeriesLayout() {
        // Any value other than 1, including the default 0, gives the list.
        if (listGridPreferences.getInt("series", 0) == 1) {
            loadAlternateSeriesLayout();
        } else {
            loadDefaultSeriesLayout();
        }
    }

    /** The series as a grid. */
    public void loadAlternateSeriesLayout() {
        // Math.max keeps at least one column if getColumnCount returns 0 or less.
        recyclerView.setLayoutManager(new GridLayoutManager(this, Math.max(1, AppUtils.getColumnCount(this))));
        // THREAD_POOL_EXECUTOR runs the load in parallel instead of queuing it behind other
        // AsyncTasks on the default serial executor.
        new SubCatLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The series as a list. */
    public void loadDefaultSeriesLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        new SubCatLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onListEmpty() {
        findViewById(R.id.tv_no_record_found).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_series_subcat, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_sort) {
            View view = AppUtils.inflateSortLayout(this);
            view.findViewById(R.id.rb_channel_asc).setVisibility(View.GONE);
            view.findViewById(R.id.rb_channel_desc).setVisibility(View.GONE);
            String sort = getSharedPreferences("IPTVSort", MODE_PRIVATE).getString("SeriesSort", "0");
            int[] checked = {R.id.rb_normal, R.id.rb_lastadded, R.id.rb_atoz, R.id.rb_ztoa};
            ((RadioButton) view.findViewById(checked[Math.max(0, "0123".indexOf(sort))])).setChecked(true);
            sortPopupWindow = showPopup(view);
            view.findViewById(R.id.bt_save_changes).setOnClickListener(
                    new SeriesSortClickListener(this, view.findViewById(R.id.rg_radio), view, this));
            view.findViewById(R.id.bt_close).setOnClickListener(new SeriesCategoryDismissListener(this));
        } else if (id == R.id.menu_list_grid) {
            // Flips 1 to 0 and anything else to 1, saves it, then reloads in the new layout.
            listGridPreferences.edit().putInt("series", listGridPreferences.getInt("series", 0) == 1 ? 0 : 1).apply();
            loadSeriesLayout();
        } else if (id == R.id.menu_series_refresh) {
            View view = showConfirmPopup(R.string.confirm_to_refresh);
            view.findViewById(R.id.bt_start_recording).setOnClickListener(new SubCatClickListener(0, this));
            view.findViewById(R.id.bt_close).setOnClickListener(new SubCatClickListener(1, this));
        } else if (id == R.id.menu_load_tv_guide) {
            View view = showConfirmPopup(R.string.confirm_to_refresh);
            // showConfirmPopup has already set popupWindow to this popup, so the listener receives
            // the window just shown.
            view.findViewById(R.id.bt_start_recording).setOnClickListener(new CategoryDismissListener(this, popupWindow));
            view.findViewById(R.id.bt_close).setOnClickListener(new SeriesCategoryDismissListener(this));
        } else if (id == R.id.action_logout) {
            View view = showConfirmPopup(R.string.logout_message);
            view.findViewById(R.id.bt_start_recording).setOnClickListener(new SeriesSubCatDismissListener(1, this));
            // Here too, popupWindow is the logout popup that showConfirmPopup created just above.
            view.findViewById(R.id.bt_close).setOnClickListener(new SeriesSubCatDismissListener(0, popupWindow));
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

    private PopupWindow showPopup(View view) {
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Centred over the recycler view's window, full-screen and focusable.
        popupWindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    /** Reads the series of the category (or the recently watched ones), sorts them and shows them. */
    @SuppressLint("StaticFieldLeak")
    public final class SubCatLoadTask extends AsyncTask<Void, Void, ArrayList<?>> {
        @Override
        protected void onPreExecute() {
            findViewById(R.id.pb_loader).setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<?> doInBackground(Void... params) {
            // Recently watched series return early, so SeriesSort is never applied to them.
            if ("-4".equals(categoryId)) {
                // try-with-resources closes the helper whether the read returns or throws.
                try (SeriesRecentDbHelper db = new SeriesRecentDbHelper(context)) {
                    return db.getRecentSeries();
                }
            }
            ArrayList<ArchiveChannel> series;
            try (SeriesDatabaseHelper db = new SeriesDatabaseHelper(context)) {
                series = db.getSeries(categoryId);
            }
            String sort = getSharedPreferences("IPTVSort", MODE_PRIVATE).getString("SeriesSort", "0");
            if ("1".equals(sort)) {
                // "1" reverses the database order. "2" sorts A-Z ignoring case, with null names
                // compared as "null". "3" uses SubCatNameComparator. Anything else keeps the
                // database order.
                Collections.reverse(series);
            } else if ("2".equals(sort)) {
                Collections.sort(series, (a, b) -> String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name)));
            } else if ("3".equals(sort)) {
                Collections.sort(series, SubCatNameComparator.INSTANCE);
            }
            return series;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(ArrayList<?> items) {
            findViewById(R.id.pb_loader).setVisibility(View.GONE);
            // An empty result shows the no-record message; a non-empty one hides any message left
            // by an earlier load or by onListEmpty.
            findViewById(R.id.tv_no_record_found).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            // The same "-4" test as doInBackground, so recently watched rows reach SeriesAdapter
            // and ArchiveChannel lists reach SeriesCardAdapter through the raw cast.
            recyclerView.setAdapter("-4".equals(categoryId)
                    ? new SeriesAdapter(SeriesActivitNewFlowSubCat.this, (ArrayList) items, SeriesActivitNewFlowSubCat.this)
                    : new SeriesCardAdapter(SeriesActivitNewFlowSubCat.this, (ArrayList<ArchiveChannel>) items));
            // Clamps focusedPosition to the list: with 5 items and focusedPosition 12 it scrolls
            // to 4, and an empty list scrolls to 0.
            recyclerView.scrollToPosition(Math.min(focusedPosition, Math.max(0, items.size() - 1)));
        }
    }
}

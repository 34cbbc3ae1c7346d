/*
 * Shows the channels of one M3U category, loaded synchronously in onCreate into currentStreams.
 * That one list feeds both layouts. setupLinearLayout and setupGridLayout each pass a fresh layout
 * manager and adapter to showStreams, which sorts the list in place before attaching. The saved
 * list or grid choice goes through AppFlags.timeoutSeconds at start and is rewritten by the menu,
 * while the sort preference is read again on every showStreams and sort popup. Sort and delete
 * popups come from showPopup and are kept in popupWindow; their listeners receive this activity.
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
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.category.ItemPresenter;
import app.category.PlaylistFragment;
import app.core.data.ArchiveChannel;
import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;
import app.core.data.db.MovieRecentDbHelper;
import app.epg2.AppFlags;
import app.epg2.AppUtils;
import app.ui.listeners.M3uPopupDismissListener;
import app.ui.listeners.SortOptionClickListener;
import unnamed.M3uSubCategoryClickListener;

/**
 * The items of an M3U category (extras category_id, category_name) as a list (PlaylistFragment) or a
 * grid (ItemPresenter), listgridview "playlist" 1 or 0, sorted by IPTVSort "PlaylistSort" ("2" A-Z,
 * "3" Z-A, else the playlist's order). The menu sorts, switches list and grid, and deletes all
 * recently watched movies after a confirm popup.
 */
public class M3UsubCategoriesActivity extends AppCompatActivity {
    public static ProgressBar progressBar;
    public Context context;
    public PopupWindow popupWindow;
    public SharedPreferences listGridPrefs;
    public SharedPreferences.Editor listGridEditor;
    public Menu optionsMenu;
    public MovieRecentDbHelper recentHelper;
    public ArrayList<ArchiveChannel> currentStreams;
    public RecyclerView.Adapter streamAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m3u_sub_categories);
        context = this;
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findCachedViewById(R.id.tv_settings)).setText(getIntent().getStringExtra("category_name"));
        progressBar = findViewById(R.id.pb_loader);
        recentHelper = new MovieRecentDbHelper(this);
        // The query runs on the main thread, so the loader can be hidden right after, with no
        // background work pending.
        currentStreams = new DatabaseHelper(this).getChannelsForCategory(getIntent().getStringExtra("category_id"), false);
        progressBar.setVisibility(View.GONE);
        listGridPrefs = getSharedPreferences("listgridview", MODE_PRIVATE);
        listGridEditor = listGridPrefs.edit();
        // AppFlags.timeoutSeconds carries the saved listgridview "playlist" value. 1 picks the
        // list; any other value, including the default 0, picks the grid.
        AppFlags.timeoutSeconds = listGridPrefs.getInt("playlist", 0);
        if (AppFlags.timeoutSeconds == 1) {
            setupLinearLayout();
        } else {
            setupGridLayout();
        }
    }

    public void setupLinearLayout() {
        showStreams(new LinearLayoutManager(this), new PlaylistFragment(this, currentStreams));
    }

    public void setupGridLayout() {
        showStreams(new GridLayoutManager(this, AppUtils.getColumnCount(this)), new ItemPresenter(this, currentStreams));
    }

    private void showStreams(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
        String sort = getSharedPreferences("IPTVSort", MODE_PRIVATE).getString("PlaylistSort", "0");
        // String.valueOf keeps a null name from throwing; such a name compares as the text "null".
        Comparator<ArchiveChannel> byName = (a, b) -> String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name));
        if ("2".equals(sort)) {
            Collections.sort(currentStreams, byName);
        } else if ("3".equals(sort)) {
            Collections.sort(currentStreams, Collections.reverseOrder(byName));
        } else {
            // The default order compares num as integers through AppUtils.parseIntOrZero, so "2"
            // comes before "10", where a string comparison would put "10" first. Collections.sort
            // is stable, so equal numbers keep the database order.
            Collections.sort(currentStreams, (a, b) -> Integer.compare(AppUtils.parseIntOrZero(a.num), AppUtils.parseIntOrZero(b.num)));
        }
        RecyclerView list = (RecyclerView) findCachedViewById(R.id.my_recycler_view);
        list.setLayoutManager(layoutManager);
        streamAdapter = adapter;
        list.setAdapter(adapter);
        // Recomputed on every layout switch, so an empty category keeps its message in both
        // layouts.
        findCachedViewById(R.id.tv_no_record_found).setVisibility(currentStreams.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_m3u_sub_categories, menu);
        optionsMenu = menu;
        // Delete-all is offered only when the current user has at least one recently watched
        // movie. The item is found in the submenu of the second menu entry.
        boolean hasRecent = new DatabaseHelper(this).getCountByProvider(DbUtils.getUserId(this), "movie") > 0;
        menu.getItem(1).getSubMenu().findItem(R.id.nav_delete_all).setVisible(hasRecent);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.m3u_sort) {
            showSortPopup();
        } else if (id == R.id.m3u_list_view || id == R.id.m3u_grid_view) {
            // The choice is saved before rebuilding, so the next onCreate opens in the same
            // layout.
            listGridEditor.putInt("playlist", id == R.id.m3u_list_view ? 1 : 0).apply();
            if (id == R.id.m3u_list_view) {
                setupLinearLayout();
            } else {
                setupGridLayout();
            }
        } else if (id == R.id.nav_delete_all) {
            View view = AppUtils.inflateDeletePopup(this);
            ((TextView) view.findViewById(R.id.tv_delete_recording)).setText(R.string.m3u_delete_all_recent);
            // One listener class serves both buttons, told apart by its first argument: 1 for
            // confirm, 0 for close.
            view.findViewById(R.id.bt_start_recording).setOnClickListener(new M3uSubCategoryClickListener(1, this));
            view.findViewById(R.id.bt_close).setOnClickListener(new M3uSubCategoryClickListener(0, this));
            showPopup(view);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** The sort popup, with the saved order checked; only the orders this screen knows are offered. */
    private void showSortPopup() {
        View view = AppUtils.inflateSortLayout(this);
        // Last-added and channel-number orders are hidden because showStreams handles only "2",
        // "3" and its default.
        view.findViewById(R.id.rb_lastadded).setVisibility(View.GONE);
        view.findViewById(R.id.rb_channel_asc).setVisibility(View.GONE);
        view.findViewById(R.id.rb_channel_desc).setVisibility(View.GONE);
        String sort = getSharedPreferences("IPTVSort", MODE_PRIVATE).getString("PlaylistSort", "0");
        ((RadioButton) view.findViewById("2".equals(sort) ? R.id.rb_atoz : "3".equals(sort) ? R.id.rb_ztoa : R.id.rb_normal)).setChecked(true);
        view.findViewById(R.id.bt_save_changes).setOnClickListener(
                new SortOptionClickListener(this, view.findViewById(R.id.rg_radio), view, this));
        view.findViewById(R.id.bt_close).setOnClickListener(new M3uPopupDismissListener(this));
        showPopup(view);
    }

    private void showPopup(View view) {
        // Full-screen and focusable, so the popup takes input from the list until it closes. Each
        // call replaces popupWindow.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Calls findViewById every time; nothing is cached.
     */
    public View findCachedViewById(int id) {
        return findViewById(id);
    }
}

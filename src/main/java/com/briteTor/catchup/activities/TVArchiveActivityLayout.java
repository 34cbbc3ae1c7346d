/*
 * Shows the archive channels of one category from the database in a RecyclerView whose layout
 * manager switches between list and grid. Each call to show() reads the channels again, orders
 * them by the saved sort value, and installs a new LiveStreamsAdapter with the given layout
 * manager. The view-mode button flips the stored mode and calls show() again, and the search box
 * passes its text to the current adapter's filter. The sort popup hands Save to
 * SortOptionClickListener, and the clock runs only between onResume and onPause.
 */
package com.briteTor.catchup.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.R;
import com.briteTor.catchup.adapters.LiveStreamsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.archive.listener.DismissClickListener;
import app.archive.listener.LayoutClockTask;
import app.archive.listener.SortOptionClickListener;
import app.core.data.ArchiveChannel;
import app.core.data.db.DatabaseHelper;
import app.epg2.AppUtils;
import app.ui.listeners.ClockTicker;

/**
 * The channels of one catch-up category (intent extras category_id, category_name) that have an
 * archive, as a list or a grid (listgridview/livestream: 1 list), in the saved order
 * (sortcatchupchannels/sort: 1 last added, 2 A-Z, 3 Z-A). A tap opens the channel's archive days
 * (SubTVArchiveActivity); a long press opens the favourites menu.
 */
public class TVArchiveActivityLayout extends AppCompatActivity {
    public Context context;
    /**
     * Opened once in onCreate on the same preferences file that show() and the sort popup read.
     */
    public SharedPreferences.Editor sortEditor;
    public SharedPreferences viewPreferences;
    public PopupWindow sortPopup;
    public TextView time;
    public TextView date;
    public RecyclerView recyclerView;
    public LiveStreamsAdapter adapter;
    private SharedPreferences sortPreferences;
    /**
     * Started in onResume and stopped in onPause, so it ticks only while the screen is in front.
     */
    private final ClockTicker clock = new ClockTicker(new LayoutClockTask(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_archive_layout);
        context = this;
        sortPreferences = getSharedPreferences("sortcatchupchannels", 0);
        sortEditor = sortPreferences.edit();
        viewPreferences = getSharedPreferences("listgridview", 0);
        time = findViewById(R.id.time);
        date = findViewById(R.id.date);
        ((TextView) findViewById(R.id.tv_header_title)).setText(getIntent().getStringExtra("category_name"));
        recyclerView = findViewById(R.id.my_recycler_view);
        findViewById(R.id.bt_sort).setOnClickListener(v -> showSortPopup());
        findViewById(R.id.bt_view_mode).setOnClickListener(v -> {
            // Stored 1 becomes 0 (grid). Any other value, including the default 0, becomes 1
            // (list). For example, stored 0 writes 1 and switches to the list.
            int mode = viewPreferences.getInt("livestream", 0) == 1 ? 0 : 1;
            viewPreferences.edit().putInt("livestream", mode).apply();
            if (mode == 1) {
                showListView();
            } else {
                showGridView();
            }
        });
        TextView emptyView = findViewById(R.id.tv_noStream);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // adapter is always set here, because onCreate calls show() through one of the two
                // branches below before any text can be typed.
                adapter.filter(s.toString(), emptyView);
            }
        });
        // With nothing stored, the default 0 opens the grid on the first visit.
        if (viewPreferences.getInt("livestream", 0) == 1) {
            showListView();
        } else {
            showGridView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        clock.start();
    }

    @Override
    protected void onPause() {
        clock.stop();
        super.onPause();
    }

    public void showListView() {
        show(new LinearLayoutManager(this));
    }

    public void showGridView() {
        // The column count is held at 1 or more, because GridLayoutManager rejects a span count
        // below 1.
        show(new GridLayoutManager(this, Math.max(1, AppUtils.getColumnCount(this))));
    }

    /** Loads the category's archive channels in the saved order into a new adapter. */
    private void show(RecyclerView.LayoutManager layoutManager) {
        // The channels are read anew on every call, and the helper is closed once the list is in
        // hand.
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        ArrayList<ArchiveChannel> channels = dbHelper.getChannelsByCategory(getIntent().getStringExtra("category_id"));
        dbHelper.close();
        // String.valueOf turns a null name into "null", so the comparison does not throw on a
        // channel without a name.
        Comparator<ArchiveChannel> byName = (a, b) -> String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name));
        // "1" reverses the database order, so [A, B, C] becomes [C, B, A]. "2" and "3" sort by
        // name, ignoring case. "0" and any other value keep the database order.
        switch (sortPreferences.getString("sort", "0")) {
            case "1": Collections.reverse(channels); break;
            case "2": Collections.sort(channels, byName); break;
            case "3": Collections.sort(channels, Collections.reverseOrder(byName)); break;
        }
        // Set from this load's result, so a category with no channels shows the empty message.
        findViewById(R.id.tv_noStream).setVisibility(channels.isEmpty() ? View.VISIBLE : View.GONE);
        adapter = new LiveStreamsAdapter(channels, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /** The sort popup: default, last added, A-Z or Z-A (SortOptionClickListener). */
    private void showSortPopup() {
        View view = AppUtils.inflateSortLayout(this);
        for (int id : new int[]{R.id.rb_channel_asc, R.id.rb_channel_desc}) {
            view.findViewById(id).setVisibility(View.GONE);
        }
        int[] buttons = {R.id.rb_normal, R.id.rb_lastadded, R.id.rb_atoz, R.id.rb_ztoa};
        // The saved value indexes buttons: "2" checks rb_atoz. The range check sends any number
        // outside 0 to 3 to rb_normal.
        int saved = AppUtils.parseIntOrZero(sortPreferences.getString("sort", "0"));
        ((RadioButton) view.findViewById(buttons[saved >= 0 && saved < buttons.length ? saved : 0])).setChecked(true);
        RadioGroup radioGroup = view.findViewById(R.id.rg_radio);
        // The last argument makes the popup focusable, so it takes touches and the back key.
        sortPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        view.findViewById(R.id.bt_save_changes).setOnClickListener(new SortOptionClickListener(this, radioGroup, view));
        view.findViewById(R.id.bt_close).setOnClickListener(new DismissClickListener(this));
        // recyclerView only supplies the window token; Gravity.CENTER with zero offsets places the
        // popup.
        sortPopup.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
    }
}

/*
 * Drives the home screen. onCreate makes this activity the click listener of seven tiles, starts a
 * ClockThread running DashboardClockTask, and checks whether the channel list or the guide is due
 * for an automatic update; onDestroy interrupts that thread. onResume rebuilds the favourites
 * adapter from favouriteRows, which picks the M3U store or FavouritesDbHelper by playlist type.
 * onClick maps six tiles to screens and sends the remaining one to showParentalPopup, whose
 * buttons are handled by the Dashboard popup and parental password listeners.
 */
package com.briteTor.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.R;
import com.briteTor.catchup.activities.TVArchiveActivityNewFlow;
import com.briteTor.view.activity.SettingsActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.core.CategoryItem;
import app.core.ListItem;
import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;
import app.core.data.db.FavouritesDbHelper;
import app.core.data.model.UpdateStatus;
import app.epg2.AppUtils;
import app.live.categories.CategoryListAdapter;
import app.ui.listeners.ClockThread;
import app.ui.listeners.DashboardClockTask;
import app.ui.listeners.DashboardPopupCloseListener;
import app.ui.listeners.DashboardPopupDismissListener;
import app.ui.listeners.ParentalPasswordCheckListener;
import app.ui.listeners.ParentalPasswordSetListener;
import kotlin.jvm.functions.Function0;

/**
 * Home screen after login: tiles to Live TV, Movies, Series, Catch-up, Settings and the account, the
 * parental-control password popup, the favourites hub and the clock.
 */
public class NewDashboardActivity extends AppCompatActivity implements View.OnClickListener {
    public Context context;
    public TextView timeTextView;
    public TextView dateTextView;
    /** The parental password popup that is showing, closed by the Dashboard popup listeners. */
    public PopupWindow popupWindow;
    /** Run by DashboardClickListener when set. */
    public Function0<?> callback;
    public DatabaseHelper databaseHelper;
    private Thread clockThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dashboard);
        context = this;
        databaseHelper = new DatabaseHelper(this);
        timeTextView = findViewById(R.id.time);
        dateTextView = findViewById(R.id.date);
        int[] tiles = {R.id.tile_live_tv, R.id.tile_movies, R.id.tile_series, R.id.tile_catch_up,
                R.id.tile_settings, R.id.tile_account_info, R.id.tile_parental};
        for (int tile : tiles) {
            findViewById(tile).setOnClickListener(this);
        }
        RecyclerView favourites = findViewById(R.id.rv_favourites);
        favourites.setLayoutManager(new LinearLayoutManager(this));
        // The clock runs on its own thread for the activity's lifetime, until the interrupt in
        // onDestroy.
        clockThread = new ClockThread(this, new DashboardClockTask(this));
        clockThread.start();
        autoUpdate();
    }

    /**
     * Refreshes the playlist (AppUtils.openImportScreen) and downloads the guide (AppUtils.startEpgDownload) when
     * their last recorded update is at least as many days old as General settings say.
     */
    private void autoUpdate() {
        SharedPreferences settings = getSharedPreferences("generalSettings", MODE_PRIVATE);
        // The two checks are independent, so one launch can start both the import screen and the
        // guide download.
        if (isDue(databaseHelper.getUpdateStatus("Channels", "1"), settings.getInt("autoUpdateDays", 1))) {
            AppUtils.openImportScreen(this);
        }
        if (isDue(databaseHelper.getUpdateStatus("EPG", "2"), settings.getInt("autoUpdateDaysEpg", 1))) {
            AppUtils.startEpgDownload(this);
        }
    }

    private static boolean isDue(UpdateStatus status, int days) {
        // A missing status or date counts as not due, so neither refresh starts on its own until a
        // first update has been recorded.
        if (status == null || status.date == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        try {
            // Both dates use the same day-only format, so the difference is whole calendar days in
            // milliseconds, apart from a possible one-hour daylight-saving shift.
            long age = format.parse(AppUtils.getCurrentDate()).getTime() - format.parse(status.date).getTime();
            // Rounding absorbs that hour, so 23 or 25 hours counts as 1 day. For example, a last
            // update on the 1st and today the 4th of the same month gives 3, which is due for a
            // setting of 3 or less.
            return Math.round(age / (double) TimeUnit.DAYS.toMillis(1)) >= days;
        } catch (ParseException e) {
            // An unparseable date counts as not due instead of failing the dashboard launch.
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The counts are read on every return, since favourites are added and removed on the other screens.
        RecyclerView favourites = findViewById(R.id.rv_favourites);
        favourites.setAdapter(new CategoryListAdapter(favouriteRows(), this));
    }

    @Override
    protected void onDestroy() {
        clockThread.interrupt();
        super.onDestroy();
    }

    /** The three rows of the favourites hub: Live TV, Movies and Series, each with its count. */
    private ArrayList<CategoryItem> favouriteRows() {
        // M3U favourites are kept by stream URL in the main store; Xtream ones by type in iptv_favourites.
        boolean m3u = DbUtils.getPlaylistType(this).contains("m3u");
        FavouritesDbHelper favouritesDb = new FavouritesDbHelper(this);
        int userId = DbUtils.getUserId(this);
        int[] names = {R.string.dashboard_live_favourites, R.string.dashboard_movie_favourites, R.string.dashboard_series_favourites};
        // The two type arrays differ only in the movie row: the M3U store counts "movie", while
        // FavouritesDbHelper counts "vod" for the user.
        String[] m3uTypes = {"live", "movie", "series"};
        String[] types = {"live", "vod", "series"};
        ArrayList<CategoryItem> rows = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            CategoryItem row = new CategoryItem();
            row.name = getString(names[i]);
            // Index i of names lines up with index i of both type arrays, so the rows come out as
            // Live TV, Movies, Series.
            row.count = m3u ? databaseHelper.getFavouriteCount(m3uTypes[i]) : favouritesDb.getFavouriteCount(types[i], userId);
            rows.add(row);
        }
        return rows;
    }

    @Override
    public void onClick(View view) {
        Class<?> screen;
        switch (view.getId()) {
            case R.id.tile_live_tv:
                screen = LiveActivityNewFlow.class;
                break;
            case R.id.tile_movies:
                screen = VodActivityNewFlow.class;
                break;
            case R.id.tile_series:
                screen = SeriesActivtyNewFlow.class;
                break;
            case R.id.tile_catch_up:
                screen = TVArchiveActivityNewFlow.class;
                break;
            case R.id.tile_settings:
                screen = SettingsActivity.class;
                break;
            case R.id.tile_account_info:
                screen = AccountInfoActivity.class;
                break;
            // Among the registered tiles, only tile_parental reaches the default.
            default:
                showParentalPopup();
                return;
        }
        startActivity(new Intent(this, screen));
    }

    /**
     * The parental tile, as the Settings one: a password stored for the logged-in user is asked for,
     * otherwise a new one is set. Nothing shows while no username is saved.
     */
    private void showParentalPopup() {
        String username = getSharedPreferences("loginPrefs", MODE_PRIVATE).getString("username", "");
        if (username.isEmpty()) {
            return;
        }
        String password = "";
        // The username match is a substring test, and each later matching entry with a password
        // overwrites the earlier one, so the last match wins.
        for (ListItem entry : databaseHelper.getPlaylistEntries(DbUtils.getUserId(this))) {
            if (entry.username.contains(username) && !entry.password.isEmpty()) {
                password = entry.password;
            }
        }
        boolean passwordStored = !password.isEmpty();
        View popupView = LayoutInflater.from(this).inflate(
                passwordStored ? R.layout.view_password_verification : R.layout.view_password_prompt, null);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        View save = popupView.findViewById(R.id.bt_save_password);
        if (passwordStored) {
            popupView.findViewById(R.id.bt_close).setOnClickListener(new DashboardPopupDismissListener(this));
            save.setOnClickListener(new ParentalPasswordCheckListener(this, password, this,
                    popupView.findViewById(R.id.et_password), new String[1]));
        } else {
            popupView.findViewById(R.id.bt_close).setOnClickListener(new DashboardPopupCloseListener(this));
            save.setOnClickListener(new ParentalPasswordSetListener(this, new String[1], popupView.findViewById(R.id.tv_password),
                    new String[1], popupView.findViewById(R.id.tv_confirm_password), this, username));
        }
    }
}

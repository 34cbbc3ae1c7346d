package com.briteTor.catchup.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.briteTor.Activity.XtreamApi;
import com.briteTor.R;
import com.google.android.material.tabs.TabLayout;

import java.util.concurrent.Executor;

import app.archive.base.ArchiveView;
import app.archive.callback.ArchiveHolder;
import app.archive.callback.EpgCallback;
import app.archive.listener.ActivityClockTask;
import app.epg2.AppUtils;
import app.ui.listeners.ClockTicker;
import retrofit2.Retrofit;

/**
 * The archive of one channel (intent extras OPENED_STREAM_ID, OPENED_NUM, OPENED_NAME,
 * OPENED_CHANNEL_ID ...): its guide comes from get_simple_data_table, and EpgCallback shows the
 * programmes that have an archive in one tab per day, today's selected.
 */
public class SubTVArchiveActivity extends AppCompatActivity implements ArchiveView {
    public Context context;
    /** The screen while it is alive; EpgCallback only builds the tabs then. */
    public Context archiveContext;
    public TextView time;
    public TextView date;
    public ViewPager viewpager;
    public TabLayout slidingTabs;
    public View rlTvArchiveTitle;
    public TextView tvNoRecordFound;
    public String streamId;
    /** The channel number, which the player gets as VIDEO_NUM. */
    public String num;
    public String name;
    /**
     * The clock ticks only between onResume and onPause.
     */
    private final ClockTicker clock = new ClockTicker(new ActivityClockTask(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_tv_archive);
        context = this;
        // Unlike context, this is cleared in onDestroy, so it tells a late reply whether the
        // screen still exists.
        archiveContext = this;
        streamId = getIntent().getStringExtra("OPENED_STREAM_ID");
        num = getIntent().getStringExtra("OPENED_NUM");
        name = getIntent().getStringExtra("OPENED_NAME");
        time = findViewById(R.id.time);
        date = findViewById(R.id.date);
        viewpager = findViewById(R.id.viewpager);
        slidingTabs = findViewById(R.id.sliding_tabs);
        rlTvArchiveTitle = findViewById(R.id.rl_tv_archive_title);
        tvNoRecordFound = findViewById(R.id.tv_no_record_found);
        ((TextView) findViewById(R.id.tv_header_title)).setText(name);
        loadArchive();
    }

    /** Asks the server for the channel's guide; EpgCallback shows it. */
    private void loadArchive() {
        Retrofit retrofit = AppUtils.buildRetrofit(this);
        // With no Retrofit, no request is made. The loader is hidden and the title bar is left
        // showing.
        if (retrofit == null) {
            hideProgress();
            rlTvArchiveTitle.setVisibility(View.VISIBLE);
            return;
        }
        // EpgCallback works on the views, so its answers are handed to the main thread.
        Executor mainThread = new Handler(Looper.getMainLooper())::post;
        SharedPreferences login = getSharedPreferences("loginPrefs", 0);
        // newBuilder works on a copy, so only this copy posts its callbacks on the main thread.
        // Missing credentials are sent as "".
        retrofit.newBuilder().callbackExecutor(mainThread).build().create(XtreamApi.class)
                .getSimpleDataTable(login.getString("username", ""), login.getString("password", ""), "get_simple_data_table", streamId)
                .enqueue(new EpgCallback(new ArchiveHolder(this, this), getIntent().getStringExtra("OPENED_CHANNEL_ID"),
                        streamId, name, null, null, null));
    }

    public FragmentManager getPagerFragmentManager() {
        return getSupportFragmentManager();
    }

    public void hideProgress() {
        findViewById(R.id.pb_loader).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        clock.start();
    }

    @Override
    protected void onPause() {
        // Stopped before super so no tick touches the views of a paused screen, matching the start
        // in onResume.
        clock.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A guide reply that arrives after this point finds null and builds no tabs on a closed
        // screen.
        archiveContext = null;
        super.onDestroy();
    }
}

/*
 * Fetches one series' get_series_info answer off the main thread and fills the detail screen from
 * it, or shows a message popup when the series cannot be used. onCreate starts the fetch thread,
 * loadSeriesInfo does the blocking HTTP read and JSON parse, and showDetails runs back on the main
 * thread. The Seasons button forwards every extra this screen was started with.
 */
package com.briteTor.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briteTor.R;
import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import app.epg2.AppUtils;
import app.ui.listeners.SeriesDetailPopupCloseListener;
import app.ui.listeners.SeriesDetailPosterTarget;

/**
 * Details of an Xtream series (extras series_id, category_id): loads get_series_info and shows its name,
 * plot and poster (SeriesDetailPosterTarget); Seasons opens SeasonsActivitiy. A series that cannot be
 * loaded or has no episodes gets a message popup.
 */
public class SeriesDetailActivity extends AppCompatActivity {
    public Context context;
    public PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_detail);
        context = this;
        String seriesId = getIntent().getStringExtra("series_id");
        Button seasons = findViewById(R.id.bt_series_action);
        seasons.setText(R.string.series_seasons);
        // putExtras copies all of this intent's extras, so SeasonsActivitiy receives series_id and
        // category_id unchanged.
        seasons.setOnClickListener(v -> startActivity(new Intent(this, SeasonsActivitiy.class).putExtras(getIntent())));
        // The read blocks on the network, which Android does not allow on the main thread;
        // runOnUiThread brings the result back to the views.
        new Thread(() -> {
            JsonObject info = loadSeriesInfo(this, seriesId);
            runOnUiThread(() -> showDetails(info));
        }).start();
    }

    /** The views the poster target draws into. */
    public View findCachedView(int id) {
        return findViewById(id);
    }

    private void showDetails(JsonObject seriesInfo) {
        // The answer can arrive after the user has left the screen, and then nothing is shown.
        if (isFinishing()) {
            return;
        }
        JsonObject info = seriesInfo == null || !seriesInfo.get("info").isJsonObject() ? null : seriesInfo.getAsJsonObject("info");
        // The popup appears, and Seasons is hidden, when info is missing, when episodes is not an
        // object, or when it has no seasons. If info exists but episodes is empty, the code goes
        // on below, so name, plot and poster still fill in behind the popup.
        if (info == null || !seriesInfo.get("episodes").isJsonObject() || seriesInfo.getAsJsonObject("episodes").size() == 0) {
            View view = AppUtils.inflateDeletePopup(this);
            ((TextView) view.findViewById(R.id.tv_delete_recording)).setText(R.string.series_not_found);
            view.findViewById(R.id.bt_start_recording).setVisibility(View.GONE);
            view.findViewById(R.id.bt_close).setOnClickListener(new SeriesDetailPopupCloseListener(this));
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            findViewById(R.id.bt_series_action).setVisibility(View.GONE);
        }
        if (info == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_movie_name)).setText(XtreamApi.text(info, "name"));
        ((TextView) findViewById(R.id.tv_plot)).setText(XtreamApi.text(info, "plot"));
        String cover = XtreamApi.text(info, "cover");
        // An empty cover starts no image load.
        if (!cover.isEmpty()) {
            Glide.with(this).asBitmap().load(cover).into(new SeriesDetailPosterTarget(this));
        }
    }

    /**
     * The get_series_info answer for a series (seasons, info, episodes keyed by season number), read from the
     * logged-in server; null when it cannot be read. Runs on the calling thread.
     */
    public static JsonObject loadSeriesInfo(Context context, String seriesId) {
        SharedPreferences login = context.getSharedPreferences("loginPrefs", MODE_PRIVATE);
        // Credentials come from loginPrefs (empty strings when absent). Each value goes through
        // Uri.encode, so characters such as & or spaces stay inside their own query parameter.
        String url = AppUtils.buildServerBaseUrl(context) + "player_api.php?username=" + Uri.encode(login.getString("username", ""))
                + "&password=" + Uri.encode(login.getString("password", "")) + "&action=get_series_info&series_id=" + Uri.encode(seriesId);
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes Scanner return the whole body as one token. An empty body
            // makes next() throw, and the catch below turns that into null.
            JsonElement json = JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // An answer that is a JSON array or primitive also yields null.
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (Exception e) {
            // Network, HTTP and parse failures all end here as null.
            return null;
        }
    }
}

/*
 * Runs one background ImportTask that pulls six lists from player_api.php with the saved
 * credentials. It replaces the stored categories, live channels, movies and series with them and
 * logs the sync. Each download goes through get, which turns a failed or empty answer into an
 * IOException, and any exception makes the task return false. On true the dashboard opens as the
 * only screen of a new task; on false a toast shows; the activity finishes in both cases.
 */
package com.briteTor.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.briteTor.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import app.core.data.ArchiveChannel;
import app.core.data.Category;
import app.core.data.db.DatabaseHelper;
import app.core.data.db.SeriesDatabaseHelper;
import app.epg2.AppUtils;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Downloads the Xtream account's live, movie and series categories and streams into the database for
 * the current user, marks their status rows "Finished" and opens the dashboard. As the guide import does
 * for its other actions, a refresh from a screen's menu (action "redirect_import_screen") ends there too.
 */
public class ImportStreamsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_import_streams);
        new ImportTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Static, so the task keeps only the fields set here and holds no implicit reference to the
     * activity.
     */
    static final class ImportTask extends AsyncTask<Void, Void, Boolean> {
        final ImportStreamsActivity activity;
        final Context context;

        ImportTask(ImportStreamsActivity activity) {
            this.activity = activity;
            // The application context is what the background database and Retrofit work use.
            this.context = activity.getApplicationContext();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // These are the credentials LoginPresenter saved under loginPrefs.
            SharedPreferences prefs = context.getSharedPreferences("loginPrefs", 0);
            String username = prefs.getString("username", "");
            String password = prefs.getString("password", "");
            try {
                // If buildRetrofit gives null, create throws a NullPointerException, which the
                // catch below turns into false.
                XtreamApi api = AppUtils.buildRetrofit(context).create(XtreamApi.class);
                // Everything is downloaded before the old rows go, so a failed import keeps them.
                JsonArray liveCategories = get(api.list(username, password, "get_live_categories"));
                JsonArray movieCategories = get(api.list(username, password, "get_vod_categories"));
                JsonArray seriesCategories = get(api.list(username, password, "get_series_categories"));
                JsonArray live = get(api.list(username, password, "get_live_streams"));
                JsonArray movies = get(api.list(username, password, "get_vod_streams"));
                JsonArray series = get(api.list(username, password, "get_series"));

                DatabaseHelper db = new DatabaseHelper(context);
                SeriesDatabaseHelper seriesDb = new SeriesDatabaseHelper(context);
                db.clearImport();
                // Each insert tags its rows with a type: "live", "movie" or "series".
                db.insertCategories(categories(liveCategories), "live");
                db.insertCategories(categories(movieCategories), "movie");
                db.insertCategories(categories(seriesCategories), "series");
                // Live and movie rows use stream_id and stream_icon; series rows use series_id and
                // cover and go to SeriesDatabaseHelper instead.
                db.insertChannels(streams(live, "stream_id", "stream_icon"), "live");
                db.insertChannels(streams(movies, "stream_id", "stream_icon"), "movie");
                seriesDb.replaceSeries(streams(series, "series_id", "cover"));
                // One timestamp serves all three status rows, so they show the same sync time.
                String date = AppUtils.formatDate(Calendar.getInstance().getTime().toString());
                db.logSync("Channels", "1", "Finished", date);
                seriesDb.logSync("seriesstreamscat", "7", "Finished", date);
                seriesDb.logSync("seriesstreams", "8", "Finished", date);
                db.close();
                seriesDb.close();
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean imported) {
            if (imported) {
                Intent intent = new Intent(activity, NewDashboardActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity already in the task, so Back
                // from the dashboard cannot return to this screen or to the ones below it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else {
                // On failure the screen still finishes, which returns to whatever started it.
                AppUtils.showShortToast(activity, activity.getString(R.string.import_failed));
            }
            activity.finish();
        }

        private static JsonArray get(Call<JsonArray> call) throws IOException {
            // execute() is synchronous; get is only called from doInBackground, off the main
            // thread.
            Response<JsonArray> response = call.execute();
            if (!response.isSuccessful() || response.body() == null) {
                // Example: an HTTP 404 throws "player_api.php answered 404"; a 200 with no body is
                // rejected the same way, with code 200.
                throw new IOException("player_api.php answered " + response.code());
            }
            return response.body();
        }

        private static ArrayList<Category> categories(JsonArray array) {
            ArrayList<Category> categories = new ArrayList<>();
            for (JsonElement element : array) {
                Category category = new Category();
                // Every element must be a JSON object; anything else throws and fails the whole
                // import.
                category.categoryId = XtreamApi.text(element.getAsJsonObject(), "category_id");
                category.categoryName = XtreamApi.text(element.getAsJsonObject(), "category_name");
                categories.add(category);
            }
            return categories;
        }

        private static ArrayList<ArchiveChannel> streams(JsonArray array, String idKey, String iconKey) {
            ArrayList<ArchiveChannel> streams = new ArrayList<>();
            for (JsonElement element : array) {
                JsonObject row = element.getAsJsonObject();
                ArchiveChannel stream = new ArchiveChannel();
                stream.num = XtreamApi.text(row, "num");
                stream.name = XtreamApi.text(row, "name");
                stream.streamId = XtreamApi.text(row, idKey);
                stream.posterUrl = XtreamApi.text(row, iconKey);
                stream.channelId = XtreamApi.text(row, "epg_channel_id");
                // Archive length counts only when tv_archive is "1": "1" with a duration of "3"
                // stores "3", while "0" stores "0" whatever the duration.
                stream.archiveDuration = "1".equals(XtreamApi.text(row, "tv_archive")) ? XtreamApi.text(row, "tv_archive_duration") : "0";
                stream.containerExt = XtreamApi.text(row, "container_extension");
                stream.categoryId = XtreamApi.text(row, "category_id");
                // The plot field becomes the description.
                stream.description = XtreamApi.text(row, "plot");
                streams.add(stream);
            }
            return streams;
        }
    }
}

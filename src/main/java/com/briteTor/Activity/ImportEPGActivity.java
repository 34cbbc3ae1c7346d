/*
 * Runs the guide import as two chained background tasks. onCreate opens the DatabaseHelper that
 * Importer uses, then starts Importer on the thread pool. Importer marks the EPG status row as
 * processing, has EpisodeParser load the guide and returns its programmes. Back on the main
 * thread, it stores them in epgItems before starting EpgImportTask with itself and the context.
 */
package com.briteTor.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.briteTor.R;

import java.util.ArrayList;

import app.core.data.db.DatabaseHelper;
import app.core.data.model.EpgItem;
import app.epg.EpisodeParser;
import app.ui.listeners.EpgImportTask;

/**
 * Imports the TV guide: Importer downloads and parses the server's XMLTV guide into epgItems, then
 * EpgImportTask stores them and goes on by the intent action.
 */
public class ImportEPGActivity extends AppCompatActivity {
    public Context context;
    public DatabaseHelper databaseHelper;
    public SharedPreferences loginPreferences;
    public ArrayList<EpgItem> epgItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_epg);
        context = this;
        // This must exist before Importer starts, since doInBackground writes the status row
        // through it.
        databaseHelper = new DatabaseHelper(this);
        new Importer(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public View findCachedView(int id) {
        return findViewById(id);
    }

    /** Downloads and parses the guide in the background, then hands it to EpgImportTask. */
    @SuppressLint("StaticFieldLeak")
    public static final class Importer extends AsyncTask<Void, Void, ArrayList<EpgItem>> {
        public final ImportEPGActivity activity;

        public Importer(ImportEPGActivity activity) {
            this.activity = activity;
        }

        @Override
        protected ArrayList<EpgItem> doInBackground(Void... params) {
            activity.databaseHelper.setUpdateStatus("EPG", "2", "Processing");
            EpisodeParser parser = new EpisodeParser();
            parser.loadEpg(activity.context);
            // programmes is read only after loadEpg returns, on this same background thread.
            return parser.programmes;
        }

        @Override
        protected void onPostExecute(ArrayList<EpgItem> programmes) {
            // Set before EpgImportTask is created, so epgItems is already filled when that task
            // runs.
            activity.epgItems = programmes;
            new EpgImportTask(this, activity.context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
    }
}

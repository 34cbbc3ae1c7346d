/*
 * Runs a reload task on the thread pool for the user id from DbUtils. The task looks up that
 * user's M3U account, opens its playlist and parses it. On success the dashboard opens, otherwise
 * a toast shows, and the screen finishes either way.
 */
package com.briteTor.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.briteTor.R;

import java.io.InputStream;

import app.core.data.db.DbUtils;
import app.epg2.AppUtils;
import app.m3u.M3uParser;
import app.ui.data.db.MultiUserDbHandler;

/**
 * Reloads the current M3U user's playlist (its saved URL or file) into the database, then opens the
 * dashboard. An unreadable playlist shows a message and leaves the stored one as it was.
 */
public class ImportM3uActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spinkitanimation);
        new ReloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, DbUtils.getUserId(this));
    }

    class ReloadTask extends AsyncTask<Integer, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Integer... userIds) {
            // account[1] is read as a file when account[0] is "file", otherwise as a URL; a
            // missing account counts as a failed reload.
            String[] account = new MultiUserDbHandler(ImportM3uActivity.this).getM3uUser(userIds[0]);
            M3uParser parser = new M3uParser();
            InputStream playlist = account == null ? null : parser.readPlaylist(account[1], "file".equals(account[0]));
            // Short-circuit: parsePlaylist runs only when a stream was opened.
            return playlist != null && parser.parsePlaylist(playlist, ImportM3uActivity.this);
        }

        @Override
        protected void onPostExecute(Boolean reloaded) {
            if (reloaded) {
                startActivity(new Intent(ImportM3uActivity.this, NewDashboardActivity.class));
            } else {
                AppUtils.showShortToast(ImportM3uActivity.this, getString(R.string.m3u_login_unreadable));
            }
            finish();
        }
    }
}

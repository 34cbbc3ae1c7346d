/*
 * Turns the user's chosen M3U source into a logged-in account. onCreate wires up the source radio
 * group, the file picker and the Login button. The picker's callback fills chosenFile and shows
 * the file's name. LoginButtonListener reads those fields into m3uUrl and, when the result is not
 * empty, hands off to LoginClickListener and a posted LoginTaskRunner. LoginTask then reads and
 * parses the playlist off the main thread, records the account and login preferences, and in
 * onPostExecute either opens the dashboard or shows an error toast.
 */
package com.briteTor.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briteTor.R;

import java.io.File;
import java.io.InputStream;

import app.epg2.AppUtils;
import app.filebrowser.FileBrowserActivity;
import app.m3u.M3uParser;
import app.ui.data.db.MultiUserDbHandler;
import app.ui.listeners.AppGlobals;
import app.ui.listeners.LoginClickListener;
import app.ui.listeners.LoginSourceSwitchListener;
import app.ui.listeners.LoginTaskRunner;

/**
 * M3U login: a playlist from a URL or from a file picked with FileBrowserActivity. Login stores it for the
 * playlist's account (multi_user_m3u), makes that account the current login and opens the dashboard.
 */
public class Loginwithm3uActivity extends AppCompatActivity {
    public Button chooseFileButton;
    public EditText m3uUrlInput;
    public TextView fileNameView;
    /** The playlist LoginTask loads: the typed URL, or the picked file's path. */
    public String m3uUrl;
    public FileBrowserActivity fileBrowser;
    File chosenFile;
    RadioGroup sourceGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginwithm3u);
        AppGlobals.context = getApplicationContext();
        chooseFileButton = findViewById(R.id.bt_choose_file);
        m3uUrlInput = findViewById(R.id.et_m3u_url);
        fileNameView = findViewById(R.id.tv_file_name);
        sourceGroup = findViewById(R.id.rg_source);
        sourceGroup.setOnCheckedChangeListener(new LoginSourceSwitchListener(this));
        chooseFileButton.setOnClickListener(v -> {
            // A new browser is built on each tap. Its callback only records the file and shows its
            // name, so the login still waits for the Login button.
            fileBrowser = new FileBrowserActivity(this, file -> {
                chosenFile = file;
                fileNameView.setText(file.getName());
                fileNameView.setVisibility(View.VISIBLE);
            });
            fileBrowser.show();
        });
        findViewById(R.id.bt_login).setOnClickListener(new LoginButtonListener(this));
    }

    /**
     * True only while the file radio button is checked; any other checked id, including none,
     * means URL mode.
     */
    boolean fromFile() {
        return sourceGroup.getCheckedRadioButtonId() == R.id.rb_file;
    }

    /** The Login button: refuses an empty source, else shows the loading dialog and starts LoginTask. */
    public static final class LoginButtonListener implements View.OnClickListener {
        public final Loginwithm3uActivity activity;

        LoginButtonListener(Loginwithm3uActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            boolean fromFile = activity.fromFile();
            File file = activity.chosenFile;
            // In file mode a missing chosenFile yields "". In URL mode a blank or whitespace-only
            // entry trims to "". Both then reach the empty check below and show the matching
            // toast.
            activity.m3uUrl = fromFile ? (file == null ? "" : file.getPath()) : activity.m3uUrlInput.getText().toString().trim();
            if (activity.m3uUrl.isEmpty()) {
                AppUtils.showShortToast(activity, activity.getString(fromFile ? R.string.m3u_login_no_file : R.string.m3u_login_enter_url));
                return;
            }
            new LoginClickListener(activity).onClick(view);
            // Posting defers the runner until this click handler returns, so whatever
            // LoginClickListener did synchronously is finished first.
            new Handler(Looper.getMainLooper()).post(new LoginTaskRunner(this));
        }
    }

    /** Reads the playlist, saves its account as the current login, stores the playlist, opens the dashboard. */
    public class LoginTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Captured when the task is built, so switching the radio group while it runs does not
         * change how sources[0] is read.
         */
        private final boolean fromFile = fromFile();

        @Override
        protected Boolean doInBackground(String... sources) {
            M3uParser parser = new M3uParser();
            InputStream playlist = parser.readPlaylist(sources[0], fromFile);
            // An unreadable source stops here, before any account or preference is written, and
            // onPostExecute then shows the unreadable message.
            if (playlist == null) {
                return false;
            }
            // The account name is the file's name for a file (for example "/sdcard/tv.m3u" gives
            // "tv.m3u") and the whole URL otherwise.
            String name = fromFile ? new File(sources[0]).getName() : sources[0];
            int userId = new MultiUserDbHandler(Loginwithm3uActivity.this).addM3uUser(name, fromFile ? "file" : "url", sources[0]);
            // commit() writes synchronously, which this background thread allows. The new user id
            // is current before parsePlaylist runs.
            getSharedPreferences("loginprefsmultiuser", 0).edit().putString("current_app_type", "m3u")
                    .putInt("userID", userId).putString("username", name).commit();
            getSharedPreferences("loginPrefs", 0).edit().putString("username", name).commit();
            return parser.parsePlaylist(playlist, Loginwithm3uActivity.this);
        }

        @Override
        protected void onPostExecute(Boolean loggedIn) {
            AppUtils.hideLoading();
            if (loggedIn) {
                startActivity(new Intent(Loginwithm3uActivity.this, NewDashboardActivity.class));
                // finish() removes the login screen, so Back from the dashboard does not return
                // here.
                finish();
            } else {
                AppUtils.showShortToast(Loginwithm3uActivity.this, getString(R.string.m3u_login_unreadable));
            }
        }
    }
}

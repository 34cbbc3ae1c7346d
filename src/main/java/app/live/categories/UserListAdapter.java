package app.live.categories;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.Activity.LoginPresenter;
import com.briteTor.Activity.NewDashboardActivity;
import com.briteTor.R;

import java.io.InputStream;
import java.util.List;

import app.core.ListItem;
import app.core.data.db.DatabaseHelper;
import app.epg2.AppUtils;
import app.m3u.M3uParser;
import app.ui.data.db.MultiUserDbHandler;

/**
 * The saved accounts of MultiUserActivity, one tile each, then the "add user" tile. A tap logs in as the
 * account (LoginOnClickListener), a long press opens its menu (UserLongClickListener).
 */
public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {
    /** The delete confirmation popup that is open (UserMenuClickListener, DismissClickListener). */
    public static PopupWindow popupWindow;

    /** The accounts followed by the "add user" tile. */
    public final List<ListItem> userList;
    /** The accounts alone: a view of userList without its last tile, so a removal here leaves the list too. */
    public List<ListItem> items;
    public final Context context;
    public Activity activity;
    public final SharedPreferences.Editor loginPrefsEditor;
    public final SharedPreferences serverPrefs;
    public SharedPreferences.Editor serverPrefsEditor;
    public final LoginPresenter loginPresenter;
    public DatabaseHelper databaseHelper;
    public MultiUserDbHandler multiUserDb;
    /** Shown when no account is left; emptyImage is hidden then. */
    public View emptyLayout;
    public View emptyImage;
    public String activationCode;
    public String username;
    public String password;
    public String serverUrl;
    public String host;
    public String portal;
    public String appType;
    public String playlistType;

    public UserListAdapter(Activity activity, List<ListItem> userList, View emptyLayout, View emptyImage) {
        this.activity = activity;
        this.context = activity;
        this.userList = userList;
        // userList must end with the "add user" tile, so it holds at least one item; an empty list
        // makes subList throw.
        this.items = userList.subList(0, userList.size() - 1);
        this.emptyLayout = emptyLayout;
        this.emptyImage = emptyImage;
        loginPrefsEditor = activity.getSharedPreferences("loginPrefs", 0).edit();
        serverPrefs = activity.getSharedPreferences("loginPrefsserverurl", 0);
        loginPresenter = new LoginPresenter(activity);
        databaseHelper = new DatabaseHelper(activity);
        multiUserDb = new MultiUserDbHandler(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, as RecyclerView
        // requires.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_multi_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ListItem user = userList.get(position);
        holder.name.setText(user.username);
        View tile = holder.itemView.findViewById(R.id.rl_outer);
        // The position is fixed at bind time and matches userList only until the tiles are bound
        // again.
        tile.setOnClickListener(new LoginOnClickListener(this, position, user.username, user.password, user.url, "", user, user.userId));
        tile.setOnLongClickListener(new UserLongClickListener(this, user.username, user.password, user.url, user.url, position, holder, user.userId));
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    public void showProgress() {
        AppUtils.showLoading(activity);
    }

    public void hideProgress() {
        AppUtils.hideLoading();
    }

    /** Stores the current M3U account's playlist (its userID is already saved); false when it cannot be read. */
    boolean loadPlaylist(String source, boolean isFile) {
        // Runs on the load task's background thread, never on the main thread.
        M3uParser parser = new M3uParser();
        InputStream playlist = parser.readPlaylist(source, isFile);
        if (playlist == null) {
            return false;
        }
        // The username is stored once the playlist opens and before parsing, so it stays saved
        // even when parsing returns false.
        context.getSharedPreferences("loginprefsmultiuser", 0).edit().putString("username", username).commit();
        return parser.parsePlaylist(playlist, context);
    }

    void playlistLoaded(boolean loaded) {
        // Runs on the main thread from onPostExecute and always ends the loading first, whatever
        // the outcome.
        hideProgress();
        if (loaded) {
            context.startActivity(new Intent(context, NewDashboardActivity.class));
        } else {
            AppUtils.showShortToast(context, context.getString(R.string.m3u_login_unreadable));
        }
    }

    /** Loads a file account's playlist from its path. */
    public static class FileLoadTask extends AsyncTask<String, Void, Boolean> {
        private final UserListAdapter adapter;

        public FileLoadTask(UserListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected Boolean doInBackground(String... paths) {
            // Only the first path is read, so execute needs at least one.
            return adapter.loadPlaylist(paths[0], true);
        }

        @Override
        protected void onPostExecute(Boolean loaded) {
            adapter.playlistLoaded(loaded);
        }
    }

    /** Downloads a URL account's playlist from serverUrl. */
    public class UrlLoadTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... none) {
            // serverUrl is read when the task runs, so it must hold the account's URL before
            // execute.
            return loadPlaylist(serverUrl, false);
        }

        @Override
        protected void onPostExecute(Boolean loaded) {
            playlistLoaded(loaded);
        }
    }

    /** Highlights the focused button of the delete popup. */
    public class FocusListener implements View.OnFocusChangeListener {
        private final AppUtils.FocusHighlightListener highlight;

        /**
         * Delegates to an AppUtils.FocusHighlightListener built for one view and this adapter's
         * activity.
         */
        public FocusListener(View view) {
            highlight = new AppUtils.FocusHighlightListener(view, activity);
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            highlight.onFocusChange(view, hasFocus);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_user_name);
        }
    }
}

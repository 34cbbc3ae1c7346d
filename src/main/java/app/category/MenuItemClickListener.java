/*
 * Turns the chosen item into a type string and runs MoveTask with it. Before the work, a blocking
 * dialog goes on the owning CategoryAdapter. The category is then rewritten through its
 * streamCountStore on a pool thread. Afterwards the dialog closes, the row captured when the menu
 * opened is removed, and a toast names the outcome.
 */
package app.category;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.briteTor.R;

import app.core.category.CategoryAdapter;
import app.epg2.AppUtils;

/**
 * The move menu of an M3U series category (SeriesCategoryLongClickListener): moves it with its streams to Live
 * or to Movies, or takes it off Series, then drops its row from the list.
 */
public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final CategoryAdapter owner;
    public final String categoryId;
    public final int position;

    public MenuItemClickListener(CategoryAdapter owner, String categoryId, int position) {
        this.owner = owner;
        this.categoryId = categoryId;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // Example: nav_move_to_movie gives "movie", the remove-from-series item gives "", and any
        // other item gives null.
        String type = id == R.id.nav_move_to_live ? "live" : id == R.id.nav_move_to_movie ? "movie"
                : id == R.id.nav_remove_from_series ? "" : null;
        // null marks an item this menu does not handle, so neither a task nor a dialog starts.
        if (type != null) {
            new MoveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, type);
        }
        return false;
    }

    /** Runs the move for a type ("" = no type) and returns that type. */
    @SuppressLint("StaticFieldLeak")
    public final class MoveTask extends AsyncTask<String, Integer, String> {
        @Override
        public void onPreExecute() {
            owner.loadingDialog = new ProgressDialog(owner.context);
            owner.loadingDialog.setMessage(owner.context.getString(R.string.please_wait));
            owner.loadingDialog.setCancelable(false);
            owner.loadingDialog.show();
        }

        @Override
        public String doInBackground(String... types) {
            // The database work stays off the main thread; only this step runs on the pool.
            owner.streamCountStore.moveCategory(categoryId, types[0]);
            return types[0];
        }

        @Override
        public void onPostExecute(String type) {
            owner.loadingDialog.dismiss();
            CategoryAdapter.removeCategory(owner, position);
            owner.notifyDataSetChanged();
            // Same mapping as the type: "live" and "movie" have their own text, and "" falls to
            // the removed-from-series one.
            int message = "live".equals(type) ? R.string.series_moved_to_live
                    : "movie".equals(type) ? R.string.added_to_movies : R.string.series_removed_from_series;
            AppUtils.showLongToast(owner.context, owner.context.getString(message));
        }
    }
}

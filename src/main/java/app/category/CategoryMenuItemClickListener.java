/*
 * Maps the popup's three move items to a type string and hands it to MoveTask. MoveTask shows a
 * blocking progress dialog on the owning VodCategoryAdapter, rewrites the category through the
 * adapter's vodDb on a pool thread, and then, back on the main thread, closes the dialog, drops
 * the row and shows a toast with the outcome. The adapter's progressDialog field is the state that
 * both ends of the task share.
 */
package app.category;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.briteTor.R;

import app.epg2.AppUtils;

/**
 * The move menu of an M3U movie category (CategoryLongClickListener): moves it with its streams to Live or
 * to Series, or takes it off Movies, then drops its row from the list.
 */
public final class CategoryMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final VodCategoryAdapter owner;
    public final String categoryId;
    /**
     * Index of the category's row when the long press opened the menu; the row at this index is
     * removed once the move ends.
     */
    public final int position;

    public CategoryMenuItemClickListener(VodCategoryAdapter owner, String categoryId, int position) {
        this.owner = owner;
        this.categoryId = categoryId;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_move_to_live:
                // THREAD_POOL_EXECUTOR lets the task run beside other AsyncTasks instead of
                // queueing behind them on the serial executor.
                new MoveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "live");
                break;
            case R.id.nav_move_to_series:
                new MoveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "series");
                break;
            case R.id.nav_remove_from_movie:
                new MoveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                break;
            // Any other item starts no task and shows no dialog.
            default:
                break;
        }
        return false;
    }

    /** Runs the move for a type ("" = no type) and returns that type. */
    @SuppressLint("StaticFieldLeak")
    public final class MoveTask extends AsyncTask<String, Integer, String> {
        @Override
        public void onPreExecute() {
            owner.progressDialog = new ProgressDialog(owner.context);
            owner.progressDialog.setMessage(owner.context.getResources().getString(R.string.please_wait));
            owner.progressDialog.setCancelable(false);
            owner.progressDialog.show();
        }

        @Override
        public String doInBackground(String... types) {
            owner.vodDb.moveCategory(categoryId, types[0]);
            return types[0];
        }

        @Override
        public void onPostExecute(String type) {
            owner.progressDialog.dismiss();
            VodCategoryAdapter.removeCategory(owner, position);
            owner.notifyDataSetChanged();
            // The toast follows the returned type: "live" and "series" each have their own text,
            // and "" falls to the removed-from-movies one.
            int message = "live".equals(type) ? R.string.added_to_live
                    : "series".equals(type) ? R.string.added_to_series : R.string.removed_from_movies;
            AppUtils.showLongToast(owner.context, owner.context.getResources().getString(message));
        }
    }
}

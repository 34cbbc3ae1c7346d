/*
 * Turns a category popup-menu choice into a database rewrite that runs off the UI thread. Each
 * menu id maps to an action string passed to ActionTask. onPreExecute shows a modal dialog stored
 * on the owner, doInBackground runs the matching static helper, and onPostExecute dismisses the
 * dialog, shows a toast and refreshes the owner. Each helper reads the category's streams before
 * clearing anything, reinserts them under the new type, sets the type last, and then removes the
 * row at position from the owner.
 */
package app.live.categories;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.core.data.ArchiveChannel;
import app.core.data.Category;
import app.model.GroupInfo;
import app.epg2.AppUtils;

import com.briteTor.R;

import java.util.ArrayList;

//Moves the content of a category to movies or series, or removes it from live
public final class ContentMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Supplies the context, dbHelper and progressDialog, and the list that removeCategory edits.
     */
    public final CategoryAdapter owner;
    public final String categoryId;
    /**
     * The row position captured when the menu was built; the helpers remove the row at this index.
     */
    public final int position;

    public ContentMenuListener(CategoryAdapter owner, String categoryId, int position) {
        this.owner = owner;
        this.categoryId = categoryId;
        this.position = position;
    }

    /**
     * Returns false for every item, handled or not; ids that match no case start no task.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.nav_move_to_movie:
                //Move to movies
                new ActionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "movie_move");
                break;

            case R.id.nav_move_to_series:
                new ActionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "series_move");
                break;

            case R.id.nav_remove_from_live:
                new ActionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "live_remove");
                break;

            default:
                break;
        }

        return false;
    }

    /**
     * An inner class, so it reaches the owner and the listener's fields through
     * ContentMenuListener.this.
     */
    @SuppressLint("StaticFieldLeak")
    public final class ActionTask extends AsyncTask<String, Integer, String> {
        //Runs the requested action and returns its code, "error" on failure
        @Override
        public String doInBackground(String... strings) {
            // Stays null for a null or unknown action; onPostExecute then shows no toast but still
            // refreshes the list.
            String strCode = null;

            try {

                if (strings[0] != null) {
                    switch (strings[0]) {
                        case "series_move":
                            moveToSeries(ContentMenuListener.this);
                            strCode = "series_move";
                            break;
                        case "movie_move":
                            moveToMovies(ContentMenuListener.this);
                            strCode = "movie_move";
                            break;
                        case "live_remove":
                            removeFromLive(ContentMenuListener.this);
                            strCode = "live_remove";
                            break;
                    }
                }

            } catch (Exception exception) {
                // Any exception from the database calls ends here; "error" matches no toast case,
                // so the user only sees the dialog close.
                strCode = "error";
            }

            return strCode;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            // A dialog exists only if the context was non-null when onPreExecute ran.
            if (owner.context != null) {
                if (owner.progressDialog != null) owner.progressDialog.dismiss();
            }

            if (result != null) {

                switch (result) {
                    case "series_move":
                        AppUtils.INSTANCE.showLongToast(owner.context, owner.context.getResources().getString(R.string.added_to_series));
                        break;
                    case "movie_move":
                        AppUtils.INSTANCE.showLongToast(owner.context, owner.context.getResources().getString(R.string.added_to_movies));
                        break;
                    case "live_remove":
                        AppUtils.INSTANCE.showLongToast(owner.context, owner.context.getResources().getString(R.string.removed_from_live));
                        break;
                }

            }

            // Runs on every outcome, so a row removed in the background step becomes visible here.
            owner.notifyDataSetChanged();

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if (owner.context != null) {
                // Each run replaces the owner's dialog; because it cannot be cancelled, the user
                // waits until onPostExecute dismisses it.
                owner.progressDialog = new ProgressDialog(owner.context);
                owner.progressDialog.setMessage(owner.context.getResources().getString(R.string.please_wait));
                owner.progressDialog.setCanceledOnTouchOutside(false);
                owner.progressDialog.setCancelable(false);
                owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                owner.progressDialog.show();
            }

        }
    }

    /**
     * Resets the type to "", drops the streams, then removes the row; doInBackground ignores the
     * returned string and sets its own code.
     */
    public static final String removeFromLive(ContentMenuListener listener) {

        listener.owner.dbHelper.updateCategoryType(listener.categoryId, "");
        listener.owner.dbHelper.clearStreams(listener.categoryId);

        if (!"".equals(listener.categoryId))
            listener.owner.dbHelper.clearEpg(listener.categoryId); //Reset the category type, clear its streams and epg

        CategoryAdapter.removeCategory(listener.owner, listener.position);
        return "live_remove";
    }

    /**
     * Three paths: category "0" also reinserts the full category list as series and keeps its row;
     * a category not yet typed series is moved only if it has streams; a category already typed
     * series is rewritten without the stream check. Any category other than "0" loses its row
     * either way.
     */
    public static final String moveToSeries(ContentMenuListener listener) {

        // Streams are read before clearStreams runs, because these are the rows reinserted under
        // "series".
        ArrayList<ArchiveChannel> streamsList = listener.owner.dbHelper.getChannelsForCategory(listener.categoryId, false);

        if ("0".equals(listener.categoryId)) {
            //Category "0" also moves the category list
            ArrayList<Category> seriesCategories = listener.owner.dbHelper.getCategories();

            // With no streams, category "0" is left untouched.
            if (streamsList != null && streamsList.size() > 0) {

                // The type is reset first and set to "series" only after the streams and
                // categories are inserted.
                listener.owner.dbHelper.updateCategoryType(listener.categoryId, "");
                listener.owner.dbHelper.clearStreams(listener.categoryId);
                listener.owner.dbHelper.clearEpg(listener.categoryId);
                listener.owner.dbHelper.clearSeasons(listener.categoryId);
                listener.owner.dbHelper.clearRecent(listener.categoryId);
                listener.owner.dbHelper.insertChannels(streamsList, "series");
                listener.owner.dbHelper.insertCategories(seriesCategories, "series");
                listener.owner.dbHelper.updateCategoryType(listener.categoryId, "series");
            }

        } else {

            if (!listener.owner.dbHelper.hasCategoryType(listener.categoryId, "series")) {
                // An empty category id keeps this blank GroupInfo, and no group info is inserted
                // for it.
                GroupInfo groupInfo = new GroupInfo();

                if (!"".equals(listener.categoryId))
                    groupInfo = listener.owner.dbHelper.getGroupInfo(listener.categoryId);

                if (streamsList != null && streamsList.size() > 0) {
                    listener.owner.dbHelper.updateCategoryType(listener.categoryId, "");
                    listener.owner.dbHelper.clearStreams(listener.categoryId);
                    listener.owner.dbHelper.clearEpg(listener.categoryId);
                    listener.owner.dbHelper.clearSeasons(listener.categoryId);
                    listener.owner.dbHelper.clearRecent(listener.categoryId);
                    listener.owner.dbHelper.insertChannels(streamsList, "series");

                    if (!"".equals(listener.categoryId))
                        listener.owner.dbHelper.insertSeriesGroupInfo(groupInfo);

                    listener.owner.dbHelper.updateCategoryType(listener.categoryId, "series");
                }

            } else {

                //Reset category in live and remove streams
                listener.owner.dbHelper.updateCategoryType(listener.categoryId, "");
                listener.owner.dbHelper.clearStreams(listener.categoryId);
                listener.owner.dbHelper.clearEpg(listener.categoryId);
                listener.owner.dbHelper.clearSeasons(listener.categoryId);
                // In this path streamsList is inserted without a null or size check, and recent
                // entries are not cleared.
                listener.owner.dbHelper.insertChannels(streamsList, "series");
                listener.owner.dbHelper.updateCategoryType(listener.categoryId, "series");
            }

            // Runs even when nothing moved: a category not typed series with no streams leaves the
            // database as it was but still loses its row.
            CategoryAdapter.removeCategory(listener.owner, listener.position);
        }

        return "series_move";
    }

    /**
     * Mirrors moveToSeries with the "movie" type, except that group info goes through
     * insertGroupInfo and the already-movie path clears recent entries but not seasons.
     */
    public static final String moveToMovies(ContentMenuListener listener) {

        // Read before any clearing so these streams can be reinserted as movies.
        ArrayList<ArchiveChannel> streamsList = listener.owner.dbHelper.getChannelsForCategory(listener.categoryId, false);

        if ("0".equals(listener.categoryId)) {
            //Category "0" also moves the category list

            ArrayList<Category> movieCategories = listener.owner.dbHelper.getCategories();

            // Category "0" changes nothing when it has no streams, and its row is never removed.
            if (streamsList != null && streamsList.size() > 0) {
                listener.owner.dbHelper.updateCategoryType(listener.categoryId, "");
                listener.owner.dbHelper.clearStreams(listener.categoryId);
                listener.owner.dbHelper.clearEpg(listener.categoryId);
                listener.owner.dbHelper.clearSeasons(listener.categoryId);
                listener.owner.dbHelper.clearRecent(listener.categoryId);
                listener.owner.dbHelper.insertChannels(streamsList, "movie");
                listener.owner.dbHelper.insertCategories(movieCategories, "movie");
                listener.owner.dbHelper.updateCategoryType(listener.categoryId, "movie");
            }

        } else {

            if (!listener.owner.dbHelper.hasCategoryType(listener.categoryId, "movie")) {
                //move to movies
                GroupInfo groupInfo = new GroupInfo();

                if (!"".equals(listener.categoryId))
                    groupInfo = listener.owner.dbHelper.getGroupInfo(listener.categoryId);

                // Without streams, only the row removal below takes place.
                if (streamsList != null && streamsList.size() > 0) {
                    listener.owner.dbHelper.updateCategoryType(listener.categoryId, "");
                    listener.owner.dbHelper.clearStreams(listener.categoryId);
                    listener.owner.dbHelper.clearEpg(listener.categoryId);
                    listener.owner.dbHelper.clearSeasons(listener.categoryId);
                    listener.owner.dbHelper.clearRecent(listener.categoryId);
                    listener.owner.dbHelper.insertChannels(streamsList, "movie");

                    if (!"".equals(listener.categoryId))
                        listener.owner.dbHelper.insertGroupInfo(groupInfo);

                    listener.owner.dbHelper.updateCategoryType(listener.categoryId, "movie");
                }

            } else {
                // An already-movie category is rewritten even if streamsList is empty, since no
                // size check is made here.
                listener.owner.dbHelper.updateCategoryType(listener.categoryId, "");
                listener.owner.dbHelper.clearStreams(listener.categoryId);
                listener.owner.dbHelper.clearEpg(listener.categoryId);
                listener.owner.dbHelper.clearRecent(listener.categoryId);
                listener.owner.dbHelper.insertChannels(streamsList, "movie");
                listener.owner.dbHelper.updateCategoryType(listener.categoryId, "movie");
            }

            CategoryAdapter.removeCategory(listener.owner, listener.position);
        }

        return "movie_move";
    }
}

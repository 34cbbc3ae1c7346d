/*
 * Deletes an external player by name when its remove action is clicked. It then updates the
 * adapter's list and clears any saved movie or series player choice that named it. Before
 * deleting, it turns the saved "MyPrefPlayer" indexes into player names, so the check after
 * deletion compares names taken while the row still existed. If the list becomes empty, the
 * players are reloaded through the activity. The popup is closed whether or not the delete
 * succeeded.
 */
package app.category;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.AddedExternalPlayerActivity;
import com.briteTor.R;

import app.core.data.db.ExternalPlayerDbHelper;

import app.epg2.AppUtils;
import app.model.TextState;

import java.util.ArrayList;

public final class RemovePlayerListener implements View.OnClickListener {
    /**
     * Index into adapter.appList that is removed and announced when the delete succeeds.
     */
    public final int position;
    public final String appName;
    public final PopupWindow popupWindow;
    public final AppListAdapter adapter;

    public RemovePlayerListener(AppListAdapter adapter, String appName, int position, PopupWindow popupWindow) {
        this.adapter = adapter;
        this.appName = appName;
        this.position = position;
        this.popupWindow = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ExternalPlayerDbHelper externalPlayerDbHelper = new ExternalPlayerDbHelper(this.adapter.context);
        Context context = this.adapter.context;
        String seriesPlayerName = "";
        if (context != null) {
            // The saved choice is a 1-based index into getPlayers(); 0 means no choice, so index 0
            // becomes -1 and the lookup fails.
            int movieIndex = context.getSharedPreferences("MyPrefPlayer", 0).getInt("moviesradiochecked", 0);
            // Worked example: a saved value of 3 gives row 2, so the name comes from the third
            // entry in getPlayers().
            ArrayList<TextState> all = externalPlayerDbHelper.getPlayers();
            int movieRow = movieIndex - 1;
            String moviePlayerName = seriesPlayerName;
            try {
                TextState moviePlayer = all.get(movieRow);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(moviePlayer, "testlingList!!.get(testMovieindex - 1)");
                moviePlayerName = moviePlayer.value;
            } catch (Exception unused) {
            }
            Context context2 = this.adapter.context;
            if (context2 != null) {
                int seriesIndex = context2.getSharedPreferences("MyPrefPlayer", 0).getInt("seriesradiochecked", 0);
                // The list is fetched again for the series lookup. It uses the same 1-based rule,
                // under the key "seriesradiochecked".
                ArrayList<TextState> allForSeries = externalPlayerDbHelper.getPlayers();
                int seriesRow = seriesIndex - 1;
                try {
                    TextState seriesPlayer = allForSeries.get(seriesRow);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(seriesPlayer, "testingSeriesList!!.get(testSeriesindex - 1)");
                    seriesPlayerName = seriesPlayer.value;
                } catch (Exception unused2) {
                }
                // deletePlayer returns a count of removed rows, and any count above zero is
                // treated as success.
                int removed = externalPlayerDbHelper.deletePlayer(this.appName);
                String errorMessage = " error on Removed player";
                if (removed > 0) {
                    // The same position is removed from appList and then passed to notifyItemRemoved,
                    // so both must still refer to the same row at click time.
                    this.adapter.appList.remove(this.position);
                    this.adapter.notifyDataSetChanged();
                    this.adapter.notifyItemRemoved(this.position);
                    ArrayList<TextState> appList = this.adapter.appList;
                    // When the last player has been removed, the owning activity runs
                    // LoadPlayersTask with no arguments to reload the list.
                    if (appList != null && appList.size() == 0) {
                        AddedExternalPlayerActivity addedExternalPlayerActivity = this.adapter.activity;
                        addedExternalPlayerActivity.new LoadPlayersTask().execute(new Boolean[0]);
                    }
                    AppListAdapter appListAdapter = this.adapter;
                    Context context3 = appListAdapter.context;
                    String string = context3.getString(R.string.removed_external_player);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.stri….removed_external_player)");
                    // Shows the success message from resources, which are read through the
                    // adapter's context.
                    AppUtils.showShortToast(context3, string);
                    // Clear the saved movie/series player choice if it was the removed player
                    if (moviePlayerName.equals(this.appName)) {
                        Context context4 = this.adapter.context;
                        if (context4 != null) {
                            SharedPreferences.Editor edit = context4.getSharedPreferences("MyPrefPlayer", 0).edit();
                            // apply() saves the reset to preferences without waiting for the write
                            // to finish.
                            edit.putInt("moviesradiochecked", 0);
                            edit.apply();
                        } else {
                            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "context");
                            throw null;
                        }
                    }
                    // This check is independent of the movie one, so a player saved as both
                    // choices resets both keys.
                    if (seriesPlayerName.equals(this.appName)) {
                        Context context5 = this.adapter.context;
                        if (context5 != null) {
                            SharedPreferences.Editor edit2 = context5.getSharedPreferences("MyPrefPlayer", 0).edit();
                            edit2.putInt("seriesradiochecked", 0);
                            edit2.apply();
                        } else {
                            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "context");
                            throw null;
                        }
                    }
                } else {
                    // On failure the list and saved choices stay as they were, and only the error
                    // message is shown.
                    AppUtils.showShortToast(this.adapter.context, errorMessage);
                }
                // Runs after both the success and the failure branch, so the popup closes either
                // way.
                PopupWindow popupWindow = this.popupWindow;
                if (popupWindow != null && popupWindow.isShowing()) {
                    this.popupWindow.dismiss();
                    return;
                }
                return;
            }
            // A null context here throws before any delete happens.
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        // The first context check: a null context throws before the preferences or the database
        // are touched.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "context");
        throw null;
    }
}

/*
 * Click handler for one movie entry: it calls deleteRecent with itemId and the type "movie", shows
 * a short toast from the activity's string resources, and then, only when the activity has a
 * vodAdapter, calls refreshList and closes the activity's popup.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.briteTor.Activity.VodActivityNewFlowSubCategories;
import com.briteTor.R;

import app.core.data.db.MovieRecentDbHelper;

import kotlin.jvm.internal.Intrinsics;

public final class MovieDeleteClickListener implements View.OnClickListener {
    public final VodActivityNewFlowSubCategories categoriesActivity;
    public final MovieRecentDbHelper repository;
    public final int itemId;
    public final Context context;

    @Override
    public final void onClick(View view) {
        final MovieRecentDbHelper repository = this.repository;
        // A null repository skips the delete, but the toast below is still shown.
        if (repository != null) {
            repository.deleteRecent(itemId, "movie");
        }
        Context context = this.context;
        VodActivityNewFlowSubCategories vodActivityNewFlowSubCategories = this.categoriesActivity;
        Toast.makeText(context, vodActivityNewFlowSubCategories.getResources().getString(R.string.movie_deleted_successfully), Toast.LENGTH_SHORT).show();
        VodActivityNewFlowSubCategories vodActivityNewFlowSubCategories2 = this.categoriesActivity;
        // Without an adapter neither the refresh nor the dismiss happens, so the popup stays open;
        // with one, a null popupWindow throws a NullPointerException.
        if (vodActivityNewFlowSubCategories2.vodAdapter != null) {
            vodActivityNewFlowSubCategories2.refreshList();
            PopupWindow popupWindow = this.categoriesActivity.popupWindow;
            if (popupWindow == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            popupWindow.dismiss();
        }
    }

    public MovieDeleteClickListener(VodActivityNewFlowSubCategories vodActivityNewFlowSubCategories, MovieRecentDbHelper movieRecentDbHelper, int i, Context context) {
        this.categoriesActivity = vodActivityNewFlowSubCategories;
        this.repository = movieRecentDbHelper;
        this.itemId = i;
        this.context = context;
    }
}

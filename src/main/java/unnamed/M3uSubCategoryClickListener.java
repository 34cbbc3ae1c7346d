/*
 * Click handler for a popup on M3UsubCategoriesActivity. Mode 1 hides the delete-all menu entry
 * and deletes the current user's "movie" rows through MovieRecentDbHelper. It then empties the
 * in-memory list, refreshes the adapter, shows the empty-state text and a toast, and closes the
 * popup. Each step reads an activity field that must already be set, or Intrinsics.throwNpe fails
 * partway.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.Activity.M3UsubCategoriesActivity;
import com.briteTor.R;

import app.core.data.ArchiveChannel;
import app.core.data.db.DbUtils;
import app.core.data.db.MovieRecentDbHelper;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class M3uSubCategoryClickListener implements View.OnClickListener {
    // 0 dismisses the popup, 1 deletes all entries and then dismisses the popup
    public final int mode;
    public final Object target;

    public M3uSubCategoryClickListener(int i, Object object) {
        this.mode = i;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                Menu menu = ((M3UsubCategoriesActivity) this.target).optionsMenu;
                if (menu != null) {
                    // Index 1 assumes the options menu has at least two items, with the delete-all
                    // entry in the second item's submenu; a null menu just skips hiding it.
                    MenuItem item = menu.getItem(1);
                    Intrinsics.checkExpressionValueIsNotNull(item, "menuSelect!!.getItem(1)");
                    item.getSubMenu().findItem(R.id.nav_delete_all).setVisible(false);
                }
                M3UsubCategoriesActivity m3UsubCategoriesActivity = (M3UsubCategoriesActivity) this.target;
                MovieRecentDbHelper movieRecentDbHelper = m3UsubCategoriesActivity.recentHelper;
                if (movieRecentDbHelper == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // The database delete runs before the null checks on the list, adapter and popup,
                // so a failure there leaves the rows deleted while the screen still shows them.
                movieRecentDbHelper.deleteAll("movie", DbUtils.getUserId(m3UsubCategoriesActivity.context));
                ArrayList<ArchiveChannel> arrayList = ((M3UsubCategoriesActivity) this.target).currentStreams;
                if (arrayList != null) {
                    arrayList.clear();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
                RecyclerView.Adapter adapter = ((M3UsubCategoriesActivity) this.target).streamAdapter;
                if (adapter != null) {
                    // notifyDataSetChanged redraws the whole list after the clear, since no
                    // item-level change is reported.
                    adapter.notifyDataSetChanged();
                    TextView textView = (TextView) ((M3UsubCategoriesActivity) this.target).findCachedViewById(R.id.tv_no_record_found);
                    if (textView != null) {
                        // 0 is View.VISIBLE, which reveals the empty-state text now that no
                        // entries remain.
                        textView.setVisibility(0);
                        // A duration of 0 is Toast.LENGTH_SHORT.
                        Toast makeText = Toast.makeText(m3UsubCategoriesActivity.context, m3UsubCategoriesActivity.getResources().getString(R.string.all_movies_deleted_successfully), 0);
                        makeText.show();
                        PopupWindow popupWindow = ((M3UsubCategoriesActivity) this.target).popupWindow;
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            return;
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            throw null;
        }
        // Mode 0 needs the popup field to be set; a null field throws rather than being ignored.
        PopupWindow popupWindow2 = ((M3UsubCategoriesActivity) this.target).popupWindow;
        if (popupWindow2 != null) {
            popupWindow2.dismiss();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}

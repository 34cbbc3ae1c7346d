package app.category;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.briteTor.R;

import app.epg2.AppUtils;

/**
 * The "remove from live / movies / series" items of an M3U category's menu: the category is listed
 * under no type any more, its typed streams and their guide are dropped, and its row leaves the list.
 */
public final class MoveMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final CategoryView owner;
    public final String categoryId;
    public final int index;

    public MoveMenuItemListener(CategoryView owner, String categoryId, int index) {
        this.owner = owner;
        this.categoryId = categoryId;
        this.index = index;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // Returning false leaves every other item unhandled here.
        if (id != R.id.nav_remove_from_live && id != R.id.nav_remove_from_movie && id != R.id.nav_remove_from_series) {
            return false;
        }
        // These three writes run on the calling thread, unlike the moves done in MoveTask. The
        // type is cleared first, then the streams and the guide.
        owner.databaseHelper.updateCategoryType(categoryId, "");
        owner.databaseHelper.clearStreams(categoryId);
        owner.databaseHelper.clearEpg(categoryId);
        owner.removeCategory(index);
        AppUtils.showShortToast(owner.context, owner.context.getString(R.string.m3u_category_removed));
        return true;
    }
}

/*
 * Shows a popup menu of move options when a category row is long-pressed. It asks the owner's
 * database helper for the category's type under live, movie and series, and compares each result
 * with the type this listener was built with to decide which of the six menu entries to show. A
 * selection is then handled by a MoveMenuItemListener that gets the same owner, category id and
 * row index.
 */
package app.category;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.briteTor.R;

public final class CategoryMenuListener implements View.OnLongClickListener {
    public final CategoryView owner;
    public final CategoryView.CategoryViewHolder holder;
    public final String categoryId;
    /**
     * Compared with each of the three looked-up types to choose which menu entry stays visible.
     */
    public final int currentType;
    public final int index;


    @Override
    public final boolean onLongClick(View view) {

        String categoryID=categoryId;
        int oldType=currentType;
        int index=this.index;

        // No popup can be built without a context, but returning true still consumes the long
        // press.
        if (null == owner.context) {
            return true;
        }
        final PopupMenu popup = new PopupMenu(owner.context, holder.anchor);
        //inflating menu from xml resource
        popup.inflate(R.menu.menu_move_categories);
        // The three lookups ask for this category's type under each section, and each result is
        // compared with currentType rather than with the others.
        int datatype_live = owner.databaseHelper.getCategoryType(categoryID, "live");
        int datatype_movie = owner.databaseHelper.getCategoryType(categoryID, "movie");
        int datatype_series = owner.databaseHelper.getCategoryType(categoryID, "series");

        // Only the "move" entry matching the category's current type stays visible
        if (datatype_live == oldType) {
            // Entries are reached by position 0 to 5, so the inflated menu needs at least six
            // items in this order.
            MenuItem move_live = popup.getMenu().getItem(0);
            move_live.setVisible(false);
            move_live = popup.getMenu().getItem(1);
            move_live.setVisible(false);
            move_live = popup.getMenu().getItem(2);
            move_live.setVisible(false);
            move_live = popup.getMenu().getItem(3);
            move_live.setVisible(true);
            move_live = popup.getMenu().getItem(4);
            move_live.setVisible(false);
            move_live = popup.getMenu().getItem(5);
            move_live.setVisible(false);
        }
        if (datatype_movie == oldType) {
            MenuItem move_movie = popup.getMenu().getItem(0);
            move_movie.setVisible(false);
            move_movie = popup.getMenu().getItem(1);
            move_movie.setVisible(false);
            move_movie = popup.getMenu().getItem(2);
            move_movie.setVisible(false);
            move_movie = popup.getMenu().getItem(3);
            move_movie.setVisible(false);
            move_movie = popup.getMenu().getItem(4);
            move_movie.setVisible(true);
            move_movie = popup.getMenu().getItem(5);
            move_movie.setVisible(false);
        }
        // The three checks have no else, so when currentType matches more than one lookup the last
        // match wins. For example, if the live and series lookups both return 2 and currentType is
        // 2, only entry 5 ends up visible. If none match, the menu keeps the visibility it was
        // inflated with.
        if (datatype_series == oldType) {
            MenuItem move_series = popup.getMenu().getItem(0);
            move_series.setVisible(false);
            move_series = popup.getMenu().getItem(1);
            move_series.setVisible(false);
            move_series = popup.getMenu().getItem(2);
            move_series.setVisible(false);
            move_series = popup.getMenu().getItem(3);
            move_series.setVisible(false);
            move_series = popup.getMenu().getItem(4);
            move_series.setVisible(false);
            move_series = popup.getMenu().getItem(5);
            move_series.setVisible(true);
        }
        //implement click listener
        MoveMenuItemListener itemListener = new MoveMenuItemListener(owner, categoryID, index);
        // The move listener is built from the owner, id and index captured when this listener was
        // constructed.
        popup.setOnMenuItemClickListener(itemListener);
        popup.show();
        // A shared stateless instance that does nothing when the popup closes.
        popup.setOnDismissListener(MenuDismissListener.INSTANCE);
        // Returning true tells Android the long press was handled.
        return true;

    }

    public CategoryMenuListener(CategoryView owner, CategoryView.CategoryViewHolder holder, String categoryId, int currentType, int index) {
        this.owner = owner;
        this.holder = holder;
        this.categoryId = categoryId;
        this.currentType = currentType;
        this.index = index;
    }
}

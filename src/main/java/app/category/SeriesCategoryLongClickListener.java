/*
 * Shows a popup of category actions anchored on a long-pressed series category row. The
 * menu_move_categories resource is inflated, and its items are shown or hidden by index. A
 * MenuItemClickListener then gets the adapter, category id and the row position captured when this
 * listener was created. If the adapter has no context, no menu appears, but the long press is
 * still reported as handled.
 */
package app.category;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.core.category.CategoryAdapter;

import com.briteTor.R;

import java.util.Objects;

public final class SeriesCategoryLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        CategoryAdapter categoryAdapter = this.owner;
        CategoryAdapter.CategoryViewHolder holder = this.holder;
        final String str = this.categoryId;
        // A null category id throws before any menu is built, so the click listener never gets
        // null.
        if (str == null) throw new NullPointerException();
        // This is the position given to the constructor, not holder.getAdapterPosition(), so it is
        // the value from when the listener was created.
        int position = this.position;

        if (categoryAdapter.context != null) {
            Context context = categoryAdapter.context;
            Objects.requireNonNull(holder);
            // The menu opens on the long-pressed row (PopupMenu cannot show without an anchor).
            PopupMenu popupMenu = new PopupMenu(context, holder.itemView);
            popupMenu.inflate(R.menu.menu_move_categories);

            // Items are looked up by index, so the menu resource must list at least six items in
            // this order; getItem throws IndexOutOfBoundsException if there are fewer. Items 0, 1
            // and 5 are shown, and items 2 to 4 are hidden.
            MenuItem nav_fav_enable = popupMenu.getMenu().getItem(0);
            nav_fav_enable.setVisible(true);

            MenuItem nav_fav_disable = popupMenu.getMenu().getItem(1);
            nav_fav_disable.setVisible(true);

            MenuItem nav_total_fav = popupMenu.getMenu().getItem(2);
            nav_total_fav.setVisible(false);

            MenuItem nav_refresh_total_fav = popupMenu.getMenu().getItem(3);
            nav_refresh_total_fav.setVisible(false);

            MenuItem nav_delete_all_fav = popupMenu.getMenu().getItem(4);
            nav_delete_all_fav.setVisible(false);

            MenuItem hideShow = popupMenu.getMenu().getItem(5);
            hideShow.setVisible(true);

            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(categoryAdapter, str, position));
            popupMenu.show();
        }
       // Returning true consumes the long press, so no ordinary click follows, even when the
       // context was null and no menu was shown.
       return true;
    }

    public final CategoryAdapter owner;
    public final CategoryAdapter.CategoryViewHolder holder;
    public final String categoryId;
    public final int position;

    public SeriesCategoryLongClickListener(
            CategoryAdapter owner,
            CategoryAdapter.CategoryViewHolder holder,
            String categoryId,
            int position) {
        this.owner = owner;
        this.holder = holder;
        this.categoryId = categoryId;
        this.position = position;
    }

}

package app.live.categories;

import android.view.View;
import android.widget.PopupMenu;

import com.briteTor.R;

/**
 * Long press on an M3U live category: the move menu (to movies, to series, remove from live),
 * handled by ContentMenuListener.
 */
public final class CategoryLongClickListener implements View.OnLongClickListener {
    public final CategoryAdapter owner;
    public final CategoryAdapter.CategoryViewHolder holder;
    public final String categoryId;
    public final int position;

    public CategoryLongClickListener(CategoryAdapter owner, CategoryAdapter.CategoryViewHolder holder, String categoryId, int position) {
        this.owner = owner;
        this.holder = holder;
        this.categoryId = categoryId;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Without a context no menu opens, but the long press still returns true, so it counts as
        // handled and no click follows.
        if (owner.context != null) {
            // The menu anchors to the outer layout of the holder captured at bind time.
            PopupMenu popup = new PopupMenu(owner.context, holder.outerLayout);
            popup.inflate(R.menu.menu_move_categories);
            // Items by position (see menu_move_categories): 1 move to movies, 2 move to series,
            // 3 remove from live.
            for (int i = 0; i < popup.getMenu().size(); i++) {
                // Item 0 and any item past 3 stay hidden.
                popup.getMenu().getItem(i).setVisible(i >= 1 && i <= 3);
            }
            // The position is the one captured at bind time.
            popup.setOnMenuItemClickListener(new ContentMenuListener(owner, categoryId, position));
            popup.show();
        }
        return true;
    }
}

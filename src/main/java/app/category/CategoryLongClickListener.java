/*
 * Shows a move-categories popup for one category row when it is long-pressed, anchored on the row
 * holder's outer layout. The adapter, holder, category id and position are captured when the
 * listener is built. A choice made in the popup goes to a CategoryMenuItemClickListener built with
 * that adapter, id and position.
 */
package app.category;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.briteTor.R;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryLongClickListener implements View.OnLongClickListener {

    public final VodCategoryAdapter owner;
    public final VodCategoryAdapter.CategoryHolder holder;
    public final String categoryId;
    public final int position;

    @Override
    public final boolean onLongClick(View view) {
        VodCategoryAdapter adapter = this.owner;
        VodCategoryAdapter.CategoryHolder categoryHolder = this.holder;
        String str = this.categoryId;
        // A null category id throws here, before any popup is built.
        if (str == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        int i = this.position;
        if (categoryHolder == null) {
            Intrinsics.checkParameterIsNotNull(categoryHolder, "holder");
            throw null;
        } else if (str != null) {
            Context context = adapter.context;
            // With no adapter context nothing is shown, yet the long press is still reported as
            // handled by returning true.
            if (context != null) {
                PopupMenu popup = new PopupMenu(context, categoryHolder.outerLayout);
                popup.inflate(R.menu.menu_move_categories);
                // Items are toggled by index, with 0, 2 and 4 shown and 1, 3 and 5 hidden, so this
                // relies on the menu resource holding at least six items in that order.
                MenuItem item = popup.getMenu().getItem(0);
                Intrinsics.checkExpressionValueIsNotNull(item, "popup.menu.getItem(0)");
                item.setVisible(true);
                MenuItem item2 = popup.getMenu().getItem(1);
                Intrinsics.checkExpressionValueIsNotNull(item2, "popup.menu.getItem(1)");
                item2.setVisible(false);
                MenuItem item3 = popup.getMenu().getItem(2);
                Intrinsics.checkExpressionValueIsNotNull(item3, "popup.menu.getItem(2)");
                item3.setVisible(true);
                MenuItem item4 = popup.getMenu().getItem(3);
                Intrinsics.checkExpressionValueIsNotNull(item4, "popup.menu.getItem(3)");
                item4.setVisible(false);
                MenuItem item5 = popup.getMenu().getItem(4);
                Intrinsics.checkExpressionValueIsNotNull(item5, "popup.menu.getItem(4)");
                item5.setVisible(true);
                MenuItem item6 = popup.getMenu().getItem(5);
                Intrinsics.checkExpressionValueIsNotNull(item6, "popup.menu.getItem(5)");
                item6.setVisible(false);
                popup.setOnMenuItemClickListener(new CategoryMenuItemClickListener(adapter, str, i));
                popup.show();
            }
            return true;
        } else {
            Intrinsics.checkParameterIsNotNull(null, "categoryId");
            throw null;
        }
    }

    public CategoryLongClickListener(VodCategoryAdapter owner, VodCategoryAdapter.CategoryHolder holder, String categoryId, int position) {
        this.owner = owner;
        this.holder = holder;
        this.categoryId = categoryId;
        this.position = position;
    }
}

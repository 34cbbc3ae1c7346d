package app.live.categories;

import android.view.View;

import app.epg2.AppUtils;

/**
 * Opens the live player on the tapped live category (CategoryAdapter rows); the player starts on
 * the category's first channel.
 */
public final class LiveCategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter owner;
    public final CategoryAdapter.CategoryViewHolder holder;
    public final String categoryId;
    public final String categoryName;

    public LiveCategoryClickListener(CategoryAdapter owner, CategoryAdapter.CategoryViewHolder holder, String categoryId, String categoryName) {
        this.owner = owner;
        this.holder = holder;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    @Override
    public final void onClick(View view) {
        // The row keeps the focus when the screen comes back.
        owner.focusedPosition = holder.getAdapterPosition();
        // Only the category id and name come from this row. Every other argument is the same for
        // every category.
        AppUtils.playLiveStream(owner.context, -1, "live", "0", "", "", "", categoryId, "", categoryName);
    }
}

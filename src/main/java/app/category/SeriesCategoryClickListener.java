/*
 * Opens the sub-category screen when a series category row is tapped, choosing one of two
 * activities by playlist type. The row's adapter position is first stored as the adapter's focused
 * position. An intent with category_id and category_name is then started from the adapter's
 * context. Playlist types containing "m3u" go to the M3U activity, and every other type goes to
 * the other one.
 */
package app.category;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.core.category.CategoryAdapter;
import app.core.data.db.DbUtils;

import com.briteTor.Activity.SeriesActivitNewFlowSubCat;
import com.briteTor.Activity.SeriesActivityNewFlowSubCategoriesM3U;

public final class SeriesCategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter owner;
    public final CategoryAdapter.CategoryViewHolder holder;
    public final String categoryId;
    public final String categoryName;

    @Override
    public final void onClick(View view) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not bound,
        // and that value is stored as is.
        owner.focusedPosition = holder.getAdapterPosition();
        Intent intent;
        // This is a substring test, so any type string that contains "m3u" picks the M3U screen.
        if (DbUtils.getPlaylistType(owner.context).contains("m3u")) {
            intent = new Intent(owner.context, SeriesActivityNewFlowSubCategoriesM3U.class);
            intent.putExtra("category_id", categoryId);
            intent.putExtra("category_name", categoryName);
            Context context = owner.context;
            if (context == null) throw new NullPointerException();
            context.startActivity(intent);
            return;
        }
        // Both branches put the same two extra keys, so either target activity reads category_id
        // and category_name.
        intent = new Intent(owner.context, SeriesActivitNewFlowSubCat.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("category_name", categoryName);
        Context context = owner.context;
        if (context == null) throw new NullPointerException();
        context.startActivity(intent);
    }

    public SeriesCategoryClickListener(
            CategoryAdapter owner,
            CategoryAdapter.CategoryViewHolder holder,
            String categoryId,
            String categoryName) {
        this.owner = owner;
        this.holder = holder;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }
}

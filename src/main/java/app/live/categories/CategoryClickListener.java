/*
 * Handles a tap on one category row. It first records the row's current position as the adapter's
 * selection, then acts on the category type. Type 0 turns autoplay off and hands the category name
 * to the live-stream player. Types 1 and 2 open the movie or series sub-category screen with
 * category id "-1" and the category name. Any other type only updates the selection.
 */
package app.live.categories;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.briteTor.Activity.SeriesActivitNewFlowSubCat;
import com.briteTor.Activity.VodActivityNewFlowSubCategories;

import app.epg2.AppFlags;
import app.epg2.AppUtils;

public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryListAdapter categoryAdapter;
    public final CategoryListAdapter.CategoryViewHolder categoryHolder;
    public final int categoryType;
    public final String categoryName;

    @Override
    public final void onClick(View view) {
        CategoryListAdapter categoryListAdapter = categoryAdapter;
        // Read at click time from the holder rather than from the bound index, so it follows the
        // holder's current position. onBindViewHolder compares this value with each row to restore
        // focus on large screens.
        categoryListAdapter.selectedIndex = categoryHolder.getAdapterPosition();
        // 0: live, 1: movies, 2: series
        if (categoryType == 0) {
            // Cleared before the player call below, so that call runs with the flag off.
            AppFlags.autoPlay = false;
            AppUtils.INSTANCE.playLiveStream(categoryAdapter.context,  -1, "live", "0", "","","", "-1","", categoryName);
        }
        // The type-0 branch falls through to here. Since 0 matches neither 1 nor 2, a live click
        // starts no activity.
        int i = categoryType;
        if (i == 1) {
            Intent intent = new Intent(categoryAdapter.context, VodActivityNewFlowSubCategories.class);
            intent.putExtra("category_id", "-1");
            intent.putExtra("category_name", categoryName);
            Context context = categoryAdapter.context;
            // A null context ends in a NullPointerException from throwNpe before startActivity
            // runs; the throw null after it is never reached.
            if (context == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            context.startActivity(intent);
        } else if (i == 2) {
            Intent intent2 = new Intent(categoryAdapter.context, SeriesActivitNewFlowSubCat.class);
            intent2.putExtra("category_id", "-1");
            intent2.putExtra("category_name", categoryName);
            Context context2 = categoryAdapter.context;
            if (context2 == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            context2.startActivity(intent2);
        }
    }

    public CategoryClickListener(CategoryListAdapter u, CategoryListAdapter.CategoryViewHolder categoryViewHolder, int i, String str) {
        categoryAdapter = u;
        categoryHolder = categoryViewHolder;
        categoryType = i;
        categoryName = str;
    }
}

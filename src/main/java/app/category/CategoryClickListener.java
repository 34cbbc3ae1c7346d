/*
 * Opens the sub-category screen for a tapped category. On click it reads the category id from a
 * shared reference, records the view holder's selection on the owning CategoryView, and starts
 * M3UsubCategoriesActivity with the id and name as extras.
 */
package app.category;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.briteTor.Activity.M3UsubCategoriesActivity;

import java.util.Objects;

public final class CategoryClickListener implements View.OnClickListener {
    public final String categoryName;
    /**
     * Holder whose element is the category id; it is read only when clicked, so any later change
     * to it is picked up.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef categoryIdRef;
    public final CategoryView.CategoryViewHolder viewHolder;
    public final CategoryView categoryView;

    public CategoryClickListener(CategoryView categoryView, kotlin.jvm.internal.Ref.ObjectRef holder, CategoryView.CategoryViewHolder categoryViewHolder, String str) {
        this.categoryView = categoryView;
        this.categoryIdRef = holder;
        this.viewHolder = categoryViewHolder;
        this.categoryName = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str = (String) this.categoryIdRef.element;
        // Stores the chosen item on the shared CategoryView field before the new screen starts.
        this.categoryView.selectedItem = this.viewHolder.getSelection();
        M3UsubCategoriesActivity m3UsubCategoriesActivity = new M3UsubCategoriesActivity();
        CategoryView.CategoryViewHolder categoryViewHolder = this.viewHolder;
        Objects.requireNonNull(categoryViewHolder);
        m3UsubCategoriesActivity.progressBar = null;
        Objects.requireNonNull(categoryViewHolder);
        Intent intent = new Intent(this.categoryView.context, M3UsubCategoriesActivity.class);
        // The receiving activity reads these keys, so renaming "category_id" or "category_name"
        // breaks that lookup.
        intent.putExtra("category_id", str);
        intent.putExtra("category_name", this.categoryName);
        Context context = this.categoryView.context;
        // A null context throws a NullPointerException instead of starting the activity.
        if (context != null) {
            context.startActivity(intent);
        } else {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
    }
}

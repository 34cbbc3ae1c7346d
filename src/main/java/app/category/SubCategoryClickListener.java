/*
 * Opens the subcategory screen for a tapped category row, passing the category id and name as
 * intent extras, and starts it from the adapter's context.
 */
package app.category;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.briteTor.Activity.VodActivityNewFlowSubCategories;

import kotlin.jvm.internal.Intrinsics;

public final class SubCategoryClickListener implements View.OnClickListener {

    public final VodCategoryAdapter owner;
    public final VodCategoryAdapter.CategoryHolder holder;
    public final String categoryId;
    public final String categoryName;

    @Override
    public final void onClick(View view) {
        // The index comes from the holder at tap time, not at bind time, so it follows moves in
        // the list. It is stored on the adapter before the launch, so it stays set even when a
        // null context then throws below.
        this.owner.selectedIndex = this.holder.getAdapterPosition();
        Intent intent = new Intent(this.owner.context, VodActivityNewFlowSubCategories.class);
        intent.putExtra("category_id", this.categoryId);
        intent.putExtra("category_name", this.categoryName);
        Context context = this.owner.context;
        if (context != null) {
            context.startActivity(intent);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public SubCategoryClickListener(VodCategoryAdapter owner, VodCategoryAdapter.CategoryHolder holder, String categoryId, String categoryName) {
        this.owner = owner;
        this.holder = holder;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }
}

/*
 * Binds each Category to a row showing its name and count, and draws the row at selectedItem in
 * the focused shape. Each bind gives the row fresh tap and long-press listeners built from that
 * category and the bound position. removeCategory is how a listener takes a row out again. The
 * DatabaseHelper made here is public so that listeners such as MoveMenuItemListener can write
 * through it.
 */
package app.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.R;

import java.util.List;

import app.core.data.Category;
import app.core.data.db.DatabaseHelper;
import kotlin.jvm.internal.Ref;

/**
 * A list of the user's M3U categories with their item counts: a tap opens the category's items
 * (CategoryClickListener), a long press the menu that removes it from its type (CategoryMenuListener).
 */
public class CategoryView extends RecyclerView.Adapter<CategoryView.CategoryViewHolder> {
    public final Context context;
    public final DatabaseHelper databaseHelper;
    /**
     * Defaults to 0, so the first row is drawn focused until something sets another index.
     */
    public int selectedItem;
    final List<Category> categories;

    public CategoryView(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
        this.databaseHelper = new DatabaseHelper(context);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.m3u_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.name.setText(category.categoryName);
        holder.count.setText(String.valueOf(category.count));
        holder.anchor.setBackgroundResource(position == selectedItem ? R.drawable.shape_list_categories_focused : R.drawable.shape_list_categories);
        // The id goes to CategoryClickListener inside a Kotlin Ref holder, the form its
        // constructor takes.
        Ref.ObjectRef<String> categoryId = new Ref.ObjectRef<>();
        categoryId.element = category.categoryId;
        holder.anchor.setOnClickListener(new CategoryClickListener(this, categoryId, holder, category.categoryName));
        holder.anchor.setOnLongClickListener(new CategoryMenuListener(this, holder, category.categoryId, 1, position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /** Drops the row of a category that left its type. */
    void removeCategory(int index) {
        categories.remove(index);
        notifyItemRemoved(index);
        // Rows after the removed one are rebound so their listeners capture their new positions.
        // Example: five rows, index 2 removed, four left, so the range starts at 2 with count 4 -
        // 2 = 2.
        notifyItemRangeChanged(index, categories.size() - index);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final View anchor;
        final TextView name;
        final TextView count;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            anchor = itemView;
            name = itemView.findViewById(R.id.tv_movie_category_name);
            count = itemView.findViewById(R.id.tv_sub_cat_count);
        }

        public int getSelection() {
            // Can be NO_POSITION (-1) while the holder is not bound to a row, for example during
            // its removal.
            return getAdapterPosition();
        }
    }
}

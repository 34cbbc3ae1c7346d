/*
 * Shows the three top-level category rows, each with a name, a count and a forward arrow.
 * onCreateViewHolder inflates a row and swaps the arrow image when the stored language is
 * "Arabic". onBindViewHolder fills the texts and fonts and attaches a FocusHighlightListener and a
 * CategoryClickListener to the row's root layout. The row position is passed as the category type,
 * so the order of categories decides which screen each row opens. selectedIndex is shared with
 * CategoryClickListener, which writes it on click, and bind reads it to refocus that row.
 */
package app.live.categories;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.R;

import app.core.CategoryItem;
import app.core.data.db.DbUtils;

import java.util.ArrayList;

public final class CategoryListAdapter extends RecyclerView.Adapter {
    /**
     * Starts at 0, so on large screens the first row takes focus on its first bind until a click
     * changes it.
     */
    public int selectedIndex;
    /**
     * Must hold at least three items: the count is fixed at 3 and bind reads get(i) for i 0 to 2,
     * so a shorter list throws IndexOutOfBoundsException.
     */
    public ArrayList<CategoryItem> categories;
    public Context context;

    /**
     * A null context fails here through checkParameterIsNotNull. A null list is accepted here but
     * makes the first bind throw.
     */
    public CategoryListAdapter(ArrayList<CategoryItem> arrayList, Context context2) {
        super();
        if (context2 == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context2, "context");
            throw null;
        }
        this.categories = arrayList;
        this.context = context2;
    }

    @Override
    public int getItemCount() {
        // Fixed at three rows whatever the list size. Row 0 acts as live, row 1 as movies and row
        // 2 as series, through the type passed to CategoryClickListener.
        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
        if (categoryViewHolder == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(categoryViewHolder, "holder");
            throw null;
        }
        ArrayList<CategoryItem> arrayList = this.categories;
        if (arrayList == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // A null name throws before any view is touched, so a bad item leaves the row unfilled.
        String str = arrayList.get(i).name;
        if (str == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        ArrayList<CategoryItem> arrayList2 = this.categories;
        if (arrayList2 == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        int i2 = arrayList2.get(i).count;
        TextView n = categoryViewHolder.nameView;
        if (n != null) {
            Context context2 = this.context;
            if (context2 == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            // The font is looked up again on every bind. Name and count share the same font and a
            // size of 23.
            n.setTypeface(ResourcesCompat.getFont(context2, R.font.dilleniaupcbolditalic));
        }
        TextView n2 = categoryViewHolder.countView;
        if (n2 != null) {
            Context context3 = this.context;
            if (context3 == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            n2.setTypeface(ResourcesCompat.getFont(context3, R.font.dilleniaupcbolditalic));
        }
        TextView n3 = categoryViewHolder.nameView;
        if (n3 != null) {
            n3.setTextSize(23.0f);
        }
        TextView n4 = categoryViewHolder.countView;
        if (n4 != null) {
            n4.setTextSize(23.0f);
        }
        TextView n5 = categoryViewHolder.nameView;
        if (n5 != null) {
            n5.setText(str);
        }
        TextView n6 = categoryViewHolder.countView;
        if (n6 != null) {
            // The count is shown as plain decimal text, so 42 becomes "42".
            n6.setText(String.valueOf(i2));
        }
        RelativeLayout relativeLayout = categoryViewHolder.rootLayout;
        if (relativeLayout != null) {
            // A new listener is attached on every bind. It changes the background of this layout,
            // which is also the view that receives the focus events.
            relativeLayout.setOnFocusChangeListener(new FocusHighlightListener(relativeLayout));
        }
        RelativeLayout relativeLayout2 = categoryViewHolder.rootLayout;
        if (relativeLayout2 != null) {
            // The position i becomes the click type. For example, binding row 2 creates a listener
            // with type 2, which opens the series screen with that row's name.
            relativeLayout2.setOnClickListener(new CategoryClickListener(this, categoryViewHolder, i, str));
        }
        Context context4 = this.context;
        if (context4 != null) {
            Resources resources = context4.getResources();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(resources, "context!!.resources");
            // On large screens the last selected category gets the focus back
            if ((resources.getConfiguration().screenLayout & 15) == 3 && i == this.selectedIndex) {
                RelativeLayout relativeLayout3 = categoryViewHolder.rootLayout;
                if (relativeLayout3 == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                relativeLayout3.requestFocus();
                RelativeLayout relativeLayout4 = categoryViewHolder.rootLayout;
                if (relativeLayout4 == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                // The focused shape is set directly here, as well as by the focus listener.
                relativeLayout4.setBackgroundResource(R.drawable.shape_list_categories_focused);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewGroup viewGroup2 = viewGroup;
        if (viewGroup2 == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(viewGroup2, "parent");
            throw null;
        }
        // attachToRoot is false, so the parent supplies only the layout parameters and the
        // RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup2.getContext()).inflate(R.layout.layout_vod_new_flow_list_item, viewGroup2, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_foraward_arrow);
        Context context2 = this.context;
        if (context2 == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        } else if ("Arabic".equals(DbUtils.getLanguage(context2))) {
            imageView.setImageResource(R.drawable.left_icon_cat);
        }
        return new CategoryViewHolder(inflate);
    }

    /**
     * Caches the name, count and root views of one row. Bind checks each one for null before use,
     * except where the focus is restored.
     */
    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView countView;
        public RelativeLayout rootLayout;

        public CategoryViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_movie_category_name);
            countView = (TextView) view.findViewById(R.id.tv_sub_cat_count);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rl_outer);
            // setIsRecyclable(false) is called on every holder at creation, before any binding.
            setIsRecyclable(false);
        }
    }

    /**
     * Switches the row between the focused and normal category shapes as focus comes and goes. It
     * changes the view given to the constructor, not the view passed to onFocusChange.
     */
    public static final class FocusHighlightListener implements View.OnFocusChangeListener {
        public final View focusedView;

        public FocusHighlightListener(View view) {
            focusedView = view;
        }

        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(View view, boolean b) {
            if (view == null) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "v");
                throw null;
            }
            if (b) {
                StringBuilder sb = new StringBuilder("");
                View v = focusedView;
                if (v == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                // The view's tag is only logged. The visible effect is the background change.
                sb.append(v.getTag());
                Log.e("id is", sb.toString());
                focusedView.setBackgroundResource(R.drawable.shape_list_categories_focused);
            } else if (!b) {
                View v = focusedView;
                if (v != null) {
                    v.setBackgroundResource(R.drawable.shape_list_categories);
                } else {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }
}

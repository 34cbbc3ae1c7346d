/*
 * Binds a list of live-TV categories to RecyclerView rows for a D-pad-driven screen, showing each
 * category's name and item count. The constructor sorts the passed list in place by the saved sort
 * order, and every bind reads from displayedList, which is that same list. Counts come from the
 * category itself, with two exceptions: a CountTask loads the "-1" row's count off the main
 * thread, and outside m3u playlists the "0" row shows the stored live stream count. Up and down
 * key presses on the RecyclerView move focusedPosition through moveFocus, and on large screens
 * binding requests focus for that row.
 */
package app.live.categories;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.R;

import app.core.data.Category;
import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;
import app.core.data.db.FavouritesDbHelper;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Row index that D-pad up/down moves. moveFocus keeps it within 0 to getItemCount()-1, and
     * binding on a large screen requests focus for the row at this index.
     */
    public int focusedPosition;
    public ProgressDialog progressDialog;
    /**
     * Separate copy taken before sorting, so it keeps the input order and later removals from
     * displayedList do not touch it.
     */
    public List<Category> filteredList;
    public final List<Category> originalList;
    public final DatabaseHelper dbHelper;
    public final FavouritesDbHelper serverApi;
    /**
     * Set from the "0" row's count when that row is bound for an m3u playlist. removeCategory
     * subtracts a removed row's count from it and writes the result back into row 0.
     */
    public int totalCount;
    public int pendingIndex;
    public int savedIndex;
    /**
     * The list used by every bind, count and removal. It starts as the same object as originalList
     * and the caller's list.
     */
    public List<Category> displayedList;

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView countView;
        public RelativeLayout outerLayout;

        public CategoryViewHolder(View view) {
            super(view);
            view.findViewById(R.id.iv_tv_icon);
            this.titleView = (TextView)view.findViewById(R.id.tv_movie_category_name);
            view.findViewById(R.id.iv_foraward_arrow);
            view.findViewById(R.id.pb_paging_loader);
            view.findViewById(R.id.rl_list_of_categories);
            this.outerLayout = (RelativeLayout)view.findViewById(R.id.rl_outer);
            this.countView = (TextView)view.findViewById(R.id.tv_sub_cat_count);
            // Holders are never recycled, so a CountTask always writes into the row it was started
            // for.
            setIsRecyclable(false);
        }
    }

    /**
     * Fetches the live favourite count on a thread-pool thread and writes it into the holder
     * captured by the constructor.
     */
    @SuppressLint("StaticFieldLeak")
    public final class CountTask extends AsyncTask<CategoryViewHolder, Void, Integer> {
        public final CategoryViewHolder viewHolder;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            TextView countView = viewHolder.countView;
            if (countView == null) Intrinsics.throwNpe();
            // Hides the count until the background result arrives.
            countView.setVisibility(View.GONE);
        }

        @Override
        public Integer doInBackground(CategoryViewHolder... holders) {
            Intrinsics.checkParameterIsNotNull(holders, "myViewHolders");
            int finalCount = 0;
            try {
                // For m3u playlists the count comes from dbHelper; for other playlist types
                // serverApi is asked, using the current user id.
                if ("m3u".equals(DbUtils.getPlaylistType(context))) {
                    finalCount = dbHelper.getFavouriteCount("live");
                } else {
                    finalCount = serverApi.getFavouriteCount("live", DbUtils.getUserId(context));
                }
            } catch (Exception e) {}
            return finalCount;
        }

        @Override
        public void onPostExecute(Integer num) {
            super.onPostExecute(num);
            // Both 0 and -1 display as "0", while any other value, such as 12, is shown as "12".
            // The view becomes visible again in either case.
            if (num != 0 && num != -1) {
                TextView countView = viewHolder.countView;
                if (countView == null) Intrinsics.throwNpe();
                countView.setText(String.valueOf(num));
                TextView countView2 = viewHolder.countView;
                if (countView2 == null) Intrinsics.throwNpe();
                countView2.setVisibility(View.VISIBLE);
            } else {
                TextView countView = viewHolder.countView;
                if (countView == null) Intrinsics.throwNpe();
                countView.setText("0");
                TextView countView2 = viewHolder.countView;
                if (countView2 == null) Intrinsics.throwNpe();
                countView2.setVisibility(View.VISIBLE);
            }
        }

        public CountTask(CategoryViewHolder viewHolder) {
            super();
            Intrinsics.checkParameterIsNotNull(viewHolder, "MyViewHolder");
            this.viewHolder = viewHolder;
        }
    }

    /**
     * Swaps the row background between the focused and normal drawables as focus arrives and
     * leaves, and logs the view's tag when focus is gained.
     */
    public final class FocusListener implements View.OnFocusChangeListener {
        public final View itemView;

        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(View view, boolean hasFocus) {
            Intrinsics.checkParameterIsNotNull(view, "v");
            if (hasFocus) {
                StringBuilder sb = new StringBuilder("");
                sb.append(this.itemView.getTag());
                Log.e("id is", sb.toString());
                itemView.setBackgroundResource(R.drawable.shape_list_categories_focused);
            } else if (!hasFocus) {
                itemView.setBackgroundResource(R.drawable.shape_list_categories);
            }
        }

        public FocusListener(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.itemView = view;
        }
    }

    public CategoryAdapter(List<Category> arrayList, Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(arrayList, "movieList");
        this.filteredList = new ArrayList<>();
        filteredList.addAll(arrayList);
        // originalList and displayedList point to the caller's list rather than a copy, so the
        // in-place sort below also reorders the caller's list.
        originalList = arrayList;
        displayedList = arrayList;
        this.context = context;
        this.dbHelper = new DatabaseHelper(context);
        if (context == null) {
            Intrinsics.throwNpe();
        }
        this.serverApi = new FavouritesDbHelper(context);
        // Sort order "1" sorts names ascending and "2" descending; any other value keeps the given
        // order.
        String sortOrder = DbUtils.getSortOrder(context);
        if (Intrinsics.areEqual(sortOrder, "1")) {
            Collections.sort(arrayList, CategoryComparator.ASCENDING);
        }
        if (Intrinsics.areEqual(sortOrder, "2")) {
            Collections.sort(arrayList, CategoryComparator.DESCENDING);
        }
    }

    /**
     * Removes row i, subtracts its count from totalCount and rebuilds row 0 as the "All" entry
     * with the new total. For example, a totalCount of 50 and a removed row of 8 leave "All" at
     * 42. It does nothing when the list is null or empty. i must be a valid index and at least one
     * row must remain for set(0). No adapter notification is sent here.
     */
    public static final void removeCategory(CategoryAdapter categoryAdapter, int i) {
        List<Category> removeFromList = categoryAdapter.displayedList;
        if (removeFromList != null && removeFromList.size() > 0) {
            int itemCount = categoryAdapter.totalCount;
            List<Category> list = categoryAdapter.displayedList;
            if (list == null) Intrinsics.throwNpe();
            categoryAdapter.totalCount = itemCount - list.get(i).count;
            List<Category> listOfCategories = categoryAdapter.displayedList;
            if (listOfCategories == null) Intrinsics.throwNpe();
            listOfCategories.remove(i);
            // the first row is the "All" entry holding the total count
            Category category = new Category();
            category.categoryId = "0";
            category.count = categoryAdapter.totalCount;
            Context context = categoryAdapter.context;
            if (context == null) Intrinsics.throwNpe();
            category.categoryName = context.getResources().getString(R.string.all);
            List<Category> listOfCategories2 = categoryAdapter.displayedList;
            if (listOfCategories2 == null) Intrinsics.throwNpe();
            listOfCategories2.set(0, category);
        }
    }

    /**
     * Returns false and changes nothing when the target falls outside the list. For example, with
     * 5 rows, position 4 plus delta 1 gives 5, which is rejected, so the key falls through to
     * default handling. Otherwise the old and new rows are re-bound so their focus state updates,
     * and the new row is scrolled into view.
     */
    public static final boolean moveFocus(CategoryAdapter categoryAdapter, RecyclerView.LayoutManager layoutManager, int delta) {
        int newPosition = categoryAdapter.focusedPosition + delta;
        if (newPosition < 0 || newPosition >= categoryAdapter.getItemCount()) {
            return false;
        }
        categoryAdapter.notifyItemChanged(categoryAdapter.focusedPosition);
        categoryAdapter.focusedPosition = newPosition;
        categoryAdapter.notifyItemChanged(newPosition);
        layoutManager.scrollToPosition(categoryAdapter.focusedPosition);
        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        List<Category> list = displayedList;
        if (list == null) Intrinsics.throwNpe();
        Category category = list.get(i);
        String categoryName = category.categoryName;
        if (categoryName == null) Intrinsics.throwNpe();
        String categoryId = category.categoryId;
        if (categoryId == null) Intrinsics.throwNpe();
        Bundle bundle = new Bundle();
        bundle.putString("category_id", categoryId);
        bundle.putString("category_name", categoryName);
        TextView titleView = holder.titleView;
        if (titleView != null) {
            Context context = this.context;
            if (context == null) Intrinsics.throwNpe();
            titleView.setTypeface(ResourcesCompat.getFont(context, R.font.dilleniaupcbolditalic));
        }
        TextView titleView2 = holder.titleView;
        if (titleView2 != null) {
            // A repeat limit of -1 makes the marquee scroll without end, and it scrolls only while
            // the view is selected, which the setSelected(true) call below provides.
            titleView2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
        TextView titleView3 = holder.titleView;
        if (titleView3 != null) {
            titleView3.setMarqueeRepeatLimit(-1);
        }
        TextView titleView4 = holder.titleView;
        if (titleView4 != null) {
            titleView4.setSingleLine(true);
        }
        TextView titleView5 = holder.titleView;
        if (titleView5 != null) {
            titleView5.setSelected(true);
        }
        // An empty name leaves whatever text the layout already holds.
        if (!Intrinsics.areEqual(categoryName, "") && categoryName.length() != 0) {
            TextView textView = holder.titleView;
            if (textView == null) Intrinsics.throwNpe();
            textView.setText(categoryName);
        }
        RelativeLayout relativeLayout = holder.outerLayout;
        if (relativeLayout == null) Intrinsics.throwNpe();
        relativeLayout.setOnFocusChangeListener(new FocusListener(relativeLayout));
        // For m3u playlists counts come from the category. The other branch also replaces the "0"
        // row's count with the stored live stream count.
        if ("m3u".equals(DbUtils.getPlaylistType(context))) {
            // the "-1" category loads its count in the background
            if (!"-1".equals(category.categoryId)) {
                TextView textView = holder.countView;
                if (textView != null) {
                    textView.setText(String.valueOf(category.count));
                }
            } else {
                new CountTask(holder).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new CategoryViewHolder[]{holder});
            }
            // Only this branch sets totalCount, which removeCategory later subtracts from.
            if (Intrinsics.areEqual(categoryId, "0")) {
                totalCount = category.count;
            }
            // Only real categories get the long-click handler, which also receives this row's
            // position i.
            if (!Intrinsics.areEqual(categoryId, "-1") && !Intrinsics.areEqual(categoryId, "0")) {
                View view = holder.outerLayout;
                if (view == null) Intrinsics.throwNpe();
                view.setOnLongClickListener(new CategoryLongClickListener(this, holder, categoryId, i));
            }
            TextView textView = holder.countView;
            if (textView != null) {
                Context context = this.context;
                if (context == null) Intrinsics.throwNpe();
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.dilleniaupcbolditalic));
            }
        } else {
            TextView textView = holder.countView;
            if (textView != null) {
                Context context = this.context;
                if (context == null) Intrinsics.throwNpe();
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.dilleniaupcbolditalic));
            }
            if (!"-1".equals(category.categoryId)) {
                textView = holder.countView;
                if (textView != null) {
                    textView.setText(String.valueOf(category.count));
                }
            } else {
                new CountTask(holder).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new CategoryViewHolder[]{holder});
            }
            // The "0" row shows the total live streams from dbHelper, replacing the category count
            // set above. A result of 0 or -1 leaves the count blank.
            if (Intrinsics.areEqual(categoryId, "0")) {
                int streamCount = dbHelper.getStreamCount("live");
                if (streamCount != 0 && streamCount != -1) {
                    textView = holder.countView;
                    if (textView == null) Intrinsics.throwNpe();
                    textView.setText(String.valueOf(streamCount));
                } else {
                    textView = holder.countView;
                    if (textView == null) Intrinsics.throwNpe();
                    textView.setText("");
                }
            }
        }
        boolean isLargeScreen;
        if (context != null) {
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
            // screen size class 3 is a large screen
            isLargeScreen = (resources.getConfiguration().screenLayout & 15) == 3;
            // Only the focused row requests focus, and only when the size class is exactly large.
            // Any other size, such as extra-large (value 4), skips this.
            if (isLargeScreen && i == focusedPosition) {
                relativeLayout = holder.outerLayout;
                if (relativeLayout == null) Intrinsics.throwNpe();
                relativeLayout.requestFocus();
            }
        }
        relativeLayout = holder.outerLayout;
        if (relativeLayout == null) Intrinsics.throwNpe();
        // The click handler receives the category id and name read at the top of this method.
        relativeLayout.setOnClickListener(new LiveCategoryClickListener(this, holder, categoryId, categoryName));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_live_new_flow_list_item, viewGroup, false);
        ImageView imageView = inflate.findViewById(R.id.iv_foraward_arrow);
        Context context = this.context;
        if (context == null) Intrinsics.throwNpe();
        // When the saved language is Arabic, in any letter case, the arrow uses the left_icon_cat
        // drawable instead of its layout default.
        if ("Arabic".equalsIgnoreCase(DbUtils.getLanguage(context))) {
            imageView.setImageResource(R.drawable.left_icon_cat);
        }
        return new CategoryViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        List<Category> list = this.displayedList;
        if (list == null) Intrinsics.throwNpe();
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        // Handles keys on the RecyclerView itself. Only key-down events (action 0) move focus;
        // every other key or action returns false so normal handling continues.
        recyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int keyCode, KeyEvent event) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                Intrinsics.checkExpressionValueIsNotNull(event, "event");
                if (event.getAction() == 0) {
                    // 20 is D-pad down, 19 is D-pad up
                    if (keyCode == 20) {
                        if (layoutManager == null) Intrinsics.throwNpe();
                        return moveFocus(CategoryAdapter.this, layoutManager, 1);
                    }
                    if (keyCode != 19) {
                        return false;
                    }
                    if (layoutManager == null) Intrinsics.throwNpe();
                    return moveFocus(CategoryAdapter.this, layoutManager, -1);
                }
                return false;
            }
        });
    }

}

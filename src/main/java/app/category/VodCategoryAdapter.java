/*
 * Feeds a RecyclerView of movie categories, where each row shows a name and an item count taken
 * from one of several database helpers depending on the playlist type and the category id. The
 * constructor copies the incoming list and may sort it by a stored preference, and binding always
 * reads from visibleCategories. A key listener installed on the attached RecyclerView turns D-pad
 * up/down into moveSelection, which shifts selectedIndex, re-binds the old and new rows and
 * scrolls; on large screens that re-bind hands focus to the selected row. The favourites count is
 * loaded off the main thread by LoadCountTask, and removeCategory drops a row and rewrites row 0
 * with the reduced total.
 */
package app.category;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.epg2.AppFlags;
import app.core.data.Category;
import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;
import app.core.data.db.FavouritesDbHelper;
import app.core.data.db.MovieRecentDbHelper;
import kotlin.jvm.internal.Intrinsics;

public final class VodCategoryAdapter extends RecyclerView.Adapter {
    public final String locale = "";
    /**
     * Filled from DbUtils.getUserId in the constructor and passed to the provider-scoped count
     * queries; stays -1 if the no-argument constructor is used.
     */
    public int providerId = -1;
    public int pendingCount;
    /**
     * Running total of items, taken from row 0 during an m3u bind and reduced by removeCategory;
     * row 0 is later rebuilt from it.
     */
    public int totalCount;
    /**
     * Large-screen auto-focus in onBindViewHolder only happens while this equals 0.
     */
    public int scrollState = 0;
    public ProgressDialog progressDialog;
    /**
     * Row that D-pad navigation marks as current; moveSelection keeps it within 0 to
     * getItemCount() - 1.
     */
    public int selectedIndex;
    public DatabaseHelper vodDb;
    public FavouritesDbHelper countDb;
    public MovieRecentDbHelper playlistDb;
    public Context context;
    /**
     * Holds a copy of the list taken before any sorting, so it keeps the caller's original order.
     */
    public List<Category> allCategories;
    public List<Category> sourceCategories;
    public List<Category> visibleCategories;

    /**
     * A null list or a null context throws NullPointerException. The sort runs on originalList
     * itself, which is the same object as sourceCategories and visibleCategories, so the displayed
     * rows come out sorted while allCategories does not.
     */
    public VodCategoryAdapter(List<Category> originalList, Context context) {
        this.allCategories = new ArrayList<>();
        if (originalList != null) {
            allCategories.addAll(originalList);
            sourceCategories = originalList;
            visibleCategories = sourceCategories;
            if (context != null) {
                this.context = context;
                vodDb = new DatabaseHelper(context);
                countDb = new FavouritesDbHelper(context);
                providerId = DbUtils.getUserId(context);
                playlistDb = new MovieRecentDbHelper(context);
                SharedPreferences preferences = context.getSharedPreferences("IPTVSort", 0);
                // Preference "vodcatsort" picks the order: "1" sorts by name ascending, "2"
                // descending, and any other value, including the default "0", keeps the incoming
                // order.
                String sortValue = preferences.getString("vodcatsort", "0");
                if (Intrinsics.areEqual(sortValue, "1")) {
                    Collections.sort(originalList, new NameAscComparator());
                }
                if (Intrinsics.areEqual(sortValue, "2")) {
                    Collections.sort(originalList, new NameDescComparator());
                }
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Leaves visibleCategories null, so getItemCount and onBindViewHolder throw until a list is
     * assigned.
     */
    public VodCategoryAdapter() {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Cast is safe here because onCreateViewHolder only ever creates CategoryHolder instances.
        CategoryHolder holder = (CategoryHolder) viewHolder;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        List<Category> list = visibleCategories;
        if (list == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Category category = list.get(position);
        String categoryName = category.categoryName;
        String categoryId = category.categoryId;
        Bundle bundle = new Bundle();
        bundle.putString("category_id", categoryId);
        bundle.putString("category_name", categoryName);
        TextView titleView = holder.titleView;
        if (titleView != null) {
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            titleView.setTypeface(ResourcesCompat.getFont(context, R.font.dilleniaupcbolditalic));
        }
        // An empty or null name leaves whatever text the inflated layout already has.
        if (categoryName != null && !Intrinsics.areEqual(categoryName, "") && categoryName.length() != 0) {
            if (titleView == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            titleView.setText(categoryName);
        }
        RelativeLayout outerLayout = holder.outerLayout;
        if (outerLayout == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Focus changes swap the row background between the focused and normal shapes.
        outerLayout.setOnFocusChangeListener(new FocusHighlightListener(outerLayout));
        if (context != null) {
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "context!!.resources");
            // on large screens the selected row takes the focus
            if ((resources.getConfiguration().screenLayout & 0xf) == 3 && scrollState == 0
                    && !AppFlags.focusSuppressed && position == selectedIndex) {
                outerLayout.requestFocus();
                outerLayout.setBackgroundResource(R.drawable.shape_list_categories_focused);
            }
        }
        outerLayout.setOnClickListener(new SubCategoryClickListener(this, holder, categoryId, categoryName));
        TextView countView = holder.countView;
        if (countView != null) {
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            countView.setTypeface(ResourcesCompat.getFont(context, R.font.dilleniaupcbolditalic));
        }
        String id = category.categoryId;
        // The m3u branch below writes a count for every id, while the other branch can leave the
        // count blank or return early; ids "-1" in both branches use the asynchronous favourites
        // count.
        if (DbUtils.getPlaylistType(context).startsWith("m3u")) {
            if ("-4".equals(id)) {
                if (vodDb == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                int count = vodDb.getCountByProvider(providerId, "movie");
                if (countView == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Both 0 and -1 from the query display as "0"; for example a count of 42 displays
                // "42".
                if (count != 0 && count != -1) {
                    countView.setText(String.valueOf(count));
                } else {
                    countView.setText("0");
                }
            } else if ("-1".equals(id)) {
                new LoadCountTask(holder).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new CategoryHolder[]{holder});
            } else {
                if (countView == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                countView.setText(String.valueOf(category.count));
            }
            // Row 0 seeds totalCount only for m3u playlists; removeCategory subtracts from it
            // later.
            if (position == 0) {
                totalCount = category.count;
            }
            // Rows with id "-1" or "0" get no long-click handler, so only other categories can be
            // acted on by a long press.
            if (!Intrinsics.areEqual(categoryId, "-1") && !Intrinsics.areEqual(categoryId, "0")) {
                outerLayout.setOnLongClickListener(new CategoryLongClickListener(this, holder, categoryId, position));
            }
        } else {
            int count;
            if ("0".equals(id)) {
                if (vodDb == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Unlike the other ids, a zero or -1 stream count clears the text instead of
                // showing "0", then returns.
                count = vodDb.getStreamCount("movie");
                if (count == 0 || count == -1) {
                    if (countView == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    countView.setText("");
                    return;
                }
            } else if ("-1".equals(id)) {
                // The return skips the final setText so the background task alone fills this row's
                // count.
                new LoadCountTask(holder).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new CategoryHolder[]{holder});
                return;
            } else if ("-3".equals(id)) {
                if (vodDb == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                count = vodDb.getCountByCategory("-3", "movie");
                if (count == 0 || count == -1) {
                    if (countView == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    countView.setText("0");
                    return;
                }
            } else if ("-4".equals(id)) {
                if (playlistDb == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                count = playlistDb.getCount(providerId);
                if (count == 0 || count == -1) {
                    if (countView == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    countView.setText("0");
                    return;
                }
            } else {
                count = category.count;
            }
            if (countView == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            countView.setText(String.valueOf(count));
        }
    }

    @Override
    public int getItemCount() {
        List<Category> list = visibleCategories;
        if (list != null) {
            return list.size();
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Inflated with attachToRoot false, as RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_vod_new_flow_list_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(pare…list_item, parent, false)");
        ImageView arrowIcon = itemView.findViewById(R.id.iv_foraward_arrow);
        // Compares the first six characters of locale with "Arabic" ignoring case and, on a match,
        // swaps the forward arrow for a left-pointing icon.
        if (locale.regionMatches(true, 0, "Arabic", 0, 6)) {
            arrowIcon.setImageResource(R.drawable.left_icon_cat);
        }
        return new CategoryHolder(itemView);
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        // Only the RecyclerView's own key events pass through here; the listener replaces any key
        // listener set earlier.
        recyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int keyCode, KeyEvent event) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                Intrinsics.checkExpressionValueIsNotNull(event, "event");
                // Action 0 is KeyEvent.ACTION_DOWN and key codes 20 and 19 are DPAD_DOWN and
                // DPAD_UP, so one press moves one row. Returning false for other keys, or when
                // moveSelection cannot move, lets the event continue to default handling.
                if (event.getAction() == 0) {
                    if (keyCode == 20) {
                        return moveSelection(VodCategoryAdapter.this, layoutManager, 1);
                    }
                    if (keyCode == 19) {
                        return moveSelection(VodCategoryAdapter.this, layoutManager, -1);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Caches the title, count and outer layout views for one row.
     */
    public static final class CategoryHolder extends RecyclerView.ViewHolder {
        public RelativeLayout outerLayout;
        public TextView countView;
        public TextView titleView;

        public CategoryHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.iv_tv_icon);
            titleView = itemView.findViewById(R.id.tv_movie_category_name);
            itemView.findViewById(R.id.iv_foraward_arrow);
            itemView.findViewById(R.id.pb_paging_loader);
            itemView.findViewById(R.id.rl_list_of_categories);
            outerLayout = itemView.findViewById(R.id.rl_outer);
            countView = itemView.findViewById(R.id.tv_sub_cat_count);
            // A non-recyclable holder is not rebound to another position, so a LoadCountTask still
            // holding it writes into the row it was started for.
            setIsRecyclable(false);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class LoadCountTask extends AsyncTask<CategoryHolder, Integer, Integer> {
        public final CategoryHolder holder;

        public LoadCountTask(CategoryHolder holder) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            this.holder = holder;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            TextView textView = holder.countView;
            if (textView != null) {
                // Visibility 8 is View.GONE, so the count stays hidden until onPostExecute shows
                // the result.
                textView.setVisibility(8);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }

        @Override
        public Integer doInBackground(CategoryHolder[] myViewHolders) {
            Intrinsics.checkParameterIsNotNull(myViewHolders, "myViewHolders");
            int count;
            // Any exception, including the NullPointerExceptions thrown for missing helpers, is
            // swallowed and turned into a count of 0.
            try {
                FavouritesDbHelper favouritesDbHelper = VodCategoryAdapter.this.countDb;
                if (favouritesDbHelper != null) {
                    Context context = VodCategoryAdapter.this.context;
                    if (context != null) {
                        // An M3U playlist keeps its favourites by url (iptv_m3u_favourites).
                        count = DbUtils.getPlaylistType(context).contains("m3u") ? vodDb.getFavouriteCount("movie")
                                : favouritesDbHelper.getFavouriteCount("vod", DbUtils.getUserId(context));
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } catch (Exception e) {
                count = 0;
            }
            return count;
        }

        @Override
        public void onPostExecute(Integer count) {
            super.onPostExecute(count);
            // Both 0 and -1 fall through to display "0"; any other value, for example 7, is shown
            // as "7". In every case the view is made visible again (0 is View.VISIBLE).
            if (count != 0) {
                if (count != -1) {
                    TextView textView = holder.countView;
                    if (textView != null) {
                        textView.setText(String.valueOf(count));
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    TextView textView2 = holder.countView;
                    if (textView2 != null) {
                        textView2.setVisibility(0);
                        return;
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }
            TextView textView = holder.countView;
            if (textView != null) {
                textView.setText("0");
                TextView countView = holder.countView;
                if (countView != null) {
                    countView.setVisibility(0);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    /**
     * Orders categories by name with String.compareTo, which is case-sensitive: "Banana" sorts
     * before "apple" because 'B' (66) is lower than 'a' (97). A null category or null name throws
     * NullPointerException.
     */
    public static final class NameAscComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Category c1 = (Category) o1;
            Category c2 = (Category) o2;
            if (c1 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String str1 = c1.categoryName;
            if (str1 != null) {
                if (c2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                String str2 = c2.categoryName;
                if (str2 != null) {
                    return str1.compareTo(str2);
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Same comparison as NameAscComparator with the operands swapped, giving the reverse order;
     * null categories or names also throw.
     */
    public static final class NameDescComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Category c1 = (Category) o1;
            Category c2 = (Category) o2;
            if (c2 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String str1 = c2.categoryName;
            if (str1 != null) {
                if (c1 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                String str2 = c1.categoryName;
                if (str2 != null) {
                    return str1.compareTo(str2);
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Accepts null and then does nothing.
     */
    public final void hideProgress(ProgressBar progressBar) {
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Only changes the list and totalCount; no notify call is made here. With totalCount 120 and a
     * removed row whose count is 30, totalCount becomes 90 and row 0 is replaced by a fresh "all"
     * category with id "0" and count 90. An empty or null list leaves everything untouched.
     */
    public static final void removeCategory(VodCategoryAdapter adapter, int position) {
        List<Category> list = adapter.visibleCategories;
        if (list != null && list.size() > 0) {
            int total = adapter.totalCount;
            List<Category> list2 = adapter.visibleCategories;
            if (list2 != null) {
                // The removed row's count must be read before list3.remove shifts the following
                // rows down.
                adapter.totalCount = total - list2.get(position).count;
                List<Category> list3 = adapter.visibleCategories;
                if (list3 != null) {
                    list3.remove(position);
                    // the first row ("all") carries the new total
                    Category category = new Category();
                    category.categoryId = "0";
                    category.count = adapter.totalCount;
                    Context context = adapter.context;
                    if (context != null) {
                        category.categoryName = context.getResources().getString(R.string.all);
                        List<Category> list4 = adapter.visibleCategories;
                        if (list4 != null) {
                            list4.set(0, category);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    /**
     * With selectedIndex 4, offset 1 and 5 rows the target 5 is out of range, so nothing changes
     * and false is returned. Otherwise both the old and the new row are notified, so
     * onBindViewHolder runs for each and can move focus and the highlight. A null layoutManager
     * throws only after selectedIndex has already changed.
     */
    public static final boolean moveSelection(VodCategoryAdapter adapter, RecyclerView.LayoutManager layoutManager, int offset) {
        boolean moved;
        int target = adapter.selectedIndex + offset;
        if (target >= 0 && target < adapter.getItemCount()) {
            adapter.notifyItemChanged(adapter.selectedIndex);
            adapter.selectedIndex = target;
            adapter.notifyItemChanged(adapter.selectedIndex);
            if (layoutManager != null) {
                layoutManager.scrollToPosition(adapter.selectedIndex);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
            moved = true;
        } else {
            moved = false;
        }
        return moved;
    }

    /**
     * Acts on the view given to the constructor, which is the row's outer layout, rather than on
     * the view argument of the callback.
     */
    public final class FocusHighlightListener implements View.OnFocusChangeListener {
        public final View view;

        public FocusHighlightListener(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            this.view = view;
        }

        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(View v, boolean hasFocus) {
            Intrinsics.checkParameterIsNotNull(v, "v");
            if (hasFocus) {
                StringBuilder builder = new StringBuilder("");
                builder.append(view);
                builder.append("id is");
                view.setBackgroundResource(R.drawable.shape_list_categories_focused);
            } else if (!hasFocus) {
                view.setBackgroundResource(R.drawable.shape_list_categories);
            }
        }
    }
}

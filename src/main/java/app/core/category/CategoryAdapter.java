/*
 * Binds series categories to RecyclerView rows that each show a name and a stream count. The
 * constructor may sort the caller's list in place by name and keeps that same list as both
 * allCategories and visibleCategories. onBindViewHolder picks the count source by playlist type.
 * For "m3u" it uses the Category's own count, or a background lookup for id "-1". Otherwise it
 * runs a COUNT query per category, and ids "0", "-1" and "-4" take totals from other stores. Up
 * and down keys on the list move focusedPosition through moveFocus, and rebinding draws the
 * focused background on large screens.
 */
package app.core.category;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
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

import app.category.SeriesCategoryLongClickListener;
import app.category.SeriesCategoryClickListener;
import app.core.data.Category;
import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;
import app.core.data.db.FavouritesDbHelper;
import app.core.data.db.SeriesRecentDbHelper;
import app.core.data.db.SeriesDatabaseHelper;

import com.briteTor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adapter listing series categories together with their stream counts.
 */

public final class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Count of the row at position 0 as of its last m3u bind. removeCategory subtracts from it and
     * writes the result into a rebuilt first row.
     */
    public int firstCategoryCount;
    public int loadedCount;
    public List<Category> visibleCategories;
    /**
     * Same list object as visibleCategories after construction, so sorting and removals through
     * one show in the other.
     */
    public final List<Category> allCategories;
    /**
     * Copied before any sorting, so it keeps the order the caller passed in.
     */
    public List<Category> filteredCategories;
    /**
     * Row that gets the focused background on large screens. It starts at 0 and is moved by
     * moveFocus.
     */
    public int focusedPosition;
    public ProgressDialog loadingDialog;
    public int scrollOffset;
    /**
     * CountLoaderTask reads the m3u series favourites count from this store.
     */
    public final DatabaseHelper streamCountStore;
    public final FavouritesDbHelper contentStore;
    public final SeriesRecentDbHelper recentSeriesStore;
    public final SeriesDatabaseHelper databaseHelper;
    public final Context context;
    public final String language = "";

    public CategoryAdapter(List<Category> movieList, Context context) {
        filteredCategories = new ArrayList<>();
        filteredCategories.addAll(movieList);
        this.allCategories = movieList;
        this.visibleCategories = movieList;
        this.context = context;
        Context context1 = this.context;
        this.streamCountStore = new DatabaseHelper(context1);
        this.contentStore = new FavouritesDbHelper(context1);
        this.databaseHelper = new SeriesDatabaseHelper(context1);
        this.recentSeriesStore = new SeriesRecentDbHelper(context1);

        // Sort style from the IPTVSort preferences. "1" sorts names ascending and "2" descending.
        // The default "0", or any other value, keeps the caller's order. Sorting happens in place
        // on the caller's list.
        String sortStyle = context1.getSharedPreferences("IPTVSort", 0).getString("seriescatsort", "0");

        if ("1".equals(sortStyle)) {
            Collections.sort(movieList, CategoryNameComparator.ASCENDING);
        }

        if ("2".equals(sortStyle)) {
            Collections.sort(movieList, CategoryNameComparator.DESCENDING);
        }
    }

    /**
     * Orders categories by categoryName with case-sensitive String.compareTo, so "Zoo" sorts
     * before "apple". Order 1 swaps the operands to reverse the result.
     */
    public static final class CategoryNameComparator<T> implements Comparator<T> {
        public final int order;

        public static final CategoryNameComparator ASCENDING = new CategoryNameComparator(0);
        public static final CategoryNameComparator DESCENDING = new CategoryNameComparator(1);

        @Override
        public final int compare(T o1, T o2) {
            switch (this.order) {
                case 0:
                    String firstName = ((Category) o1).categoryName;
                    String secondName = ((Category) o2).categoryName;
                    return firstName.compareTo(secondName);
                case 1:
                    firstName = ((Category) o2).categoryName;
                    secondName = ((Category) o1).categoryName;
                    return firstName.compareTo(secondName);
                default:
                    // Only orders 0 and 1 are built here. Any other order throws a
                    // NullPointerException from throw null.
                    throw null;
            }
        }

        public CategoryNameComparator(int order) {
            this.order = order;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout. The arrow image is swapped for a left-pointing icon
        // only when language equals "Arabic", ignoring case.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_vod_new_flow_list_item, parent, false);
        ImageView arrowImage = (ImageView) view.findViewById(R.id.iv_foraward_arrow);
        if ("Arabic".equalsIgnoreCase(this.language)) {
            arrowImage.setImageResource(R.drawable.left_icon_cat);
        }
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        Category movie = this.visibleCategories.get(position);
        final String categoryName = movie.categoryName;
        final String categoryId = movie.categoryId;

        Bundle bundle = new Bundle();
        bundle.putString("category_id", categoryId);
        bundle.putString("category_name", categoryName);

        TextView txtMovieName = (TextView) viewHolder.itemView.findViewById(R.id.tv_movie_category_name);
        if (txtMovieName != null) {
            txtMovieName.setTypeface(ResourcesCompat.getFont(this.context, R.font.dilleniaupcbolditalic));
        }

        // An empty or null name leaves the text view as the layout inflated it.
        if (categoryName != null && !categoryName.equals("") && categoryName.length() != 0) {
            TextView nameView = (TextView) viewHolder.itemView.findViewById(R.id.tv_movie_category_name);
            nameView.setText(categoryName);
        }

        RelativeLayout outerLayout = (RelativeLayout) viewHolder.itemView.findViewById(R.id.rl_outer);
        RelativeLayout focusLayout = (RelativeLayout) viewHolder.itemView.findViewById(R.id.rl_outer);
        // The listener swaps the row's background between the focused and plain shapes as focus
        // moves.
        outerLayout.setOnFocusChangeListener(new FocusBorderListener(focusLayout));

        // For m3u playlists, counts come from the Category objects, except for the favourites row
        // "-1". That row's count is loaded asynchronously.
        if ("m3u".equals(DbUtils.getPlaylistType(this.context))) {
            if ("-1".equals(movie.categoryId)) {
                // The task takes the holder from its constructor, hides the count and shows it
                // again once the lookup finishes.
                new CountLoaderTask(viewHolder).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new CategoryViewHolder[]{viewHolder});
            } else {
                TextView countView = (TextView) viewHolder.itemView.findViewById(R.id.tv_sub_cat_count);
                countView.setText(String.valueOf(movie.count));
            }

            // Remembers the first row's count so removeCategory can later subtract from it.
            if (position == 0) {
                this.firstCategoryCount = movie.count;
            }

            // The All ("0") and favourites ("-1") rows get no long-click handler; every other m3u
            // category does.
            if (!"-1".equals(categoryId) && !"0".equals(categoryId)) {
                RelativeLayout longClickLayout = (RelativeLayout) viewHolder.itemView.findViewById(R.id.rl_outer);
                longClickLayout.setOnLongClickListener(new SeriesCategoryLongClickListener(this, viewHolder, categoryId, position));
            }
        } else {
            TextView countView = (TextView) viewHolder.itemView.findViewById(R.id.tv_sub_cat_count);
            if (countView != null) {
                countView.setTypeface(ResourcesCompat.getFont(this.context, R.font.dilleniaupcbolditalic));
            }

            SeriesDatabaseHelper seriesStore = this.databaseHelper;
            // Counts the series streams stored under this category id. Any SQLiteException, for
            // example a missing table, yields 0.
            String query = "SELECT  COUNT(*) FROM series_streams_v2 WHERE category_id_series_stream_v2=?";
            int streamCount;
            try {
                SQLiteDatabase db = seriesStore.getReadableDatabase();
                Cursor cursor = db.rawQuery(query, new String[]{categoryId});
                cursor.moveToFirst();
                streamCount = cursor.getInt(0);
                cursor.close();
            } catch (SQLiteException e) {
                streamCount = 0;
            }

            int count = 0;
            // Both 0 and -1 collapse to count 0, which is shown as the text "0". For example, a
            // query result of 42 shows "42".
            if (streamCount != 0 && streamCount != -1) {
                count = streamCount;
            }

            if (count != 0 && count != -1) {
                countView = (TextView) viewHolder.itemView.findViewById(R.id.tv_sub_cat_count);
                countView.setText(String.valueOf(count));
            } else {
                countView = (TextView) viewHolder.itemView.findViewById(R.id.tv_sub_cat_count);
                countView.setText("0");
            }

            // Ids "0", "-1" and "-4" replace the per-category count with a total from another
            // store: all series, series favourites of the current user, and the recently watched series.
            if ("0".equals(movie.categoryId)) {
                // For the All row, the per-category query count written above is replaced by the
                // total series count. Again, 0 or -1 shows "0".
                count = this.databaseHelper.getSeriesCount();

                if (count == 0 || count == -1) {
                    countView = (TextView) viewHolder.itemView.findViewById(R.id.tv_sub_cat_count);
                    countView.setText("0");
                } else {
                    countView = (TextView) viewHolder.itemView.findViewById(R.id.tv_sub_cat_count);
                    countView.setText(String.valueOf(count));
                }
            } else if ("-1".equals(movie.categoryId)) {
                // Favourites are counted per user, with the user id taken from DbUtils for this
                // context.
                count = this.contentStore.getFavouriteCount("series", DbUtils.getUserId(this.context));

                if (count == 0 || count == -1) {
                    countView = (TextView) viewHolder.itemView.findViewById(R.id.tv_sub_cat_count);
                    countView.setText("0");
                } else {
                    countView = (TextView) viewHolder.itemView.findViewById(R.id.tv_sub_cat_count);
                    countView.setText(String.valueOf(count));
                }
            } else if ("-4".equals(movie.categoryId)) {
                // For example, if the recent store reports 5, the row shows "5" whatever the query
                // returned for id "-4".
                count = this.recentSeriesStore.getCount();

                if (count == 0 || count == -1) {
                    countView = (TextView) viewHolder.itemView.findViewById(R.id.tv_sub_cat_count);
                    countView.setText("0");
                } else {
                    countView = (TextView) viewHolder.itemView.findViewById(R.id.tv_sub_cat_count);
                    countView.setText(String.valueOf(count));
                }
            }
        }

        Context context1 = this.context;
        if (context1 != null) {
            Resources resources = context1.getResources();
            // screenLayout & 15 extracts the screen-size bits, and 3 is the large size. Only on
            // large screens is the focused row given focus and the focused shape when it is bound.
            if ((resources.getConfiguration().screenLayout & 15) == 3 && position == this.focusedPosition) {
                RelativeLayout focusedLayout = (RelativeLayout) viewHolder.itemView.findViewById(R.id.rl_outer);
                focusedLayout.requestFocus();
                focusedLayout = (RelativeLayout) viewHolder.itemView.findViewById(R.id.rl_outer);
                focusedLayout.setBackgroundResource(R.drawable.shape_list_categories_focused);
            }
        }

        RelativeLayout clickLayout = (RelativeLayout) viewHolder.itemView.findViewById(R.id.rl_outer);
        // The click handler is attached last, on every row, with this row's id and name.
        clickLayout.setOnClickListener(new SeriesCategoryClickListener(this, viewHolder, categoryId, categoryName));
    }

    @Override
    public int getItemCount() {
        return this.visibleCategories.size();
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        // Handles only key-down events. Up (19) moves the focus one row up, and down (20) moves it
        // one row down. Every other key returns false, so the RecyclerView keeps its default
        // handling.
        recyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View v, int keyCode, KeyEvent event) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                boolean handled;
                if (event.getAction() == 0) {
                    switch (keyCode) {
                        case 19:
                            handled = moveFocus(CategoryAdapter.this, layoutManager, -1);
                            break;
                        case 20:
                            handled = moveFocus(CategoryAdapter.this, layoutManager, 1);
                            break;
                        default:
                            handled = false;
                    }
                } else {
                    handled = false;
                }

                return handled;
            }
        });
    }

    /**
     * Drops the row at position (a category moved off Series) and rebuilds the first row, All ("0"),
     * with the total less that category's count.
     */
    public static final void removeCategory(CategoryAdapter adapter, int position) {
        // Position 0 is never removed, because that row is the All total being rebuilt. While
        // visibleCategories is the constructor's list, allCategories loses the row too.
        if (position > 0 && position < adapter.visibleCategories.size()) {
            // For example, with firstCategoryCount 120 and a removed category of count 30, the new
            // All row carries 90.
            adapter.firstCategoryCount -= adapter.visibleCategories.remove(position).count;
            Category all = new Category();
            all.categoryId = "0";
            all.categoryName = adapter.context.getString(R.string.all);
            all.count = adapter.firstCategoryCount;
            adapter.visibleCategories.set(0, all);
        }
    }

    /**
     * Moves focusedPosition by i within the list bounds. It returns false at either end, so the
     * key falls through to the default handling. Both the old and the new row are rebound
     * before the layout manager is called with the new position.
     */
    public static final boolean moveFocus(CategoryAdapter adapter, RecyclerView.LayoutManager lm, int i) {
        boolean moved;
        int next = adapter.focusedPosition + i;

        // For example, with focusedPosition 2, five rows and i = 1, next is 3, so rows 2 and 3
        // rebind and the list scrolls to 3. At position 0, i = -1 gives -1 and returns false.
        if (next >= 0 && next < adapter.getItemCount()) {
            adapter.notifyItemChanged(adapter.focusedPosition);
            adapter.focusedPosition = next;
            adapter.notifyItemChanged(next);
            lm.scrollToPosition(adapter.focusedPosition);
            moved = true;
        } else {
            moved = false;
        }

        return moved;
    }

    /**
     * Rows keep no view references; binding looks each view up by id on itemView.
     */
    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CategoryViewHolder(View view) {
            super(view);
            // Every holder this adapter creates is made non-recyclable.
            setIsRecyclable(false);
        }
    }

    /**
     * It changes the background of the view passed to the constructor, not of v. In
     * onBindViewHolder these are the same rl_outer layout.
     */
    public final class FocusBorderListener implements View.OnFocusChangeListener {
        public final View view;

        @Override
        @SuppressLint({"ResourceType"})
        public void onFocusChange(View v, boolean hasFocus) {
            // The builder only carries the logged tag. Only the background changes with focus.
            if (hasFocus) {
                StringBuilder idMessage = new StringBuilder("");
                idMessage.append(this.view.getTag());
                Log.e("id is", idMessage.toString());

                View target = this.view;
                target.setBackgroundResource(R.drawable.shape_list_categories_focused);
            } else if (!hasFocus) {
                View target = this.view;
                target.setBackgroundResource(R.drawable.shape_list_categories);
            }
        }

        public FocusBorderListener(View view) {
            this.view = view;
        }
    }

    /**
     * Loads the m3u series favourites count off the main thread and writes it into one holder's
     * count view.
     */
    @SuppressLint("StaticFieldLeak")
    public final class CountLoaderTask extends AsyncTask {

        public final CategoryViewHolder viewHolder;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            TextView text_count = (TextView) this.viewHolder.itemView.findViewById(R.id.tv_sub_cat_count);
            // Visibility 8 (GONE) hides the old text while the lookup runs. onPostExecute sets it
            // back to 0 (VISIBLE).
            text_count.setVisibility(8);
        }

        @Override
        public Object doInBackground(Object[] myViewHolders) {
            int count = 0;

            try {
                // Any exception from the lookup leaves count at 0.
                count = CategoryAdapter.this.streamCountStore.getFavouriteCount("series");
            } catch (Exception e) {
                // count stays 0 when the lookup fails
            }

            return count;
        }

        @Override
        public void onPostExecute(Object o) {
            int count = ((Number) o).intValue();
            super.onPostExecute(count);

            TextView countView;
            // As in the synchronous branch, 0 and -1 both show "0".
            if (count != 0 && count != -1) {
                countView = (TextView) this.viewHolder.itemView.findViewById(R.id.tv_sub_cat_count);
                countView.setText(String.valueOf(count));
                countView = (TextView) this.viewHolder.itemView.findViewById(R.id.tv_sub_cat_count);
            } else {
                countView = (TextView) this.viewHolder.itemView.findViewById(R.id.tv_sub_cat_count);
                countView.setText("0");
                countView = (TextView) this.viewHolder.itemView.findViewById(R.id.tv_sub_cat_count);
            }

            countView.setVisibility(0);
        }

        public CountLoaderTask(CategoryViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }
    }

}

/*
 * Shows catch-up categories in a RecyclerView, where each row gives a name and a channel count and
 * opens TVArchiveActivityLayout for its category when clicked. The constructor may sort the given
 * list in place according to the saved "sortcatch" preference. Rows are bound from
 * visibleCategories, which filter replaces later through ChannelSearchTask on a background thread.
 * D-pad up and down keys on the RecyclerView move focusedPosition one row at a time through
 * moveFocus, and a row click also records its position there. CategoryFocusListener swaps each
 * row's background as it gains or loses focus.
 */
package app.catchup.listeners;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briteTor.R;
import com.briteTor.catchup.activities.TVArchiveActivityLayout;

import app.core.data.ArchiveChannel;
import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;
import app.core.data.db.FavouritesDbHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;

    public DatabaseHelper dbHelper;
    /**
     * The list object given to the constructor, which is the same object that may be sorted and
     * that visibleCategories starts as.
     */
    public List<Object> sourceCategories;
    /**
     * Rows that are counted and bound; it starts as the constructor's list.
     */
    public List<Object> visibleCategories;
    /**
     * A separate copy filled before any sorting, so it keeps the input order even when the shared
     * list is sorted.
     */
    public List<Object> allCategories = new ArrayList<>();
    /**
     * Stays true until row 0 is first bound, so only that first bind grabs focus.
     */
    public boolean pendingInitialFocus = true;
    /**
     * Index of the row treated as focused for D-pad moves, set on a row click and by moveFocus.
     */
    public int focusedPosition = 0;
    public int currentQueryLength;
    public int lastQueryLength;
    /** The last query shown, in lower case; a query holding it narrows the shown categories. */
    public String lastQuery = "";

    public CategoryListAdapter(List<Object> objects, Context context) {
        new ArrayList<>();
        allCategories.addAll(objects);
        sourceCategories = objects;
        visibleCategories = objects;
        this.context = context;
        this.dbHelper = new DatabaseHelper(context);
        new FavouritesDbHelper(context);
        context.getSharedPreferences("selected_language", 0).getString("selected_language", "");
        final String string = context.getSharedPreferences("sortcatch", 0).getString("sort", "");
        // Sort "1" orders by categoryName ascending and "2" orders it descending; any other value
        // keeps the input order.
        if (string.equals("1")) {
            // Sorting works in place on objects, which sourceCategories and visibleCategories
            // share.
            Collections.sort(objects, new Comparator<Object>() {
                public int compare(Object o, Object o1) {
                    try {
                        return ((CategoryItem) o).categoryName.compareTo(((CategoryItem) o1).categoryName);
                    } catch (Exception e) {
                        // If either item is not a CategoryItem or has a null name, the cast or
                        // compareTo throws and the pair is ranked -1.
                        return -1;
                    }
                }
            });
        }
        if (string.equals("2")) {
            Collections.sort(objects, new Comparator<Object>() {
                public int compare(Object o, Object o1) {
                    try {
                        return ((CategoryItem) o1).categoryName.compareTo(((CategoryItem) o).categoryName);
                    } catch (Exception e) {
                        return -1;
                    }
                }
            });
        }
    }

    /** Narrows the list to the categories whose name holds the query, on a background thread (ChannelSearchTask). */
    public void filter(String query, TextView emptyView) {
        emptyView.setVisibility(View.GONE);
        // filter returns at once without waiting for the search thread.
        new Thread(new ChannelSearchTask(this, query, emptyView)).start();
    }

    @Override
    public int getItemCount() {
        return this.visibleCategories.size();
    }

    @Override
    public int getItemViewType(int n) {
        // Every row uses the single view type 0; the get still throws for an index out of range.
        visibleCategories.get(n);
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView d) {
        // The listener is set on the RecyclerView itself, and it consumes a key only when
        // moveFocus actually moves.
        d.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
                RecyclerView.LayoutManager layoutManager = d.getLayoutManager();
                // Only key-down events move focus.
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Down at the last row or up at row 0 makes moveFocus return false, so the key
                    // passes on unhandled.
                    return moveFocus(CategoryListAdapter.this, layoutManager, +1);
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    return moveFocus(CategoryListAdapter.this, layoutManager, -1);
                }
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
        try {
            final Bundle bundle = new Bundle();
            visibleCategories.get(n);
            final String categoryId = ((CategoryItem) this.visibleCategories.get(n)).categoryId;
            final String categoryName = ((CategoryItem) this.visibleCategories.get(n)).categoryName;
            final int count = ((CategoryItem) this.visibleCategories.get(n)).count;
            final CategoryViewHolder vh = (CategoryViewHolder) holder;
            bundle.putString("category_id", categoryId);
            bundle.putString("category_name", categoryName);
            // A null or empty name leaves the name text as the layout inflated it.
            if (categoryName != null && !categoryName.equals("") && !categoryName.isEmpty()) {
                vh.categoryName.setText(categoryName);
            }
            vh.categoryName.setTypeface(ResourcesCompat.getFont(context, R.font.dilleniaupcbolditalic));
            // Category id "0" shows the number of channels the database returns for category "0",
            // or a blank count when there are none; 12 channels give "12". Any other id shows the
            // count stored in the item.
            if (categoryId.equals("0")) {
                final ArrayList<ArchiveChannel> channelsByCategory = this.dbHelper.getChannelsByCategory("0");
                if (channelsByCategory != null && channelsByCategory.size() != 0) {
                    vh.categoryCount.setText(Integer.toString(channelsByCategory.size()));
                } else {
                    vh.categoryCount.setText("");
                }
            } else {
                vh.categoryCount.setText(String.valueOf(count));
            }
            vh.categoryCount.setTypeface(ResourcesCompat.getFont(context, R.font.dilleniaupcbolditalic));
            final Context applicationContext = context.getApplicationContext();
            PreferenceManager.getDefaultSharedPreferences(applicationContext);
            applicationContext.getSharedPreferences("pref.using_opensl_es", 0);
            applicationContext.getSharedPreferences("pref.using_opengl", 0);
            applicationContext.getSharedPreferences("pref.using_media_codec", 0);
            applicationContext.getSharedPreferences("pref.using_infbuf", 0);
            applicationContext.getSharedPreferences("pref.using_sub_font_size", 0);
            applicationContext.getSharedPreferences("loginPrefs", 0);
            // A click records this row as focused, then opens the archive screen with the
            // category's id and name as extras.
            vh.container.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    focusedPosition = vh.getAdapterPosition();
                    final Intent intent = new Intent(context, TVArchiveActivityLayout.class);
                    intent.putExtra("category_id", categoryId);
                    intent.putExtra("category_name", categoryName);
                    context.startActivity(intent);
                }
            });
            vh.container.setOnFocusChangeListener(new CategoryFocusListener(vh.container));
            // Only the first bind of row 0 requests focus, so later rebinds of row 0 do not pull
            // focus back to the top.
            if (n == 0 && pendingInitialFocus) {
                vh.container.requestFocus();
                pendingInitialFocus = false;
            }
        } catch (Exception ex) {}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_live_new_flow_list_item, viewGroup, false);
        final ImageView imageView = (ImageView) view.findViewById(R.id.iv_foraward_arrow);
        // When the stored language equals "Arabic", ignoring case, the forward arrow image is
        // replaced by the left_icon_cat drawable.
        if (DbUtils.getLanguage(context).equalsIgnoreCase("Arabic")) {
            imageView.setImageResource(R.drawable.left_icon_cat);
        }
        return new CategoryViewHolder(view);
    }

    /**
     * Moves focusedPosition by direction (+1 or -1) only if the target lies in 0 to getItemCount()
     * - 1, then redraws the old and new rows and scrolls to the new one. It returns whether it
     * moved: with 5 rows, +1 from position 4 gives 5 and returns false, while -1 from 2 moves to 1
     * and returns true.
     */
    public static boolean moveFocus(CategoryListAdapter adapter, RecyclerView.LayoutManager layoutManager, int direction) {
        int next = adapter.focusedPosition + direction;
        if (next < 0 || next >= adapter.getItemCount()) {
            return false;
        } else {
            // Both the old and the new positions are notified, so each row is bound again after
            // the move.
            adapter.notifyItemChanged(adapter.focusedPosition);
            adapter.focusedPosition = next;
            adapter.notifyItemChanged(adapter.focusedPosition);
            layoutManager.scrollToPosition(adapter.focusedPosition);
            return true;
        }
    }

    /**
     * Holds a row's name text, count text and clickable container. Because setIsRecyclable(false)
     * is called, these holders are not reused for other positions.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryCount;
        public TextView categoryName;
        public RelativeLayout container;

        public CategoryViewHolder(final View view) {
            super(view);
            categoryName = (TextView) view.findViewById(R.id.tv_movie_category_name);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_paging_loader);
            container = (RelativeLayout) view.findViewById(R.id.rl_outer);
            final RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.testing);
            final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.rl_list_of_categories);
            categoryCount = (TextView) view.findViewById(R.id.tv_sub_cat_count);
            setIsRecyclable(false);
        }
    }

    /**
     * Sets the row's background to the focused drawable when it gains focus and back to the normal
     * one when it loses it. In both cases it animates the scale on both axes to 1.0 over 150 ms.
     */
    public class CategoryFocusListener implements View.OnFocusChangeListener {
        public final View view;

        public CategoryFocusListener(View v) {
            view = v;
        }

        @SuppressLint({"ResourceType"})
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                animateScaleX(1.0f);
                animateScaleY(1.0f);
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(view.getTag());
                // Each time a row gains focus, its tag is logged at error level under "id is".
                Log.e("id is", sb.toString());
                view.setBackgroundResource(R.drawable.shape_list_categories_focused);
            } else if (!hasFocus) {
                animateScaleX(1.0f);
                animateScaleY(1.0f);
                if (hasFocus) {
                    float f = 0.5f;
                    if (hasFocus) {
                        f = 0.6f;
                    }
                    ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", f);
                    alphaAnim.setDuration(150L);
                    alphaAnim.start();
                }
                view.setBackgroundResource(R.drawable.shape_list_categories);
            }
        }

        /**
         * Animates the view's scaleX from its current value to v over 150 ms; animateScaleY does
         * the same for scaleY.
         */
        public final void animateScaleX(float v) {
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", v);
            scaleXAnim.setDuration(150L);
            scaleXAnim.start();
        }

        public final void animateScaleY(float v) {
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", v);
            scaleYAnim.setDuration(150L);
            scaleYAnim.start();
        }
    }
}

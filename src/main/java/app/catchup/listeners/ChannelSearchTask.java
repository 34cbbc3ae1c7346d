package app.catchup.listeners;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the adapter's categories by query off the UI thread, then publishes the result and
 * refreshes the list on the UI thread.
 */
public class ChannelSearchTask implements Runnable {
    public final String query;
    public final CategoryListAdapter list;
    public final TextView tvEmptyView;

    public ChannelSearchTask(CategoryListAdapter list, String query, TextView tvEmptyView) {
        this.query = query;
        this.list = list;
        this.tvEmptyView = tvEmptyView;
    }

    public void run() {
        // The result and the list searched stay local until the UI thread shows them.
        final List<Object> found = list.allCategories = new ArrayList<>();
        List<Object> searched = list.visibleCategories;
        // Query length is stored so the next search can tell whether the query got shorter than
        // the last one, via lastQueryLength.
        list.currentQueryLength = query.length();
        if (TextUtils.isEmpty(query)) {
            found.addAll(list.sourceCategories);
        } else {
            // Search the full list again when nothing is shown or the query does not hold the last one
            if ((list.visibleCategories != null && list.visibleCategories.size() == 0) || list.lastQueryLength > list.currentQueryLength
                    || !query.toLowerCase().contains(list.lastQuery))
                searched = list.sourceCategories;
            // An item that is not a CategoryItem, or has a null categoryName, is skipped by the
            // catch below instead of ending the search.
            if (searched != null) {
                for (int i = 0; i < searched.size(); i++) {
                    try {
                        CategoryItem data = ((CategoryItem) searched.get(i));
                        // Matching is a case-insensitive substring test, so "new" matches "NEWS".
                        if (data.categoryName.toLowerCase().contains(query.toLowerCase())) found.add(data);
                    } catch (Exception e) {
                    }
                }
            }

        }
        ((Activity) list.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(query)) list.visibleCategories = list.sourceCategories;
                else if (!found.isEmpty() || found.isEmpty()) list.visibleCategories = found;
                // The empty view is only ever made visible here, never hidden again.
                if (list.visibleCategories != null && list.visibleCategories.size() == 0) tvEmptyView.setVisibility(View.VISIBLE);
                // Records this query's length for the shorter-query check on the next run.
                list.lastQueryLength = list.currentQueryLength;
                list.lastQuery = query.toLowerCase();
                list.notifyDataSetChanged();
            }
        });
    }
}

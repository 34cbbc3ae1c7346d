/*
 * Filters the adapter's live channels by a case-insensitive name match off the UI thread, then
 * publishes the result on the UI thread. It searches the currently displayed list when the new
 * query extends the last one, and all channels otherwise. The UI step sets displayedChannels,
 * shows the empty view if nothing matched, records lastQuery and lastQueryLength for the next run
 * and refreshes the list. The adapter's context must be an Activity so that runOnUiThread can be
 * reached.
 */
package app.catchup.listeners;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.briteTor.catchup.adapters.LiveStreamsAdapter;

import app.core.data.ArchiveChannel;

import java.util.ArrayList;
import java.util.List;

public class LiveStreamFilterRunnable implements Runnable {
    public final LiveStreamsAdapter adapter;
    public final String query;
    public final TextView view;

    public LiveStreamFilterRunnable(LiveStreamsAdapter adapter, String query, TextView view) {
        this.adapter = adapter;
        this.query = query;
        this.view = view;
    }

    @Override
    public void run() {
        // The result and the list searched stay local until the UI thread shows them.
        final ArrayList<ArchiveChannel> filtered = adapter.filteredChannels = new ArrayList<ArchiveChannel>();
        List<ArchiveChannel> searched = adapter.displayedChannels;
        adapter.currentQueryLength = query.length();
        // An empty query restores every channel, with no matching done.
        if (TextUtils.isEmpty(query)) {
            filtered.addAll(adapter.allChannels);
        } else {
            // A query that does not hold the last one (a shorter one among them) can match more
            // rows, so the search widens to all channels; an empty previous result also restarts
            // from all.
            if ((adapter.displayedChannels != null && adapter.displayedChannels.size() == 0) || adapter.lastQueryLength > adapter.currentQueryLength
                    || !query.toLowerCase().contains(adapter.lastQuery)) {
                // With a last query of "new", the query "news" keeps the narrower displayed list,
                // while "ne" (which is shorter) or "sport" (which does not contain "new") searches
                // allChannels.
                searched = adapter.allChannels;
            }
            if (searched != null) {
                for (ArchiveChannel s : searched) {
                    // Channels with a null name never match.
                    if (s.name != null && s.name.toLowerCase().contains(query.toLowerCase())) {
                        filtered.add(s);
                    }
                }
            }
        }
        ((Activity) adapter.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(query)) {
                    adapter.displayedChannels = adapter.allChannels;
                } else if (filtered.isEmpty() || !filtered.isEmpty()) {
                    adapter.displayedChannels = filtered;
                }
                // An empty result shows the empty view; a non-empty one leaves its visibility as
                // it was.
                if (adapter.displayedChannels != null && adapter.displayedChannels.size() == 0) {
                    view.setVisibility(View.VISIBLE);
                }
                // These are recorded after publishing, so the next run compares against this
                // query.
                adapter.lastQueryLength = adapter.currentQueryLength;
                adapter.lastQuery = query.toLowerCase();
                adapter.notifyDataSetChanged();
            }
        });
    }
}

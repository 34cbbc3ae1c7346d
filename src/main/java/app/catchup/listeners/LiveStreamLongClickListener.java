/*
 * Opens the per-item menu for one live stream on a long press, passing
 * LiveStreamsAdapter.showItemMenu the adapter, holder, position and the category id, name and
 * number fixed at construction.
 */
package app.catchup.listeners;

import android.view.View;

import com.briteTor.catchup.adapters.LiveStreamsAdapter;

public class LiveStreamLongClickListener implements View.OnLongClickListener {
    public final LiveStreamsAdapter adapter;
    public final LiveStreamsAdapter.MyViewHolder holder;
    public final int position;
    public final String categoryId;
    public final String streamName;
    public final String streamNum;

    public LiveStreamLongClickListener(LiveStreamsAdapter adapter, LiveStreamsAdapter.MyViewHolder holder, int position, String categoryId, String streamName, String streamNum) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.categoryId = categoryId;
        this.streamName = streamName;
        this.streamNum = streamNum;
    }

    @Override
    public boolean onLongClick(View v) {
        LiveStreamsAdapter.showItemMenu(adapter, holder, position, categoryId, streamName, streamNum);
        // Returning true marks the long press as handled, so the view does not go on to perform an
        // ordinary click afterwards.
        return true;
    }
}

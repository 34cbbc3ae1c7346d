/*
 * Opens the per-item menu for one live stream on click, passing LiveStreamsAdapter.showItemMenu
 * the adapter, holder, position and the category id, name and number captured at construction.
 */
package app.catchup.listeners;

import android.view.View;

import com.briteTor.catchup.adapters.LiveStreamsAdapter;

public class LiveStreamClickListener implements View.OnClickListener {
    public final LiveStreamsAdapter adapter;
    public final LiveStreamsAdapter.MyViewHolder holder;
    public final int position;
    public final String categoryId;
    public final String streamName;
    public final String streamNum;

    public LiveStreamClickListener(LiveStreamsAdapter adapter, LiveStreamsAdapter.MyViewHolder holder, int position, String categoryId, String streamName, String streamNum) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.categoryId = categoryId;
        this.streamName = streamName;
        this.streamNum = streamNum;
    }

    @Override
    public void onClick(View v) {
        // The values are fixed when the listener is made, so a row bound to another stream needs a
        // new listener.
        LiveStreamsAdapter.showItemMenu(adapter, holder, position, categoryId, streamName, streamNum);
    }
}

/*
 * On a long press, hands the adapter, holder, position and this stream's category id, name and
 * number, all captured at construction, to LiveStreamsAdapter.showItemMenu.
 */
package app.catchup.listeners;

import android.view.View;

import com.briteTor.catchup.adapters.LiveStreamsAdapter;

public class LiveStreamLongClickListenerAlt implements View.OnLongClickListener {
    public final LiveStreamsAdapter adapter;
    public final LiveStreamsAdapter.MyViewHolder holder;
    public final int position;
    public final String categoryId;
    public final String streamName;
    public final String streamNum;

    public LiveStreamLongClickListenerAlt(LiveStreamsAdapter adapter, LiveStreamsAdapter.MyViewHolder holder, int position, String categoryId, String streamName, String streamNum) {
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
        // True consumes the long press, so no plain click is delivered after it.
        return true;
    }
}

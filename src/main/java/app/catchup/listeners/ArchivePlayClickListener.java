/*
 * Starts catch-up playback of one archived programme on click. The stream id, context, channel
 * number and channel name come from the adapter, and the start time and duration come from the
 * constructor.
 */
package app.catchup.listeners;

import android.view.View;

import com.briteTor.catchup.adapters.SubTVArchiveAdapter;

import app.epg2.AppUtils;

public class ArchivePlayClickListener implements View.OnClickListener {
    public final SubTVArchiveAdapter adapter;
    public final String title;
    public final String startTime;
    public final String duration;

    public ArchivePlayClickListener(SubTVArchiveAdapter adapter, String title, String startTime, String duration) {
        this.adapter = adapter;
        this.title = title;
        this.startTime = startTime;
        this.duration = duration;
    }

    @Override
    public void onClick(View v) {
        // If the adapter's stream id is null or not a whole number, parseInt throws and -1 is
        // passed on instead; "1234" gives 1234, "abc" gives -1.
        int streamIdInt = -1;
        try {
            streamIdInt = Integer.parseInt(adapter.streamId);
        } catch (NumberFormatException ignored) {}
        AppUtils.playCatchUp(adapter.context, streamIdInt, adapter.num, adapter.channelName, startTime, duration);
    }
}

/*
 * Opens the archive screen for one tapped channel. The click builds an Intent for
 * SubTVArchiveActivity from the adapter's context and copies the channel's ids, number, name, icon
 * URL and archive duration into it as extras.
 */
package app.catchup.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.core.data.ArchiveChannel;

import com.briteTor.catchup.activities.SubTVArchiveActivity;
import com.briteTor.catchup.adapters.TVArchiveLiveChannelsAdapterNewFlow;

public class ArchiveChannelClickListener implements View.OnClickListener {
    public final ArchiveChannel channel;
    public final TVArchiveLiveChannelsAdapterNewFlow adapter;

    public ArchiveChannelClickListener(TVArchiveLiveChannelsAdapterNewFlow adapter, ArchiveChannel channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    public void onClick(View view) {
        // Logs the whole channel at error level on every click, using the channel's toString.
        Log.e("data Value Categories", ">>>>>>>>>>>>>>" + channel);
        // The activity is started from the adapter's context, so that context has to be able to
        // start activities.
        Intent i = new Intent(adapter.context, SubTVArchiveActivity.class);
        i.putExtra("OPENED_CHANNEL_ID", channel.channelId);
        i.putExtra("OPENED_STREAM_ID", channel.streamId);
        i.putExtra("OPENED_NUM", channel.num);
        i.putExtra("OPENED_NAME", channel.name);
        i.putExtra("OPENED_STREAM_ICON", channel.posterUrl);
        i.putExtra("OPENED_ARCHIVE_DURATION", channel.archiveDuration);
        adapter.context.startActivity(i);
    }
}

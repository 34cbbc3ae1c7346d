/*
 * Handles a pick from the archive play popup built by ArchivePlayMenuListener, where menu ids
 * equal positions in items. Id 0 plays the programme in the app through AppUtils.playCatchUp. Any
 * other id builds a timeshift URL for the same stream, start time and duration and opens
 * PlayingExternalPlayerActivity with that URL and the chosen player's TextState fields.
 */
package app.catchup.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.briteTor.Activity.PlayingExternalPlayerActivity;
import com.briteTor.catchup.adapters.SubTVArchiveAdapter;

import app.epg2.AppUtils;
import app.model.TextState;

import androidx.appcompat.widget.PopupMenu;

import java.util.ArrayList;

public class ExternalPlayerMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * A raw list in which index i lines up with menu id i: index 0 is a header and later entries
     * are TextState players.
     */
    public final ArrayList items;
    public final Context context;
    public final String title;
    public final int streamId;
    public final String num;
    public final String channelName;
    public final String streamName;
    public final String serverHost;
    public final String startTime;
    public final String serverPath;
    public final String duration;

    /**
     * The adapter argument is not kept.
     */
    public ExternalPlayerMenuListener(SubTVArchiveAdapter adapter, ArrayList items, Context context, String title, int streamId, String num, String channelName, String streamName, String serverHost, String startTime, String serverPath, String duration) {
        this.items = items;
        this.context = context;
        this.title = title;
        this.streamId = streamId;
        this.num = num;
        this.channelName = channelName;
        this.streamName = streamName;
        this.serverHost = serverHost;
        this.startTime = startTime;
        this.serverPath = serverPath;
        this.duration = duration;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        try {
            if (items != null && items.size() > 0) {
                // The loop looks for the index equal to the item id, so an id at or past
                // items.size() matches nothing and nothing happens. With a header and two players,
                // id 2 opens the second player.
                for (int i = 0; i < items.size(); i++) {
                    if (item.getItemId() == i) {
                        if (item.getItemId() == 0) {
                            AppUtils.playCatchUp(context, streamId, num, channelName, startTime, duration);
                        } else {
                            String url = AppUtils.buildTimeshiftUrl(context, streamId, startTime, duration);
                            Intent intent = new Intent(context, PlayingExternalPlayerActivity.class);
                            intent.putExtra("url", url);
                            // The player's value is the same text its menu item shows; its title
                            // is sent as the package name.
                            intent.putExtra("app_name", ((TextState) items.get(i)).value);
                            intent.putExtra("packagename", ((TextState) items.get(i)).title);
                            context.startActivity(intent);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        // Returns false in every case, including after playback starts or after a swallowed
        // exception such as a failed TextState cast.
        return false;
    }
}

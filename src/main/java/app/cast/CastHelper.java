/*
 * Starts playback of a media item on a Cast receiver through the given session, and opens the
 * expanded controls screen once, on the receiver's first status update. castMedia checks the
 * session and its remote client, registers a callback that removes itself after one status update,
 * and then sends a load request. The callback is registered before the load, so the status update
 * that follows the load reaches it.
 */
package app.cast;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.briteTor.miscelleneious.chromecastfeature.ExpandedControlsActivity;

public class  CastHelper {

    public static void castMedia(MediaInfo mediaInfo, CastSession castSession, Context activity) {


        // Without a session there is nothing to cast to, so the method returns silently.
        if (castSession == null) {
            return;
        }
        final RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        // With no remote client there is nothing to load into, and nothing is registered or sent.
        if (remoteMediaClient == null) {
            return;
        }
        remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
            @Override
            public void onMetadataUpdated() {
                Log.e("", "onMetadataUpdated()");

            }

            @Override
            public void onQueueStatusUpdated() {
                Log.e("", "onQueueStatusUpdated()");
            }

            @Override
            public void onStatusUpdated() {
                Log.e("", "onStatusUpdated()");

                // Open the expanded controls once, then stop listening
                Intent intent = new Intent(activity, ExpandedControlsActivity.class);
                activity.startActivity(intent);
                // Removing the callback here means later status updates, such as pause or seek, do
                // not open the screen again.
                remoteMediaClient.unregisterCallback(this);
            }

            @Override
            public void onSendingRemoteMediaRequest() {
                Log.e("", "onSendingRemoteMediaRequest()");

            }

            @Override
            public void onAdBreakStatusUpdated() {
                Log.e("", "onAdBreakStatusUpdated()");
            }

            @Override
            public void onPreloadStatusUpdated() {
                Log.e("", "onPreloadStatusUpdated()");
            }
        });

        // The request autoplays from position 0 at normal speed.
        MediaLoadRequestData build = new MediaLoadRequestData.Builder()
                .setMediaInfo(mediaInfo)
                .setAutoplay(Boolean.valueOf(true))
                .setCurrentTime(0L)
                .setPlaybackRate(1.0).build();

        remoteMediaClient.load(build);


    }
}

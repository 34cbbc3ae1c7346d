package app.cast;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.cast.MediaInfo;
import com.briteTor.miscelleneious.chromecastfeature.ExpandedControlsActivity;

import f.g.a.c.c.i;
import f.g.a.c.c.s.d;
import f.g.a.c.c.s.m.h;
import f.g.a.c.c.s.m.r;

/**
 * Loads a MediaInfo onto the remote client of a cast session and opens ExpandedControlsActivity on
 * the first status update.
 */
public class  CastHelper {

    public static void castMedia(MediaInfo mediaInfo, d castSession, Context activity) {


        // With no session or no remote client, nothing is cast and no error is raised.
        if (castSession == null) {
            return;
        }
        final h remoteMediaClient = castSession.k();
        if (remoteMediaClient == null) {
            return;
        }
        remoteMediaClient.b(new h.b() {
            @Override
            public void a() {
                Log.e("", "onMetadataUpdated()");

            }

            @Override
            public void b() {
                Log.e("", "onQueueStatusUpdated()");
            }

            @Override
            public void d() {
                Log.e("", "onStatusUpdated()");

                // Open the expanded controls once, then stop listening
                Intent intent = new Intent(activity, ExpandedControlsActivity.class);
                activity.startActivity(intent);
                // The listener removes itself, so the activity opens once per castMedia call and
                // is not reopened on later updates.
                remoteMediaClient.t(this);
            }

            @Override
            public void e() {
                Log.e("", "onSendingRemoteMediaRequest()");

            }

            @Override
            public void k() {
                Log.e("", "onAdBreakStatusUpdated()");
            }

            @Override
            public void o() {
                Log.e("", "onPreloadStatusUpdated()");
            }
        });

        // Compares constants, so it never throws. The rate 1.0 passed below lies between 0.5 and
        // 2.0.
        if (Double.compare(1.0, 2.0) > 0 || Double.compare(1.0, 0.5) < 0) {
            throw new IllegalArgumentException(
                    "playbackRate must be between PLAYBACK_RATE_MIN and PLAYBACK_RATE_MAX");
        }
        // Autoplay true, start position 0 and playback rate 1.0.
        i build = new i(mediaInfo, null,
                Boolean.valueOf(true),
                0L,
                1.0, null, null,
                null, null, null, null, 0L);

        f.g.a.c.d.i.d("Must be called from the main thread.");
        // When E() is false, h.z(17, null) runs instead of the load request.
        if (!remoteMediaClient.E()) {
            h.z(17, null);
        } else {
            h.y(new r(remoteMediaClient, build));
        }


    }
}

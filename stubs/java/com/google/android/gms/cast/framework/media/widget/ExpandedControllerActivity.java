// Stand-in for Google Play services cast-framework ExpandedControllerActivity (not served on Maven
// Central): the full-screen controller of the media playing on the stand-in cast device. It shows
// the title of that media and whether it plays.
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class ExpandedControllerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView status = new TextView(this);
        RemoteMediaClient client = getRemoteMediaClient();
        MediaInfo media = client != null ? client.getMediaInfo() : null;
        if (media != null) {
            MediaMetadata metadata = media.getMetadata();
            String title = metadata != null ? metadata.getString(MediaMetadata.KEY_TITLE) : null;
            status.setText((title != null ? title : media.getContentId()) + (client.isPlaying() ? " - playing" : " - paused"));
        }
        setContentView(status);
    }

    private RemoteMediaClient getRemoteMediaClient() {
        CastSession session = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
        return session != null ? session.getRemoteMediaClient() : null;
    }
}

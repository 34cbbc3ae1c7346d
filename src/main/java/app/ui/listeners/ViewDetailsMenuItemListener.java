package app.ui.listeners;

import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.cast.CastHelper;
import app.epg2.AppUtils;
import com.google.android.gms.cast.MediaInfo;
import com.briteTor.Activity.ViewDetailsActivity;
import com.briteTor.R;
import f.g.a.c.c.MediaMetadata;
import f.g.a.c.d.l.WebImage;
import k0.k.b.Intrinsics;

import java.util.Objects;

/**
 * Listener for popup menu in ViewDetailsActivity
 * Performs play movie or play movie with chromecast actions
 */

public final class ViewDetailsMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final String streamId;
    public final int streamNumber;
    public final ViewDetailsActivity activity;
    public final String title;
    public final String url;

    public ViewDetailsMenuItemListener(ViewDetailsActivity activity, String title, String url, int streamNumber, String streamId) {
        this.activity = activity;
        this.streamNumber = streamNumber;
        this.streamId = streamId;
        this.title = title;
        this.url = url;
    }


    @Override
    public boolean onMenuItemClick(MenuItem it) {
        if (it == null) {
            Intrinsics.f("item");
            throw null;
        }
        // Returning false in every case leaves the click unconsumed for other handlers.
        switch(it.getItemId()) {
            case R.id.nav_play:
                if (activity.canPlay) {
                    AppUtils.instance.playMovie(activity.context, this.streamNumber, activity.username, this.streamId, activity.password, this.title, "");
                }
                break;
            case R.id.nav_play_with_cast:
                if (activity.canPlay) {
                    try {
                        // The argument 1 is the metadata type passed to the library constructor.
                        MediaMetadata movieMetadata = new MediaMetadata(1);
                        String value = this.title;
                        // The title is added only when it is non-empty; the image is added from
                        // url under the same rule.
                        if (value != null && value.length() != 0) {
                            movieMetadata.o("com.google.android.gms.cast.metadata.TITLE", title);
                        }

                        value = this.url;
                        if (value != null && value.length() != 0) {
                            WebImage image = new WebImage(Uri.parse(this.url), 0, 0);
                            movieMetadata.e.add(image);
                        }

                        // The cast URL is built for the "movie" stream type from the stream number
                        // and id; a null result throws and is swallowed below.
                        value = AppUtils.instance.buildStreamUrl(activity.context, this.streamNumber, this.streamId, "movie");
                        if (value != null) {
                            // -1 values leave the stream type and duration unset until the writer
                            // assigns them.
                            MediaInfo mediaInfo = new MediaInfo(value, -1, null, null, -1L, null, null, null, null, null, null, null, -1L, null, null);
                            MediaInfo.a writer = mediaInfo.u;
                            Objects.requireNonNull(writer);
                            // The writer sets the stream type to 1 and then the content type and
                            // metadata before the media is cast.
                            writer.this$0.f_4 = 1;
                            MediaInfo info = mediaInfo.u.this$0;
                            info.g = "videos/mp4";
                            info.h = movieMetadata;
                            Intrinsics.b(mediaInfo, "MediaInfo.Builder(url)\n \u2026                 .build()");
                            CastHelper.castMedia(mediaInfo, activity.castSession, activity.context);
                        } else {
                            Intrinsics.e();
                            throw null;
                        }
                    } catch (Exception e) {
                        // casting is skipped when the media cannot be prepared
                    }
                }
                break;
            default:
                break;
        }

        return false;
    }
}

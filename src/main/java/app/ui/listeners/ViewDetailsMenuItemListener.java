/*
 * Runs the play and cast entries of the details screen's popup menu, and both do nothing unless
 * the activity's canPlay flag is set. Play hands the stream number, id, title and the activity's
 * stream type and num to AppUtils.playMovie. Cast builds movie metadata and a buffered media
 * description from a stream URL built for the movie, then sends it through CastHelper with the
 * activity's cast session. Every path returns false.
 */
package app.ui.listeners;

import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.cast.CastHelper;
import app.epg2.AppUtils;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.briteTor.Activity.ViewDetailsActivity;
import com.briteTor.R;
import kotlin.jvm.internal.Intrinsics;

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
        // A null item throws before the switch is reached.
        if (it == null) {
            Intrinsics.checkParameterIsNotNull(it, "item");
            throw null;
        }
        switch(it.getItemId()) {
            case R.id.nav_play:
                if (activity.canPlay) {
                    // The final argument is passed as an empty string.
                    AppUtils.INSTANCE.playMovie(activity.context, this.streamNumber, activity.streamType, this.streamId, activity.num, this.title, "");
                }
                break;
            case R.id.nav_play_with_cast:
                if (activity.canPlay) {
                    try {
                        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                        String value = this.title;
                        // The title is added only when non-empty, so a blank title leaves the cast
                        // metadata without one.
                        if (value != null && value.length() != 0) {
                            movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
                        }

                        value = this.url;
                        // The url field becomes the metadata image, with 0 for both width and
                        // height; an empty url adds no image.
                        if (value != null && value.length() != 0) {
                            WebImage image = new WebImage(Uri.parse(this.url), 0, 0);
                            movieMetadata.addImage(image);
                        }

                        // The stream URL is built from the stream number and id with the movie
                        // type. A null result throws, and the catch below turns that into no cast
                        // at all.
                        value = AppUtils.INSTANCE.buildStreamUrl(activity.context, this.streamNumber, this.streamId, "movie");
                        if (value != null) {
                            // A buffered stream with its content type and the metadata above.
                            MediaInfo mediaInfo = new MediaInfo.Builder(value)
                                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                                    .setContentType("videos/mp4")
                                    .setMetadata(movieMetadata)
                                    .build();
                            Intrinsics.checkExpressionValueIsNotNull(mediaInfo, "MediaInfo.Builder(url)\n \u2026                 .build()");
                            CastHelper.castMedia(mediaInfo, activity.castSession, activity.context);
                        } else {
                            Intrinsics.throwNpe();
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

        // Returning false reports the click as not consumed, whichever item was chosen.
        return false;
    }
}

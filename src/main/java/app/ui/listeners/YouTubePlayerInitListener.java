/*
 * Once the YouTube player has initialized, attaches a listener that keeps the player activity in
 * step with it. On ready, the player is stored on the activity, and if a trailer id is set,
 * playback starts at once and isPlaying is set. Later state changes either finish the activity or
 * update isPlaying.
 */
package app.ui.listeners;

import androidx.appcompat.widget.AppCompatImageView;

import com.briteTor.Activity.YouTubePlayerActivity;
import com.briteTor.R;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;

import java.util.Objects;

public final class YouTubePlayerInitListener implements com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener {
    public final YouTubePlayerActivity activity;

    @Override
    public final void onInitSuccess(final YouTubePlayer initializedPlayer) {

        // A null player ends the callback with an exception, and no listener is attached.
        if (initializedPlayer == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(initializedPlayer, "initializedYouTubePlayer");
            throw (RuntimeException) null;
        } else {
            AbstractYouTubePlayerListener listener = new AbstractYouTubePlayerListener() {
                @Override
                public void onReady() {
                    YouTubePlayerActivity playerActivity = activity;
                    String videoId = playerActivity.trailerUrl;
                    // The player is stored before the trailer check, so the activity holds it
                    // whether or not a video loads.
                    playerActivity.player = initializedPlayer;
                    // Start the trailer right away when one is set
                    if (videoId != null && videoId.length() != 0) {
                        ((AppCompatImageView) activity.findCachedViewById(R.id.exo_play1)).setVisibility(4);
                        ((AppCompatImageView) activity.findCachedViewById(R.id.exo_pause1)).setVisibility(0);
                        // Playback starts at 0 seconds.
                        initializedPlayer.loadVideo(videoId, 0.0F);
                        // isPlaying is set as soon as loading is requested, before the player
                        // reports any state.
                        activity.isPlaying = true;
                    }
                }

                @Override
                public void onStateChange(int state) {
                    // State 0 finishes the player activity, state 1 sets isPlaying to true and
                    // state 2 sets it to false; other states change nothing.
                    if (state == 0) {
                        activity.finish();
                    }

                    if (state == 1) {
                        activity.isPlaying = true;
                    }

                    if (state == 2) {
                        YouTubePlayerActivity playerActivity = activity;
                        int lastState = YouTubePlayerActivity.lastState;
                        Objects.requireNonNull(playerActivity);
                        activity.isPlaying = false;
                    }

                }

                // Player errors change no activity state.
                @Override
                public void onError(int error) {
                }

            };
            initializedPlayer.addListener(listener);
        }
    }

    public YouTubePlayerInitListener(YouTubePlayerActivity activity) {
        this.activity = activity;
    }
}

package app.ui.listeners;

import androidx.appcompat.widget.AppCompatImageView;

import com.briteTor.Activity.YouTubePlayerActivity;
import com.briteTor.R;

import java.util.Objects;

/**
 * Once the embedded player is ready, registers a listener that stores the player on the activity
 * and plays the trailer.
 */
public final class YouTubePlayerInitListener implements f.i.a.a.j {
    public final YouTubePlayerActivity activity;

    @Override
    public final void a(final f.i.a.a.g initializedPlayer) {

        if (initializedPlayer == null) {
            k0.k.b.c.f("initializedYouTubePlayer");
            throw (RuntimeException) null;
        } else {
            f.i.a.a.a listener = new f.i.a.a.a() {
                @Override
                public void a() {
                    YouTubePlayerActivity playerActivity = activity;
                    String videoId = playerActivity.trailerUrl;
                    // Stored before the trailer check, so the activity holds the player even when
                    // there is no trailer to play.
                    playerActivity.player = initializedPlayer;
                    // Start the trailer right away when one is set
                    if (videoId != null && videoId.length() != 0) {
                        ((AppCompatImageView) activity.findCachedView(R.id.exo_play1)).setVisibility(4);
                        ((AppCompatImageView) activity.findCachedView(R.id.exo_pause1)).setVisibility(0);
                        f.i.a.a.d webPlayer = (f.i.a.a.d) initializedPlayer;
                        // The load is posted to the player's handler, and playback starts at 0
                        // seconds.
                        webPlayer.f.post(new f.i.a.a.b(webPlayer, videoId, 0.0F));
                        activity.isPlaying = true;
                    }
                }

                @Override
                public void c(int state) {
                    // State 0 finishes the activity, 1 marks playing and 2 marks paused. Other
                    // states leave isPlaying unchanged.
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

                @Override
                public void onError(int error) {
                }

            };
            f.i.a.a.d player = (f.i.a.a.d) initializedPlayer;
            player.a(listener);
        }
    }

    public YouTubePlayerInitListener(YouTubePlayerActivity activity) {
        this.activity = activity;
    }
}

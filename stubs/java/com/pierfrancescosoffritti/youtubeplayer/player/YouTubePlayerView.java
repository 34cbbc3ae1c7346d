// Stand-in for android-youtube-player 8.x YouTubePlayerView (not served on Maven Central; YouTube
// cannot play here). A plain FrameLayout that hosts the app's overlay views, hands its stand-in
// player to the init listener and then reports the player ready, as the library's view does once
// its web player has loaded.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.youtubeplayer.ui.DefaultPlayerUIController;
import com.pierfrancescosoffritti.youtubeplayer.ui.PlayerUIController;

public class YouTubePlayerView extends FrameLayout {
    private final LocalYouTubePlayer player = new LocalYouTubePlayer();
    private final DefaultPlayerUIController playerUIController = new DefaultPlayerUIController();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * handleNetworkEvents is ignored here; the library's view uses it to watch connectivity and
     * retry.
     */
    public void initialize(YouTubePlayerInitListener listener, boolean handleNetworkEvents) {
        mainHandler.post(() -> {
            listener.onInitSuccess(player);
            player.ready();
        });
    }

    public PlayerUIController getPlayerUIController() {
        return playerUIController;
    }

    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        player.release();
        removeAllViews();
    }
}

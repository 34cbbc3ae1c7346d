// Stand-in for android-youtube-player 8.x PlayerUIController (not served on Maven Central): which
// of the player's own controls show.
package com.pierfrancescosoffritti.youtubeplayer.ui;

public interface PlayerUIController {
    void showVideoTitle(boolean show);

    void showPlayPauseButton(boolean show);

    void showYouTubeButton(boolean show);

    void showFullscreenButton(boolean show);
}

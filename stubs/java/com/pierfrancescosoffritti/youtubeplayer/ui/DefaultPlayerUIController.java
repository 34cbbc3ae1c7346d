// Stand-in for android-youtube-player 8.x DefaultPlayerUIController (not served on Maven Central).
// The stand-in player view draws no controls of its own, so showing or hiding them does nothing.
package com.pierfrancescosoffritti.youtubeplayer.ui;

public class DefaultPlayerUIController implements PlayerUIController {
    @Override
    public void showVideoTitle(boolean show) {
    }

    @Override
    public void showPlayPauseButton(boolean show) {
    }

    @Override
    public void showYouTubeButton(boolean show) {
    }

    @Override
    public void showFullscreenButton(boolean show) {
    }
}

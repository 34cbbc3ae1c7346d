// Stand-in for android-youtube-player 8.x DefaultPlayerUIController (not served on Maven Central).
// The stand-in player view draws no controls of its own, so this only keeps which ones are wanted.
package com.pierfrancescosoffritti.youtubeplayer.ui;

public class DefaultPlayerUIController implements PlayerUIController {
    private boolean showVideoTitle = true;
    private boolean showPlayPauseButton = true;
    private boolean showYouTubeButton = true;
    private boolean showFullscreenButton = true;

    @Override
    public void showVideoTitle(boolean show) {
        showVideoTitle = show;
    }

    @Override
    public void showPlayPauseButton(boolean show) {
        showPlayPauseButton = show;
    }

    @Override
    public void showYouTubeButton(boolean show) {
        showYouTubeButton = show;
    }

    @Override
    public void showFullscreenButton(boolean show) {
        showFullscreenButton = show;
    }
}

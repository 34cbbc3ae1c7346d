// Stand-in for android-youtube-player 8.x AbstractYouTubePlayerListener (not served on Maven
// Central): a YouTubePlayerListener whose callbacks do nothing until overridden.
package com.pierfrancescosoffritti.youtubeplayer.player;

public abstract class AbstractYouTubePlayerListener implements YouTubePlayerListener {
    @Override
    public void onReady() {
    }

    @Override
    public void onStateChange(int state) {
    }

    @Override
    public void onError(int error) {
    }
}

// Stand-in for android-youtube-player 8.x YouTubePlayerListener (not served on Maven Central), with
// the callbacks the app handles. States as in the library: 0 ended, 1 playing, 2 paused.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerListener {
    void onReady();

    void onStateChange(int state);

    void onError(int error);
}

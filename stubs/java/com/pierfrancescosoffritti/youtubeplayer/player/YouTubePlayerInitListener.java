// Stand-in for android-youtube-player 8.x YouTubePlayerInitListener (not served on Maven Central):
// told when the player view has its player ready for listeners.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerInitListener {
    void onInitSuccess(YouTubePlayer youTubePlayer);
}

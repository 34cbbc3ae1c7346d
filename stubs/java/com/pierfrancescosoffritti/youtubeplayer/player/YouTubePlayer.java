// Stand-in for android-youtube-player 8.x YouTubePlayer (the library is not served on Maven
// Central): the player handed to YouTubePlayerInitListener.onInitSuccess.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayer {
    void loadVideo(String videoId, float startSeconds);

    void play();

    void pause();

    boolean addListener(YouTubePlayerListener listener);
}

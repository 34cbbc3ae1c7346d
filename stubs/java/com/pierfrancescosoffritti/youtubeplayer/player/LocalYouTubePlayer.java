// Part of the android-youtube-player 8.x stand-in (the library is not served on Maven Central, and
// YouTube cannot play here). This player plays nothing: it keeps the video it was given and its
// play/pause state, and reports each change to its listeners on the main thread with
// onStateChange, as the library's web player does.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

final class LocalYouTubePlayer implements YouTubePlayer {
    static final int PLAYING = 1;
    static final int PAUSED = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<YouTubePlayerListener> listeners = new ArrayList<>();
    private String videoId;
    private boolean released;

    @Override
    public void loadVideo(String videoId, float startSeconds) {
        this.videoId = videoId;
        report(PLAYING);
    }

    @Override
    public void play() {
        if (videoId != null) report(PLAYING);
    }

    @Override
    public void pause() {
        if (videoId != null) report(PAUSED);
    }

    @Override
    public boolean addListener(YouTubePlayerListener listener) {
        return !listeners.contains(listener) && listeners.add(listener);
    }

    void ready() {
        mainHandler.post(() -> {
            for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
                if (!released) listener.onReady();
            }
        });
    }

    void release() {
        released = true;
        listeners.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void report(int state) {
        mainHandler.post(() -> {
            for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
                if (!released) listener.onStateChange(state);
            }
        });
    }
}

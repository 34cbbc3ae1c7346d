package app.ui.listeners;

import android.view.View;

import com.briteTor.Activity.YouTubePlayerActivity;

/**
 * Hides the player controls. They become invisible, not gone, so they keep their layout space.
 */
public final class YouTubeControlsHideTask implements Runnable {
    public final YouTubePlayerActivity activity;

    @Override
    public final void run() {
        activity.findCachedViewById(com.briteTor.R.id.controls).setVisibility(View.INVISIBLE);
    }

    public YouTubeControlsHideTask(YouTubePlayerActivity activity) {
        this.activity = activity;
    }
}

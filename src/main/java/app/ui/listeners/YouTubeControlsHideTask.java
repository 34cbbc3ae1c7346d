package app.ui.listeners;

import android.widget.RelativeLayout;

import com.briteTor.Activity.YouTubePlayerActivity;

/**
 * Hides the player controls. Visibility 4 is View.INVISIBLE, so the controls keep their layout
 * space.
 */
public final class YouTubeControlsHideTask implements Runnable {
    public final YouTubePlayerActivity activity;

    @Override
    public final void run() {
        ((RelativeLayout) activity.findCachedViewById(com.briteTor.R.id.controls)).setVisibility(4);
    }

    public YouTubeControlsHideTask(YouTubePlayerActivity activity) {
        this.activity = activity;
    }
}

/*
 * Closes the live screen on a back click; the transition override comes right after finish so the
 * fade animations apply to this exit.
 */
package app.ui.listeners;

import android.view.View;

import com.briteTor.Activity.LiveActivityNewFlow;
import com.briteTor.R;

/**
 * Listener for back button in LiveActivityNewFlow
 */

public final class LiveFinishClickListener implements View.OnClickListener {
    public final LiveActivityNewFlow flow;

    public LiveFinishClickListener(LiveActivityNewFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void onClick(View it) {
        flow.finish();
        flow.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }
}

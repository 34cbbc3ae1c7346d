/*
 * Click listener whose onClick does nothing; it keeps no reference to the LiveStreamsAdapter it is
 * given.
 */
package app.catchup.listeners;

import android.view.View;

import com.briteTor.catchup.adapters.LiveStreamsAdapter;

public class LiveStreamIdleClickListener implements View.OnClickListener {

    public LiveStreamIdleClickListener(LiveStreamsAdapter adapter) {
    }

    @Override
    public void onClick(View v) {
        // no-op
    }
}

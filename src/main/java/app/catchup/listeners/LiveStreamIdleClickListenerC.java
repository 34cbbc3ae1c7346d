/*
 * Does nothing when clicked; its constructor accepts a LiveStreamsAdapter and keeps no reference
 * to it.
 */
package app.catchup.listeners;

import android.view.View;

import com.briteTor.catchup.adapters.LiveStreamsAdapter;

public class LiveStreamIdleClickListenerC implements View.OnClickListener {

    public LiveStreamIdleClickListenerC(LiveStreamsAdapter adapter) {
    }

    @Override
    public void onClick(View v) {
        // no-op
    }
}

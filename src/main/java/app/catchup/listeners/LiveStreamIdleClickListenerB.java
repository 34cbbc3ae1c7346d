/*
 * Click listener with an empty onClick; the LiveStreamsAdapter passed to its constructor is not
 * stored anywhere.
 */
package app.catchup.listeners;

import android.view.View;

import com.briteTor.catchup.adapters.LiveStreamsAdapter;

public class LiveStreamIdleClickListenerB implements View.OnClickListener {

    public LiveStreamIdleClickListenerB(LiveStreamsAdapter adapter) {
    }

    @Override
    public void onClick(View v) {
        // no-op
    }
}

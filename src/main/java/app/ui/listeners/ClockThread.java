package app.ui.listeners;

import android.app.Activity;

/**
 * Posts a clock task to an activity's main thread about once a second, from a thread of its own, until the
 * activity is destroyed or the thread is interrupted.
 */
public final class ClockThread extends Thread {
    private final Activity activity;
    private final Runnable tick;

    public ClockThread(Activity activity, Runnable tick) {
        this.activity = activity;
        this.tick = tick;
    }

    @Override
    public void run() {
        // Checked once per loop, so without an interrupt the thread ends up to a second after the
        // activity is destroyed.
        while (!activity.isDestroyed()) {
            activity.runOnUiThread(tick);
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                // An interrupt ends the thread at once.
                return;
            }
        }
    }
}

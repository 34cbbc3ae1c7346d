package app.ui.listeners;

import android.os.Handler;
import android.os.Looper;

/** Runs a clock task on the main thread at once and then about once a second, from start() until stop(). */
public final class ClockTicker implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick;

    public ClockTicker(Runnable tick) {
        this.tick = tick;
    }

    @Override
    public void run() {
        tick.run();
        // Reposts itself about a second after each tick finishes, so every interval also includes
        // the tick's own time.
        handler.postDelayed(this, 1000);
    }

    public void start() {
        handler.post(this);
    }

    public void stop() {
        // Removes every pending post of this ticker, so even a doubled start() is undone.
        handler.removeCallbacks(this);
    }
}

package app.download;

import android.util.Log;

import java.io.IOException;

/**
 * Writes a snapshot of tracked actions to the action file. It runs on the tracker's handler
 * thread.
 */
public class SaveTrackedActionsTask implements Runnable {
    public final f.g.a.b.q0.g[] actions;
    public final DownloadTracker tracker;

    public SaveTrackedActionsTask(DownloadTracker tracker, f.g.a.b.q0.g[] actions) {
        this.tracker = tracker;
        this.actions = actions;
    }

    public void run() {
        try {
            tracker.actionFile.b(actions);
        } catch (IOException e) {
            // A failed write is only logged, so the file may lag behind memory until the next
            // save.
            Log.e("DownloadTracker", "Failed to store tracked actions", e);
        }
    }
}

/*
 * Runnable that passes its two strings, in order, to onCallback of the owner activity's
 * PlaybackListener. The listener is looked up when run executes, not when the task is built.
 */
package app.ui.listeners;

import app.ui.playback.PlaybackListener;

/**
 * Hands two strings to the playback listener of the owner's activity.
 */
public final class CallbackInvokeTask implements Runnable {

    public final PlaybackNotifier owner;
    public final String first;
    public final String second;

    public CallbackInvokeTask(PlaybackNotifier owner, String first, String second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        PlaybackListener playbackListener = this.owner.activity.playbackListener;
        if (playbackListener != null) {
            playbackListener.onCallback(this.first, this.second);
        } else {
            // With no listener set, run throws a NullPointerException instead of skipping the
            // call.
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
    }
}

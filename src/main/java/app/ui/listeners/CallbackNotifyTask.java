/*
 * Runnable that passes its two strings, in order, to onNotify of the owner activity's
 * PlaybackListener. The listener is looked up when run executes, not when the task is built.
 */
package app.ui.listeners;

import app.ui.playback.PlaybackListener;

/**
 * Hands two strings to the notify callback of the playback listener of the owner's activity.
 */
public final class CallbackNotifyTask implements Runnable {

    public final PlaybackNotifier owner;
    public final String first;
    public final String second;

    public CallbackNotifyTask(PlaybackNotifier owner, String first, String second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        PlaybackListener playbackListener = this.owner.activity.playbackListener;
        if (playbackListener != null) {
            playbackListener.onNotify(this.first, this.second);
        } else {
            // With no listener set, run throws a NullPointerException instead of skipping the
            // call.
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
    }
}

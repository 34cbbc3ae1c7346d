package app.ui.listeners;

import app.ui.playback.PlaybackListener;

/**
 * Posts playback callbacks to the listener its activity holds, through CallbackInvokeTask,
 * CallbackNotifyTask, ErrorCallbackRunnable and ResultCallbackRunnable. Nothing in the app creates one.
 */
public final class PlaybackNotifier {
    public final ListenerHolder activity;

    public PlaybackNotifier(ListenerHolder activity) {
        this.activity = activity;
    }

    /** Holds the listener the callbacks go to. */
    public static final class ListenerHolder {
        /**
         * Mutable and null until assigned; the holder carries no other state.
         */
        public PlaybackListener playbackListener;
    }
}

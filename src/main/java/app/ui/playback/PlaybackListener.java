package app.ui.playback;

/**
 * Receives the playback callbacks (an id and a value each) that CallbackInvokeTask,
 * CallbackNotifyTask, ErrorCallbackRunnable and ResultCallbackRunnable post on the UI thread.
 */
public interface PlaybackListener {
    /**
     * Called on the UI thread, so implementations may update views directly.
     */
    void onCallback(String id, String value);

    void onNotify(String id, String value);

    void onError(String id, String error);

    void onResult(String id, String url);
}

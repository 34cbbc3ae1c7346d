// Stand-in for Google Play services cast-framework RemoteMediaClient (not served on Maven Central):
// the media channel of the stand-in cast device. It records each load request and reports back to
// the registered callbacks on the main thread, as the real client does when the receiver answers.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.MediaLoadRequestData;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    private final List<Callback> callbacks = new ArrayList<>();
    private final List<MediaLoadRequestData> loadRequests = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void registerCallback(Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * Returns nothing here, unlike the real load, which returns a PendingResult; the status
     * callbacks follow one main-looper turn later.
     */
    public void load(MediaLoadRequestData request) {
        loadRequests.add(request);
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onSendingRemoteMediaRequest();
        }
        mainHandler.post(() -> {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onMetadataUpdated();
            }
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onStatusUpdated();
            }
        });
    }

    /** The requests loaded so far, oldest first (what the stand-in device was asked to play). */
    public List<MediaLoadRequestData> getLoadRequests() {
        return loadRequests;
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }

        public void onMetadataUpdated() {
        }

        public void onQueueStatusUpdated() {
        }

        public void onPreloadStatusUpdated() {
        }

        public void onSendingRemoteMediaRequest() {
        }

        public void onAdBreakStatusUpdated() {
        }
    }
}

package app.download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import f.g.a.b.v0.l;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps downloads in memory keyed by URI, loaded from and saved to an action file.
 */
public class DownloadTracker implements f.g.a.b.q0.i.b {
    public final f.g.a.b.q0.f_2 actionFile;
    public final Handler handler;
    public final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    public final HashMap<Uri, f.g.a.b.q0.g> downloads = new HashMap<>();

    public interface Listener {
        void onDownloadsChanged();
    }

    public DownloadTracker(Context context, l.a dataSourceFactory, File trackedActionsFile, f.g.a.b.q0.g.a... deserializers) {
        context.getApplicationContext();
        this.actionFile = new f.g.a.b.q0.f_2(trackedActionsFile);
        Objects.requireNonNull(context.getResources());
        // A dedicated thread for file writes keeps saves off the caller's thread and runs them in
        // order.
        HandlerThread thread = new HandlerThread("DownloadTracker");
        thread.start();
        this.handler = new Handler(thread.getLooper());
        // With no deserializers given, the library defaults are used.
        if (deserializers.length <= 0) {
            deserializers = f.g.a.b.q0.g.c();
        }
        try {
            for (f.g.a.b.q0.g action : actionFile.a(deserializers)) {
                downloads.put(action.c, action);
            }
        } catch (IOException e) {
            // A load failure leaves the map empty instead of failing construction.
            Log.e("DownloadTracker", "Failed to load tracked actions", e);
        }
    }

    public void b(f.g.a.b.q0.i downloadManager, f.g.a.b.q0.i.d finishedDownload) {
        f.g.a.b.q0.g download = finishedDownload.a;
        Uri downloadUri = download.c;
        // Only these state pairs, by whether download.d is set, drop the entry.
        if ((download.d && finishedDownload.b == 2) || (!download.d && finishedDownload.b == 4)) {
            // Listeners are told and a save is queued only when an entry was really removed.
            if (downloads.remove(downloadUri) != null) {
                Iterator it = listeners.iterator();
                while (it.hasNext()) {
                    ((Listener) it.next()).onDownloadsChanged();
                }
                // A copied array is posted, so the write thread never reads the live HashMap.
                handler.post(new SaveTrackedActionsTask(this, (f.g.a.b.q0.g[]) downloads.values().toArray(new f.g.a.b.q0.g[0])));
            }
        }
    }

    public void a(f.g.a.b.q0.i downloadManager) {
    }

    public void c(f.g.a.b.q0.i downloadManager) {
    }
}

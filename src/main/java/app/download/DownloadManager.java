package app.download;

import android.content.Context;
import android.content.SharedPreferences;

import f.g.a.b.v0.i0.o;
import f.g.a.b.v0.i0.q;
import f.g.a.b.v0.l;
import f.g.a.b.v0.s;
import f.g.a.b.v0.u;
import f.g.a.b.v0.y;
import f.g.a.b.v0.z;

import java.io.File;

/**
 * Process-wide holder for the download cache and data source factories, built lazily.
 */
public class DownloadManager {
    public static DownloadManager instance;
    public Context context;
    public f.g.a.b.v0.i0.b downloadCache;
    public File downloadDirectory;
    public f.g.a.b.q0.i downloadManager;
    public DownloadTracker downloadTracker;
    public String userAgent;
    public SharedPreferences userAgentPrefs;

    public DownloadManager(Context context) {
        this.context = context;
    }

    /**
     * Not synchronized, and the first caller's context is kept for the life of the process.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public z.b createHttpDataSourceFactory() {
        // An empty stored user agent falls back to "QuickPlayer", just like a missing one.
        userAgentPrefs = context.getSharedPreferences("user_agent", 0);
        userAgent = userAgentPrefs.getString("user_agent", "QuickPlayer");
        if (userAgent.equals("")) userAgent = "QuickPlayer";
        return new u(userAgent);
    }

    public l.a createDataSourceFactory() {
        s upstreamFactory = new s(context, createHttpDataSourceFactory());
        return new f.g.a.b.v0.i0.e(getDownloadCache(), upstreamFactory, new y(), null, 2, null);
    }

    public final synchronized f.g.a.b.v0.i0.b getDownloadCache() {
        if (downloadCache == null) {
            // Built once, because the cache owns its folder. The "downloads" subfolder sits under
            // the directory below.
            downloadCache = new q(new File(getDownloadDirectory(), "downloads"), new o());
        }
        return downloadCache;
    }

    public final File getDownloadDirectory() {
        if (downloadDirectory == null) {
            // External app storage can be unavailable, so internal files storage is the fallback.
            downloadDirectory = context.getExternalFilesDir(null);
            if (downloadDirectory == null) {
                downloadDirectory = context.getFilesDir();
            }
        }
        return downloadDirectory;
    }
}

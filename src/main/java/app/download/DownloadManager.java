/*
 * Supplies ExoPlayer data sources that read through an on-disk download cache, with an HTTP
 * factory behind it whose user agent comes from the "user_agent" preferences. The cache sits in a
 * "downloads" folder under the app's files directory. The cache and the directory are each created
 * on first use and then reused. getInstance returns one shared object.
 */
package app.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.File;

public class DownloadManager {
    public static DownloadManager instance;
    public Context context;
    public com.google.android.exoplayer2.upstream.cache.Cache downloadCache;
    public File downloadDirectory;
    public com.google.android.exoplayer2.offline.DownloadManager downloadManager;
    public String userAgent;
    public SharedPreferences userAgentPrefs;

    public DownloadManager(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept for the singleton's lifetime, and later calls ignore
     * their argument.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public HttpDataSource.Factory createHttpDataSourceFactory() {
        userAgentPrefs = context.getSharedPreferences("user_agent", 0);
        userAgent = userAgentPrefs.getString("user_agent", "QuickPlayer");
        // A stored empty string falls back to the same default as a missing key, so the header is
        // never blank.
        if (userAgent.equals("")) userAgent = "QuickPlayer";
        return new DefaultHttpDataSourceFactory(userAgent);
    }

    public DataSource.Factory createDataSourceFactory() {
        DefaultDataSourceFactory upstreamFactory = new DefaultDataSourceFactory(context, createHttpDataSourceFactory());
        return new com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory(getDownloadCache(), upstreamFactory, new FileDataSourceFactory(), null, 2, null);
    }

    /**
     * Synchronized so concurrent first calls build only one SimpleCache on the folder.
     * NoOpCacheEvictor never removes entries to save space.
     */
    public final synchronized com.google.android.exoplayer2.upstream.cache.Cache getDownloadCache() {
        if (downloadCache == null) {
            downloadCache = new SimpleCache(new File(getDownloadDirectory(), "downloads"), new NoOpCacheEvictor());
        }
        return downloadCache;
    }

    /**
     * getExternalFilesDir returns null when shared storage is unavailable; internal storage is
     * then used, and whichever is chosen is remembered.
     */
    public final File getDownloadDirectory() {
        if (downloadDirectory == null) {
            downloadDirectory = context.getExternalFilesDir(null);
            if (downloadDirectory == null) {
                downloadDirectory = context.getFilesDir();
            }
        }
        return downloadDirectory;
    }
}

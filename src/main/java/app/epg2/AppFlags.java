package app.epg2;

/**
 * Process-wide mutable state shared through static fields, with no synchronization, so reads and
 * writes should stay on one thread.
 */
public final class AppFlags {
    public static boolean isRefreshing;
    public static boolean isLoading;
    public static boolean isVisible;
    public static int selectedIndex;
    public static int startIndex;
    public static boolean isEnabled;
    public static boolean isSelected;
    public static int endIndex;
    /**
     * Unlike the other flags, these start as true or as an empty string rather than the type
     * default.
     */
    public static boolean autoPlay = true;
    public static String lastUrl = "";
    public static int retryCount;
    public static int maxRetries;
    public static int timeoutSeconds;
    /** listgridview "vod": 1 shows the movies of a category as a list, any other value as a grid. */
    public static int vodViewMode;
    /** When set, the movie category list leaves the focus where it is instead of on the selected row. */
    public static boolean focusSuppressed;
    public static boolean hasError;
    public static String lastTitle = "";
    public static boolean isCancelled;
    public static boolean isFinished;
    public static boolean showLogo = true;
    public static boolean isPaused;
    public static String lastError = "";
}

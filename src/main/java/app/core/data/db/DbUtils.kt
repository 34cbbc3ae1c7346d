package app.core.data.db

import android.content.Context

/**
 * What the rest of the app saved about the current login and its choices: the user id and playlist type
 * ("m3u" or "api") in loginprefsmultiuser, the category sort order, the language and the chosen players.
 */
object DbUtils {
    /**
     * Every store is private to the app. The name picks the file, so one key under two names holds
     * two separate values.
     */
    private fun prefs(context: Context, name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    private fun players(context: Context) = prefs(context, "MyPrefPlayer")

    /**
     * This is -1 until a login has stored userID, and queries keyed on the user then look for rows
     * under -1.
     */
    @JvmStatic
    fun getUserId(context: Context): Int = prefs(context, "loginprefsmultiuser").getInt("userID", -1)

    /**
     * A missing value reads as "api", so a login that never saved a type behaves as an API login.
     */
    @JvmStatic
    fun getPlaylistType(context: Context): String =
        prefs(context, "loginprefsmultiuser").getString("current_app_type", "api") ?: "api"

    /** Live and catch-up category order: "1" A-Z, "2" Z-A, "0" as stored. */
    @JvmStatic
    fun getSortOrder(context: Context): String = prefs(context, "sortcatch").getString("sort", "0") ?: "0"

    /**
     * apply() writes to disk in the background, but a getSortOrder straight after already sees the
     * new value.
     */
    @JvmStatic
    fun saveSortOrder(order: String, context: Context) {
        prefs(context, "sortcatch").edit().putString("sort", order).apply()
    }

    @JvmStatic
    fun getLanguage(context: Context): String =
        prefs(context, "selected_language").getString("selected_language", "English") ?: "English"

    /** App name of the catch-up player ("default": the built-in one). */
    @JvmStatic
    fun getCatchUpPlayer(context: Context): String? = players(context).getString("CatchUpAppName", "default")

    /** Sets the catch-up player. */
    @JvmStatic
    fun setPlayer(appName: String, packageName: String, context: Context) {
        players(context).edit().putString("CatchUpAppName", appName).putString("CatchUpPkgName", packageName).apply()
    }

    /** App name of the movie player. */
    @JvmStatic
    fun getMoviePlayer(context: Context): String? = players(context).getString("VODAppName", "default")

    /** Package of the movie player ("default": the built-in one). */
    @JvmStatic
    fun getMovieAppName(context: Context): String = players(context).getString("VODPkgName", "default") ?: "default"

    /**
     * The app name, the package and the checked radio index are saved in one edit, so they are
     * stored together.
     */
    @JvmStatic
    fun setMoviePlayer(appName: String, packageName: String, index: Int, context: Context) {
        players(context).edit().putString("VODAppName", appName).putString("VODPkgName", packageName)
            .putInt("moviesradiochecked", index).apply()
    }

    /** App name of the series player. */
    @JvmStatic
    fun getVodPlayer(context: Context): String? = players(context).getString("SeriesAppName", "default")

    /** Package of the series player ("default": the built-in one). */
    @JvmStatic
    fun getVodPackageName(context: Context): String = players(context).getString("SeriesPkgName", "default") ?: "default"

    /**
     * This is the series counterpart of setMoviePlayer; the radio index goes under
     * seriesradiochecked.
     */
    @JvmStatic
    fun setVodPlayer(appName: String, packageName: String, index: Int, context: Context) {
        players(context).edit().putString("SeriesAppName", appName).putString("SeriesPkgName", packageName)
            .putInt("seriesradiochecked", index).apply()
    }
}

/**
 * The stored value is read again on every access; nothing is cached.
 */
val Context.userId: Int
    get() = DbUtils.getUserId(this)

val Context.playlistType: String
    get() = DbUtils.getPlaylistType(this)

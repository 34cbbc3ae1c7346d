/*
 * Gathers app-wide helpers in one singleton object. It builds Retrofit clients, composes
 * Xtream-style stream and timeshift URLs from the "loginPrefs" store, launches the internal or
 * external players, formats times, applies the EPG shift and shows shared dialogs. Most methods
 * read their settings from SharedPreferences on every call, so a value saved by login or settings
 * takes effect on the next call. Before choosing between the internal activity and
 * PlayingExternalPlayerActivity, the playback methods check the stored external player against
 * ExternalPlayerDbHelper, reset it to "default" if it is missing, and read it again. EPG refresh
 * runs EpgDownloadTask, which writes an update-status row, parses programmes off the main thread
 * and hands the task to EpgImportTask; startEpgDownload starts it only while the stored status
 * contains "Finished".
 */
package app.epg2

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.database.sqlite.SQLiteException
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Build
import android.preference.PreferenceManager
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import app.core.data.db.DatabaseHelper
import app.core.data.db.DbUtils
import app.core.data.db.ExternalPlayerDbHelper
import app.core.data.model.EpgItem
import app.epg.EpisodeParser
import app.ui.listeners.AppGlobals
import com.google.gson.GsonBuilder
import com.briteTor.Activity.ImportM3uActivity
import com.briteTor.Activity.ImportStreamsActivity
import com.briteTor.Activity.MultiUserActivity
import com.briteTor.Activity.NewDashboardActivity
import com.briteTor.Activity.PlayingExternalPlayerActivity
import com.briteTor.Activity.VodActivityNewFlowSubCategories
import com.briteTor.R
import com.briteTor.exoplayer.EXOPlayerVODActivity
import com.briteTor.view.exoplayer.EXOPlayerSkyActivity
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.Serializable
import java.nio.charset.StandardCharsets
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Shared helpers for playback, stream URLs, dates, EPG download and common UI.
 */
object AppUtils {

    /**
     * Set by showLoading and read by hideLoading; each showLoading call replaces it with a new
     * Dialog, and hideLoading acts only on the most recent one.
     */
    @JvmField
    var loadingDialog: Dialog? = null

    /**
     * Reassigned to the "loginPrefs" store on every getEpgShiftMillis call; that method reads the
     * shift through this field.
     */
    @JvmField
    var prefs: SharedPreferences? = null

    /**
     * Build a Retrofit instance configured with the current MAG server URL.
     */
    @JvmStatic
    fun buildRetrofit(context: Context?): Retrofit? {
        // A missing context gives null, so callers must handle a missing client rather than a
        // crash.
        if (context == null) return null
        return try {
            val sp = context.getSharedPreferences("loginPrefsserverurl", 0)
            var serverURL = sp.getString("serverUrlMAG", "") ?: return null
            serverURL = serverURL.lowercase(Locale.getDefault())
            if (!serverURL.startsWith("http://") && !serverURL.startsWith("https://")) {
                serverURL = "http://$serverURL"
            }
            if (!serverURL.endsWith("/")) serverURL = "$serverURL/"
            // The normalized URL is copied into the shared AppFlags.lastError field before the
            // client is built.
            AppFlags.lastError = serverURL

            val interceptor = HttpLoggingInterceptor()
            // Requests carry the credentials in their URLs and bodies, so nothing is logged.
            interceptor.level = HttpLoggingInterceptor.Level.NONE
            // Apart from the silent logging interceptor, the client keeps OkHttp's default
            // timeouts.
            val httpClient = OkHttpClient.Builder().apply {
                addInterceptor(interceptor)
            }.build()

            // Lenient Gson accepts loosely formed JSON, such as unquoted names, in server
            // responses.
            val gson = GsonBuilder().setLenient().create()
            Retrofit.Builder()
                .baseUrl(serverURL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        } catch (e: Exception) {
            // A failure anywhere above, including an invalid base URL, yields null instead of
            // throwing.
            null
        }
    }

    /**
     * Build a Retrofit instance pointed at the TMDB v3 API.
     */
    @JvmStatic
    fun buildTmdbRetrofit(context: Context?): Retrofit? {
        // The context is only checked for null; the base URL is fixed and no prefs are read.
        if (context == null) return null
        return try {
            // Connect, write and read each get 60 seconds; with retryOnConnectionFailure(false), a
            // dropped connection fails the call instead of being retried by OkHttp.
            val httpClient = OkHttpClient.Builder().apply {
                connectTimeout(60, TimeUnit.SECONDS)
                writeTimeout(60, TimeUnit.SECONDS)
                readTimeout(60, TimeUnit.SECONDS)
                retryOnConnectionFailure(false)
            }.build()

            // Unlike buildRetrofit, this uses a default, non-lenient Gson converter.
            Retrofit.Builder()
                .baseUrl("http://api.themoviedb.org/3/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun showShortToast(context: Context?, message: String) {
        if (context == null) return
        // An empty message shows nothing, so callers can pass an optional error text without
        // checking it first.
        if (message == "" || message.isEmpty()) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showLongToast(context: Context?, message: String) {
        if (context == null) return
        // As in showShortToast, a null context or an empty message is ignored.
        if (message == "" || message.isEmpty()) return
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun openDashboard(context: Context) {
        // The intent carries no flags or extras, so the dashboard goes onto the caller's task.
        val intent = Intent(context, NewDashboardActivity::class.java)
        context.startActivity(intent)
    }

    @JvmStatic
    fun formatDateTime(datetime: String?, context: Context): String {
        // Parses a "yyyy-MM-dd HH:mm:ss" string in the server's zone and reformats it with the
        // user's time pattern in the device's default zone; for example, "… 10:00:00" from a UTC
        // server on a UTC+2 device gives "12:00 PM" with the default "hh:mm a".
        return try {
            var timeFormat: String?
            var formattedDate = "00-00-0000 00:00"


            val sharedPreference = context.getSharedPreferences("timeFormat", Context.MODE_PRIVATE)
            // Without a saved pattern, 12-hour "hh:mm a" is used here, while getCurrentTime falls
            // back to 24-hour "HH:mm".
            timeFormat = sharedPreference.getString("timeFormat", "hh:mm a")

            val appContext = context.applicationContext
            val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
            val prefOpenSles = appContext.getSharedPreferences("pref.using_opensl_es", Context.MODE_PRIVATE)
            val prefOpenGL = appContext.getSharedPreferences("pref.using_opengl", Context.MODE_PRIVATE)
            val prefMediaCodec = appContext.getSharedPreferences("pref.using_media_codec", Context.MODE_PRIVATE)
            val prefInfbuf = appContext.getSharedPreferences("pref.using_infbuf", Context.MODE_PRIVATE)
            val prefSubFont = appContext.getSharedPreferences("pref.using_sub_font_size", Context.MODE_PRIVATE)
            val loginPrefs = appContext.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)
            val oldFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            // No zone is set on this formatter, so output is in the device's default zone; an
            // invalid saved pattern throws and gives the placeholder.
            val format = SimpleDateFormat(timeFormat, Locale.US)

            if (loginPrefs != null) {
                // The stored serverTimeZone id sets the source zone; TimeZone.getTimeZone maps an
                // unknown id to GMT.
                oldFormat.timeZone = TimeZone.getTimeZone(loginPrefs.getString("serverTimeZone", "UTC"))
                // A null datetime throws here, and the catch below returns the "00-00-0000 00:00"
                // placeholder.
                val oldDate = oldFormat.parse(datetime!!)

                //convert milliseconds to date format
                val time = oldDate.time
                formattedDate = format.format(Date(time)).toString()
                val timezone = TimeZone.getDefault()

                Log.e("TimeZone", timezone.id)
                formattedDate


            } else
                throw NullPointerException()
        } catch (e: Exception) {
            "00-00-0000 00:00"
        }

    }

    // Calculate the number of columns based on screen width
    @JvmStatic
    fun getColumnCount(context: Context): Int {
        // Width in dp divided by 180, rounded down: 1920 px at density 2.0 is 960 dp, which gives
        // 5 columns; screens narrower than 180 dp give 0, so callers must handle zero columns.
        val displayMetrics = context.resources.displayMetrics
        val dpWidth = displayMetrics.widthPixels / displayMetrics.density
        return (dpWidth / 180).toInt() // 180dp per column
    }

    // Current local time as a Joda-Time DateTime
    private fun localDateTimeNow(): DateTime {
        // The millis are epoch milliseconds for the current instant, resolved through the default
        // zone.
        return LocalDateTime.now().toDateTime()
    }


    /**
     * Remaining share (0-100) of the range at the current time (with EPG shift);
     * 100 before the range starts, 0 once it has ended.
     */
    @JvmStatic
    fun getProgress(startMillis: Long, endMillis: Long, context: Context?): Int {
        // Example: start 0, end 3,600,000 and a shifted now of 900,000 give (2,700,000 × 100) /
        // 3,600,000 = 75. The math stays in Long until the final toInt, so long ranges don't
        // overflow.
        try {
            if (context == null) return 0
            // The EPG shift moves "now", so with "+2" a programme is measured as if the clock were
            // two hours ahead.
            val currentTime =
                localDateTimeNow().millis + getEpgShiftMillis(context).toLong()
            // An empty or inverted range (start ≥ end), or a programme already over, falls through
            // to 0.
            if (startMillis < endMillis && currentTime < endMillis) {
                return if (currentTime > startMillis)
                    ((endMillis - currentTime) * 100 / (endMillis - startMillis)).toInt()
                else 100
            }
        } catch (e: Exception) {
        }
        // Errors from the shift parsing, such as a non-numeric stored shift, are swallowed and
        // also give 0.
        return 0
    }

    /**
     * Build the timeshift (catch-up) URL from the saved login prefs:
     *   <protocol>://<host>:<port>/timeshift/<user>/<pass>/<duration>/<start>/<stream_id>.<ext>
     * Returns null when no server protocol is stored.
     */
    @JvmStatic
    fun buildTimeshiftUrl(
        context: Context,
        streamId: Int,
        startTime: String,
        duration: String
    ): String? {
        // The extension comes from a separate "allowedFormat" store, not from the caller.
        val ext = context.getSharedPreferences("allowedFormat", Context.MODE_PRIVATE)
        val sp = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)
        val username = sp.getString("username", "")
        val password = sp.getString("password", "")
        var extension = ext.getString("allowedFormat", "")
        val serverUrl = sp.getString("serverUrl", "")
        val streamSource = sp.getString("serverProtocol", "")
        val serverPortHttps = sp.getString("serverPortHttps", "")
        val serverPortHttp = sp.getString("serverPort", "")
        val serverPortRtmp = sp.getString("serverPortRtmp", "")

        var baseUrl: String
        // The "default" choice maps to MPEG-TS; any other stored value is used as the extension
        // unchanged.
        if (extension != null && extension == "default") {
            extension = "ts"
        }
        // Only a null protocol ends here; an empty string goes to the http fallback branch below.
        if (streamSource == null) return null
        // "rmtp" is the stored protocol value as spelled; its URL scheme is rtmp.
        // Any unknown protocol falls back to http on the http port.
        when (streamSource) {
            "https" -> {
                var url = serverUrl
                if (url != null && !url.startsWith("https://")) url = "https://$url"
                // In the timeshift path, the duration in minutes comes before the start time.
                baseUrl = "$url:$serverPortHttps/timeshift/$username/$password/$duration/$startTime/$streamId.$extension"
            }
            "http" -> {
                var url = serverUrl
                if (url != null && !url.startsWith("http://")) url = "http://$url"
                baseUrl = "$url:$serverPortHttp/timeshift/$username/$password/$duration/$startTime/$streamId.$extension"
            }
            "rmtp" -> {
                var url = serverUrl
                if (url != null && !url.startsWith("rtmp://")) url = "rtmp://$url"
                baseUrl = "$url:$serverPortRtmp/timeshift/$username/$password/$duration/$startTime/$streamId.$extension"
            }
            else -> {
                var url = serverUrl
                if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) url = "http://$url"
                baseUrl = "$url:$serverPortHttp/timeshift/$username/$password/$duration/$startTime/$streamId.$extension"
            }
        }
        // Only spaces are escaped, so a password like "a b" becomes "a%20b"; every other character
        // goes into the URL as stored.
        baseUrl = baseUrl.replace(" ", "%20")
        return baseUrl
    }

    /**
     * Whether the current time (with EPG shift) lies within the given range
     */
    @JvmStatic
    fun isWithinRange(startTimeMill: Long, endTimeMill: Long, context: Context?): Boolean {
        // A null context is treated as outside every range.
        if (context == null) return false
        val currentTime =
            localDateTimeNow().millis + getEpgShiftMillis(context).toLong()
        // Both ends are inclusive, so a shifted now equal to either the start or the end counts as
        // within the range.
        if (startTimeMill <= currentTime && endTimeMill >= currentTime) {
            return true
        }
        return false
    }

    @JvmStatic
    fun startEpgDownload(context: Context?) {
        if (context == null) return
        // The shared AppGlobals.databaseHelper is replaced with a new instance on every call.
        val dbHelper = DatabaseHelper(context)
        AppGlobals.databaseHelper = dbHelper
        // A missing EPG status row throws NullPointerException to the caller; nothing here catches
        // it.
        val status = dbHelper.getUpdateStatus("EPG", "2") ?: throw NullPointerException()
        Log.e("TAG", status.state.toString())
        // Only a state containing "Finished" starts a new download; "Processing" set by
        // doInBackground, or the empty state written by onPreExecute, shows the "already
        // downloading" toast instead.
        if (status.state.contains("Finished")) {


            if (AppFlags.isVisible) {
                AppFlags.isVisible = false
            }
            // THREAD_POOL_EXECUTOR lets the task run beside other AsyncTasks instead of queuing on
            // the default serial executor.
            EpgDownloadTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        } else {
            Toast.makeText(context, "Epg Already Downloading please wait...", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Log the user out: clears `loginstatusdetails`, `loginPrefs` (keeping
     * `selectedEPGShift`) and `sharedprefremberme`, then opens
     * [MultiUserActivity].
     */
    @JvmStatic
    fun logout(context: Context?) {
        if (context == null) return
        // The logout toast is skipped while AppFlags.isPaused is set; the flag is cleared
        // afterwards in either case.
        if (!AppFlags.isPaused) {
            Toast.makeText(context, context.getString(R.string.logged_out), Toast.LENGTH_SHORT).show()
        }
        AppFlags.isPaused = false

        val intent = Intent(context, MultiUserActivity::class.java)
        // Clear `loginstatusdetails` + `loginPrefs` so boot routes back to
        // MultiUserActivity.
        val spLogin = context.getSharedPreferences("loginstatusdetails", 0)
        spLogin.edit().clear().apply()
        val sp = context.getSharedPreferences("loginPrefs", 0)
        // The EPG shift is read before the clear so that it survives logout.
        val selectedEpgShift = sp.getString("selectedEPGShift", "")
        sp.edit().clear().apply()
        // Two apply() calls are applied in order, so the clear runs first and the store ends up
        // holding only selectedEPGShift.
        sp.edit().putString("selectedEPGShift", selectedEpgShift).apply()
        context.getSharedPreferences("sharedprefremberme", 0).edit().clear().apply()

        // The intent was built before the prefs were cleared, but it carries no extras, so the
        // order doesn't matter.
        context.startActivity(intent)
    }

    /**
     * Play a catch-up / timeshift recording.
     *
     * When no external catch-up player package is stored (`CatchUpPkgName`
     * is "default"), opens the internal [EXOPlayerVODActivity] with the
     * `catch_up` type marker. Otherwise builds the timeshift URL and
     * dispatches it to [PlayingExternalPlayerActivity].
     */
    @JvmStatic
    fun playCatchUp(
        context: Context?,
        streamId: Int,
        num: String,
        title: String?,
        startTime: String?,
        duration: String?
    ) {
        if (context == null) return
        try {
            // A stored catch-up player other than "default" must still exist in
            // ExternalPlayerDbHelper; if it doesn't, it is reset to "default".
            val catchUpPlayer = DbUtils.getCatchUpPlayer(context)
            if (DbUtils.getCatchUpPlayer(context) != "default") {
                val playersDb = ExternalPlayerDbHelper(context)
                // A null stored player throws here, and the catch at the end turns the whole call
                // into a no-op.
                if (catchUpPlayer == null) throw NullPointerException()
                if (!playersDb.hasPlayer(catchUpPlayer)) {
                    DbUtils.setPlayer("default", "default", context)
                }
            }

            val appContext = context.applicationContext
            val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
            val prefOpenSles = appContext.getSharedPreferences("pref.using_opensl_es", Context.MODE_PRIVATE)
            val prefOpenGL = appContext.getSharedPreferences("pref.using_opengl", Context.MODE_PRIVATE)
            val prefMediaCodec = appContext.getSharedPreferences("pref.using_media_codec", Context.MODE_PRIVATE)
            val prefInfbuf = appContext.getSharedPreferences("pref.using_infbuf", Context.MODE_PRIVATE)
            val prefSubFont = appContext.getSharedPreferences("pref.using_sub_font_size", Context.MODE_PRIVATE)
            val loginPrefs = appContext.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)

            val preferences = context.getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE)
            // The internal/external choice is made on CatchUpPkgName in "MyPrefPlayer", not on the
            // DbUtils value checked above.
            val pkgName = preferences.getString("CatchUpPkgName", "default")

            if (pkgName == "default") {
                val intent = Intent(context, EXOPlayerVODActivity::class.java)
                intent.putExtra("OPENED_STREAM_ID", streamId)
                intent.putExtra("type", "catch_up")
                // A non-numeric num gives 0, as in playMovie.
                intent.putExtra("VIDEO_NUM", num.toIntOrNull() ?: 0)
                intent.putExtra("VIDEO_TITLE", title)
                intent.putExtra("STREAM_START_TIME", startTime)
                // The duration argument travels under the STREAM_STOP_TIME key.
                intent.putExtra("STREAM_STOP_TIME", duration)
                context.startActivity(intent)
            } else {
                // The external path needs both a start time and a duration; a null value throws
                // and nothing is opened.
                if (startTime == null) throw NullPointerException()
                if (duration == null) throw NullPointerException()
                // This URL is null when no protocol is stored, and it is passed to the external
                // player as is.
                val url = buildTimeshiftUrl(context, streamId, startTime, duration)
                // The player is read again so that any reset to "default" above is reflected.
                val appName = DbUtils.getCatchUpPlayer(context)
                val intent = Intent(context, PlayingExternalPlayerActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("packagename", pkgName)
                intent.putExtra("app_name", appName)
                context.startActivity(intent)
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * Build the Xtream-codes stream URL from saved prefs.
     */
    @JvmStatic
    fun buildStreamUrl(
        context: Context,
        streamId: Int,
        containerExtension: String?,
        type: String?
    ): String {
        val sp = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)
        val username = sp.getString("username", "")
        val password = sp.getString("password", "")
        var serverUrl = sp.getString("serverUrl", "")
        val streamSource = sp.getString("serverProtocol", "")
        val serverPortHttps = sp.getString("serverPortHttps", "")
        val serverPortHttp = sp.getString("serverPort", "")
        val serverPortRtmp = sp.getString("serverPortRtmp", "")
        // A null serverUrl throws to the caller. Unlike buildTimeshiftUrl, spaces are not escaped
        // here; encodeSpaces does that when needed.
        if (serverUrl == null) throw NullPointerException()

        // Format:
        //   HTTP/HTTPS: <scheme>://<host>:<port>/<type>/<user>/<pass>/<sid>.<ext>
        //   RTMP:       rtmp://<host>:<port>/<type>/<user>/<pass>/<sid>.<ext>
        return when (streamSource) {
            "https" -> {
                if (!serverUrl.startsWith("https://")) serverUrl = "https://$serverUrl"
                "$serverUrl:$serverPortHttps/$type/$username/$password/$streamId.$containerExtension"
            }
            "http" -> {
                if (!serverUrl.startsWith("http://")) serverUrl = "http://$serverUrl"
                "$serverUrl:$serverPortHttp/$type/$username/$password/$streamId.$containerExtension"
            }
            "rmtp" -> {
                if (!serverUrl.startsWith("rtmp://")) serverUrl = "rtmp://$serverUrl"
                "$serverUrl:$serverPortRtmp/$type/$username/$password/$streamId.$containerExtension"
            }
            else -> {
                if (!serverUrl.startsWith("http://") && !serverUrl.startsWith("https://")) serverUrl = "http://$serverUrl"
                "$serverUrl:$serverPortHttp/$type/$username/$password/$streamId.$containerExtension"
            }
        }
    }

    /**
     * The server's base URL, "<scheme>://<host>:<port>/", from the same prefs [buildStreamUrl]
     * reads.
     */
    @JvmStatic
    fun buildServerBaseUrl(context: Context): String {
        val sp = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)
        val serverUrl = sp.getString("serverUrl", "") ?: ""
        val (scheme, port) = when (sp.getString("serverProtocol", "")) {
            "https" -> "https://" to sp.getString("serverPortHttps", "")
            "rmtp" -> "rtmp://" to sp.getString("serverPortRtmp", "")
            else -> "http://" to sp.getString("serverPort", "")
        }
        val host = if (serverUrl.startsWith("http://") || serverUrl.startsWith("https://") || serverUrl.startsWith(scheme)) serverUrl else scheme + serverUrl
        return "$host:$port/"
    }

    /**
     * Variant of [buildStreamUrl] that appends [containerExtension] as given
     * (no dot added); when it is empty the type segment is left out.
     */
    @JvmStatic
    fun buildStreamUrlWithExtension(
        context: Context,
        streamId: Int,
        containerExtension: String,
        type: String?
    ): String {
        val sp = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)
        val username = sp.getString("username", "")
        val password = sp.getString("password", "")
        var serverUrl = sp.getString("serverUrl", "")
        val streamSource = sp.getString("serverProtocol", "")
        val serverPortHttps = sp.getString("serverPortHttps", "")
        val serverPortHttp = sp.getString("serverPort", "")
        val serverPortRtmp = sp.getString("serverPortRtmp", "")
        if (serverUrl == null) throw NullPointerException()

        return when (streamSource) {
            "https" -> {
                if (!serverUrl.startsWith("https://")) serverUrl = "https://$serverUrl"
                if (containerExtension == "") {
                    "$serverUrl:$serverPortHttps/$username/$password/$streamId$containerExtension"
                } else {
                    "$serverUrl:$serverPortHttps/$type/$username/$password/$streamId$containerExtension"
                }
            }
            "http" -> {
                if (!serverUrl.startsWith("http://")) serverUrl = "http://$serverUrl"
                if (containerExtension == "") {
                    "$serverUrl:$serverPortHttp/$username/$password/$streamId$containerExtension"
                } else {
                    "$serverUrl:$serverPortHttp/$type/$username/$password/$streamId$containerExtension"
                }
            }
            "rmtp" -> {
                if (!serverUrl.startsWith("rtmp://")) serverUrl = "rtmp://$serverUrl"
                if (containerExtension == "") "$serverUrl:$serverPortRtmp/$username/$password/$streamId$containerExtension"
                else "$serverUrl:$serverPortRtmp/$type/$username/$password/$streamId$containerExtension"
            }
            else -> {
                if (!serverUrl.startsWith("http://") && !serverUrl.startsWith("https://")) serverUrl = "http://$serverUrl"
                if (containerExtension == "") {
                    "$serverUrl:$serverPortHttp/$username/$password/$streamId$containerExtension"
                } else {
                    "$serverUrl:$serverPortHttp/$type/$username/$password/$streamId$containerExtension"
                }
            }
        }
    }

    /**
     * Play a movie (VOD).
     *
     * Two paths:
     *  1. External player configured → build the stream URL (or use
     *     [streamUrl] for m3u sources) and dispatch to
     *     [PlayingExternalPlayerActivity]. A stored player that
     *     [ExternalPlayerDbHelper.hasPlayer] no longer knows is reset to default.
     *  2. Default internal player → dispatch to [EXOPlayerVODActivity]
     *     with `type=movies`.
     */
    @JvmStatic
    fun playMovie(
        context: Context?,
        streamId: Int,
        streamType: String?,
        containerExtension: String?,
        num: String,
        title: String?,
        streamUrl: String?
    ) {
        if (context == null) return
        // The stream goes into recents before any player is chosen, so it is recorded even if the
        // launch later fails.
        DatabaseHelper(context).addRecent(streamId, streamUrl)
        val packageDirectory = DbUtils.getMoviePlayer(context)
        // When a non-default movie player is stored, it must still exist in ExternalPlayerDbHelper
        // or both values are reset; a null stored player throws NullPointerException, which
        // playMovie doesn't catch.
        if (DbUtils.getMovieAppName(context) != "default") {
            val playersDb = ExternalPlayerDbHelper(context)
            if (!playersDb.hasPlayer(packageDirectory!!)) {
                DbUtils.setMoviePlayer("default", "default", 0, context)
            }
        }
        // Both values are read again so that a reset just above is reflected in the choice below.
        val pkgName = DbUtils.getMoviePlayer(context)
        val appName = DbUtils.getMovieAppName(context)

        // The internal player is chosen by the stored app name being "default".
        if (appName == "default") {
            val intent = Intent(context, EXOPlayerVODActivity::class.java)
            intent.putExtra("type", "movies")
            intent.putExtra("OPENED_STREAM_ID", streamId)
            intent.putExtra("STREAM_TYPE", streamType)
            var videoNum = 0
            try {
                // A non-numeric num logs a stack trace and keeps VIDEO_NUM at 0.
                videoNum = num.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            intent.putExtra("VIDEO_NUM", videoNum)
            intent.putExtra("VIDEO_TITLE", title)
            intent.putExtra("CONTAINER_EXTENSION", containerExtension)
            intent.putExtra("VIDEO_URL", streamUrl)
            context.startActivity(intent)
        } else {
            val sourceType = DbUtils.getPlaylistType(context)
            // m3u playlists already carry a full stream URL; other sources build one from the
            // login prefs with type "movie".
            val builtStreamUrl: String? = if (sourceType.contains("m3u")) {
                streamUrl
            } else {
                // On the built-URL path, a null extension throws NullPointerException.
                val ext = containerExtension ?: throw NullPointerException()
                buildStreamUrl(context, streamId, ext, "movie")
            }
            val intent = Intent(context, PlayingExternalPlayerActivity::class.java)
            intent.putExtra("url", builtStreamUrl)
            intent.putExtra("packagename", appName)
            intent.putExtra("app_name", pkgName)
            context.startActivity(intent)
        }
    }

    /**
     * Play a series episode.
     *
     * Branch A (default internal player): passes the whole episode list
     * so the VOD player can render an episode picker.
     * Branch B (external player configured): builds the episode URL (or
     * uses [episodeUrl] for m3u) and dispatches to
     * [PlayingExternalPlayerActivity].
     */
    @JvmStatic
    fun playVod(
        context: Context?,
        streamId: Int,
        streamType: String?,
        containerExtension: String?,
        num: String,
        title: String?,
        episodes: List<*>?,
        episodeUrl: String?
    ) {
        if (context == null) return
        // Same check as in playMovie, using the VOD player settings; a null stored player throws
        // when the package name isn't "default".
        val packageName = DbUtils.getVodPlayer(context)
        if (DbUtils.getVodPackageName(context) != "default") {
            val playersDb = ExternalPlayerDbHelper(context)
            if (!playersDb.hasPlayer(packageName!!)) {
                DbUtils.setVodPlayer("default", "default", 0, context)
            }
        }
        val pkgName = DbUtils.getVodPackageName(context)

        if (pkgName == "default") {
            val sourceType = DbUtils.getPlaylistType(context)
            // m3u sources send the "movies" marker to the VOD player, and all others send
            // "series".
            val typeMarker = if (sourceType.contains("m3u")) "movies" else "series"
            val intent = Intent(context, EXOPlayerVODActivity::class.java)
            intent.putExtra("type", typeMarker)
            intent.putExtra("OPENED_STREAM_ID", streamId)
            intent.putExtra("STREAM_TYPE", streamType)
            // As in playMovie, a non-numeric num gives 0.
            intent.putExtra("VIDEO_NUM", num.toIntOrNull() ?: 0)
            intent.putExtra("VIDEO_TITLE", title)
            intent.putExtra("CONTAINER_EXTENSION", containerExtension)
            // The list must be Serializable (ArrayList is); otherwise the cast throws
            // ClassCastException before the activity starts.
            intent.putExtra("EPISODES", episodes as Serializable?)
            intent.putExtra("VIDEO_URL", episodeUrl)
            context.startActivity(intent)
        } else {
            val sourceType = DbUtils.getPlaylistType(context)
            val builtUrl: String? = if (!sourceType.contains("m3u")) {
                // Non-m3u sources build the URL with type "series"; m3u sources pass the episode's
                // own URL.
                buildStreamUrl(context, streamId, containerExtension, "series")
            } else {
                episodeUrl
            }
            val appNameLocal = DbUtils.getVodPlayer(context)
            val intent = Intent(context, PlayingExternalPlayerActivity::class.java)
            intent.putExtra("url", builtUrl)
            intent.putExtra("packagename", pkgName)
            intent.putExtra("app_name", appNameLocal)
            context.startActivity(intent)
        }
    }

    /**
     * Play a live channel in [EXOPlayerSkyActivity] with `PlayerType=live`.
     */
    @JvmStatic
    fun playLiveStream(
        context: Context?,
        streamId: Int,
        streamType: String?,
        num: String,
        title: String?,
        epgChannelId: String?,
        epgChannelLogo: String?,
        openedCatId: String?,
        url: String?,
        openedCatName: String?
    ) {
        if (context == null) return
        val appContext = context.applicationContext
        val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
        val prefOpenSles = appContext.getSharedPreferences("pref.using_opensl_es", Context.MODE_PRIVATE)
        val prefOpenGL = appContext.getSharedPreferences("pref.using_opengl", Context.MODE_PRIVATE)
        val prefMediaCodec = appContext.getSharedPreferences("pref.using_media_codec", Context.MODE_PRIVATE)
        val prefInfbuf = appContext.getSharedPreferences("pref.using_infbuf", Context.MODE_PRIVATE)
        val prefSubFont = appContext.getSharedPreferences("pref.using_sub_font_size", Context.MODE_PRIVATE)
        val loginPrefs = appContext.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)

        // Live channels always open the internal Sky player; no external-player setting is
        // consulted.
        val intent = Intent(context, EXOPlayerSkyActivity::class.java)
        intent.putExtra("PlayerType", "live")
        intent.putExtra("OPENED_STREAM_ID", streamId)
        intent.putExtra("STREAM_TYPE", streamType)
        // A non-numeric num becomes 0 instead of throwing.
        intent.putExtra("VIDEO_NUM", num.toIntOrNull() ?: 0)
        intent.putExtra("VIDEO_TITLE", title)
        intent.putExtra("EPG_CHANNEL_ID", epgChannelId)
        intent.putExtra("EPG_CHANNEL_LOGO", epgChannelLogo)
        intent.putExtra("OPENED_CAT_ID", openedCatId)
        intent.putExtra("VIDEO_URL", url)
        intent.putExtra("OPENED_CAT_NAME", openedCatName)
        context.startActivity(intent)
    }

    @JvmStatic
    fun getCurrentDate(): String {
        // The current Date's toString text is parsed back with the pattern that toString uses,
        // then printed as "dd/MM/yyyy" in the default locale and zone; a parse failure gives "".
        val calendar = Calendar.getInstance()
        val currentDate = calendar.time.toString()
        val inputFormat = SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US)
        return try {
            val date = inputFormat.parse(currentDate)
            val outputFormat = SimpleDateFormat("dd/MM/yyyy")
            outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Only spaces are escaped, in the same way as the final step of buildTimeshiftUrl.
     */
    @JvmStatic
    fun encodeSpaces(streamUrl: String): String =
        streamUrl.replace(" ", "%20")

    // -- EPG Shift Support --
    @JvmStatic
    fun getEpgShiftMillis(context: Context): Int {
        // Reads selectedEPGShift as signed whole hours: "+2" splits into ["", "2"] and gives
        // 7,200,000; "-3" gives -10,800,000; an empty value or one without a sign gives 0.
        prefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)
        var shiftMillis = 0
        prefs?.let { p ->
            val epgShiftHrs = p.getString("selectedEPGShift", "")
            if (!epgShiftHrs.isNullOrEmpty()) {
                if (epgShiftHrs.startsWith("+")) {
                    val parts = epgShiftHrs.split("+")
                    // A non-integer hour such as "+1.5" throws NumberFormatException to the
                    // caller; getProgress catches it, but isWithinRange does not.
                    val hours = parts[1].toInt()
                    shiftMillis = hours * 60 * 60 * 1000 // Positive millis for forward shift
                } else if (epgShiftHrs.startsWith("-")) {
                    val parts = epgShiftHrs.split("-")
                    val hours = parts[1].toInt()
                    shiftMillis = -(hours * 60 * 60 * 1000) // Negative millis for backward shift
                }
            }
        }
        return shiftMillis
    }

    @JvmStatic
    fun refreshEpg(context: Context) {
        // Unlike startEpgDownload, no status check is made here, so a refresh can start while
        // another download is running.
        if (AppFlags.isVisible) {
            AppFlags.isVisible = false
        }
        EpgDownloadTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Runs one EPG download cycle. On the main thread, onPreExecute resets the status and inserts
     * a row with an empty state. doInBackground marks it "Processing" and parses. onPostExecute,
     * back on the main thread, hands this task to EpgImportTask or marks the status "Finished".
     * The task keeps a strong reference to the context for its whole lifetime.
     */
    @SuppressLint("StaticFieldLeak")
    class EpgDownloadTask(@JvmField val context: Context) :
        AsyncTask<Any?, Any?, Any>() {
        /**
         * The helper is created on the thread that constructs the task, before onPreExecute runs.
         */
        @JvmField val dbHelper: DatabaseHelper = DatabaseHelper(context)
        var epgParser: EpisodeParser? = null
        /**
         * Filled by doInBackground with the parsed programmes; it is a plain field so that code
         * holding the task, such as the EpgImportTask that receives it, can read it.
         */
        @JvmField var channels: ArrayList<EpgItem>? = null

        @Deprecated("Deprecated in Java")
        override fun onPreExecute() {
            // After the reset, a row is inserted with an empty state, which keeps startEpgDownload
            // from starting a second download until the state becomes "Finished".
            dbHelper.resetUpdateStatus()
            val currentDate = getCurrentDate()
            try {
                val db = dbHelper.writableDatabase
                val values = ContentValues()
                values.put("iptv_db_updated_status_state", "")
                values.put("iptv_db_updated_status_last_updated_date", currentDate)
                values.put("iptv_db_updated_status_category", "EPG")
                values.put("iptv_db_updated_status_category_id", "2")
                db.insert("iptv_db_update_status", null, values)
                // The handle from writableDatabase is closed right after the insert; an
                // SQLiteException is only logged, and the toast still shows.
                db.close()
            } catch (e: SQLiteException) {
                Log.w("msg", "exception")
            }
            Toast.makeText(context, "Epg Downloading... ", Toast.LENGTH_SHORT).show()
        }

        var status = "0"

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: Any?): Any {
            // The "Processing" state is what startEpgDownload sees while parsing runs.
            dbHelper.setUpdateStatus("EPG", "2", "Processing")
            epgParser = EpisodeParser()
            epgParser!!.loadEpg(context)
            val programmes = epgParser!!.programmes
            channels = programmes
            // True only for a non-null, non-empty programme list; it is returned as Any and cast
            // back to Boolean in onPostExecute.
            return programmes != null && programmes.size > 0
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: Any) {
            if (result as Boolean) {
                AppFlags.isVisible = false
                try {
                    // Import the parsed programmes into the database
                    EpgImportTask(this, context).executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR
                    )
                } catch (e: Exception) {
                    // If the import can't be started, the status is set to "Finished" so that
                    // later downloads are not blocked.
                    dbHelper.setUpdateStatus("EPG", "2", "Finished")
                }
            } else {
                // An empty or null parse result also sets "Finished", so the next startEpgDownload
                // can run.
                dbHelper.setUpdateStatus("EPG", "2", "Finished")
            }
        }
    }

    /**
     * Show a non-cancelable "loading" dialog anchored to the supplied [activity].
     */
    @JvmStatic
    fun showLoading(activity: Activity?) {
        // A null activity throws here. The dialog is not cancelable, so Back won't close it, and
        // hideLoading must be called.
        loadingDialog = Dialog(activity!!)
        loadingDialog!!.setContentView(R.layout.spinkitanimation)
        loadingDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        loadingDialog!!.window!!.setGravity(Gravity.CENTER)
        loadingDialog!!.setCancelable(false)
        loadingDialog!!.show()
    }

    /**
     * Dismiss the [loadingDialog] if it's currently showing. Safe to call
     * when no dialog is up.
     */
    @JvmStatic
    fun hideLoading() {
        // Does nothing when no dialog has been created yet.
        val d = loadingDialog ?: return
        if (d.isShowing) {
            d.dismiss()
        }
    }

    /**
     * Inflate the shared delete/save dialog layout at
     * `R.layout.delete_recording_popup`.
     */
    @JvmStatic
    fun inflateDeletePopup(context: Context): View {
        // Inflating with a null root means the layout's own root layout_* attributes are not
        // applied until the caller adds the view to a parent.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return inflater.inflate(R.layout.delete_recording_popup, null)
    }

    /**
     * Same as [inflateDeletePopup] but accepts a null Context; a missing
     * inflater fails the cast.
     */
    @JvmStatic
    fun inflateDeletePopupOrNull(context: Context?): View {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return inflater.inflate(R.layout.delete_recording_popup, null)
    }

    /**
     * Inflate the shared sort layout at `R.layout.sort_layout`.
     */
    @JvmStatic
    fun inflateSortLayout(context: Context): View {
        // Like inflateDeletePopup, this inflates with no parent, so the caller must attach the
        // view itself.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return inflater.inflate(R.layout.sort_layout, null)
    }

    /**
     * Decode a Base64 string (DEFAULT mode) into UTF-8 text.
     */
    @JvmStatic
    fun decodeBase64(encoded: String): String {
        // Invalid Base64 input makes Base64.decode throw IllegalArgumentException, which this
        // method doesn't catch.
        val decodedBytes = Base64.decode(encoded, Base64.DEFAULT)
        return String(decodedBytes, StandardCharsets.UTF_8)
    }

    /**
     * Parse an XMLTV time string into epoch milliseconds.
     *
     * @param value The XMLTV time string (e.g. "20260421120000 +0000")
     * @return Epoch time in milliseconds, 0 on failure
     */
    @JvmStatic
    fun parseXmltvTime(value: String?): Long {
        // Worked example with "+0200": char 15 is '+', so hours come from substring(16, 18) = 2 →
        // 120 minutes, then "00" adds 0. The result is the UTC reading minus 7,200,000 ms. With
        // "-0530", substring(15, 18) = "-05" gives -300 minutes and the total becomes -330, so
        // 19,800,000 ms are added.
        if (value == null) return 0L
        var currentTime: Long = 0
        var timezoneOffsetMinutes = 0

        try {
            // Parse timezone offset
            if (value.length >= 18) {
                // A '-' sign is kept inside the parsed substring so that the hours come out
                // negative.
                val offsetIndex = if (value[15] == '+') 16 else 15
                val offsetHours = value.substring(offsetIndex, 18).toInt()
                timezoneOffsetMinutes += (offsetHours * 60)
            }
            if (value.length >= 19) {
                // Everything after the hour digits is read as minutes and takes the offset's sign,
                // so "-0530" gives -5*60 - 30 = -330.
                val offsetMinutes = value.substring(18).toInt()
                timezoneOffsetMinutes += if (value[15] == '-') -offsetMinutes else offsetMinutes
            }

            // The date part is read in UTC so that only the parsed offset sets the zone.
            val parser = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
            parser.timeZone = TimeZone.getTimeZone("UTC")
            // Parse the date portion (first 14 characters)
            currentTime = parser.parse(value.substring(0, 14)).time

        } catch (e: NumberFormatException) {
            Log.e("XMLTVReader", "Exception", e)
            // Bad offset digits, a string shorter than 14 characters or an unparsable date all
            // give 0.
            return 0L
        } catch (e: Throwable) {
            Log.e("XMLTVReader", "Exception", e)
            return 0L
        }

        // Subtract timezone offset (convert minutes to milliseconds)
        return currentTime - (timezoneOffsetMinutes * 60 * 1000)
    }


    @JvmStatic
    fun formatDisplayDate(date: String): String {
        // Expects the Date.toString form and returns " MMMM dd,yyyy" with a leading space, with
        // the month name in the default locale; a parse failure gives "".
        val inputFormat = SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US)
        return try {
            val parsedDate = inputFormat.parse(date)
            val outputFormat = SimpleDateFormat(" MMMM dd,yyyy")
            outputFormat.format(parsedDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun getCurrentTime(context: Context?): String {
        // Formats the current time with the saved pattern, or "HH:mm" if none is saved; a null
        // context or an invalid pattern gives "".
        try {
            if (context == null) return ""
            val sharedPreference = context.getSharedPreferences(
                "timeFormat",
                Context.MODE_PRIVATE
            )
            val timeFormat = sharedPreference.getString("timeFormat", "HH:mm")
            val outputFormat = SimpleDateFormat(timeFormat, Locale.US)
            val currentTime = Date() // Get the current time

            return outputFormat.format(currentTime)
        } catch (e: Exception) {
            return ""
        }

    }

    @JvmStatic
    fun openImportScreen(context: Context?) {
        if (context == null) return
        // m3u playlists open ImportM3uActivity; all other sources open ImportStreamsActivity with
        // the "redirect_import_screen" action.
        val intent = if (DbUtils.getPlaylistType(context).contains("m3u")) {
            Intent(context, ImportM3uActivity::class.java)
        } else {
            val importIntent = Intent(context, ImportStreamsActivity::class.java)
            importIntent.action = "redirect_import_screen"
            importIntent
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun parseIntOrNegative(s: String?): Int {
        return try {
            // "12" gives 12 and "abc" gives -1; a null string throws NullPointerException, which
            // is not caught.
            s!!.toInt()
        } catch (e: NumberFormatException) {
            -1
        }
    }

    @JvmStatic
    fun parseIntOrZero(s: String?): Int {
        return try {
            // Same as parseIntOrNegative, except that non-numeric text gives 0; null still throws
            // NullPointerException.
            s!!.toInt()
        } catch (e: NumberFormatException) {
            0
        }
    }

    @JvmStatic
    fun formatDate(date: String): String {
        // Same parse as formatDisplayDate, but the output is "dd/MM/yyyy"; a parse failure gives
        // "".
        val inputFormat = SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US)
        return try {
            val parsedDate = inputFormat.parse(date)
            val outputFormat = SimpleDateFormat("dd/MM/yyyy")
            outputFormat.format(parsedDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Focus listener that tints [buttonView] with `R.color.popup_btn_focus`
     * while a "savebutton" / "closebutton" tagged view is focused, and with
     * `R.color.white_theme_background` otherwise.
     */
    class FocusHighlightListener : View.OnFocusChangeListener {
        /**
         * This view is the one tinted; the tag checked belongs to the focused view passed to
         * onFocusChange, which may be a different view.
         */
        var buttonView: View? = null
        var activity: Activity? = null
        constructor(buttonView: View?, activity: Activity?) {
            this.buttonView = buttonView
            this.activity = activity
        }
        /**
         * This assignment compiles only because VodActivityNewFlowSubCategories is an Activity
         * subtype.
         */
        constructor(buttonView: View?, activity: VodActivityNewFlowSubCategories?) {
            this.buttonView = buttonView
            this.activity = activity
        }

        @SuppressLint("ResourceType")
        override fun onFocusChange(view: View, focus:Boolean) {
            // Without an activity there is no Resources to look up colors, so focus changes are
            // ignored.
            activity?.let {
                // The focus color applies while focused, and the white background color applies
                // when focus is lost.
                val backgroundColor = if (focus) R.color.popup_btn_focus else R.color.white_theme_background
                // Only views tagged exactly "savebutton" or "closebutton" change the tint;
                // untagged views and other tags leave it unchanged.
                if(buttonView != null && view.tag != null) {
                    if(view.tag == "savebutton") {
                        buttonView!!.setBackgroundColor(activity!!.resources.getColor(backgroundColor))
                    }
                }
                if(buttonView != null && view.tag != null) {
                    if (view.tag == "closebutton")
                        buttonView?.setBackgroundColor(activity!!.resources.getColor(backgroundColor))

                }

            }
        }
    }


    /**
     * Apply the display-cutout window settings (API 28+) and the saved
     * language preference.
     */
    @SuppressLint("WrongConstant", "NewApi")
    @JvmStatic
    fun applyWindowAndLanguage(context: Context?) {
        if(context == null)return
        // Cutout handling exists only from API 28 (P), so older devices skip straight to the
        // language step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and later, a non-Activity context throws ClassCastException here.
            context as Activity
            // Allow layout to extend into the notch area
            context.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // SHORT_EDGES lets the window draw into the cutout area along the screen's short
            // edges.
            context.window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        // An empty value means no language was chosen, so the current locale stays; any other
        // stored name goes to setAppLanguage.
        val language = context.getSharedPreferences("selected_language", Context.MODE_PRIVATE).getString("selected_language", "")
        if(language != ""){
            setAppLanguage(context, language)
        }
    }

    /**
     * Map a language name ("English", "French", ...) to its locale code and
     * apply it to the context's and the application's resources.
     * @param context - parent context
     */
    @JvmStatic
    fun setAppLanguage(context: Context?, languageCode: String?) {
        // Unknown names, null included, fall back to "en".
        val sentLanguageCode = when(languageCode) {
            "English" -> "en"
            "French" -> "fr"
            "German" -> "de"
            "Italian" -> "it"
            "Romanian" -> "ro"
            "Polish" -> "pl"
            "Hungary" -> "hu"
            "Portuguese" -> "pt"
            "Turkish" -> "tr"
            "Albanian" -> "sq"
            "Croatian" -> "hr"
            "Spanish" -> "es"
            "Arabic" -> "ar"
            else -> "en"
        }

        if (context != null) {
            val res: Resources = context.resources
            val thisContext = context.applicationContext
            val appRes = thisContext.resources
            // Set desired locale
            val myLocale = Locale(sentLanguageCode)
            // The process-wide default locale also changes what SimpleDateFormat uses when no
            // Locale is given, such as the month names from formatDisplayDate.
            Locale.setDefault(myLocale)
            // Update configuration
            val conf = Configuration()
            // A new Configuration carrying only the locale is applied to both the context's and
            // the application's resources, both using the context's display metrics.
            conf.locale = myLocale
            res.updateConfiguration(conf, res.displayMetrics)
            appRes.updateConfiguration(conf, res.displayMetrics)

            val configuration = res.configuration
            configuration.setLocale(myLocale)
            context.applicationContext.createConfigurationContext(configuration)
            context.createConfigurationContext(configuration)
        }
    }
}

/*
 * Turns M3U playlist text into channel entries and category groups and stores them through
 * DatabaseHelper. readPlaylist loads a file or an HTTP body fully into memory, and parsePlaylist
 * splits that text on each #EXTINF marker. For each chunk it takes the quoted attributes, the
 * display name after the comma and the stream link, then writes the entries and groups and logs
 * sync rows. database and logStore are replaced each time parsePlaylist runs with a context.
 * findFirstUrl is a separate line scan that stops at the first stream line.
 */
package app.m3u

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteException
import android.util.Base64
import android.util.Log
import app.epg2.AppUtils
import app.model.GroupInfo
import app.model.M3uEntry
import app.core.data.db.DatabaseHelper
import app.core.data.db.SeriesDatabaseHelper
import app.core.data.db.DbUtils
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.Calendar
import java.util.HashMap
import java.util.NoSuchElementException
import java.util.Scanner

class M3uParser {

    /**
     * Null until parsePlaylist runs with a non-null context, which builds a new helper each time.
     */
    var database: DatabaseHelper? = null
    /**
     * Used in parsePlaylist to write the two series sync-log rows.
     */
    var logStore: SeriesDatabaseHelper? = null

    // Returns the first stream URL line that is not a logo line, or "" on failure.
    fun findFirstUrl(inputStream: InputStream): String {
        var current = ""
        var url: String
        try {
            val reader = BufferedReader(InputStreamReader(inputStream))
            while (true) {
                val line = reader.readLine() ?: break
                if (line.contains("http://") && !line.contains("tvg-logo") || line.contains(
                        "https://"
                    ) && !line.contains("tvg-logo")
                ) {
                    url = line
                    current = url
                }
                // Without this break the loop would go on reading to the end of the stream.
                if (current != "") {
                    break
                }
            }
            return current
        } catch (ignored: Exception) {
        } finally {
            // Closes the caller's stream on every path, including success, so it cannot be read
            // again afterwards.
            inputStream.close()
        }
        // Reached only when reading threw.
        return ""
    }

    /**
     * Reads a whole playlist from a local file (isFile) or from its URL; null when it cannot be read. The
     * M3U login, the reload and the saved-account login read through this, then hand it to parsePlaylist.
     */
    fun readPlaylist(source: String, isFile: Boolean): InputStream? {
        return try {
            if (isFile) {
                // The whole file is held in memory.
                ByteArrayInputStream(File(source).readBytes())
            } else {
                val connection = URL(source).openConnection() as HttpURLConnection
                try {
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        // The body is copied out before the finally block disconnects, so the
                        // returned stream stays readable after the connection is closed.
                        ByteArrayInputStream(connection.inputStream.readBytes())
                    } else null
                } finally {
                    connection.disconnect()
                }
            }
        } catch (e: Exception) {
            // A bad URL, an I/O error or a missing file all end up as the same null.
            null
        }
    }

    /**
     * Returns true when it reaches its end. Errors inside a chunk are swallowed and the loop moves
     * on. With a null context, parsing still runs but nothing is stored.
     */
    fun parsePlaylist(`is`: InputStream?, mContext: Context?): Boolean {

        val groupsInfo: MutableMap<String, GroupInfo> = HashMap()
        val entries: MutableMap<String, M3uEntry> = HashMap()
        // \A matches only at the start of input, so next() returns the whole stream as one token.
        // An empty stream throws NoSuchElementException, which gives "".
        val s = Scanner(`is`).useDelimiter("\\A")
        val result = try {
            s.next()
        } catch (e: NoSuchElementException) {
            ""
        }
        val chunks = result.split("#EXTINF").toTypedArray()
        // entryNumber counts every chunk, including the header and skipped empty ones. With a header, the
        // first real entry gets number 2.
        var entryNumber = 0
        for ((index, item) in chunks.withIndex()) {
            entryNumber++
            val entry = M3uEntry()

            try {
                // Any chunk holding the header is skipped, but it has already been counted in
                // entryNumber.
                if (!item.contains("#EXTM3U")) {
                    if (item != "" && item != "#") {
                        val groupInfo = GroupInfo()
                        var g = ""
                        if (item.contains("tvg-logo")
                            || item.contains("group-title")
                            || item.contains("tvg-name")
                        ) {
                            val parts = item.split("\"").toTypedArray()
                            for (i in parts.indices) {
                                if (parts[i].contains("tvg-id") || parts[i].contains("tvg-ID")) {
                                    entry.tvgId = if (i + 1 < parts.size) {
                                        parts[i + 1]
                                    } else {
                                        ""
                                    }
                                } else if (parts[i].contains("tvg-name")) {
                                    entry.name = if (i + 1 < parts.size) {
                                        parts[i + 1]
                                    } else {
                                        ""
                                    }
                                } else if (parts[i].contains("tvg-logo")) {
                                    entry.logo = if (i + 1 < parts.size) {
                                        parts[i + 1]
                                    } else {
                                        ""
                                    }
                                } else if (parts[i].contains("group-title")) {
                                    entry.groupTitle = if (i + 1 < parts.size) {
                                        g = parts[i + 1]
                                        g
                                    } else {
                                        ""
                                    }
                                    // Groups are keyed by their raw title, and the id is that
                                    // title in Base64.
                                    if (g != "") {
                                        groupInfo.categoryId = encodeBase64(g)
                                        groupInfo.groupTitle = g
                                    }
                                }
                            }
                        }
                        Log.e("hlooooo", "M3U parser1")
                        val channelName =
                            if (item.contains("tvg-logo") || item.contains("group-title") || item.contains(
                                    "tvg-name"
                                )
                            ) {
                                if (item.contains("http://")) {
                                    try {
                                        item.substring(
                                            item.indexOf(
                                                "\",",
                                                0
                                            ) + 2, item.indexOf("http://", 0)
                                        ).replace(
                                            "\n", "", false
                                        )

                                    } catch (e: Exception) {
                                        item.substring(
                                            item.indexOf(
                                                "\",",
                                                0
                                            ) + 2, item.indexOf("\n", 0)
                                        ).replace(
                                            "\n", "", false
                                        )
                                    }

                                } else if (item.contains("https://")) {
                                    try {
                                        item.substring(
                                            item.indexOf(
                                                "\",",
                                                0
                                            ) + 2, item.indexOf("https://", 0)
                                        ).replace(
                                            "\n", "", false
                                        )
                                    } catch (e: Exception) {

                                        item.substring(
                                            item.indexOf(
                                                "\",",
                                                0
                                            ) + 2, item.indexOf("\n", 0)
                                        ).replace(
                                            "\n", "", false
                                        )
                                    }

                                } else {
                                    ""
                                }
                            } else {
                                if (item.contains("http://")) {
                                    try {
                                        item.substring(
                                            item.indexOf(
                                                "\",",
                                                0
                                            ) + 5, item.indexOf("http://", 0)
                                        ).replace(
                                            "\n", "", false
                                        )
                                    } catch (e: Exception) {
                                        ""
                                    }


                                } else if (item.contains("https://")) {
                                    try {
                                        item.substring(
                                            item.indexOf(
                                                "\",",
                                                0
                                            ) + 5, item.indexOf("https://", 0)
                                        ).replace(
                                            "\n", "", false
                                        )
                                    } catch (e: Exception) {
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            }

                        // Searching from the first newline skips URLs on the #EXTINF line itself,
                        // such as a logo. The link runs to the end of the chunk with \n and \r
                        // removed, and any failure gives "".
                        val streamLink =
                            if (item.contains("http://")) {

                                try {
                                    item.substring(item.indexOf("http://", item.indexOf("\n"))).replace(
                                        "\n", "", false
                                    ).replace(
                                        "\r", "", false
                                    )
                                } catch (e: Exception) {
                                    ""
                                }

                            } else if (item.contains("https://")) {
                                try {
                                    item.substring(
                                        item.indexOf(
                                            "https://",
                                            item.indexOf("\n")
                                        )
                                    ).replace(
                                        "\n", "", false
                                    ).replace(
                                        "\r", "", false
                                    )
                                } catch (e: Exception) {
                                    ""
                                }
                            } else {
                                ""
                            }
                        try {

                            Log.e("hlooooo", "M3U parser2")
                            // Overwrites any tvg-name value taken above with the text after the
                            // comma.
                            entry.name = channelName
                            entry.number = entryNumber
                            entry.streamUrl = streamLink

                            // Entries without a group title keep M3uEntry's default categoryId.
                            if (g != "") {
                                // The first GroupInfo seen for a title is kept, and later chunks
                                // with the same title reuse its id.
                                if (!groupsInfo.containsKey(g)) {
                                    groupsInfo.put(g, groupInfo)
                                }
                                if (groupsInfo.containsKey(g)) {

                                    entry.categoryId =
                                        groupsInfo[g]?.categoryId.toString()


                                } else {
                                    entry.categoryId = encodeBase64(g)
                                }
                            }
                            // Keys are chunk indexes as text, so each key equals entryNumber - 1.
                            entries[index.toString()] = entry
                        } catch (e: Exception) {
                        }
                    }
                }
            } catch (ignored: Exception) {
            }
        }
        Log.e("hlooooo", "M3U parser3")
        if (mContext != null) {
            database = DatabaseHelper(mContext)
            logStore = SeriesDatabaseHelper(mContext)
            if (database != null) {
                val currentTime = Calendar.getInstance().time
                val timeText = AppUtils.formatDate(currentTime.toString())

                // The three sync rows are written as Finished before the entries and groups are
                // saved.
                logStore?.logSync(
                    "seriesstreamscat",
                    "7",
                    "Finished",
                    timeText
                )
                logStore?.logSync(
                    "seriesstreams",
                    "8",
                    "Finished",
                    timeText
                )
                database?.logSync(
                    "Channels",
                    "1",
                    "Finished",
                    timeText
                )

                Log.e("hlooooo", "M3U parser4")
                database?.saveEntries(entries)
                try {
                    val db = database!!.writableDatabase
                    // Group rows go in one transaction. A single ContentValues is reused safely
                    // because all three columns are set again on every pass.
                    db.beginTransaction()
                    val cv = ContentValues()
                    for ((_, value) in groupsInfo) {
                        if (value.categoryId != null) {
                            cv.put("categoryID", value.categoryId)
                        } else {
                            cv.put("categoryID", "")
                        }
                        if (value.groupTitle != null) {
                            cv.put("categoryname", value.groupTitle)
                        } else {
                            cv.put("categoryname", "")
                        }
                        // Each category row is tagged with the helper's userId.
                        cv.put("user_id_referred", database!!.userId)
                        db.insert("iptv_m3u_all_category", null, cv)
                    }
                    db.setTransactionSuccessful()
                    db.endTransaction()
                    db.close()
                } catch (se: SQLiteException) {
                    Log.w("msg", "exception")
                }
                // These run after the new rows have been written.
                database?.purgeChannels()
                database?.purgeGroups()
                database?.deleteByType("live")
                database?.deleteByType("movie")
                database?.deleteByType("series")
                Log.e("hlooooo", database!!.countChannels().toString())
                Log.e("hlooooo", "M3U parser5")
            }
            Log.e("hlooooo", "M3U parser6")
        }
        Log.e("hlooooo", "M3U parser7")
        return true
    }

    /**
     * Base64.DEFAULT wraps output every 76 characters and ends it with a newline. Stripping "\n"
     * gives a one-line id, so "News" becomes "TmV3cw==".
     */
    fun encodeBase64(plainText: String): String {
        val plainTextByte = plainText.toByteArray(StandardCharsets.UTF_8)
        val encoded = Base64.encodeToString(plainTextByte, Base64.DEFAULT)
        return encoded.replace("\n", "", false)
    }

}

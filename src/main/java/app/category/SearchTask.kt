/*
 * Filters the host's channels by a case-insensitive substring of their names on the calling
 * thread, then publishes the result on the UI thread. The work half rebuilds host.results. The UI
 * half swaps host.displayed, records the query for the next run's narrowing test and notifies the
 * host. Any exception thrown during the work half is swallowed.
 */
package app.category

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import java.util.Locale

class SearchTask(val host: TimeProvider, val searchText: String, val emptyListTextView: TextView) : Runnable {
    override fun run() {
        try {
            host.results = ArrayList()
            host.queryLength = searchText.length
            host.results?.clear()
            if (!TextUtils.isEmpty(searchText)) {
                // A query holding the last one can only narrow the match set, so the list already
                // shown is filtered again. An empty list or any other query restarts from all
                // channels.
                if (host.displayed.size == 0 || host.lastQueryLength > host.queryLength || !searchText.lowercase(Locale.getDefault()).contains(host.lastQuery)) {
                    host.displayed = host.allChannels
                }
                for (channel in host.displayed) {
                    if (channel.name != null
                            && channel.name!!.lowercase(Locale.getDefault())
                                    .contains(searchText.lowercase(Locale.getDefault()))) {
                        host.results!!.add(channel)
                    }
                }
            } else {
                // An empty query matches every channel rather than none.
                host.results!!.addAll(host.allChannels)
            }
            // With a null activity the matches are computed but never shown, and lastQuery is not
            // updated.
            val activity = host.activity as Activity?
            activity?.runOnUiThread {
                if (TextUtils.isEmpty(searchText)) {
                    host.displayed = host.allChannels
                } else if (!host.results!!.isEmpty() || host.results!!.isEmpty()) {
                    host.displayed = host.results!!
                }
                if (host.displayed.size == 0) {
                    emptyListTextView.visibility = View.VISIBLE
                }
                // Recorded only once the new list is on screen, so the next run's narrowing test
                // compares against what is displayed; lastQuery is kept lowercased to match that
                // test.
                host.lastQueryLength = host.queryLength
                host.lastQuery = searchText.lowercase(Locale.getDefault())
                host.notifyDataSetChanged()
            }
        } catch (ignored: Exception) {
        }
    }
}

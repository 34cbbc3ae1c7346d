package app.live.categories

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.briteTor.R

/**
 * FilterRunnable for CategoryLockAdapter: keeps the categories whose name holds the text (any case),
 * shows them on the UI thread, and "No record found" when none does.
 */
class NoRecordRunnable(val adapter: CategoryLockAdapter, val filter: String, val tvNoRecordFound: TextView) : Runnable {
    override fun run() {
        // Matching runs on the thread that calls run. Categories with a null name never match.
        val matches = ArrayList(adapter.items.filter { it.categoryName?.contains(filter, ignoreCase = true) == true })
        (adapter.context as Activity).runOnUiThread {
            adapter.filtered = matches
            // An empty filter shows every item, including those with a null name that matches
            // would drop.
            adapter.categories = if (filter.isEmpty()) adapter.items else matches
            tvNoRecordFound.setText(R.string.no_record_found)
            // The text is always set, and the list size alone decides whether it shows.
            tvNoRecordFound.visibility = if (adapter.categories.isEmpty()) View.VISIBLE else View.INVISIBLE
            adapter.notifyDataSetChanged()
        }
    }
}

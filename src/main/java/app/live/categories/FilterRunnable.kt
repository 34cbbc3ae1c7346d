/*
 * Filters an adapter's categories by a case-insensitive substring off the UI thread, then hands
 * the result to the adapter on the UI thread. The filtering pass only reads adapter.items and
 * builds a fresh list. The posted runnable writes filtered and categories, updates the title view
 * and notifies the adapter, so adapter.context must be an Activity.
 */
package app.live.categories

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.core.data.Category
import com.briteTor.R
import java.util.ArrayList

class FilterRunnable(
    val adapter: LiveCategoryLockAdapter,
    val filter: String?,
    val categoryTitle: TextView
) : Runnable
{
    override fun run()
    {
        val filtered = ArrayList<Category>()
        // A null or empty filter keeps every item, so clearing the search restores the full list.
        if (filter.isNullOrEmpty())
        {
            filtered.addAll(adapter.items!!)
        }
        else
        {
            for (category in adapter.items!!)
            {
                // Both sides are lowercased, so filter "NEW" matches a category named "Newsroom";
                // a null category or a null name throws here.
                if (category?.categoryName!!.lowercase().contains(filter.lowercase()))
                {
                    filtered.add(category)
                }
            }
        }
        (adapter.context as Activity).runOnUiThread(object : Runnable
        {
            override fun run()
            {
                adapter.filtered = filtered
                if (filter.isNullOrEmpty())
                {
                    adapter.categories=adapter.items
                    categoryTitle.visibility = View.INVISIBLE
                }
                else if (adapter.filtered!!.size == 0)
                {
                    // With no matches the adapter shows the empty list, and the title view is
                    // reused as the no-record message.
                    adapter.categories=adapter.filtered
                    categoryTitle.visibility = View.VISIBLE
                    val context = adapter.context
                    if (context != null)
                    {
                        categoryTitle.text = context.resources.getString(R.string.no_record_found)
                    }
                } else if (adapter.filtered!!.isEmpty() &&!adapter.filtered!!.isEmpty())
                {
                    adapter.notifyDataSetChanged()
                    return
                }
                else
                {
                    adapter.categories=(adapter.filtered)
                    categoryTitle.visibility = View.INVISIBLE
                }
                adapter.notifyDataSetChanged()
            }
        })

    }
}

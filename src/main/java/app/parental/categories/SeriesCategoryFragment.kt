/*
 * Reads the series categories on the main thread while the view is created. It hands them to
 * CategoryLockAdapter, with the host activity cast to ParentalControlActivitity, then hides the
 * loader and shows a message when the list is empty.
 */
package app.parental.categories

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.data.db.DatabaseHelper
import app.live.categories.CategoryLockAdapter
import com.briteTor.Activity.ParentalControlActivitity
import com.briteTor.R

/** The series-categories tab of the parental control screen: a tap or Enter locks or unlocks a category. */
class SeriesCategoryFragment : Fragment() {

    /** Marker only, like the other tabs' host interfaces; ParentalControlActivitity implements it. */
    interface Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_parental_control_vodcat, container, false)
        // A new DatabaseHelper and a synchronous read, so the list is ready before the view
        // returns.
        val categories = DatabaseHelper(requireContext()).seriesCategories
        val list = view.findViewById<RecyclerView>(R.id.my_recycler_view)
        list.layoutManager = LinearLayoutManager(context)
        // A host that is any other activity, or none, makes this cast throw.
        list.adapter = CategoryLockAdapter(categories, context, activity as ParentalControlActivitity, Typeface.DEFAULT)
        // Loading is already done here, so the loader is hidden at once; INVISIBLE keeps its space
        // in the layout.
        view.findViewById<View>(R.id.pb_loader).visibility = View.INVISIBLE
        val emptyView = view.findViewById<TextView>(R.id.empty_view)
        // The message shows only when there are no categories; otherwise it is removed from the
        // layout.
        emptyView.visibility = if (categories.isEmpty()) View.VISIBLE else View.GONE
        emptyView.setText(R.string.no_cat_found)
        return view
    }
}

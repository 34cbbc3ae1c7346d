/*
 * Shows the live-TV categories in a list so a parental-control screen can lock or unlock them, and
 * runs that screen's toolbar menu. onCreateView reads the categories from DatabaseHelper, adds an
 * extra "uncategorized" row when live channels are stored under id "-2", and gives the list to
 * LiveCategoryLockAdapter, or shows a text message when there is nothing to list. The menu is
 * inflated onto the fragment's toolbar in onCreateOptionsMenu, and onOptionsItemSelected handles
 * its clicks: it ties the search box to the adapter, logs out, asks before starting an import or
 * guide download, or opens other screens. The host must be both a FragmentInteractionListener and
 * a ParentalControlActivitity, or attaching or building the view fails.
 */
package app.parental.categories

import android.app.AlertDialog
import android.app.SearchManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.data.db.DatabaseHelper
import app.core.data.Category
import app.epg2.AppUtils
import app.live.categories.LiveCategoryLockAdapter
import com.briteTor.Activity.NewDashboardActivity
import com.briteTor.Activity.ParentalControlActivitity
import com.briteTor.R
import com.briteTor.view.activity.SettingsActivity
import java.util.HashMap

/**
 * Views found in onCreateView are kept in nullable fields, so each handler reaches them with safe
 * calls; they stay null until the view has been built.
 */
class ParentalCategoriesFragment : Fragment() {
    private var parentalActivity: ParentalControlActivitity? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: LiveCategoryLockAdapter? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var toolbar: Toolbar? = null
    private var emptyView: TextView? = null
    private var typeface: Typeface? = null
    private var searchView: SearchView? = null
    /**
     * Set in onAttach from the host context.
     */
    private var listener: FragmentInteractionListener? = null
    private var progressBar: ProgressBar? = null
    /**
     * Stays -1 until onCreateView counts the live channels under "-2". Only a count above zero
     * adds the extra row.
     */
    private var uncategorizedCount = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at once with a RuntimeException when the host does not implement
        // FragmentInteractionListener, so the fragment cannot be attached to any other kind of
        // host.
        if (context is FragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            val mParam1: String? = arguments?.getString(ARG_PARAM1)
            val mParam2: String? = arguments?.getString(ARG_PARAM2)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) = with(menu){
        // Empties the menu the host passes in, so the items appear only on this fragment's toolbar
        // and not on the activity's.
        clear()
        // Cleared first, or each new call would add the items again.
        toolbar?.menu?.clear()
        toolbar?.inflateMenu(R.menu.menu_search)
        // The items sit on this fragment's own toolbar, which hands its clicks to onOptionsItemSelected.
        toolbar?.setOnMenuItemClickListener { onOptionsItemSelected(it) }

        val tv = TypedValue()
        val actionBarSize = if (requireContext().theme.resolveAttribute(R.attr.actionBarSize, tv, true)
        ) {
            TypedValue.complexToDimensionPixelSize(tv.data, requireContext().resources.displayMetrics)
        } else {
            0
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(false)
        val rootView: View = inflater.inflate(
            R.layout.fragment_parental_control_categories,
            container,
            false
        )
        val ctx = context

        progressBar = rootView.findViewById<ProgressBar>(R.id.pb_loader)
        recyclerView = rootView.findViewById<RecyclerView>(R.id.my_recycler_view1)
        toolbar = rootView.findViewById<Toolbar>(R.id.parental_toolbar)
        emptyView = rootView.findViewById<TextView>(R.id.empty_view)
        val db = DatabaseHelper(ctx!!)
        // Loaded from the app's assets and passed to the adapter. createFromAsset throws if the
        // font file cannot be found.
        typeface = Typeface.createFromAsset(activity?.assets, "fonts/open_sans.ttf")
        // Casts the context directly, so hosting this fragment in any other activity throws
        // ClassCastException here.
        parentalActivity = ctx as ParentalControlActivitity
        // The list's own size does not change with its content, which lets RecyclerView skip
        // measuring itself again when items change.
        recyclerView?.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(ctx)
        recyclerView?.layoutManager = layoutManager
        val mDatabaseHelper = DatabaseHelper(ctx)

        // Read synchronously on the main thread. When the result is null, neither the extra row
        // nor the adapter is set.
        var listdata: ArrayList<Category>? = mDatabaseHelper.allCategories
        // "-2" is the id under which uncategorized live channels are stored
        uncategorizedCount = mDatabaseHelper.getCountByCategory("-2", "live")
        val sCategory = Category()
        // Example: with 5 categories and 12 uncategorized live channels, the list grows to 6 and
        // the new "-2" row comes last. With a count of 0 the list keeps its 5.
        if (uncategorizedCount != 0) {
            if (uncategorizedCount > 0) {
                sCategory.categoryId = "-2"
                sCategory.categoryName = resources.getString(R.string.uncategories)
                if (listdata != null) {
                    listdata.add(listdata.size, sCategory)
                }
            }
        }

        val allCategories = HashMap<String?, String?>()
        if (listdata != null) {
            for (category in listdata) {
                allCategories[category?.categoryId] = category?.categoryName
            }
        }

        val arraySpinner = allCategories.values.toTypedArray()

        // The data has already been read by this point, so the loader is hidden before the list or
        // the message is shown.
        progressBar?.visibility = View.INVISIBLE

        // Copied into locals so Kotlin's smart casts can treat the nullable fields as non-null
        // inside the checks below.
        val recyclerView = recyclerView
        val emptyView: TextView? = emptyView

        // The adapter is created only for a non-empty list. With an empty or null list the adapter
        // field stays null, and the search listener then does nothing.
        if (listdata != null && listdata.size > 0 && recyclerView != null && emptyView != null) {
            recyclerView.visibility = RecyclerView.VISIBLE
            emptyView.visibility = TextView.GONE
            adapter = LiveCategoryLockAdapter(listdata, ctx, parentalActivity, typeface)
            recyclerView.adapter = adapter
        } else{
            if (recyclerView != null && emptyView != null) {
                recyclerView.visibility = RecyclerView.GONE
                emptyView.visibility = TextView.VISIBLE
                emptyView.text = resources.getString(R.string.no_live_cat_found)
            }
        }
        // The menu is enabled only after the view is built, as its callbacks use the toolbar and
        // adapter; onPause turns it off again and onResume back on.
        setHasOptionsMenu(true)
        return rootView
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
        setHasOptionsMenu(false)
    }

    override fun onResume() {
        super.onResume()
        setHasOptionsMenu(true)
    }


    /**
     * Handles the Yes button of both refresh dialogs. Mode 0 opens the import screen and mode 1
     * starts the guide download, both through AppUtils with the fragment's current context.
     */
    private class ConfirmRefreshListener(private val mode: Int, fragment: ParentalCategoriesFragment) :
        DialogInterface.OnClickListener {
        private val fragment: ParentalCategoriesFragment
        override fun onClick(dialog: DialogInterface, id: Int) {
            when (mode) {
                0 -> AppUtils.openImportScreen(fragment.context)
                1 -> AppUtils.startEpgDownload(fragment.context)
                else -> throw NullPointerException()
            }
        }

        init {
            this.fragment = fragment
        }
    }

    /**
     * Handles the No button. Modes 0 and 1 both just cancel the dialog.
     */
    private class CancelClickListener(private val mode: Int) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, id: Int) {
            when (mode) {
                0, 1 -> dialog.cancel()
                else -> throw NullPointerException()
            }
        }

        /**
         * Built once and shared by the two refresh dialogs, since each holds nothing but its mode.
         */
        companion object {
            val cancelDefault = CancelClickListener(0)
            val cancelSecondary = CancelClickListener(1)
        }
    }

    /**
     * Returns true when the click is handled here. Logout and unknown ids return false, so the
     * host may still act on them.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = with(item) {
        when (itemId) {
            R.id.action_search -> {
                // The search item's action view must be a SearchView, or this cast throws. The
                // query listener is attached only when the item is tapped, so typing before the
                // first tap does not touch the list.
                searchView = actionView as SearchView
                searchView?.queryHint = resources.getString(R.string.search_live_categories)
                val searchManager =
                    requireContext().getSystemService(Context.SEARCH_SERVICE) as SearchManager
                // Kept expanded rather than shown as an icon, so the text field is visible at
                // once.
                searchView?.setIconifiedByDefault(false)
                searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    // Returning false leaves submit to the SearchView's default handling.
                    override fun onQueryTextSubmit(prompt: String?): Boolean {
                        return false
                    }

                    // Runs on each change to the text. It hides the empty view first, so an
                    // earlier message does not linger, then passes the whole query and that view
                    // to the adapter's showNoRecordMessage.
                    override fun onQueryTextChange(prompt: String?): Boolean {
                        if (progressBar != null) {
                            progressBar?.visibility = View.INVISIBLE
                        }
                        val emptyView: TextView? = emptyView
                        if (emptyView != null && adapter != null) {
                            emptyView.visibility = View.GONE
                            adapter!!.showNoRecordMessage(prompt!!, emptyView)
                        }
                        return true
                    }
                })
                return true
            }
            // Returns false even after calling AppUtils.logout, so the host can still act on this
            // id.
            R.id.action_logout1 -> {
                val context = context
                if (context != null){
                    AppUtils.logout(context)
                }
                return false
            }
            // Asks for confirmation first. Only the Yes button reaches ConfirmRefreshListener with
            // mode 0, which opens the import screen, and No just cancels.
            R.id.menu_load_channels_vod1 -> {
                val confirmDialog = AlertDialog.Builder(context)
                confirmDialog.setTitle(requireContext().resources.getString(R.string.confirm_to_refresh))
                confirmDialog.setMessage(requireContext().resources.getString(R.string.do_you_want_toproceed))
                confirmDialog.setIcon(R.drawable.questionmark)
                confirmDialog.setPositiveButton(requireContext().resources.getString(R.string.yes),
                    ConfirmRefreshListener(0, this@ParentalCategoriesFragment)
                )
                confirmDialog.setNegativeButton(requireContext().resources.getString(R.string.no), CancelClickListener.cancelDefault)
                confirmDialog.show()
                return true
            }
            // Same dialog as the one above, but Yes uses mode 1, which starts the guide download
            // through AppUtils.
            R.id.menu_load_tv_guide1 -> {
                val confirmDialog1 = AlertDialog.Builder(context)
                confirmDialog1.setTitle(requireContext().resources.getString(R.string.confirm_to_refresh))
                confirmDialog1.setMessage(requireContext().resources.getString(R.string.do_you_want_toproceed))
                confirmDialog1.setIcon(R.drawable.questionmark)
                confirmDialog1.setPositiveButton(requireContext().resources.getString(R.string.yes),
                    ConfirmRefreshListener(1, this@ParentalCategoriesFragment)
                )
                confirmDialog1.setNegativeButton(requireContext().resources.getString(R.string.no), CancelClickListener.cancelSecondary)
                confirmDialog1.show()
                return true
            }
            // Starts the dashboard on top of this screen. The host activity is not finished, so
            // Back returns here.
            R.id.nav_home -> {
                val intent =Intent(context,   NewDashboardActivity::class.java )
                startActivity(intent)
                // Home only opens the dashboard; what follows was copied in from the other items.
                return true
                val intent1 =Intent(context,   SettingsActivity::class.java )
                startActivity(intent1)
                searchView = actionView as SearchView
                searchView?.queryHint = resources.getString(R.string.search_live_categories)
                val searchManager =
                    requireContext().getSystemService(Context.SEARCH_SERVICE) as SearchManager

                searchView?.setIconifiedByDefault(false)
                searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(prompt: String?): Boolean {
                        return false
                    }

                    override fun onQueryTextChange(prompt: String?): Boolean {
                        if (progressBar != null) {
                            progressBar?.visibility = View.INVISIBLE
                        }
                        val emptyView: TextView? = emptyView
                        if (emptyView != null && adapter != null) {
                            emptyView.visibility = View.GONE
                            adapter!!.showNoRecordMessage(prompt!!, emptyView)
                        }
                        return true
                    }
                })
                return true
            }
            // Opens SettingsActivity the same way as home, leaving the host activity on the back
            // stack.
            R.id.nav_settings -> {
                val intent4 =Intent(context,   SettingsActivity::class.java )
                startActivity(intent4)
                // Settings only opens the settings screen; what follows was copied in from search.
                return true

                searchView = actionView as SearchView
                searchView?.queryHint = resources.getString(R.string.search_live_categories)
                val searchManager =
                    requireContext().getSystemService(Context.SEARCH_SERVICE) as SearchManager
                searchView?.setIconifiedByDefault(false)
                searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(prompt: String?): Boolean {
                        return false
                    }

                    override fun onQueryTextChange(prompt: String?): Boolean {
                        if (progressBar != null) {
                           progressBar?.visibility = View.INVISIBLE
                        }
                        val emptyView: TextView? = emptyView
                        if (emptyView != null && adapter != null) {
                            emptyView.visibility = View.GONE
                            adapter!!.showNoRecordMessage(prompt!!, emptyView)
                        }
                        return true
                    }
                })
                return true
            }
        }
        // Ids not matched above return false, so the host or other fragments can handle them.
        return false
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Has no methods. The host only has to declare it to pass the check in onAttach.
     */
    interface FragmentInteractionListener

    companion object {
        /**
         * Argument keys that onCreate looks up in the fragment's arguments.
         */
        const val ARG_PARAM1 = "param1"
        const val ARG_PARAM2 = "param2"
    }
}

/*
 * Lists the movie categories, or every group for an M3U playlist, inside the parental-control
 * screen, and gives the fragment's own toolbar actions for reloading content, the TV guide,
 * logout, navigation and category search. onCreateView reads the categories from the local
 * database, appends an uncategorized entry when such items exist, and hands the list to a
 * CategoryLockAdapter together with the hosting ParentalControlActivitity. onCreateOptionsMenu
 * then fills the toolbar, whose clicks reach onOptionsItemSelected. There, the search item sends
 * each query change to the adapter field, so filtering only has an effect once onCreateView has
 * built an adapter. The host must implement OnFragmentInteractionListener, which onAttach checks,
 * and must be a ParentalControlActivitity, which onCreateView casts to.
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

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.briteTor.Activity.NewDashboardActivity
import com.briteTor.Activity.ParentalControlActivitity
import com.briteTor.R
import com.briteTor.view.activity.SettingsActivity

import app.core.data.Category
import app.core.data.db.DatabaseHelper
import app.core.data.db.DbUtils
import app.epg2.AppUtils
import app.live.categories.CategoryLockAdapter

import java.util.HashMap

/**
 * activities containing this fragment MUST implement the [VodCategoryFragment.OnFragmentInteractionListener]
 * interface.
 */
class VodCategoryFragment : Fragment()
{


    /**
     * Set in onCreateView by casting the fragment's context, and passed on to the adapter, so it
     * always points at the current host.
     */
    var parentalActivity: ParentalControlActivitity? = null

    /**
     * Stays null when onCreateView finds no categories; the search listeners check it before
     * asking it to show a message.
     */
    var adapter: CategoryLockAdapter? = null
    /**
     * A LinearLayoutManager built for each new view, giving a single scrolling list of categories.
     */
    var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Loaded from the app's assets each time the view is created and handed to the adapter.
     */
    var typeface: Typeface? = null
    /**
     * Holds the action view of the last search item the user selected; each selection replaces it
     * and registers a new query listener.
     */
    var searchView: SearchView? = null


    /**
     * Holds the host once onAttach has confirmed it implements the interface.
     */
    var listener: OnFragmentInteractionListener? = null
    /**
     * Starts at -1 and holds the database's uncategorized count, queried with false, after
     * onCreateView runs. Only a positive value adds the extra list entry.
     */
    var uncategorizedCount = -1


    /**
     * Attaching to a host that lacks the interface throws at once, before any view or menu is
     * built.
     */
    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener)
        {
            listener = context
        }
        else
        {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        if (arguments != null)
        {
            arguments?.getString("param1")
            arguments?.getString("param2")
        }
    }


    /**
     * Uses requireView(), so it needs the fragment's view to exist. onCreateView enables the menu
     * only at its very end, after that view is inflated.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater)
    {
        // The menu passed in is emptied, so the search items appear only on the fragment's toolbar
        // and not on the activity's bar.
        menu.clear()
        // Cleared first, or each new call would add the items again.
        requireView().findViewById<Toolbar>(R.id.parental_toolbar).menu.clear()
        requireView().findViewById<Toolbar>(R.id.parental_toolbar).inflateMenu(R.menu.menu_search)
        // The items sit on this fragment's own toolbar, which hands its clicks to onOptionsItemSelected.
        requireView().findViewById<Toolbar>(R.id.parental_toolbar).setOnMenuItemClickListener { onOptionsItemSelected(it) }
        val tv = TypedValue()
        if (requireContext().theme.resolveAttribute(R.attr.actionBarSize, tv, true))
        {
            val actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, requireContext().resources.displayMetrics)
        }


        // Walks the toolbar's children to find the ActionMenuView that holds the inflated items,
        // whose layout gravity is then set.
        val count = requireView().findViewById<Toolbar>(R.id.parental_toolbar).childCount
        for (i in 0 until count)
        {
            val child = requireView().findViewById<Toolbar>(R.id.parental_toolbar).getChildAt(i)
            if (child is ActionMenuView)
            {

                // center the action menu vertically in the toolbar
                val lp = requireView().findViewById<Toolbar>(R.id.parental_toolbar).getChildAt(i).layoutParams as Toolbar.LayoutParams
                lp.gravity = 0x10
            }
        }


    }


    /**
     * Left empty: every item is set up once in onCreateOptionsMenu, and nothing changes each time
     * the menu is shown.
     */
    override fun onPrepareOptionsMenu(menu: Menu)
    {

    }

    /**
     * Builds the list synchronously on the calling thread. It reads the playlist type, loads the
     * matching categories, may append an uncategorized entry, then shows either the list or the
     * empty message.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // The options menu is kept off while the view and list are built, and switched on just
        // before returning.
        setHasOptionsMenu(false)
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_parental_control_vodcat, container, false)
        val context = requireContext()
        val dbHandler = DatabaseHelper(context)
        val activityHostedInfoFrag = activity
        typeface = Typeface.createFromAsset(activityHostedInfoFrag?.assets, "fonts/open_sans.ttf")
        parentalActivity = context as ParentalControlActivitity
        v.findViewById<RecyclerView>(R.id.my_recycler_view).setHasFixedSize(true)
        layoutManager = LinearLayoutManager(this.context)
        v.findViewById<RecyclerView>(R.id.my_recycler_view).setLayoutManager(layoutManager)
        val helper = DatabaseHelper(context)
        // An M3U playlist shows all its groups (its "ALL" tab), an Xtream login its movie categories.
        // The result is force-unwrapped, so a null category list from the helper throws here
        // before any view is shown.
        val items = (if (DbUtils.getPlaylistType(context).contains("m3u")) helper.getAllCategories() else helper.getMovieCategories())!!
        // Counts items with no category. An entry is added for them below so they can be reached
        // in the list too.
        uncategorizedCount = helper.getUncategorizedCount(false)
        val c = Category()
        // Both tests together come down to "greater than zero". For example, a count of 3 appends
        // one entry named by R.string.uncategories with an empty id. A count of 0 or -1 appends
        // nothing.
        if (uncategorizedCount != 0 && uncategorizedCount > 0)
        {
            c.categoryId = ""
            c.categoryName = resources.getString(R.string.uncategories)
            // Inserting at items.size appends the entry, so it always sits after the database
            // categories.
            items.add(items.size, c)
        }
        val x = HashMap<String, String>()
        for (item in items)
        {
            x[item.categoryId] = item.categoryName
        }
        val itemsStr = x.values.toTypedArray()
        // The null checks let the same code run on layouts that lack the loader, list or empty
        // view.
        if (v.findViewById<ProgressBar>(R.id.pb_loader) != null)
        {
            v.findViewById<ProgressBar>(R.id.pb_loader).visibility = View.INVISIBLE
        }
        // At least one category, counting the uncategorized entry, shows the list. For example, an
        // M3U playlist with no groups and no uncategorized items falls to the empty branch,
        // showing no_cat_found and leaving adapter null.
        if (items.size > 0 && v.findViewById<RecyclerView>(R.id.my_recycler_view) != null && v.findViewById<TextView>(R.id.empty_view) != null)
        {
            v.findViewById<RecyclerView>(R.id.my_recycler_view).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.empty_view).visibility = View.GONE
            // The adapter gets the very list built above, including any appended uncategorized
            // entry.
            adapter = CategoryLockAdapter(items, this.context, parentalActivity, typeface)
            v.findViewById<RecyclerView>(R.id.my_recycler_view).adapter = adapter
        }
        else if (v.findViewById<RecyclerView>(R.id.my_recycler_view) != null && v.findViewById<TextView>(R.id.empty_view) != null)
        {
            v.findViewById<RecyclerView>(R.id.my_recycler_view).visibility = View.GONE
            v.findViewById<TextView>(R.id.empty_view).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.empty_view).setText(resources.getString(R.string.no_cat_found))
        }
        setHasOptionsMenu(true)

        return v
    }


    override fun onDestroyView()
    {
        super.onDestroyView()

    }


    override fun onDetach()
    {
        super.onDetach()
    }


    /**
     * Handled items return true. Logout returns false, so that click is reported as not consumed.
     * Ids not matched here also return false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        if (item.itemId == R.id.menu_load_channels_vod1)
        {

            // The dialog has only an icon and two buttons. It is built on the fragment's context,
            // which is null if the fragment is detached.
            val alertbox = AlertDialog.Builder(context)
            alertbox.setIcon(R.drawable.questionmark)
            // "Yes" opens the import screen, "no" cancels.
            alertbox.setPositiveButton(requireContext().resources.getString(R.string.yes), DialogInterface.OnClickListener { arg0, arg1 -> AppUtils.openImportScreen(context) })
            // cancelAction is kind 1, which cancels the dialog without starting anything.
            alertbox.setNegativeButton(requireContext().resources.getString(R.string.no), DialogButtonListener.cancelAction)
            // display box
            alertbox.show()
            return true
        }
        else if (item.itemId == R.id.menu_load_tv_guide1)
        {
            val alertbox = AlertDialog.Builder(context)
            alertbox.setIcon(R.drawable.questionmark)
            // "Yes" starts the TV guide download through AppUtils; "no" closes the dialog.
            alertbox.setPositiveButton(requireContext().resources.getString(R.string.yes), DialogInterface.OnClickListener { arg0, arg1 -> AppUtils.startEpgDownload(context) })
            // dismissAction is kind 2, which calls cancel() on the dialog just as kind 1 does.
            alertbox.setNegativeButton(requireContext().resources.getString(R.string.no), DialogButtonListener.dismissAction)
            alertbox.show()
            return true
        }
        else if (item.itemId == R.id.action_logout1)
        {
            // Logout runs only while the fragment still has a context; a detached fragment skips
            // it.
            context?.let { AppUtils.logout(it) }
            return false
        }
        else if (item.itemId == R.id.nav_home)
        {
            startActivity(Intent(context, NewDashboardActivity::class.java))
            // Home only opens the dashboard; what follows was copied in from the other items.
            return true
            startActivity(Intent(context, SettingsActivity::class.java))
            searchView = item.actionView as SearchView
            searchView!!.queryHint = resources.getString(R.string.search_categories)
            val searchManager = requireContext().getSystemService(Context.SEARCH_SERVICE) as SearchManager
            if (searchView != null)
            {
                searchView!!.setIconifiedByDefault(false)
            }
            if (searchView != null)
            {
                searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener
                {
                    override fun onQueryTextChange(s: String?): Boolean
                    {
                        if (view?.findViewById<ProgressBar>(R.id.pb_loader) != null)
                        {
                            view?.findViewById<ProgressBar>(R.id.pb_loader)!!.visibility = View.INVISIBLE
                        }
                        if (view?.findViewById<TextView>(R.id.empty_view) != null && adapter != null)
                        {
                            view?.findViewById<TextView>(R.id.empty_view)!!.visibility = View.GONE
                            if (adapter != null)
                            {
                                adapter!!.showNoRecordMessage(s!!.toString(), view?.findViewById<TextView>(R.id.empty_view)!!)
                            }
                        }
                        return true
                    }

                    override fun onQueryTextSubmit(s: String?): Boolean
                    {
                        return false
                    }

                })
            }
            return true
        }
        else if (item.itemId == R.id.nav_settings)
        {
            startActivity(Intent(context, SettingsActivity::class.java))
            // Settings only opens the settings screen; what follows was copied in from search.
            return true
            searchView = item.actionView as SearchView
            searchView!!.queryHint = resources.getString(R.string.search_categories)
            val searchManager = requireContext().getSystemService(Context.SEARCH_SERVICE) as SearchManager
            if (searchView != null)
            {
                searchView!!.setIconifiedByDefault(false)
            }
            if (searchView != null)
            {
                searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener
                {
                    override fun onQueryTextChange(s: String?): Boolean
                    {
                        if (view?.findViewById<ProgressBar>(R.id.pb_loader) != null)
                        {
                            view?.findViewById<ProgressBar>(R.id.pb_loader)!!.visibility = View.INVISIBLE
                        }
                        if (view?.findViewById<TextView>(R.id.empty_view) != null && adapter != null)
                        {
                            view?.findViewById<TextView>(R.id.empty_view)!!.visibility = View.GONE
                            if (adapter != null)
                            {
                                adapter!!.showNoRecordMessage(s!!.toString(), view?.findViewById<TextView>(R.id.empty_view)!!)
                            }
                        }
                        return true
                    }

                    override fun onQueryTextSubmit(s: String?): Boolean
                    {
                        return false
                    }
                })
            }
            return true
        }
        else
            return if (item.itemId == R.id.action_search)
            {
                // The search item's action view is cast to SearchView. The cast throws if the
                // item's action view is missing or of another type.
                searchView = item.actionView as SearchView
                searchView!!.queryHint = resources.getString(R.string.search_categories)
                val searchManager = requireContext().getSystemService(Context.SEARCH_SERVICE) as SearchManager
                if (searchView != null)
                {
                    // Set to false so the field shows expanded, ready for typing, rather than as a
                    // collapsed icon.
                    searchView!!.setIconifiedByDefault(false)
                }
                if (searchView != null)
                {
                    // Each selection registers a fresh listener, replacing any earlier one on the
                    // same SearchView.
                    searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener
                    {
                        // On each keystroke the loader is hidden, then the empty view is hidden.
                        // The adapter gets the query text and the empty view, and decides whether
                        // to show its no-record message there.
                        override fun onQueryTextChange(s: String?): Boolean
                        {
                            if (view?.findViewById<ProgressBar>(R.id.pb_loader) != null)
                            {
                                view?.findViewById<ProgressBar>(R.id.pb_loader)!!.visibility = View.INVISIBLE
                            }
                            if (view?.findViewById<TextView>(R.id.empty_view) != null && adapter != null)
                            {
                                view?.findViewById<TextView>(R.id.empty_view)!!.visibility = View.GONE
                                if (adapter != null)
                                {
                                    adapter!!.showNoRecordMessage(s!!.toString(), view?.findViewById<TextView>(R.id.empty_view)!!)
                                }
                            }
                            return true
                        }

                        // Returning false leaves submit handling to the SearchView itself;
                        // filtering happens only on text changes.
                        override fun onQueryTextSubmit(s: String?): Boolean
                        {
                            return false
                        }
                    })
                }
                // Consumes the click so it is not passed on to other handlers.
                true
            }
            else
            {
                false
            }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    interface OnFragmentInteractionListener
    {
    }


    /**
     * Dialog button actions: kind 0 does nothing, kinds 1 and 2 cancel the dialog.
     */
    class DialogButtonListener constructor(private val kind: Int) : DialogInterface.OnClickListener
    {

        // The constructor's kind picks the action. Kind 0 does nothing and leaves the dialog to
        // close on its own after the click. Kinds 1 and 2 call cancel().
        override fun onClick(dialog: DialogInterface, which: Int)
        {
            when (kind)
            {
                0 ->
                {
                }
                1 -> dialog.cancel()
                2 -> dialog.cancel()
                else -> throw NullPointerException()
            }

        }

        // Three shared instances, one per kind, so dialogs reuse them instead of building a new
        // listener each time.
        companion object
        {
            val noOpAction = DialogButtonListener(0)
            val cancelAction = DialogButtonListener(1)
            val dismissAction = DialogButtonListener(2)
        }
    }
}

/*
 * refreshList reads the list or grid mode into AppFlags.vodViewMode and hands a view id to
 * loadMovies. loadMovies reads and sorts the movies on a plain thread, then, on the UI thread,
 * stores them in the companion categoryList and runs ViewRefreshRunnable. That runnable either
 * calls onDataLoaded or builds the grid with a TimeProvider itself. Menu and row actions open
 * full-screen popups through confirm and showPopup, which record the newest popup in popupWindow
 * for the listeners to dismiss. The loads counter makes a slower, older load drop its result.
 */
package com.briteTor.Activity

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.AsyncTask
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.category.SearchTask
import app.category.TimeProvider
import app.core.data.ArchiveChannel
import app.core.data.db.DatabaseHelper
import app.core.data.db.DbUtils
import app.core.data.db.MovieRecentDbHelper
import app.core.data.db.playlistType
import app.core.data.db.userId
import app.epg2.AppFlags
import app.epg2.AppUtils
import app.live.categories.ChannelAdapter
import app.ui.listeners.MovieDeleteClickListener
import app.ui.listeners.VodCategoriesDismissListener
import app.ui.listeners.VodPlaylistClickListener
import app.ui.listeners.VodPopupDismissListener
import app.ui.listeners.VodSortClickListener
import com.briteTor.R
import kotlin.jvm.internal.Ref
import unnamed.VodSubCategoryDismissListener

/**
 * The movies of one category (extras category_id, category_name; "0" all, "-1" favourites, "-4" recently
 * watched) as a grid or a list (listgridview "vod"), sorted by IPTVSort "VODSort", with search, refresh-guide
 * and logout popups. Recently watched movies show as ChannelAdapter posters that can be removed one by one or
 * all at once.
 */
class VodActivityNewFlowSubCategories : AppCompatActivity() {

    /**
     * Set to the activity in onCreate; the nested listeners read it with !!.
     */
    @JvmField var context: Context? = null
    /**
     * Always the most recently shown popup, so opening a second popup replaces the reference that
     * listeners dismiss.
     */
    @JvmField var popupWindow: PopupWindow? = null
    @JvmField var databaseHelper: DatabaseHelper? = null
    @JvmField var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Only loads of categories other than "-4" assign this TimeProvider, so for recently watched
     * movies the search listener starts no task.
     */
    @JvmField var adapter: TimeProvider? = null
    /** The recently watched posters (category "-4"). */
    @JvmField var vodAdapter: ChannelAdapter? = null
    /**
     * The "vod" key holds 1 for the list view; any other value means the grid.
     */
    @JvmField var listGridPreferences: SharedPreferences? = null
    @JvmField var listGridEditor: SharedPreferences.Editor? = null
    /**
     * Falls back to "0" when the intent carries no category_id.
     */
    private var categoryId = "0"
    /** Counts the loads, so that only the latest one is shown. */
    private var loads = 0

    companion object {
        /** The movies the grid shows. */
        @JvmField var categoryList: ArrayList<ArchiveChannel>? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vod_layout)
        context = this
        databaseHelper = DatabaseHelper(this)
        categoryId = intent.getStringExtra("category_id") ?: "0"
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar)!!)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<TextView>(R.id.tv_settings)!!.text = intent.getStringExtra("category_name")
        listGridPreferences = getSharedPreferences("listgridview", 0)
        // Kept for the list/grid toggle in onOptionsItemSelected.
        listGridEditor = listGridPreferences!!.edit()
        refreshList()
    }

    /** Loads the movies again and shows them the way listgridview "vod" says. */
    fun refreshList() {
        // AppFlags.vodViewMode is a global; onDataLoaded and the list/grid toggle read it
        // afterwards.
        AppFlags.vodViewMode = listGridPreferences!!.getInt("vod", 0)
        if (AppFlags.vodViewMode == 1) {
            showAlternateView()
        } else {
            showDefaultView()
        }
    }

    /** The movies as a grid. */
    fun showDefaultView() {
        // View id 0 sends recently watched movies through onDataLoaded, and 2 builds the
        // TimeProvider grid inside ViewRefreshRunnable.
        loadMovies(if (categoryId == "-4") 0 else 2)
    }

    /** The movies as a list. */
    fun showAlternateView() {
        loadMovies(1)
    }

    /** Reads and sorts the movies off the UI thread, then shows them through ViewRefreshRunnable(viewId). */
    private fun loadMovies(viewId: Int) {
        findViewById<ProgressBar>(R.id.pb_loader)!!.visibility = View.VISIBLE
        val db = databaseHelper!!
        // The order is read once per load; "0", the default, keeps the database order.
        val sort = getSharedPreferences("IPTVSort", 0).getString("VODSort", "0")
        // For example, two quick refreshes give load values 1 and 2; if the first thread finishes
        // last, its load 1 no longer equals loads 2 and its result is dropped.
        val load = ++loads
        Thread {
            // The list is sorted in place, so getMovies must return a mutable list.
            val movies = db.getMovies(categoryId)
            // "1" reverses the database order (shown as last added in the sort popup), "2" sorts A
            // to Z ignoring case, "3" sorts Z to A, and a null name sorts as "".
            when (sort) {
                "1" -> movies.reverse()
                "2" -> movies.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name ?: "" })
                "3" -> movies.sortWith(compareByDescending(String.CASE_INSENSITIVE_ORDER) { it.name ?: "" })
            }
            runOnUiThread {
                // A dropped result leaves the spinner visible until the newest load finishes.
                if (load != loads) return@runOnUiThread
                categoryList = movies
                findViewById<View>(R.id.tv_no_record_found)!!.visibility = if (movies.isEmpty()) View.VISIBLE else View.GONE
                // Runs directly, since this block is already on the UI thread.
                ViewRefreshRunnable(viewId, this).run()
            }
        }.start()
    }

    /** Called once the movie list is loaded: the recently watched posters, or the movies as a list. */
    fun onDataLoaded() {
        val recyclerView = findViewById<RecyclerView>(R.id.my_recycler_view)!!
        // Uses a list for mode 1, otherwise a grid with AppUtils.getColumnCount columns.
        layoutManager = if (AppFlags.vodViewMode == 1) LinearLayoutManager(this)
        else GridLayoutManager(this, AppUtils.getColumnCount(this))
        recyclerView.layoutManager = layoutManager
        // The adapter also keeps a reference in vodAdapter or adapter, whichever one is built.
        recyclerView.adapter = if (categoryId == "-4") ChannelAdapter(this, categoryList!!).also { vodAdapter = it }
        else TimeProvider(categoryList!!, this, databaseHelper).also { adapter = it }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_vod_subcategories, menu)
        // Clearing all is offered only for recently watched movies.
        menu.findItem(R.id.nav_delete_all).isVisible = categoryId == "-4"
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                val noRecord = findViewById<TextView>(R.id.tv_no_record_found)!!
                noRecord.visibility = View.GONE
                // Each text change starts a new thread with a SearchTask, after the empty notice
                // has been hidden.
                adapter?.let { Thread(SearchTask(it, newText, noRecord)).start() }
                return true
            }

            // Returning false leaves submit handling to the SearchView.
            override fun onQueryTextSubmit(query: String): Boolean = false
        })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_sort -> showSortPopup()
            R.id.menu_list_grid -> {
                // Flips the stored mode, 1 to 0 and anything else to 1, then reloads in the new
                // layout.
                listGridEditor!!.putInt("vod", if (AppFlags.vodViewMode == 1) 0 else 1).apply()
                refreshList()
            }
            // Either button closes the popup, and the dismiss listener then reloads the list
            // whether or not anything was cleared.
            R.id.nav_delete_all -> confirm(R.string.vod_clear_recent, { ClearRecentClickListener(1, this) },
                { ClearRecentClickListener(0, this) }).setOnDismissListener { refreshList() }
            R.id.menu_load_tv_guide -> confirm(R.string.confirm_to_refresh, { VodPlaylistClickListener(this, it) },
                { VodCategoriesDismissListener(this) })
            R.id.action_logout -> confirm(R.string.logout_message, { VodSubCategoryDismissListener(1, this) },
                { VodSubCategoryDismissListener(0, it) })
        }
        return super.onOptionsItemSelected(item)
    }

    /** Asks whether to remove one movie from the recently watched ones. */
    fun showDeleteRecentPopup(streamId: Int) {
        // The delete listener gets a new MovieRecentDbHelper and the streamId of the movie to
        // remove.
        confirm(R.string.delete_message, { MovieDeleteClickListener(this, MovieRecentDbHelper(this), streamId, this) },
            { VodPopupDismissListener(this) })
    }

    private fun showSortPopup() {
        val view = AppUtils.inflateSortLayout(this)
        // The channel sort options are hidden, leaving the four movie orders that loadMovies
        // handles.
        view.findViewById<View>(R.id.rb_channel_asc)!!.visibility = View.GONE
        view.findViewById<View>(R.id.rb_channel_desc)!!.visibility = View.GONE
        // A missing or unknown stored value checks rb_normal.
        val checked = when (getSharedPreferences("IPTVSort", 0).getString("VODSort", "0")) {
            "1" -> R.id.rb_lastadded
            "2" -> R.id.rb_atoz
            "3" -> R.id.rb_ztoa
            else -> R.id.rb_normal
        }
        view.findViewById<RadioButton>(checked)!!.isChecked = true
        // VodSortClickListener receives the popup view wrapped in a Ref.ObjectRef holder.
        val owner = Ref.ObjectRef<View>()
        owner.element = view
        showPopup(view)
        view.findViewById<View>(R.id.bt_save_changes)!!.setOnClickListener(VodSortClickListener(this, view.findViewById<RadioGroup>(R.id.rg_radio)!!, owner, this))
        view.findViewById<View>(R.id.bt_close)!!.setOnClickListener(VodPopupDismissListener(this))
    }

    /** The yes/no popup (delete_recording_popup) with a message and the listeners of its two buttons. */
    private fun confirm(message: Int, yes: (PopupWindow) -> View.OnClickListener, no: (PopupWindow) -> View.OnClickListener): PopupWindow {
        val view = AppUtils.inflateDeletePopup(this)
        view.findViewById<TextView>(R.id.tv_delete_recording)!!.text = getString(message)
        val popup = showPopup(view)
        for ((id, listener) in listOf(R.id.bt_start_recording to yes(popup), R.id.bt_close to no(popup))) {
            val button = view.findViewById<View>(id)!!
            button.onFocusChangeListener = AppUtils.FocusHighlightListener(button, this)
            button.setOnClickListener(listener)
        }
        return popup
    }

    private fun showPopup(view: View): PopupWindow {
        // Fills the window, centered on the decor view, and takes focus so key input goes to the
        // popup.
        val popup = PopupWindow(this)
        popup.contentView = view
        popup.width = LinearLayout.LayoutParams.MATCH_PARENT
        popup.height = LinearLayout.LayoutParams.MATCH_PARENT
        popup.isFocusable = true
        popup.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
        popupWindow = popup
        return popup
    }

    /** Clears the recently watched movies of an Xtream account. */
    inner class ClearRecentTask : AsyncTask<Void, Void, Unit>() {
        override fun doInBackground(vararg params: Void?) {
            MovieRecentDbHelper(this@VodActivityNewFlowSubCategories).deleteAll("movie", DbUtils.getUserId(this@VodActivityNewFlowSubCategories))
        }

        override fun onPostExecute(result: Unit?) {
            refreshList()
        }
    }


    /**
     * Dismisses the dialog; INSTANCE is one shared handler.
     */
    class DismissClickListener: DialogInterface.OnClickListener {

        companion object {
            val INSTANCE = DismissClickListener()
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Id 0 only closes popupWindow; id 1 clears the recently watched movies and then closes it.
     */
    class ClearRecentClickListener(
            val listenerId: Int,
            val activity: VodActivityNewFlowSubCategories): View.OnClickListener {

        companion object {
            private const val DISMISS = 0
            private const val CLEAR = 1
        }

        override fun onClick(v: View?) {
            when (listenerId) {
                DISMISS -> { activity.popupWindow!!.dismiss() }
                CLEAR -> {
                    // A playlist type containing "m3u" clears through DatabaseHelper; every other
                    // type uses ClearRecentTask.
                    val isM3U = activity.context!!.playlistType.contains("m3u")
                    if (isM3U) {
                        val db = activity.databaseHelper!!
                        // Context.userId would read the platform's own Context.getUserId(), not the login's.
                        val userId = DbUtils.getUserId(activity.context!!)
                        // Runs on the UI thread, so the reload started by the popup's dismiss
                        // listener already sees the cleared rows.
                        db.clearRecentInM3UPlaylistByTypeAndUserId("movie", userId)
                    } else {
                        // The dismiss below can reload before this task ends; onPostExecute
                        // reloads again, and the loads counter drops the older result.
                        activity.ClearRecentTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                    }
                    // The list only reloads on dismissal if this popup has the dismiss listener
                    // set in onOptionsItemSelected.
                    activity.popupWindow!!.dismiss()
                }
            }
        }
    }

    /**
     * View ids 0 and 1 go through onDataLoaded, id 2 builds the grid itself, and any other id does
     * nothing.
     */
    class ViewRefreshRunnable(
            val viewId: Int,
            val activity: VodActivityNewFlowSubCategories): Runnable {

        override fun run() {
            when (viewId) {
                0 -> {
                    activity.onDataLoaded()
                    activity.findViewById<ProgressBar>(R.id.pb_loader)?.visibility = View.GONE
                }
                1 -> {
                    activity.onDataLoaded()
                    activity.findViewById<ProgressBar>(R.id.pb_loader)?.visibility = View.GONE
                }
                2 -> {
                    val manager = activity
                    // Both the recycler view and context must be present before the grid is built.
                    if (manager.findViewById<RecyclerView>(R.id.my_recycler_view) != null && manager.context != null) {
                        manager.findViewById<RecyclerView>(R.id.my_recycler_view)!!.setHasFixedSize(true)
                        val columnCount = AppUtils.getColumnCount(manager.context!!)
                        (if (manager.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_LARGE)
                            GridLayoutManager(manager, columnCount)
                        else
                            GridLayoutManager(manager, columnCount)).apply { manager.layoutManager = this }
                        manager.findViewById<RecyclerView>(R.id.my_recycler_view)!!.layoutManager = manager.layoutManager
                        manager.findViewById<RecyclerView>(R.id.my_recycler_view)!!.setHasFixedSize(true)
                        // The TimeProvider is stored in adapter so that the search listener can
                        // reach it.
                        manager.findViewById<RecyclerView>(R.id.my_recycler_view)!!.adapter = TimeProvider(VodActivityNewFlowSubCategories.categoryList!!, manager.context!!, manager.databaseHelper).apply { manager.adapter = this }
                    }
                    // The spinner is hidden even when the guard above skipped building the grid.
                    activity.findViewById<ProgressBar>(R.id.pb_loader)?.visibility = View.GONE
                }
            }
        }
    }
}

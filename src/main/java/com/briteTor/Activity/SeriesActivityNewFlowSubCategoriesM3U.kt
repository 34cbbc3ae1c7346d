/*
 * Shows an M3U category either as a list of its subcategories or as cards of its series streams.
 * onCreate picks the layout and posts a CategoryLoadRunnable mode from category_id. Modes 0 to 2
 * go through applyGridPreference, which reads prefs "listgridview"/"series" and calls
 * initGridLayout or initLinearLayout, both ending in showSeries. Mode 3 binds the companion's
 * categoryItems, which onCreate fills, to a CategoryView. Menu actions change the sort or grid
 * prefs and rebuild through applyGridPreference. showSortPopup and confirm both open their layouts
 * through showPopup.
 */
package com.briteTor.Activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.Gravity
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.category.CategoryView
import app.category.VodCategoryAdapter
import app.core.data.ArchiveChannel
import app.core.data.Category
import app.core.data.db.DatabaseHelper
import app.core.data.db.MovieRecentDbHelper
import app.epg2.AppFlags
import app.epg2.AppUtils
import app.live.categories.SeriesCardAdapter
import com.briteTor.R

class SeriesActivityNewFlowSubCategoriesM3U : AppCompatActivity(), View.OnClickListener {
    lateinit var context: Context
    lateinit var database: DatabaseHelper
    lateinit var dataManager: VodCategoryAdapter
    var nameList = ArrayList<String>()
    /**
     * Filled from the "category_id" extra; "-1" and "0" take their own onCreate branches, and any
     * other value is passed to the database as a category key.
     */
    private var categoryId: String? = ""
    private var categoryName: String? = ""
    lateinit var loginPreferences: SharedPreferences


    /**
     * Created on first use by findViewCached; maps a view id to its lookup result.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var selectedMenuItem: MenuItem? = null


    lateinit var gridPreferences: SharedPreferences
    lateinit var gridEditor: SharedPreferences.Editor
    lateinit var sortPreferences: SharedPreferences
    lateinit var sortEditor: SharedPreferences.Editor
    private var hasSubcategories = false
    private val itemList = ArrayList<ArchiveChannel>()

    lateinit var listHelper: MovieRecentDbHelper

    /**
     * MENU key presses skip the normal dispatch: down goes to onKeyDown and up to onKeyUp, which
     * consumes it. All other keys follow the default path.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        val isKeyDown = event.action == KeyEvent.ACTION_DOWN
        return when (keyCode) {
            KeyEvent.KEYCODE_MENU -> if (isKeyDown) {
                onKeyDown(keyCode, event)
            } else {
                onKeyUp(keyCode, event)
            }
            else -> super.dispatchKeyEvent(event)
        }
    }

    internal lateinit var handler: Handler

    @SuppressLint("ApplySharedPref")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Seeds "sort" with "0" and commits synchronously, so the sort popup and showSeries always
        // find a stored value.
        sortPreferences = getSharedPreferences("sort", 0)
        sortEditor = sortPreferences.edit()
        if (sortPreferences.getString("sort", "") == "") {
            sortEditor.putString("sort", "0")
            sortEditor.commit()
        }
        val bundle = intent
        // Either extra may be null when the caller did not set it; categoryName is dereferenced
        // with !! further down.
        categoryId = bundle.getStringExtra("category_id")
        categoryName = bundle.getStringExtra("category_name")
        context = this@SeriesActivityNewFlowSubCategoriesM3U
        dataManager = VodCategoryAdapter()
        database = DatabaseHelper(context)
        handler = Handler()
        // Each branch clears pending callbacks before posting, so only one CategoryLoadRunnable is
        // queued. The load runs 1000 ms later, after the layout below is set.
        listHelper = MovieRecentDbHelper(context)
        when (categoryId) {
            "-1" -> {
                setContentView(R.layout.activity_vod_layout)
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(CategoryLoadRunnable(0, this), 1000L)
            }
            "0" -> {
                setContentView(R.layout.activity_vod_layout)
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(CategoryLoadRunnable(1, this), 1000L)
            }
            else -> {

                // get sub categories from database.
                categoryItems =
                    database.getSubCategories(categoryId.toString())
                // An empty subcategory list falls back to the series layout (mode 2). Any other
                // result selects the subcategory layout and mode 3, which reads categoryItems from
                // the companion.
                if (categoryItems?.size == 0) {
                    setContentView(R.layout.activity_vod_layout)
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed(CategoryLoadRunnable(2, this), 1000L)
                } else {
                    setContentView(R.layout.activity_vod_new_flow_subcategories)
                    hasSubcategories = true

                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed(CategoryLoadRunnable(3, this), 1000L)
                }

            }
        }
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
        val window = getWindow()

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        // Both layouts chosen above are expected to contain R.id.toolbar; the cast throws if the
        // view is missing.
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)


        context = this@SeriesActivityNewFlowSubCategoriesM3U
        if (categoryName!!.isNotEmpty()) {
            (findViewCached(R.id.tv_settings) as TextView).text = categoryName
        }
        (findViewCached(R.id.tv_settings) as TextView).isSelected = true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_series_subcat, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        selectedMenuItem = item
        when (item.itemId) {
            R.id.menu_sort -> showSortPopup()
            R.id.menu_list_grid -> {
                val grid = getSharedPreferences("listgridview", 0)
                // Flips the stored value between 0 and 1, for example 0 becomes 1, which then
                // selects the grid. apply() updates the in-memory prefs at once, so
                // applyGridPreference reads the new value right away.
                grid.edit().putInt("series", if (grid.getInt("series", 0) == 1) 0 else 1).apply()
                applyGridPreference(this)
            }
            // Refresh re-queries the database and rebuilds the list with the current sort and
            // layout prefs.
            R.id.menu_series_refresh -> applyGridPreference(this)
            R.id.menu_load_tv_guide -> confirm(R.string.confirm_to_refresh) { AppUtils.startEpgDownload(context) }
            R.id.action_logout -> confirm(R.string.logout_message) { AppUtils.logout(context) }
        }
        return super.onOptionsItemSelected(item)
    }

    /** The sort popup: saves prefs "sort" ("1" last added, "2" A-Z, "3" Z-A, "0" default) and reloads. */
    private fun showSortPopup() {
        val view = AppUtils.inflateSortLayout(this)
        view.findViewById<View>(R.id.rb_channel_asc)!!.visibility = View.GONE
        view.findViewById<View>(R.id.rb_channel_desc)!!.visibility = View.GONE
        val buttons = intArrayOf(R.id.rb_normal, R.id.rb_lastadded, R.id.rb_atoz, R.id.rb_ztoa)
        // Maps the stored code to its button by position. "2" gives index 2, so rb_atoz is
        // checked. A value not found in "0123" gives -1, which is clamped to rb_normal.
        view.findViewById<RadioButton>(buttons[maxOf(0, "0123".indexOf(sortPreferences.getString("sort", "0")!!))])!!.isChecked = true
        val popup = showPopup(view)
        view.findViewById<View>(R.id.bt_save_changes)!!.setOnClickListener {
            // A button's position in buttons is its sort code, so rb_ztoa (index 3) saves "3". If
            // no listed button is checked, indexOf returns -1 and "0" is saved.
            val checked = buttons.indexOf(view.findViewById<RadioGroup>(R.id.rg_radio)!!.checkedRadioButtonId)
            sortEditor.putString("sort", maxOf(0, checked).toString()).commit()
            popup.dismiss()
            applyGridPreference(this)
        }
        view.findViewById<View>(R.id.bt_close)!!.setOnClickListener { popup.dismiss() }
    }

    /** The shared Yes/No popup with a message; Yes runs the action, both close it. */
    private fun confirm(message: Int, action: () -> Unit) {
        val view = AppUtils.inflateDeletePopup(this)
        view.findViewById<TextView>(R.id.tv_delete_recording)!!.setText(message)
        val popup = showPopup(view)
        view.findViewById<View>(R.id.bt_start_recording)!!.setOnClickListener {
            // The popup closes before the action runs, so the action starts with the popup already
            // gone.
            popup.dismiss()
            action()
        }
        view.findViewById<View>(R.id.bt_close)!!.setOnClickListener { popup.dismiss() }
    }

    private fun showPopup(view: View): PopupWindow {
        // The popup is focusable and covers the whole window, centred on the decor view. It is
        // returned so callers can dismiss it from their own buttons.
        val popup = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popup.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
        return popup
    }

    /**
     * The M3U series streams of the category ("0" all, "-1" favourites) as cards (SeriesCardAdapter), in the
     * order prefs "sort" names.
     */
    private fun showSeries(layoutManager: RecyclerView.LayoutManager) {
        val series = database.getSeriesEntries(categoryId.toString())
        // Sorts the list in place. "1" reverses the database order. "2" sorts A-Z ignoring case
        // and treats a null name as empty. "3" uses SubCatNameComparator, a case-sensitive Z-A
        // order that requires non-null names. Any other value keeps the database order.
        when (sortPreferences.getString("sort", "0")) {
            "1" -> series.reverse()
            "2" -> series.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name ?: "" })
            "3" -> series.sortWith(SubCatNameComparator)
        }
        // The ?. call skips this step when the layout has no empty-state view.
        findViewCached(R.id.tv_no_record_found)?.visibility = if (series.isEmpty()) View.VISIBLE else View.GONE
        val list = findViewCached(R.id.my_recycler_view) as RecyclerView
        list.layoutManager = layoutManager
        list.adapter = SeriesCardAdapter(this, series)
    }


    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null lookup is stored too, but it reads back as null, so later calls for that id
        // search the views again.
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_header_title
            ->
                startActivity(Intent(this@SeriesActivityNewFlowSubCategoriesM3U, NewDashboardActivity::class.java))
        }
    }

    /**
     * Both init methods replace context and database before loading, so showSeries always queries
     * a new DatabaseHelper.
     */
    fun initLinearLayout() {
        context = this@SeriesActivityNewFlowSubCategoriesM3U

        database = DatabaseHelper(context)
        showSeries(LinearLayoutManager(this))
    }

    fun initGridLayout() {
        context = this@SeriesActivityNewFlowSubCategoriesM3U
        database = DatabaseHelper(context)
        // The column count is kept at a minimum of 1; a count of 0 from AppUtils.getColumnCount
        // gives a single-column grid.
        showSeries(GridLayoutManager(this, maxOf(1, AppUtils.getColumnCount(this))))
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_MENU -> true
            else -> super.onKeyUp(keyCode, event)
        }
    }

    /**
     * Keeps a strong reference to the activity until the handler runs it, 1000 ms after onCreate
     * posts it.
     */
    private class CategoryLoadRunnable internal constructor(private val mode: Int, private val activity: SeriesActivityNewFlowSubCategoriesM3U) : Runnable {
        override fun run() {
            when (mode) {
                // Modes 0, 1 and 2 do the same work; they differ only in which onCreate branch
                // posted them.
                0 -> {
                    applyGridPreference(activity)
                }
                1 -> {
                    applyGridPreference(activity)
                }
                2 -> {
                    applyGridPreference(activity)
                }
                3 -> {
                    // This bare !! throws before any view is touched if categoryItems is null.
                    categoryItems!!
                    val list = activity.findViewCached(R.id.my_recycler_view) as RecyclerView
                    list.layoutManager = LinearLayoutManager(activity)
                    list.adapter = CategoryView(activity, categoryItems!!)
                }
            }
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
    }

    companion object {
        /**
         * Companion state is shared by every instance of the activity. Each onCreate that reaches
         * the database branch overwrites it, and a queued mode 3 runnable reads whatever value is
         * current when it runs.
         */
        private var categoryItems: ArrayList<Category>? = ArrayList()
        private var savedItems = ArrayList<Category>()
        /**
         * Stores the "series" pref in the global AppFlags.maxRetries. A value of 1 selects the
         * grid; any other value selects the linear list. The grid and sort prefs are read again
         * each time this is called.
         */
        fun applyGridPreference(activity: SeriesActivityNewFlowSubCategoriesM3U) {
            activity.gridPreferences = activity.getSharedPreferences("listgridview", 0)
            activity.gridEditor = activity.gridPreferences.edit()
            AppFlags.maxRetries = activity.gridPreferences.getInt("series", 0)
            if (AppFlags.maxRetries == 1) {
                activity.initGridLayout()
            } else {
                activity.initLinearLayout()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // context is set in onCreate, which always runs before onResume.
        AppUtils.applyWindowAndLanguage(context!!)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dataManager.hideProgress(null)
        loginPreferences = getSharedPreferences("loginPrefs", 0)
        // Opens the login screen only when both the stored username and password are empty; this
        // activity stays on the back stack.
        if (loginPreferences.getString("username", "") == "" && loginPreferences.getString("password", "") == "") {
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }
}

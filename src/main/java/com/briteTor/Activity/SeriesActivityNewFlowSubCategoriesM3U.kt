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
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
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
import com.briteTor.R

class SeriesActivityNewFlowSubCategoriesM3U : AppCompatActivity(), View.OnClickListener {
    lateinit var context: Context
    lateinit var database: DatabaseHelper
    lateinit var dataManager: VodCategoryAdapter
    var nameList = ArrayList<String>()
    private var categoryId: String? = ""
    private var categoryName: String? = ""
    lateinit var loginPreferences: SharedPreferences


    private var viewCache: HashMap<Int, View?>? = null
    private var selectedMenuItem: MenuItem? = null


    lateinit var gridPreferences: SharedPreferences
    lateinit var gridEditor: SharedPreferences.Editor
    lateinit var sortPreferences: SharedPreferences
    lateinit var sortEditor: SharedPreferences.Editor
    private var hasSubcategories = false
    private val itemList = ArrayList<ArchiveChannel>()

    lateinit var listHelper: MovieRecentDbHelper

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        val isKeyDown = event.action == KeyEvent.ACTION_DOWN
        // The menu key is routed straight to onKeyDown/onKeyUp, bypassing the default dispatch;
        // all other keys follow the normal path.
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
        sortPreferences = getSharedPreferences("sort", 0)
        sortEditor = sortPreferences.edit()
        // An absent or empty sort value is seeded with "0" and committed synchronously, so later
        // reads always find a value.
        if (sortPreferences.getString("sort", "") == "") {
            sortEditor.putString("sort", "0")
            sortEditor.commit()
        }
        val bundle = intent
        categoryId = bundle.getStringExtra("category_id")
        categoryName = bundle.getStringExtra("category_name")
        context = this@SeriesActivityNewFlowSubCategoriesM3U
        dataManager = VodCategoryAdapter()
        database = DatabaseHelper(context)
        handler = Handler()
        listHelper = MovieRecentDbHelper(context)
        // Category "-1" and "0" pick runnable modes 0 and 1; any other id is looked up for
        // subcategories, and only a non-empty result uses the subcategory layout and mode 3.
        when (categoryId) {
            "-1" -> {
                setContentView(R.layout.activity_vod_layout)
                // Pending callbacks are cleared before the one-second delayed load, so only one
                // load runnable is queued from this screen.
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
                // A null result from the lookup fails this check and falls into the subcategory
                // branch.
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
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar


        // The header text is replaced only for a non-empty name; a missing category_name extra
        // makes this throw.
        context = this@SeriesActivityNewFlowSubCategoriesM3U
        if (categoryName!!.isNotEmpty()) {
            (findViewCached(R.id.tv_settings) as TextView).text = categoryName
        }
        (findViewCached(R.id.tv_settings) as TextView).isSelected = true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // building the options menu always fails on this screen
        throw NullPointerException()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        selectedMenuItem = item
        // handling a menu item always fails on this screen
        throw NullPointerException()
    }


    /**
     * Lookups are memoised per id; a null result is cached as well but not treated as a hit, so it
     * is searched again next time.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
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

    fun initLinearLayout() {
        context = this@SeriesActivityNewFlowSubCategoriesM3U

        database = DatabaseHelper(context)
    }

    fun initGridLayout() {
        context = this@SeriesActivityNewFlowSubCategoriesM3U
        database = DatabaseHelper(context)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // The menu key release is consumed here so it never reaches the default handling.
            KeyEvent.KEYCODE_MENU -> true
            else -> super.onKeyUp(keyCode, event)
        }
    }

    /**
     * Modes 0 to 2 apply the stored grid/list preference; mode 3 only asserts the shared
     * subcategory list is non-null.
     */
    private class CategoryLoadRunnable internal constructor(private val mode: Int, private val activity: SeriesActivityNewFlowSubCategoriesM3U) : Runnable {
        override fun run() {
            when (mode) {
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
         * Shared across all instances through the companion, so a newer screen overwrites the list
         * an older one loaded.
         */
        private var categoryItems: ArrayList<Category>? = ArrayList()
        private var savedItems = ArrayList<Category>()
        fun applyGridPreference(u: SeriesActivityNewFlowSubCategoriesM3U) {
            u.gridPreferences = u.getSharedPreferences("listgridview", 0)
            u.gridEditor = u. gridPreferences.edit()
            // A stored value of 1 selects the grid setup; anything else, including the default 0,
            // selects the linear setup.
            AppFlags.maxRetries = u.gridPreferences.getInt("series", 0)
            if (AppFlags.maxRetries == 1) {
                u.initGridLayout()
            } else {
                u.initLinearLayout()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        AppUtils.applyWindowAndLanguage(context!!)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dataManager.hideProgress(null)
        loginPreferences = getSharedPreferences("loginPrefs", 0)
        // Login is opened only when both username and password are empty or absent; either one
        // present skips it.
        if (loginPreferences.getString("username", "") == "" && loginPreferences.getString("password", "") == "") {
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }
}

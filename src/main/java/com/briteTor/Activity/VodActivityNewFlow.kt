/*
 * Lists the movie categories again each time the screen resumes. onResume starts VodLoadTask on
 * the thread pool. The task shows the loader, reads the unlocked "movie" categories from
 * DatabaseHelper in the background, then on the main thread builds the adapter, puts three fixed
 * rows at the head of that same list, and hides the loader. The options menu opens full-screen
 * popups through showPopup, which keeps the newest one in popupWindow: either the sort choice,
 * handed to VodSortListener, or a refresh confirmation, handed to VodFlowActionListener.
 * databaseHelper is set in onCreate, before the first onResume can start a load.
 */
package com.briteTor.Activity

import android.content.Context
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
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.category.VodCategoryAdapter
import app.core.data.Category
import app.core.data.db.DatabaseHelper
import app.epg2.AppUtils
import app.ui.listeners.VodFlowActionListener
import app.ui.listeners.VodFlowDismissListener
import app.ui.listeners.VodSortListener
import com.briteTor.R
import kotlin.jvm.internal.Ref

/**
 * The movie categories: All ("0"), Favourites ("-1"), Recently watched ("-4"), then the categories sorted by
 * IPTVSort "vodcatsort", each with its count (VodCategoryAdapter). A tap opens VodActivityNewFlowSubCategories.
 */
class VodActivityNewFlow : AppCompatActivity() {

    @JvmField var context: Context? = null
    @JvmField var popupWindow: PopupWindow? = null
    /**
     * Each resume replaces this reference with the newly started task.
     */
    var vodLoadTask: AsyncTask<Void, Void, ArrayList<Category>>? = null
    private var databaseHelper: DatabaseHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vod_layout)
        context = this
        // Created before onResume runs, so both the background read and the All count in
        // onPostExecute find it set.
        databaseHelper = DatabaseHelper(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar)!!)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<TextView>(R.id.tv_settings)!!.setText(R.string.vod_categories)
        // The layout manager is set once here, while the adapter is replaced on every load.
        findViewById<RecyclerView>(R.id.my_recycler_view)!!.layoutManager = LinearLayoutManager(this)
    }

    /** The counts may have changed on the screens opened from here. */
    override fun onResume() {
        super.onResume()
        // THREAD_POOL_EXECUTOR lets this task run without waiting behind other AsyncTasks queued
        // on the default serial executor.
        vodLoadTask = VodLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /** Reads the categories, then lists them under the three fixed rows. */
    inner class VodLoadTask : AsyncTask<Void, Void, ArrayList<Category>>() {
        override fun onPreExecute() {
            findViewById<ProgressBar>(R.id.pb_loader)!!.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): ArrayList<Category> = databaseHelper!!.getUnlockedCategories("movie")

        override fun onPostExecute(categories: ArrayList<Category>) {
            // The adapter sorts the list it is given; the fixed rows go on top after that.
            val adapter = VodCategoryAdapter(categories, this@VodActivityNewFlow)
            // One addAll at index 0 keeps the order All, Favourites, Recently watched. Only All
            // carries a real count, the total of movie streams; the other two rows show 0.
            categories.addAll(0, listOf(Category("0", getString(R.string.all), databaseHelper!!.getStreamCount("movie")),
                Category("-1", getString(R.string.vod_favourites), 0), Category("-4", getString(R.string.vod_recently_watched), 0)))
            findViewById<RecyclerView>(R.id.my_recycler_view)!!.adapter = adapter
            findViewById<ProgressBar>(R.id.pb_loader)!!.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_vod_categories, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_sort -> showSortPopup()
            R.id.menu_load_channels_vod -> {
                val view = AppUtils.inflateDeletePopup(this)
                view.findViewById<TextView>(R.id.tv_delete_recording)!!.text = getString(R.string.confirm_to_refresh)
                val popup = showPopup(view)
                // The listener is given the popup, so the confirm action can reach the window it
                // was opened from.
                view.findViewById<View>(R.id.bt_start_recording)!!.setOnClickListener(VodFlowActionListener(this, popup))
                view.findViewById<View>(R.id.bt_close)!!.setOnClickListener(VodFlowDismissListener(this))
            }
        }
        // The super result is returned even when one of the two items above was handled.
        return super.onOptionsItemSelected(item)
    }

    private fun showSortPopup() {
        val view = AppUtils.inflateSortLayout(this)
        // Hiding these three options leaves normal, A-Z and Z-A in the shared sort layout.
        for (id in intArrayOf(R.id.rb_lastadded, R.id.rb_channel_asc, R.id.rb_channel_desc)) {
            view.findViewById<View>(id)!!.visibility = View.GONE
        }
        // "1" checks A-Z and "2" checks Z-A. Anything else, including the default "0" when nothing
        // is saved, checks normal.
        val checked = when (getSharedPreferences("IPTVSort", 0).getString("vodcatsort", "0")) {
            "1" -> R.id.rb_atoz
            "2" -> R.id.rb_ztoa
            else -> R.id.rb_normal
        }
        view.findViewById<RadioButton>(checked)!!.isChecked = true
        // The view is wrapped in a mutable holder before it is passed to VodSortListener.
        val owner = Ref.ObjectRef<View>()
        owner.element = view
        showPopup(view)
        // The radio group is passed so the listener can read which option is checked when Save is
        // tapped.
        view.findViewById<View>(R.id.bt_save_changes)!!.setOnClickListener(VodSortListener(this, view.findViewById<RadioGroup>(R.id.rg_radio)!!, owner, this))
        view.findViewById<View>(R.id.bt_close)!!.setOnClickListener(VodFlowDismissListener(this))
    }

    /**
     * Covers the whole window and is focusable, so it takes touches and the back key until
     * dismissed. Each call replaces popupWindow with the new popup.
     */
    private fun showPopup(view: View): PopupWindow {
        val popup = PopupWindow(this)
        popup.contentView = view
        popup.width = LinearLayout.LayoutParams.MATCH_PARENT
        popup.height = LinearLayout.LayoutParams.MATCH_PARENT
        popup.isFocusable = true
        popup.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
        popupWindow = popup
        return popup
    }
}

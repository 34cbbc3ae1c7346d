package com.briteTor.Activity

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.AsyncTask
import android.view.View
import android.widget.PopupWindow
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.adapter.CategoryAdapter
import app.core.data.ArchiveChannel
import app.core.data.db.DatabaseHelper
import app.core.data.db.playlistType
import app.core.data.db.userId
import app.epg2.AppUtils
import com.briteTor.R

class VodActivityNewFlowSubCategories : AppCompatActivity() {

    @JvmField var context: Context? = null
    @JvmField var popupWindow: PopupWindow? = null
    @JvmField var databaseHelper: DatabaseHelper? = null
    @JvmField var layoutManager: RecyclerView.LayoutManager? = null
    @JvmField var adapter: CategoryAdapter? = null

    companion object {
        /** The movies the grid shows. */
        @JvmField var categoryList: ArrayList<ArchiveChannel>? = null
    }

    /** Called once the movie list is loaded. */
    fun onDataLoaded() {
    }

    /** Clears the recently watched movies of an Xtream account. */
    inner class ClearRecentTask : AsyncTask<Void, Void, Unit>() {
        override fun doInBackground(vararg params: Void?) {
        }
    }


    class DismissClickListener: DialogInterface.OnClickListener {

        companion object {
            val INSTANCE = DismissClickListener()
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    class ClearRecentClickListener(
            val listenerId: Int,
            val activity: VodActivityNewFlowSubCategories): View.OnClickListener {

        companion object {
            private const val DISMISS = 0
            private const val CLEAR = 1
        }

        /**
         * Listener ids other than DISMISS and CLEAR do nothing.
         */
        override fun onClick(v: View?) {
            when (listenerId) {
                DISMISS -> { activity.popupWindow!!.dismiss() }
                CLEAR -> {
                    // An M3U playlist clears recent movies directly in the database on the calling
                    // thread; other playlist types clear them through a background task on the
                    // thread pool.
                    val isM3U = activity.context!!.playlistType.contains("m3u")
                    if (isM3U) {
                        val db = activity.databaseHelper!!
                        val userId = activity.context!!.userId
                        db.clearRecentInM3UPlaylistByTypeAndUserId("movie", userId)
                    } else {
                        activity.ClearRecentTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                    }
                    // The popup is closed right after the clear starts, so in the non-M3U case it
                    // closes before the background task finishes.
                    activity.popupWindow!!.dismiss()
                }
            }
        }
    }

    class ViewRefreshRunnable(
            val customId: Int,
            val activity: VodActivityNewFlowSubCategories): Runnable {

        /**
         * Ids 0 and 1 do the same thing; id 2 builds the grid. Every id hides the loader, even
         * when the grid is skipped.
         */
        override fun run() {
            when (customId) {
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
                    if (manager.findViewById<RecyclerView>(R.id.my_recycler_view) != null && manager.context != null) {
                        manager.findViewById<RecyclerView>(R.id.my_recycler_view)!!.setHasFixedSize(true)
                        // Both branches build the same grid, so the large-screen check has no
                        // effect on the column count.
                        val mColumnCount = AppUtils.getColumnCount(manager.context!!)
                        (if (manager.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_LARGE)
                            GridLayoutManager(manager, mColumnCount)
                        else
                            GridLayoutManager(manager, mColumnCount)).apply { manager.layoutManager = this }
                        manager.findViewById<RecyclerView>(R.id.my_recycler_view)!!.layoutManager = manager.layoutManager
                        manager.findViewById<RecyclerView>(R.id.my_recycler_view)!!.setHasFixedSize(true)
                        // categoryList must be non-null by the time id 2 runs, or this throws.
                        manager.findViewById<RecyclerView>(R.id.my_recycler_view)!!.adapter = CategoryAdapter(VodActivityNewFlowSubCategories.categoryList!!, manager.context!!, manager.databaseHelper).apply { manager.adapter = this }
                    }
                    activity.findViewById<ProgressBar>(R.id.pb_loader)?.visibility = View.GONE
                }
            }
        }
    }
}

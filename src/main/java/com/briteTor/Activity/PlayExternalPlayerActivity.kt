/*
 * Lists installed apps that can play video and lets the user add one as an external player. On
 * create it goes fullscreen, styles the status bar, starts a clock thread that posts
 * PlayerClockTask every second, and runs LoadExternalPlayersTask. That task shows a progress view,
 * queries packages that handle a video VIEW intent in the background, then fills the RecyclerView
 * with a PlayerAdapter or shows the empty view. The adapter calls showAddPlayerPopup for a row,
 * whose confirm button passes the app name and package to AddExternalPlayerClickListener, and
 * refresh() reruns the load.
 */
package com.briteTor.Activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.data.db.ExternalPlayerDbHelper
import app.epg2.AppUtils
import app.live.categories.PlayerAdapter
import app.ui.listeners.AddExternalPlayerClickListener
import app.ui.listeners.PlayerClockTask
import app.ui.listeners.AddPlayerCancelListener
import com.briteTor.R
import soup.neumorphism.NeumorphButton

class PlayExternalPlayerActivity : AppCompatActivity(), PlayerAdapter.Listener {
    /**
     * Set to this activity in onCreate; showAddPlayerPopup returns early while it is still null.
     */
    @JvmField
    var context: Context? = null
    /**
     * Rebuilt on the worker thread by each load, then read by onPostExecute and handed to the
     * adapter.
     */
    var playerApplications: MutableList<ApplicationInfo>? = null
    /**
     * Replaced on each load with the info of every installed application.
     */
    var installedApplications: List<ApplicationInfo>? = null
    @JvmField
    var playerHelper: ExternalPlayerDbHelper? = null

    /** Told by AddExternalPlayerClickListener to reload the list once a player is added. */
    @JvmField
    val listener: PlayerAdapter.Listener = this
    /** The clock thread started in onCreate; onDestroy interrupts it. */
    private var refreshThread: Thread? = null

    /**
     * Each refresh starts a new load task; AsyncTask.execute runs tasks one after another, so
     * overlapping refreshes queue instead of running together.
     */
    override fun refresh() {
        LoadExternalPlayersTask().execute()
    }

    /**
     * A plain findViewById lookup that returns null when the current layout has no such id.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_external_player)
        context = this
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        val refreshRunnable = PlayerRefreshRunnable()
        // The clock thread is started once per create and stopped in onDestroy.
        refreshThread = Thread(refreshRunnable)
        refreshThread?.start()
        // The first load of the player list; later loads come through refresh().
        LoadExternalPlayersTask().execute()
    }

    override fun onResume() {
        super.onResume()
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
    }

    override fun onDestroy() {
        super.onDestroy()
        refreshThread?.interrupt()
    }

    /**
     * The same one-second loop as the parental screen, posting PlayerClockTask; an interrupt
     * caught during sleep is set again so the loop exits.
     */
    inner class PlayerRefreshRunnable : Runnable {
        override fun run() {
            while (!Thread.currentThread().isInterrupted) {
                try {
                    runOnUiThread(PlayerClockTask(this@PlayExternalPlayerActivity))
                    Thread.sleep(1000L)
                } catch (ex: InterruptedException) {
                    Thread.currentThread().interrupt()
                } catch (ex: Exception) {
                }
            }
        }
    }

    companion object {
        /**
         * Passing true shows the list and hides the no-data view, and false does the reverse; the
         * progress bar is left to the load task.
         */
        private fun updateEmptyView(activity: PlayExternalPlayerActivity, flag: Boolean) {
            if (flag) {
                activity.findViewById<View>(R.id.ll_no_data_found).visibility = View.GONE
                activity.findViewById<View>(R.id.recyclerView).visibility = View.VISIBLE
            } else {
                activity.findViewById<View>(R.id.ll_no_data_found).visibility = View.VISIBLE
                activity.findViewById<View>(R.id.recyclerView).visibility = View.GONE
            }
        }

        const val DEFAULT_VALUE = 0
    }

    /**
     * The popup is shown first and its buttons are wired afterwards. If any lookup or cast fails,
     * the catches end the call: silently for a NullPointerException, and with a log line and a
     * long toast for anything else.
     */
    override fun showAddPlayerPopup(row: View, appName: String, appPackage: String) {

        try {
            if (context == null) {
                return
            }
            val inflater = context!!.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val deletePopup = AppUtils.inflateDeletePopupOrNull(this)

            val popupWindow = PopupWindow(context)

            popupWindow.contentView = deletePopup
            // Full size and focusable, so the popup covers the screen and takes key focus from the
            // list beneath.
            popupWindow.width = LinearLayout.LayoutParams.MATCH_PARENT
            popupWindow.height = LinearLayout.LayoutParams.MATCH_PARENT
            popupWindow.isFocusable = true
            popupWindow.showAtLocation(deletePopup, Gravity.CENTER, 0, 0)
            val title = deletePopup.findViewById<View>(R.id.tv_parental_password) as TextView
            val textView = deletePopup.findViewById<View>(R.id.tv_delete_recording) as TextView
            val confirmBtn = deletePopup.findViewById<View>(R.id.bt_start_recording) as NeumorphButton
            val cancelBtn = deletePopup.findViewById<View>(R.id.bt_close) as NeumorphButton


            confirmBtn.setShadowColorLight(resources.getColor(R.color.design_dark_default_color_shadow_light))
            confirmBtn.setShadowColorDark(resources.getColor(R.color.design_dark_default_color_shadow_dark))
            cancelBtn.setShadowColorLight(resources.getColor(R.color.design_dark_default_color_shadow_light))
            cancelBtn.setShadowColorDark(resources.getColor(R.color.design_dark_default_color_shadow_dark))

            textView.text = resources.getString(R.string.are_you_sure_you_want_add_player)

            // Both buttons change color on focus according to their view tag.
            confirmBtn.onFocusChangeListener = PlayerButtonFocusListener(confirmBtn)
            cancelBtn.onFocusChangeListener = PlayerButtonFocusListener(cancelBtn)

            // Both button listeners receive the popup window; the confirm listener also gets this
            // activity and the row's app name and package.
            cancelBtn.setOnClickListener(AddPlayerCancelListener(popupWindow))

            confirmBtn.setOnClickListener(
                    AddExternalPlayerClickListener(
                            this,
                            appName,
                            appPackage,
                            popupWindow
                    )
            )


        } catch (ex: NullPointerException) {
            //return if something is not initialized
            return
        } catch (e: Exception) {
            Log.e("Player", e.toString())
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show()
        }
    }

    @SuppressLint("StaticFieldLeak")
    inner class LoadExternalPlayersTask : AsyncTask<Boolean?, Void?, Boolean>() {
        /**
         * Runs on the UI thread before the query, hiding both the list and the empty view and
         * showing progress.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            findViewById<View>(R.id.ll_no_data_found).visibility = View.GONE
            findViewById<View>(R.id.recyclerView).visibility = View.GONE
            findViewById<View>(R.id.ll_progressbar).visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Boolean?): Boolean {
            playerApplications = ArrayList()
            installedApplications = packageManager?.getInstalledApplications(PackageManager.GET_META_DATA)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.parse("content://media/internal/video/media"), "video/*")
            val resInfo = packageManager.queryIntentActivities(intent, 0)
            for (resolveInfo in resInfo) {
                try {
                    val info = packageManager.getApplicationInfo(resolveInfo.activityInfo.packageName, PackageManager.GET_META_DATA)

                    // A package can show up once for each activity that matches; only its first
                    // match is added.
                    if (playerApplications!!.any { it.packageName == info.packageName }) continue
                    playerApplications!!.add(info)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }
            return true
        }

        /**
         * Back on the UI thread, the progress view is hidden; since result is always true, whether
         * any player was found decides between the list and the empty view.
         */
        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            findViewById<View>(R.id.ll_progressbar).visibility = View.GONE
            if (result && playerApplications != null && playerApplications!!.size > 0) {
                PlayExternalPlayerActivity.updateEmptyView(this@PlayExternalPlayerActivity, true)

                // Each successful load sets a new layout manager and adapter, so refresh()
                // replaces the whole list.
                findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(
                        LinearLayoutManager(
                                context, LinearLayoutManager.VERTICAL, false
                        ))
                findViewById<RecyclerView>(R.id.recyclerView).adapter = PlayerAdapter(
                        context!!,
                        playerApplications!!, this@PlayExternalPlayerActivity)
            } else {
                PlayExternalPlayerActivity.updateEmptyView(this@PlayExternalPlayerActivity, false)
            }
        }
    }

    /**
     * The tag decides the coloring: "savebutton" and "closebutton" get popup_btn_focus while
     * focused and white_theme_background otherwise, and untagged buttons keep their color. For a
     * closebutton gaining focus, backgroundColor becomes popup_btn_focus and is applied at the
     * end. The stored button, not the view argument, is the one recolored.
     */
    inner class PlayerButtonFocusListener(val button: View) : View.OnFocusChangeListener {
        @SuppressLint("ResourceType")
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            var backgroundColor: Int = R.color.white_theme_background
            if (hasFocus) {
                backgroundColor = R.color.popup_btn_focus
                if (button.tag == "savebutton") {
                    button.setBackgroundColor(resources.getColor(R.color.popup_btn_focus))
                }
            } else {
                backgroundColor = R.color.white_theme_background
                if (button.tag == "savebutton") {
                    button.setBackgroundColor(resources.getColor(R.color.white_theme_background))
                }
            }
            if (button.tag == "closebutton") {
                button.setBackgroundColor(resources.getColor(backgroundColor))
            }
        }
    }
}

/*
 * Lets the user choose between a 24-hour and a 12-hour clock pattern and stores the choice in the
 * "timeFormat" preferences file. While the screen is open, a background thread posts a
 * TimeFormatClockTask to the UI thread once a second. onCreate reads the stored pattern to check a
 * radio button and starts that thread; saving writes the new pattern, replaces the thread and
 * finishes; onDestroy interrupts whichever thread clockThread holds at that point. Toolbar actions
 * lead to home, settings, logout and two refresh confirmations, whose dialog buttons are the
 * nested listener classes. onResume sends the user to LoginActivity when "loginPrefs" holds
 * neither a username nor a password.
 */
package com.briteTor.Activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.core.data.db.DatabaseHelper
import app.epg2.AppUtils
import app.ui.listeners.TimeFormatClockTask
import com.briteTor.R
import com.briteTor.view.activity.SettingsActivity

class TimeFormatActivity : AppCompatActivity(), View.OnClickListener {



    /**
     * Set to the activity itself in onCreate; the menu handlers read resources through it with !!,
     * and ConfirmRefreshListener passes it to AppUtils, so both need onCreate to have run first.
     */
    @JvmField
    var context: Context? = null

    /**
     * Serves both as the preferences file name and as the key inside that file.
     */
    private val TIME_FORMAT_KEY = "timeFormat"

    /**
     * The two patterns that a save can write; on load a stored "hh:mm a" also counts as 12-hour.
     */
    private val TIME_FORMAT_24HR = "HH:mm:ss"
    private val TIME_FORMAT_12HR = "hh:mm:ss a"

    private var prefs: SharedPreferences? = null
    private var prefsEditor: SharedPreferences.Editor? = null
    /** The running clock ticker; onDestroy interrupts it. */
    private lateinit var clockThread: Thread


    /**
     * Lets the dispatcher handle the back press and then sets the fade animations for the
     * transition.
     */
    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
    }



    /**
     * Resolves the theme's actionBarSize attribute to pixels for the current display; for example,
     * 56dp at density 2.0 gives 112. It stays 0 when the theme does not resolve the attribute.
     */
    private val actionBarHeight: Int
        get() {
            var actionBarHeight = 0
            val tv = TypedValue()
            if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
            }
            return actionBarHeight
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_time_format)
        findViewById<RadioButton>(R.id.rb_24hr).requestFocus()
        findViewById<RadioButton>(R.id.rb_24hr).requestFocusFromTouch()

        // Opaque status bar in the primary dark color
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        setSupportActionBar(findViewById(R.id.toolbar))



        findViewById<View>(R.id.bt_save_changes).setOnClickListener(this)
        findViewById<View>(R.id.btn_back_playerselection).setOnClickListener(this)


        // onResume sets the same fullscreen flag again each time the screen comes back.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )


        context = this

        // Database helper
        DatabaseHelper(context)

        // Nothing stored reads as "", which falls to the 24-hour branch; only "hh:mm a" or
        // "hh:mm:ss a" selects rb_12hr.
        prefs = getSharedPreferences(TIME_FORMAT_KEY, Context.MODE_PRIVATE)
        var selectedTimeFormat = R.id.rb_24hr
        val savedTimeFormat = prefs?.getString(TIME_FORMAT_KEY, "")
        if (savedTimeFormat == "hh:mm a" || savedTimeFormat == TIME_FORMAT_12HR) {
            selectedTimeFormat = R.id.rb_12hr
            findViewById<RadioButton>(R.id.rb_12hr).isChecked = true

        } else {
            findViewById<RadioButton>(R.id.rb_24hr).isChecked = true

        }
        // Moves focus to whichever button was checked, overriding the rb_24hr focus requested
        // above.
        findViewById<RadioButton>(selectedTimeFormat).requestFocus()

        val ticker = ClockTickerTask()
        // clockThread is lateinit, so onClick and onDestroy depend on this assignment having
        // happened.
        clockThread = Thread(ticker)
        clockThread.start()
    }


    /**
     * Each id is tested separately and the method always ends in the super call; home and settings
     * start their screen and finish this one.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.nav_home) {

            val intent = Intent(this@TimeFormatActivity, NewDashboardActivity::class.java)
            startActivity(intent)
            finish()
        }
        if (id == R.id.nav_settings) {
            val i = Intent(this, SettingsActivity::class.java)
            startActivity(i)
            finish()
        }
        if (id == R.id.action_logout) {
            // The logout confirmation is shown only when context has been set.
            if (context != null) {
                AlertDialog.Builder(context, R.style.AlertDialogCustom)
                    .setTitle(resources.getString(R.string.logout_title))
                    .setMessage(resources.getString(R.string.logout_message))
                    .setPositiveButton(resources.getString(R.string.yes),
                        ConfirmRefreshListener(ConfirmRefreshListener.LOGOUT, this@TimeFormatActivity)
                    )
                    .setNegativeButton(
                        resources.getString(R.string.no),
                        DismissCancelListener.DISMISS
                    )
                    .show()
            }
        }
        if (id == R.id.menu_load_channels_vod) {
            val builder = AlertDialog.Builder(this@TimeFormatActivity)
            // The two refresh dialogs differ only in their listener ids; "yes" runs AppUtils work
            // through ConfirmRefreshListener and "no" uses a shared DismissCancelListener.
            builder.setTitle(context!!.resources.getString(R.string.confirm_to_refresh))
            builder.setMessage(context!!.resources.getString(R.string.do_you_want_toproceed))
            builder.setIcon(R.drawable.questionmark)
            builder.setPositiveButton(context!!.resources.getString(R.string.yes),
                ConfirmRefreshListener(ConfirmRefreshListener.CATEGORIES_AND_CHANNELS, this@TimeFormatActivity)
            )
            builder.setNegativeButton(
                context!!.resources.getString(R.string.no),
                DismissCancelListener.CANCEL_FIRST
            )
            builder.show()
        }
        if (id == R.id.menu_load_tv_guide) {
            val builder = AlertDialog.Builder(this@TimeFormatActivity)
            builder.setTitle(context!!.resources.getString(R.string.confirm_to_refresh))
            builder.setMessage(context!!.resources.getString(R.string.do_you_want_toproceed))
            builder.setIcon(R.drawable.questionmark)
            builder.setPositiveButton(context!!.resources.getString(R.string.yes),
                ConfirmRefreshListener(ConfirmRefreshListener.EPG_GUIDE, this@TimeFormatActivity)
            )
            builder.setNegativeButton(
                context!!.resources.getString(R.string.no),
                DismissCancelListener.CANCEL_SECOND
            )
            builder.show()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.btn_back_playerselection -> finish()
            R.id.bt_save_changes -> {
                val radioGroup = findViewById<RadioGroup>(R.id.rg_radio)
                // Relies on one button of rg_radio being checked; onCreate always checks one.
                val selectedRadioButton = findViewById<View>(radioGroup.checkedRadioButtonId) as RadioButton
                // The preferences are reloaded here because onResume points prefs at "loginPrefs".
                prefs = getSharedPreferences(TIME_FORMAT_KEY, Context.MODE_PRIVATE)
                prefsEditor = prefs?.edit()
                if (prefsEditor == null) {
                    Toast.makeText(this@TimeFormatActivity, resources.getString(R.string.player_setting_error), Toast.LENGTH_SHORT).show()
                    return
                }
                var timeFormat = TIME_FORMAT_24HR
                // The pattern is chosen by comparing the button's label with the normal_time
                // string, not by its id; any other label saves the 24-hour pattern.
                if (selectedRadioButton.text.toString() == resources.getString(R.string.normal_time)) {
                    timeFormat = TIME_FORMAT_12HR
                }

                prefsEditor?.putString(TIME_FORMAT_KEY, timeFormat)
                // apply writes in the background, so the finish below does not wait for the disk
                // write.
                prefsEditor?.apply()
                Toast.makeText(this@TimeFormatActivity, resources.getString(R.string.player_setting_save),
                        Toast.LENGTH_SHORT).show()

                // This starts another ticker thread in place of the one from onCreate, which is
                // interrupted first; onDestroy interrupts this one.
                val ticker = ClockTickerTask()
                clockThread.interrupt()
                clockThread = Thread(ticker)
                clockThread.start()
                finish()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        // Inflates the menu straight into the toolbar and returns true, so the menu is shown.
        mToolbar.inflateMenu(R.menu.menu_text_icon)
        val actionBarHeight = actionBarHeight
        // Center the toolbar's menu items vertically
        val toolbarGroup = findViewById<ViewGroup>(R.id.toolbar)
        // Walks the toolbar's children and vertically centers each ActionMenuView by changing its
        // Toolbar.LayoutParams gravity.
        for (i in 0 until toolbarGroup.childCount) {
            if (findViewById<Toolbar>(R.id.toolbar).getChildAt(i) is ActionMenuView) {
                val menuView = findViewById<Toolbar>(R.id.toolbar).getChildAt(i)
                // The androidx toolbar lays out its menu view with its own Toolbar.LayoutParams.
                val p = menuView.layoutParams as Toolbar.LayoutParams
                p.gravity = Gravity.CENTER_VERTICAL
            }
        }
        return true
    }


    /**
     * Looks the view up through findViewById on each call.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    override fun onDestroy() {
        super.onDestroy()
        // The ticker loop checks the interrupt flag, so this ends the ticker thread after its
        // current sleep.
        clockThread.interrupt()
    }

    override fun onResume() {
        super.onResume()
        AppUtils.applyWindowAndLanguage(this)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // prefs now refers to the login store until onClick reloads the time-format file.
        prefs = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)
        val username = prefs?.getString("username", "")
        val password = prefs?.getString("password", "")
        // Both values must be empty; absent keys default to "". This activity is not finished, so
        // it stays under the login screen.
        if (username == "" && password == "") { // no saved login, show login screen
            val intent = Intent(this@TimeFormatActivity, LoginActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
        }
    }

    /**
     * Shared dialog button handlers: id 0 dismisses, while 1 and 2 cancel, which also fires any
     * cancel listener; other ids do nothing.
     */
    class DismissCancelListener(val listenerId: Int): DialogInterface.OnClickListener {

        companion object {
            val DISMISS = DismissCancelListener(0)
            val CANCEL_FIRST = DismissCancelListener(1)
            val CANCEL_SECOND = DismissCancelListener(2)
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            when (listenerId) {
                0 -> dialog.dismiss()
                1 -> dialog.cancel()
                2 -> dialog.cancel()
            }
        }
    }

    /**
     * Runs the AppUtils action picked by listenerId with the activity's context; an unknown id
     * does nothing.
     */
    class ConfirmRefreshListener(
            val listenerId: Int,
            val activity: TimeFormatActivity): DialogInterface.OnClickListener {

        companion object {
            const val LOGOUT = 0
            const val CATEGORIES_AND_CHANNELS = 1
            const val EPG_GUIDE = 2
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            when (listenerId) {
                LOGOUT -> { AppUtils.logout(activity.context) }
                CATEGORIES_AND_CHANNELS -> { AppUtils.openImportScreen(activity.context) }
                EPG_GUIDE -> { AppUtils.startEpgDownload(activity.context) }
            }
        }
    }

    /**
     * Until its thread is interrupted, posts a fresh TimeFormatClockTask to the UI thread and then
     * sleeps one second.
     */
    inner class ClockTickerTask : Runnable {

        override fun run() {
            while (!Thread.currentThread().isInterrupted) {
                try {
                    runOnUiThread(TimeFormatClockTask(this@TimeFormatActivity))
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                } catch (e: Exception) {
                }
            }
        }
    }

}

/*
 * Hosts the parental-control screens. On create it styles the status bar, installs the toolbar,
 * and stores itself, a DatabaseHelper and the "loginPrefs" preferences in AppGlobals. It then
 * either sends the user to LoginActivity, when the saved username and password are both empty, or
 * shows ParentalControlFragment in the frame container. A background thread posts a
 * ClockUpdateTask to the UI thread every second until onDestroy interrupts it. Toolbar items
 * either navigate to the dashboard or settings, or open confirm dialogs whose buttons are the
 * shared ParentalDialogClickListener instances, and onResume repeats the login check.
 */
package com.briteTor.Activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.core.data.db.DatabaseHelper
import app.epg2.AppUtils
import app.parental.categories.ParentalCategoriesFragment
import app.parental.categories.PasswordSettingFragment
import app.parental.categories.SeriesCategoryFragment
import app.parental.categories.VodCategoryFragment
import app.ui.listeners.AppGlobals
import app.ui.listeners.ClockUpdateTask
import app.ui.listeners.ParentalControlFragment
import com.briteTor.R
import com.briteTor.view.activity.SettingsActivity

class ParentalControlActivitity : AppCompatActivity(), View.OnClickListener, ParentalControlFragment.OnFragmentInteractionListener, PasswordSettingFragment.Listener, ParentalCategoriesFragment.FragmentInteractionListener, SeriesCategoryFragment.Listener, VodCategoryFragment.OnFragmentInteractionListener {

    /** The clock ticker started in onCreate; onDestroy interrupts it. */
    private var refreshThread: Thread? = null

    /**
     * Back goes through the dispatcher, so any registered OnBackPressedCallback, such as one added
     * by a hosted fragment, gets the press before default handling.
     */
    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }


    override fun onClick(v: View) {
        // Only the header title reacts; it opens NewDashboardActivity with a fade, and since
        // finish() is not called this activity stays in the back stack.
        if(v.id==R.id.tv_header_title){
            startActivity(Intent(this,NewDashboardActivity::class.java))
            overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parental_control_activitity)
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        setSupportActionBar(findViewById(R.id.parental_toolbar))
        // Stored before any AppGlobals.getAppContext() call in this class, including the one on
        // the next line that builds the DatabaseHelper.
        AppGlobals.context = this
        AppGlobals.databaseHelper = DatabaseHelper(AppGlobals.getAppContext())
        AppGlobals.userPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE)
        // Login is required only when both stored values are empty, and a missing key reads as the
        // empty default, so username "a" with no password still shows the settings fragment.
        if(AppGlobals.userPreferences?.getString("username","")==""&&AppGlobals.userPreferences?.getString("password","")==""){
            startActivity(Intent(this,LoginActivity::class.java))
            overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
        }else if (AppGlobals.getAppContext() != null) {
            val settingsFragment = ParentalControlFragment()
            val fragmentManager = supportFragmentManager
            // Using replace rather than add means that whatever R.id.frame already holds,
            // including a fragment restored after recreation, is swapped for a fresh
            // ParentalControlFragment tagged "PARENTAL_CONTROL_SETTINGS".
            fragmentManager.beginTransaction().setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
            )
                    .replace(
                            R.id.frame,
                            settingsFragment,
                            "PARENTAL_CONTROL_SETTINGS"
                    )
                    .commit()
        }
        // Starts the clock ticker once per create; onDestroy interrupts this thread, so it stops
        // posting once the activity is gone.
        val refreshRunnable = ParentalRefreshRunnable()
        refreshThread = Thread(refreshRunnable)
        refreshThread?.start()



        // All logo clicks share one listener instance, which opens the dashboard through AppUtils.
        findViewById<ImageView>(R.id.logo).setOnClickListener(ParentalLogoClickListener.instance)

        // The null check lets layouts without a header title skip the click wiring.
        if (findViewById<ImageView>(R.id.tv_header_title)!=null){
            findViewById<ImageView>(R.id.tv_header_title).setOnClickListener(this)
        }

    }


    /** The views ClockUpdateTask writes the time and date into. */
    fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * Each pass posts a new ClockUpdateTask to the UI thread and then sleeps 1000 ms, so the clock
     * views refresh about once a second; any exception other than an interrupt is ignored and the
     * next tick follows.
     */
    inner class ParentalRefreshRunnable : Runnable {
        override fun run() {
            while (!Thread.currentThread().isInterrupted) {
                try {
                    runOnUiThread(ClockUpdateTask(this@ParentalControlActivitity))
                    Thread.sleep(1000L)
                } catch (ex: InterruptedException) {
                    Thread.currentThread().interrupt()
                } catch (ex: Exception) {
                }
            }
        }
    }

    /**
     * The checks are independent ifs, and the method always ends with the superclass result; home
     * and settings also finish this activity, so back does not return here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.nav_home) {
            val intent1 = Intent(this@ParentalControlActivitity, NewDashboardActivity::class.java)
            startActivity(intent1)
            finish()
        }
        if (id == R.id.nav_settings) {
            val intent1 = Intent(this@ParentalControlActivitity, SettingsActivity::class.java)
            startActivity(intent1)
            finish()
        }
        if (id == R.id.action_logout) {
            // Without an app context no logout dialog is shown.
            val appContext = AppGlobals.getAppContext() ?: return super.onOptionsItemSelected(item)
            // Yes runs the shared listener that calls AppUtils.logout; no dismisses the dialog.
            AlertDialog.Builder(appContext, R.style.AlertDialogCustom)
                    .setTitle(resources.getString(R.string.logout_title))
                    .setMessage(resources.getString(R.string.logout_message))
                    .setPositiveButton(
                            resources.getString(R.string.yes),
                            ParentalDialogClickListener.logoutConfirmAction
                    )
                    .setNegativeButton(
                            resources.getString(R.string.no),
                            ParentalDialogClickListener.logoutCancelAction
                    )
                    .show()
        }
        // Same confirm dialog as the guide item below; only the yes action differs, opening the
        // import screen here and starting the EPG download there.
        if (id == R.id.menu_load_channels_vod) {
            val dialog = AlertDialog.Builder(this)
            dialog.setTitle(AppGlobals.getAppContext().resources.getString(R.string.confirm_to_refresh))
            dialog.setMessage(AppGlobals.getAppContext().resources.getString(R.string.do_you_want_toproceed))
            dialog.setIcon(R.drawable.questionmark)
            dialog.setPositiveButton(AppGlobals.getAppContext().resources.getString(R.string.yes), ParentalDialogClickListener.refreshConfirmAction)
            dialog.setNegativeButton(AppGlobals.getAppContext().resources.getString(R.string.no), ParentalDialogClickListener.refreshCancelAction)
            dialog.show()
        }
        if (id == R.id.menu_load_tv_guide) {
            val dialog = AlertDialog.Builder(this)
            dialog.setTitle(AppGlobals.getAppContext().resources.getString(R.string.confirm_to_refresh))
            dialog.setMessage(AppGlobals.getAppContext().resources.getString(R.string.do_you_want_toproceed))
            dialog.setIcon(R.drawable.questionmark)
            dialog.setPositiveButton(AppGlobals.getAppContext().resources.getString(R.string.yes), ParentalDialogClickListener.guideConfirmAction)
            dialog.setNegativeButton(AppGlobals.getAppContext().resources.getString(R.string.no), ParentalDialogClickListener.guideCancelAction)
            dialog.show()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        AppUtils.applyWindowAndLanguage(AppGlobals.getAppContext())
        // Fullscreen is set again on each resume, after AppUtils has applied its window and
        // language settings.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Preferences are read again on each resume, so credentials found empty on return send the
        // user to login by the same test as in onCreate.
        AppGlobals.userPreferences = getSharedPreferences("loginPrefs", MODE_PRIVATE)
        if(AppGlobals.userPreferences?.getString("username","")==""&&AppGlobals.userPreferences?.getString("password","")==""){
            startActivity(Intent(this,LoginActivity::class.java))
            overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
        }else {
            AppGlobals.getAppContext()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // If the interrupt lands during the ticker's sleep, its catch sets the flag again and the
        // loop exits; otherwise the next sleep throws at once.
        refreshThread?.interrupt()
    }


    /**
     * The menu is inflated into the toolbar view rather than into the passed Menu, each
     * ActionMenuView child is then centered vertically, and returning true keeps the menu shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        findViewById<Toolbar>(R.id.parental_toolbar)!!.inflateMenu(R.menu.menu_text_icon)
        var actionbar: Int
        val typedValue = TypedValue()
        if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionbar = typedValue.data
            val actionBarHeight =
                    TypedValue.complexToDimensionPixelSize(actionbar, resources.displayMetrics)
        }
        val childCount = findViewById<Toolbar>(R.id.parental_toolbar)!!.childCount
        // Only ActionMenuView children change; the title and other toolbar children keep their
        // layout params.
        for (i in 0 until childCount) {
            val child = findViewById<Toolbar>(R.id.parental_toolbar)!!.getChildAt(i)
            if (child is ActionMenuView) {
                val params = findViewById<Toolbar>(R.id.parental_toolbar)!!.getChildAt(i).layoutParams as Toolbar.LayoutParams
                params.gravity = Gravity.CENTER_VERTICAL
            }
        }
        return true
    }
}

/*
 * Drives the settings screen. It picks one of two layouts by playlist type, puts focus
 * highlighting and click handling on the option tiles, and sends each click either to a settings
 * activity or, for parental control, to a password popup. That popup either checks a stored
 * password or sets a new one. Toolbar menu items go home, reload this screen, or open confirm
 * dialogs whose buttons are ConfirmActionListener and DialogButtonListener instances. onResume
 * sends the user to login when the stored username and password are both empty. A background
 * thread posts SettingsClockTask to the UI thread about once a second.
 */
package com.briteTor.view.activity

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.transition.Explode
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.epg2.AppUtils
import app.core.data.db.DatabaseHelper
import app.core.data.db.DbUtils
import app.settings.listeners.ParentalPasswordCheckListener
import app.settings.listeners.ParentalPasswordSetListener
import app.settings.listeners.SettingsClockTask
import app.settings.listeners.SettingsPopupCloseListener
import app.settings.listeners.SettingsPopupDismissListener
import com.briteTor.Activity.AddedExternalPlayerActivity
import com.briteTor.Activity.CheckAppupdateActivity
import com.briteTor.Activity.GeneralSettingsActivity
import com.briteTor.Activity.LoginActivity
import com.briteTor.Activity.NewDashboardActivity
import com.briteTor.Activity.PlayerSettingsActivity
import com.briteTor.Activity.RateUsActivity
import com.briteTor.Activity.SpeedTestActivity
import com.briteTor.Activity.StreamFormatActivity
import com.briteTor.Activity.TimeFormatActivity
import com.briteTor.R
import soup.neumorphism.NeumorphButton
import soup.neumorphism.NeumorphCardView

/**
 * This activity is the single View.OnClickListener for every option tile, so onClick tells tiles
 * apart by view id. Several ids share a branch because a list row and its card variant open the
 * same screen.
 */
class SettingsActivity : AppCompatActivity(), View.OnClickListener {
    @JvmField
    var context: Context = this
    /**
     * Holds the loginPrefs store after onCreate. Once the user counts as logged in, onResume
     * points it at the selectedPlayer store instead, so code that reads it must not assume which
     * store it holds.
     */
    var prefs: SharedPreferences? = null

    /**
     * Created in onCreate, and created again on every parental-control click before the playlist
     * lookup.
     */
    lateinit var playlistDb: DatabaseHelper
    /**
     * Assigned only when a parental popup opens, so reading it earlier throws
     * UninitializedPropertyAccessException. Each opening replaces the previous window reference.
     */
    lateinit var popupWindow: PopupWindow
    /**
     * These four fields hold the views of the most recently opened password popup and are
     * overwritten on each opening. Only the set-password popup assigns confirmPasswordCard, so
     * after a verification popup it can still point to a view from an earlier popup.
     */
    var passwordCard: NeumorphCardView? = null
    var confirmPasswordCard: NeumorphCardView? = null
    var saveButton: NeumorphButton? = null
    var closeButton: NeumorphButton? = null
    /** The running clock ticker; onResume starts one in its place and onDestroy interrupts it. */
    private lateinit var clockThread: Thread

    /**
     * Kept in the companion, so every instance and other classes share it. It stays null until the
     * first onResume sets it to the timeFormat store.
     */
    companion object {
        var timeFormatPrefs: SharedPreferences? = null
    }

    /**
     * The activity finishes before the default back handling, so it never stays on the back
     * stack behind the next screen.
     */
    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    /**
     * The SDK level is read once because the popup enter and exit transitions are set only on
     * Android M and above, where PopupWindow supports them.
     */
    override fun onClick(v: View) {
        val apiVersion = Build.VERSION.SDK_INT
        when (v.id) {
            R.id.ll_Rateus, R.id.card_Rateus -> {
                val intentRateus = Intent(this, RateUsActivity::class.java)
                startActivity(intentRateus)
            }

            // This branch, the two format branches after it and the player branches use fade
            // animations. overridePendingTransition must follow startActivity to apply to that
            // launch.
            R.id.ll_external_player, R.id.cv_external_players -> {
                val intentExtPlayer = Intent(this, AddedExternalPlayerActivity::class.java)
                startActivity(intentExtPlayer)
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
            }

            R.id.rl_time_format, R.id.rl_time_format_card -> {
                val intentTimeFormat = Intent(this, TimeFormatActivity::class.java)
                startActivity(intentTimeFormat)
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
            }

            R.id.rl_stream_format, R.id.rl_stream_format_card -> {
                val intentStreamFormat = Intent(this, StreamFormatActivity::class.java)
                startActivity(intentStreamFormat)
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
            }

            R.id.ll_app_update, R.id.card_app_update -> {
                val intentUpdate = Intent(this, CheckAppupdateActivity::class.java)
                startActivity(intentUpdate)
            }

            R.id.rl_player_settings, R.id.cv_player_settings -> {
                val playerSettingsIntent = Intent(this, PlayerSettingsActivity::class.java)
                startActivity(playerSettingsIntent)
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
            }

            // Same target as the previous branch: the player card and the player-selection rows
            // also lead to PlayerSettingsActivity.
            R.id.cv_player_card_, R.id.ll_player_selection, R.id.rl_player -> {
                val playerSettingsIntent = Intent(this, PlayerSettingsActivity::class.java)
                startActivity(playerSettingsIntent)
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
            }

            R.id.rl_general_settings, R.id.rl_general_settings_card -> {
                // Unlike the other branches, this one finishes the settings screen before
                // launching, so pressing back in GeneralSettingsActivity does not return here.
                finish()
                val generalSetActivityIntent = Intent(this, GeneralSettingsActivity::class.java)
                startActivity(generalSetActivityIntent)
            }

            R.id.rl_parental, R.id.rl_parental_card -> {

                // The username comes from loginPrefs, with an empty string as the default. It is
                // the key matched against the user's saved playlist entries.
                val prefs2 = getSharedPreferences("loginPrefs", MODE_PRIVATE)
                val username = prefs2.getString("username", "")
                var matchedUsername = ""
                var password = ""
                playlistDb = DatabaseHelper(context)

                // Look for a parental password already saved for the logged-in user
                val playlistArray = playlistDb.getPlaylistEntries(DbUtils.getUserId(context))!!
                val size = playlistArray.size
                // Scans every entry with no early exit, so when several entries match, the last
                // one wins. An entry matches when its username contains the login username and its
                // password is not empty. Example: with entries ("alice1","1234") and ("alice","")
                // and username "alice", the result is matchedUsername "alice1" and password
                // "1234". The second entry contains "alice" but has an empty password, so it is
                // skipped. An empty login username is contained in every name.
                for (j in 0 until size) {
                    val playlistUsername = playlistArray[j].username
                    if (playlistUsername.contains(username!!)) {
                        if (playlistArray[j].password.isNotEmpty()) {
                            matchedUsername = playlistArray[j].username
                            password = playlistArray[j].password
                        }
                    }
                }

                // A saved password has to be verified; otherwise a new one is set up
                if (matchedUsername.isNotEmpty()) {

                    // Verification popup: inflated with no parent, then shown full-screen and
                    // focusable so it takes key input on top of the settings screen.
                    val layoutInflater =
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val popupView = layoutInflater.inflate(R.layout.view_password_verification, null)
                    popupWindow = PopupWindow(this)
                    val explode = Explode()
                    if (apiVersion >= Build.VERSION_CODES.M) {
                        popupWindow.enterTransition = explode
                        popupWindow.exitTransition = explode
                    }
                    popupWindow.contentView = popupView
                    popupWindow.width = WindowManager.LayoutParams.MATCH_PARENT
                    popupWindow.height = WindowManager.LayoutParams.MATCH_PARENT
                    popupWindow.isFocusable = true
                    // The popup is shown before its buttons are styled and wired. The lookups
                    // below search the same inflated view tree.
                    popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)

                    passwordCard = popupView.findViewById(R.id.cv_tv_password)
                    passwordCard?.setShadowColorLight(resources.getColor(R.color.design_dark_default_color_shadow_light))
                    passwordCard?.setShadowColorDark(resources.getColor(R.color.design_dark_default_color_shadow_dark))

                    saveButton = popupView.findViewById<View>(R.id.bt_save_password) as NeumorphButton
                    closeButton = popupView.findViewById<View>(R.id.bt_close) as NeumorphButton
                    saveButton?.setShadowColorLight(resources.getColor(R.color.design_dark_default_color_shadow_light))
                    saveButton?.setShadowColorDark(resources.getColor(R.color.design_dark_default_color_shadow_dark))
                    closeButton?.setShadowColorLight(resources.getColor(R.color.design_dark_default_color_shadow_light))
                    closeButton?.setShadowColorDark(resources.getColor(R.color.design_dark_default_color_shadow_dark))
                    // FocusHighlighter chooses styling by tag: "savebutton" and "closebutton"
                    // switch between the popup focus colour and the white theme background.
                    saveButton?.let { it.onFocusChangeListener = FocusHighlighter(it) }
                    closeButton?.let { it.onFocusChangeListener = FocusHighlighter(it) }
                    // passwordText is a one-slot array that starts as null. It is passed to
                    // ParentalPasswordCheckListener together with the EditText and the stored
                    // password found by the scan.
                    val password_edit_text = popupView.findViewById<EditText>(R.id.et_password)
                    val passwordText: Array<String?> =
                        arrayOfNulls<String>(1) as Array<String?>
                    // Focus goes to the password field so a remote or keyboard can type straight
                    // away.
                    password_edit_text.requestFocus()
                    closeButton!!.setOnClickListener(SettingsPopupDismissListener(this))
                    saveButton!!.setOnClickListener(
                        ParentalPasswordCheckListener(
                            this,
                            password,
                            this,
                            password_edit_text,
                            passwordText
                        )
                    )

                } else if (username!!.isNotEmpty()) {
                    // Set-password popup: reached when no entry had a password and the username is
                    // not empty. An empty username with no matching entry opens nothing. Any
                    // exception while building the popup is swallowed, leaving whatever was
                    // already shown.
                    try {
                        val passwordLayout =
                            findViewById<View>(R.id.rl_password_prompt) as RelativeLayout?
                        val layoutInflater =
                            getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        // When rl_password_prompt is found, inflate attaches the new views to it
                        // and returns that layout. When it is not found, inflate returns the root
                        // of the inflated layout.
                        val popupView =
                            layoutInflater.inflate(R.layout.view_password_prompt, passwordLayout)

                        popupWindow = PopupWindow(this)

                        val explode = Explode()

                        if (apiVersion >= Build.VERSION_CODES.M) {

                            popupWindow.enterTransition = explode
                            popupWindow.exitTransition = explode

                        }
                        popupWindow.contentView = popupView
                        popupWindow.width = WindowManager.LayoutParams.MATCH_PARENT
                        popupWindow.height = WindowManager.LayoutParams.MATCH_PARENT
                        popupWindow.isFocusable = true
                        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)

                        // These lookups use nullable casts, so a missing button leaves its field
                        // null and the ?. calls below skip it.
                        saveButton = popupView.findViewById<View>(R.id.bt_save_password) as NeumorphButton?
                        closeButton = popupView.findViewById<View>(R.id.bt_close) as NeumorphButton?

                        passwordCard = popupView.findViewById(R.id.cv_tv_password)
                        confirmPasswordCard = popupView.findViewById(R.id.cv_tv_confirm_password)

                        passwordCard?.setShadowColorLight(resources.getColor(R.color.design_dark_default_color_shadow_light))
                        passwordCard?.setShadowColorDark(resources.getColor(R.color.design_dark_default_color_shadow_dark))
                        confirmPasswordCard?.setShadowColorLight(resources.getColor(R.color.design_dark_default_color_shadow_light))
                        confirmPasswordCard?.setShadowColorDark(resources.getColor(R.color.design_dark_default_color_shadow_dark))
                        saveButton?.setShadowColorLight(resources.getColor(R.color.design_dark_default_color_shadow_light))
                        saveButton?.setShadowColorDark(resources.getColor(R.color.design_dark_default_color_shadow_dark))
                        closeButton?.setShadowColorLight(resources.getColor(R.color.design_dark_default_color_shadow_light))
                        closeButton?.setShadowColorDark(resources.getColor(R.color.design_dark_default_color_shadow_dark))
                        saveButton?.let { it.onFocusChangeListener = FocusHighlighter(it) }
                        closeButton?.let { it.onFocusChangeListener = FocusHighlighter(it) }
                        val et_password = popupView.findViewById<EditText>(R.id.tv_password)
                        val cnf_password = popupView.findViewById<EditText>(R.id.tv_confirm_password)
                        // When selected_language is Arabic (case-insensitive), both fields align
                        // their text right and centre it vertically. Any other value, or the
                        // English default, keeps the gravity from the layout.
                        val languagePrefs = getSharedPreferences("selected_language", MODE_PRIVATE)
                        val language = languagePrefs.getString("selected_language", "English")
                        if (language!!.equals("Arabic", true)) {
                            et_password.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                            cnf_password.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                        }

                        // Two one-slot holders that start as null, one per field. They go to
                        // ParentalPasswordSetListener together with both EditTexts and the
                        // username.
                        val passwordText: Array<String?> =
                            arrayOfNulls<String>(1) as Array<String?>
                        val confirmpasswordText: Array<String?> =
                            arrayOfNulls<String>(1) as Array<String?>

                        // This popup closes through SettingsPopupCloseListener, while the
                        // verification popup uses SettingsPopupDismissListener.
                        closeButton?.setOnClickListener(SettingsPopupCloseListener(this))

                        saveButton?.setOnClickListener(
                            ParentalPasswordSetListener(
                                this,
                                passwordText,
                                et_password,
                                confirmpasswordText,
                                cnf_password,
                                this,
                                username
                            )
                        )


                    } catch (e: Exception) {

                    }
                }
            }

            // Both speed-test ids open SpeedTestActivity, with no transition override.
            R.id.speedtest, R.id.speed_test -> {
                val serverSpeedIntent = Intent(
                    this,
                    SpeedTestActivity::class.java
                )
                startActivity(serverSpeedIntent)
            }
        }
    }


    /**
     * Builds the screen in a fixed order, starting with the layout because every lookup below
     * depends on which layout was set. Then come focus listeners, visibility, window flags,
     * toolbar and click listeners, and finally the database, prefs and clock thread.
     */
    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        context = this
        val playlistType = DbUtils.getPlaylistType(this)
        // Example: a playlist type containing "m3u" selects the multiscreen and speed-test layout,
        // and any other type gets activity_settings. Calls below that have no ?. assume the view
        // exists in both layouts and throw if it does not.
        if (playlistType.contains("m3u")) {
            setContentView(R.layout.activity_settings_m3u_multiscreen_speedtest)
        } else {
            setContentView(R.layout.activity_settings)
        }
        // With ?. the listener is installed only when the view exists in the chosen layout. If the
        // view is missing, the right-hand side is not evaluated at all.
        findViewById<View>(R.id.ll_external_player)?.onFocusChangeListener =
            FocusHighlighter(findViewById(R.id.ll_external_player))
        findViewById<View>(R.id.multiscreen)?.onFocusChangeListener =
            FocusHighlighter(findViewById(R.id.multiscreen))
        findViewById<View>(R.id.speed_test)?.onFocusChangeListener =
            FocusHighlighter(findViewById(R.id.speed_test))
        findViewById<View>(R.id.ll_player_selection)?.onFocusChangeListener =
            FocusHighlighter(findViewById(R.id.ll_player_selection))

        findViewById<View>(R.id.rl_parental)?.onFocusChangeListener =
            FocusHighlighter(findViewById(R.id.rl_parental))

        findViewById<View>(R.id.rl_epg_shift_card)?.onFocusChangeListener =
            FocusHighlighter(findViewById(R.id.rl_epg_shift_card))

        findViewById<View>(R.id.rl_stream_format_card)?.onFocusChangeListener =
            FocusHighlighter(findViewById(R.id.rl_stream_format_card))
        findViewById<View>(R.id.rl_time_format)?.onFocusChangeListener =
            FocusHighlighter(findViewById(R.id.rl_time_format))
        findViewById<View>(R.id.rl_epg_channel_update_card)?.onFocusChangeListener =
            FocusHighlighter(findViewById(R.id.rl_epg_channel_update_card))
        findViewById<View>(R.id.rl_automation_card)?.onFocusChangeListener =
            FocusHighlighter(findViewById(R.id.rl_automation_card))
        if (findViewById<View>(R.id.rl_general_settings) != null) {
            findViewById<View>(R.id.rl_general_settings)?.onFocusChangeListener =
                FocusHighlighter(findViewById(R.id.rl_general_settings))
            // Keeps only the size bits of screenLayout. Only a LARGE screen requests focus on the
            // general-settings row and makes it focusable in touch mode.
            val screenSize: Int =
                resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK

            when (screenSize) {

                Configuration.SCREENLAYOUT_SIZE_LARGE -> {

                    findViewById<View>(R.id.rl_general_settings)?.requestFocus()
                    findViewById<View>(R.id.rl_general_settings)?.isFocusableInTouchMode = true

                }

            }

            // This request comes after the LARGE-screen one, so when the card exists and can take
            // focus, the card ends up focused.
            findViewById<View>(R.id.rl_general_settings_card)?.requestFocus()
        }
        findViewById<View>(R.id.cv_player_settings)?.onFocusChangeListener =
            FocusHighlighter(findViewById(R.id.cv_player_settings))

        val myPrefs: SharedPreferences =
            this.getSharedPreferences("MyPref", MODE_PRIVATE)

        // AppExist, read from MyPref with false as the default, makes the rate-us and app-update
        // cards and their row visible. ll_lastlayout is looked up without ?., so it must exist in
        // the layout whenever the flag is set.
        val AppExist = myPrefs.getBoolean("AppExist", false)

        if (AppExist) {
            findViewById<View>(R.id.card_Rateus)?.visibility = View.VISIBLE
            findViewById<View>(R.id.ll_lastlayout).visibility = View.VISIBLE
            findViewById<View>(R.id.card_app_update)?.visibility = View.VISIBLE
            findViewById<View>(R.id.card_app_update)?.onFocusChangeListener =
                FocusHighlighter(findViewById(R.id.card_app_update))
            findViewById<View>(R.id.card_Rateus)?.onFocusChangeListener =
                FocusHighlighter(findViewById(R.id.card_Rateus))
        }

        // Fullscreen is set here and again in onResume. The status bar colour is still set to
        // colorPrimaryDark for whenever the bar is drawn.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(this@SettingsActivity, R.color.colorPrimaryDark)


        }

        // The toolbar is cast without a null check, so both layouts must contain R.id.toolbar.
        val toolBar = findViewById<View>(R.id.toolbar) as Toolbar

        setSupportActionBar(toolBar)
        // Every tile registers this activity as its click listener, and onClick then tells them
        // apart by id.
        findViewById<View>(R.id.ll_player_selection)?.setOnClickListener(this)
        findViewById<View>(R.id.rl_parental)?.setOnClickListener(this)

        findViewById<View>(R.id.cv_player_card_)?.setOnClickListener(this)
        findViewById<View>(R.id.rl_player_settings).setOnClickListener(this)
        findViewById<View>(R.id.cv_player_settings)?.setOnClickListener(this)
        findViewById<View>(R.id.rl_parental_card)?.setOnClickListener(this)
        findViewById<View>(R.id.rl_epg_shift).setOnClickListener(this)
        findViewById<View>(R.id.rl_epg_shift_card)?.setOnClickListener(this)
        findViewById<View>(R.id.rl_stream_format).setOnClickListener(this)
        findViewById<View>(R.id.rl_stream_format_card)?.setOnClickListener(this)
        findViewById<View>(R.id.rl_time_format).setOnClickListener(this)
        findViewById<View>(R.id.rl_time_format_card)?.setOnClickListener(this)
        findViewById<View>(R.id.rl_epg_channel_update).setOnClickListener(this)
        findViewById<View>(R.id.rl_epg_channel_update_card)?.setOnClickListener(this)
        findViewById<View>(R.id.rl_automation).setOnClickListener(this)
        findViewById<View>(R.id.rl_automation_card)?.setOnClickListener(this)

        findViewById<View>(R.id.rl_general_settings).setOnClickListener(this)
        findViewById<View>(R.id.rl_general_settings_card)?.setOnClickListener(this)

        findViewById<View>(R.id.ll_app_update).setOnClickListener(this)
        findViewById<View>(R.id.ll_Rateus).setOnClickListener(this)
        findViewById<View>(R.id.card_app_update)?.setOnClickListener(this)
        findViewById<View>(R.id.card_Rateus)?.setOnClickListener(this)
        findViewById<View>(R.id.cv_external_players)?.setOnClickListener(this)
        findViewById<View>(R.id.ll_external_player).setOnClickListener(this)
        findViewById<View>(R.id.speed_test).setOnClickListener(this)
        findViewById<View>(R.id.speedtest)?.setOnClickListener(this)

        context = this
        // playlistDb and prefs are set before the first resume, although onResume reads loginPrefs
        // again itself.
        playlistDb = DatabaseHelper(context)
        prefs = getSharedPreferences("loginPrefs", MODE_PRIVATE)
        // This starts a clock thread, and each resume interrupts it and starts another one in its
        // place, so one ticker posts once per second.
        val tickerThread = Thread(TimeTicker())
        tickerThread.start()
        clockThread = tickerThread

    }

    /**
     * Styles the view it was built with, not the v argument, and chooses the background by that
     * view's tag. A tag matches only when it is a String with the same text. A view without a tag
     * keeps its background.
     */
    private inner class FocusHighlighter(private val view: View) :
        View.OnFocusChangeListener {

        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            // On gaining focus, tag "12" for example gets shape_dashboard_focus, and tag
            // "savebutton" gets the popup_btn_focus colour. Tag "5" is styled only when the
            // playlist type lacks "m3u". Every tag is logged at error level.
            if (hasFocus) {
                val stringBuilder = StringBuilder("")
                stringBuilder.append(view.tag)
                Log.e("id is", stringBuilder.toString())
                if (view.tag == "savebutton")
                    view.setBackgroundColor(resources.getColor(R.color.popup_btn_focus))
                if (view.tag == "closebutton")
                    view.setBackgroundColor(resources.getColor(R.color.popup_btn_focus))
                if (view.tag == "2")
                    view.setBackgroundResource(R.drawable.shape_dashboard_focus)
                if (view.tag == "3")
                    view.setBackgroundResource(R.drawable.shape_dashboard_focus)
                if (!DbUtils.getPlaylistType(getContext()).contains("m3u")) {
                    if (view.tag == "5")
                        view.setBackgroundResource(R.drawable.shape_dashboard_focus)
                }
                if (view.tag == "6")
                    view.setBackgroundResource(R.drawable.shape_dashboard_focus)
                if (view.tag == "7")
                    view.setBackgroundResource(R.drawable.shape_dashboard_focus)
                if (view.tag == "10") view.setBackgroundResource(R.drawable.shape_dashboard_focus)
                if (view.tag == "11") view.setBackgroundResource(R.drawable.shape_dashboard_focus)
                if (view.tag == "12") view.setBackgroundResource(R.drawable.shape_dashboard_focus)
                if (view.tag == "13") view.setBackgroundResource(R.drawable.shape_dashboard_focus)
                if (view.tag == "14") view.setBackgroundResource(R.drawable.shape_dashboard_focus)
                if (view.tag == "15") view.setBackgroundResource(R.drawable.shape_dashboard_focus)
                if (view.tag == "16") view.setBackgroundResource(R.drawable.shape_dashboard_focus)
                if (view.tag == "18") view.setBackgroundResource(R.drawable.shape_dashboard_focus)
                if (view.tag == "19") view.setBackgroundResource(R.drawable.shape_dashboard_focus)
            } else {
                // On losing focus, hasFocus is false, so the scale animates back to 1.0. The
                // backgrounds below mirror the focus branch, using the unfocus drawable or the
                // white theme colour.
                animateScaleX(if (hasFocus) 1.09f else 1.0f)
                animateScaleY(if (hasFocus) 1.09f else 1.0f)
                animateAlpha(hasFocus)

                if (view.tag == "savebutton")
                    view.setBackgroundColor(resources.getColor(R.color.white_theme_background))
                if (view.tag == "closebutton")
                    view.setBackgroundColor(resources.getColor(R.color.white_theme_background))
                if (view.tag == "2")
                    view.setBackgroundResource(R.drawable.shape_dashboard_unfocus)
                if (view.tag == "3")
                    view.setBackgroundResource(R.drawable.shape_dashboard_unfocus)
                if (!DbUtils.getPlaylistType(getContext()).contains("m3u")) {
                    if (view.tag == "5")
                        view.setBackgroundResource(R.drawable.shape_dashboard_unfocus)
                }
                if (view.tag == "6") view.setBackgroundResource(R.drawable.shape_dashboard_unfocus)
                if (view.tag == "7") view.setBackgroundResource(R.drawable.shape_dashboard_unfocus)
                if (view.tag == "10") view.setBackgroundResource(R.drawable.shape_dashboard_unfocus)
                if (view.tag == "11") view.setBackgroundResource(R.drawable.shape_dashboard_unfocus)
                if (view.tag == "12") view.setBackgroundResource(R.drawable.shape_dashboard_unfocus)
                if (view.tag == "13") view.setBackgroundResource(R.drawable.shape_dashboard_unfocus)
                if (view.tag == "14") view.setBackgroundResource(R.drawable.shape_dashboard_unfocus)
                if (view.tag == "15") view.setBackgroundResource(R.drawable.shape_dashboard_unfocus)
                if (view.tag == "16") view.setBackgroundResource(R.drawable.shape_dashboard_unfocus)
                if (view.tag == "18") view.setBackgroundResource(R.drawable.shape_dashboard_unfocus)
                if (view.tag == "19") view.setBackgroundResource(R.drawable.shape_dashboard_unfocus)
            }
        }

        /**
         * ObjectAnimator moves scaleX from its current value to f over 150 ms. animateScaleY below
         * does the same for scaleY.
         */
        private fun animateScaleX (f : Float) {
            ObjectAnimator.ofFloat(view, "scaleX", f).setDuration(150L).start()
        }

        private fun animateScaleY (f : Float) {
            ObjectAnimator.ofFloat(view, "scaleY", f).setDuration(150L).start()
        }

        /**
         * Starts an animation only when passed true, and the target alpha is then 0.6.
         */
        private fun animateAlpha (focusChanged : Boolean) {
            if (focusChanged) {
                val f = if (focusChanged) 0.6f else 0.5f
                ObjectAnimator.ofFloat(view, "alpha", f).setDuration(150L).start()
            }
        }
    }


    /**
     * Each id check is a separate if, but an item has only one id, so at most one branch runs. The
     * superclass result is always returned, whether or not a branch handled the item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.nav_home) {
            val dashboardIntent = Intent(this@SettingsActivity, NewDashboardActivity::class.java)
            startActivity(dashboardIntent)
            finish()

        }
        // Starts a new instance of this activity and finishes the current one, so onCreate runs
        // again and picks the layout afresh.
        if (id == R.id.nav_settings) {
            val settingsIntent = Intent(this, SettingsActivity::class.java)
            startActivity(settingsIntent)
            finish()
        }

        if (id == R.id.action_logout) {
            if (context != null) {
                // Logout dialog: Yes runs ConfirmActionListener.logout, and No closes the dialog
                // through the shared dismissListener.
                AlertDialog.Builder(context, R.style.AlertDialogCustom)
                    .setTitle(resources.getString(R.string.logout_title))
                    .setMessage(resources.getString(R.string.logout_message))
                    .setPositiveButton(
                        resources.getString(R.string.yes),
                        ConfirmActionListener.logout(this)
                    )
                    .setNegativeButton(
                        resources.getString(R.string.no),
                        DialogButtonListener.dismissListener
                    )
                    .show()
            }
        }

        // The two refresh dialogs are built the same way and differ only in the positive listener.
        // Both negative listeners call cancel on the dialog.
        if (id == R.id.menu_load_channels_vod) {
            val dialog = AlertDialog.Builder(this)
            dialog.setTitle(context.resources.getString(R.string.confirm_to_refresh))
            dialog.setMessage(context.resources.getString(R.string.do_you_want_toproceed))
            dialog.setIcon(R.drawable.questionmark)
            dialog.setPositiveButton(
                context.resources.getString(R.string.yes),
                ConfirmActionListener.refreshChannels(this)
            )
            dialog.setNegativeButton(
                context.resources.getString(R.string.no),
                DialogButtonListener.cancelListener
            )
            dialog.show()
        }

        if (id == R.id.menu_load_tv_guide) {
            val dialog = AlertDialog.Builder(this)
            dialog.setTitle(context.resources.getString(R.string.confirm_to_refresh))
            dialog.setMessage(context.resources.getString(R.string.do_you_want_toproceed))
            dialog.setIcon(R.drawable.questionmark)
            dialog.setPositiveButton(
                context.resources.getString(R.string.yes),
                ConfirmActionListener.refreshEpg(this)
            )
            dialog.setNegativeButton(
                context.resources.getString(R.string.no),
                DialogButtonListener.secondCancelListener
            )
            dialog.show()
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * FocusHighlighter reads the playlist type through this context on every focus change.
     */
    fun getContext(): Context {
        return context
    }

    /**
     * Each call goes straight to findViewById; no view is stored.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    override fun onDestroy() {
        super.onDestroy()
        // The interrupt ends the ticker loop at its next check, so the thread stops posting clock
        // updates.
        clockThread.interrupt()
    }

    /**
     * Inflates the menu into the toolbar itself rather than into the menu argument. It then
     * centres every ActionMenuView child vertically by editing its Toolbar.LayoutParams. Returning
     * true lets the menu show.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        super.onCreateOptionsMenu(menu)
        val mToolbar = findViewById<View>(R.id.toolbar) as Toolbar
        mToolbar.inflateMenu(R.menu.menu_text_icon)
        val typedValue = TypedValue()
        if (theme.resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
            TypedValue.complexToDimensionPixelSize(
                typedValue.data,
                resources.displayMetrics
            )
        }

        for (i in 0 until mToolbar.childCount) {
            if (mToolbar.getChildAt(i) is ActionMenuView) {
                val child = mToolbar.getChildAt(i)
                val params = child.layoutParams as Toolbar.LayoutParams
                params.gravity = Gravity.CENTER_VERTICAL

            }
        }

        return true
    }

    private inner class TimeTicker : Runnable {

        /**
         * Posts SettingsClockTask to the UI thread and then sleeps 1000 ms, repeating until the
         * thread is interrupted. An interrupt during sleep throws and clears the flag, so the
         * catch sets it again; without that, the while check would see false and keep looping.
         * Other exceptions are ignored and the loop continues.
         */
        override fun run() {
            while (!Thread.currentThread().isInterrupted) {
                try {
                    runOnUiThread(SettingsClockTask(this@SettingsActivity))
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()

                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AppUtils.applyWindowAndLanguage(context)
        clockThread.interrupt()
        clockThread = Thread(TimeTicker())
        clockThread.start()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        prefs = getSharedPreferences("loginPrefs", MODE_PRIVATE)

        // Login is required only when both username and password are empty strings. Example:
        // username "bob" with an empty password counts as logged in. The login screen starts
        // without finishing this activity.
        val username = prefs!!.getString("username", "")
        val password: String? = prefs!!.getString("password", "")
        if (username == "" && password == "") {

            val loginActivity = Intent(this@SettingsActivity, LoginActivity::class.java)
            startActivity(loginActivity)

        } else {
            // prefs is pointed at a different store here, so after a logged-in resume it holds the
            // selectedPlayer store. The player value defaults to the ijk_player string.
            prefs =
                getSharedPreferences("selectedPlayer", MODE_PRIVATE)
            val playerValue = prefs!!.getString("selectedPlayer", getString(R.string.ijk_player))
            val selectedPlayerDefault = getString(R.string.ijk_player)
            if (playerValue == selectedPlayerDefault) {
                findViewById<View>(R.id.cv_player_settings)?.visibility = View.VISIBLE

            } else {
                findViewById<View>(R.id.cv_player_settings)?.visibility = View.VISIBLE

            }
        }

        // Set again on each resume, so the shared companion field uses the store obtained through
        // this activity.
        timeFormatPrefs =
            getSharedPreferences("timeFormat", MODE_PRIVATE)

        timeFormatPrefs!!.getString("timeFormat", "")

    }
}

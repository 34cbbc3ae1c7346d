/*
 * Lets the user pick which player handles live, movies, series and catch-up playback, and which
 * one the recordings and EPG spinners use, storing each choice in the "MyPrefPlayer" shared
 * preferences. onResume rebuilds the player list with a built-in entry at index 0 followed by the
 * players from ExternalPlayerDbHelper, then buildPlayerOptions turns that list into four
 * horizontal radio groups and two spinners, restores the saved positions and attaches the section
 * listeners. savePlayerSelection writes the package key, display name and radio index for one
 * section, and the reset popup writes defaults for every section and rebuilds the controls. A
 * thread started in onCreate posts a TimeUpdateRunnable to the UI thread every second until
 * onDestroy interrupts it.
 */
package com.briteTor.Activity

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.transition.Explode
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.briteTor.R
import app.core.data.db.DatabaseHelper
import app.core.data.db.ExternalPlayerDbHelper
import app.epg2.AppUtils
import app.model.TextState
import app.ui.listeners.AppGlobals
import app.ui.listeners.CatchupRadioListener
import app.ui.listeners.EpgSpinnerListener
import app.ui.listeners.LiveRadioListener
import app.ui.listeners.MoviesRadioListener
import app.ui.listeners.RecordingAppSelectListener
import app.ui.listeners.SeriesRadioListener
import app.ui.listeners.TimeUpdateRunnable
import soup.neumorphism.NeumorphButton

class PlayerSettingsActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Created on every onResume; getPlayers() supplies the entries that follow the built-in
     * player.
     */
    var playerLoader: ExternalPlayerDbHelper? = null
    @JvmField
    var epgSpinner: Spinner? = null
    @JvmField
    var recordingsSpinner: Spinner? = null
    /**
     * Master list for the screen: the built-in entry is always at index 0, followed by the stored
     * players. A button's index here is its radio id, and a spinner's position uses the same
     * index.
     */
    var externalPlayerArrayList = ArrayList<TextState>()
    /**
     * Holds the players last read from the database; onResume copies them into
     * externalPlayerArrayList starting at index 1.
     */
    var installedPlayerList = ArrayList<TextState>()
    @JvmField
    var selectedSection = "live" // Default section
    /**
     * Found in onCreate; buildPlayerOptions empties it and adds a new catch-up radio group each
     * time it runs.
     */
    var catchupLayout: LinearLayout? = null
    var seriesLayout: LinearLayout? = null
    @JvmField
    var context: Context? = null
    var selectedPosition: Int = 0
    var previousPosition: Int = 0
    /** Last position handled by the recordings spinner (RecordingAppSelectListener). */
    @JvmField
    var pendingIndex: Int = 0
    /** Last position handled by the EPG spinner (EpgSpinnerListener). */
    @JvmField
    var pendingCount: Int = 0
    /** The clock thread started in onCreate; onDestroy interrupts it. */
    private lateinit var clockThread: Thread

    /**
     * Runs a fresh findViewById lookup on each call and keeps nothing between calls.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * Must run after externalPlayerArrayList is filled, which onResume does first. It builds four
     * radio groups and two spinner adapters from the same name list, so index i refers to the same
     * player in every control.
     */
    fun buildPlayerOptions() {
        // pkg holds each entry's value, which is the text the user sees. pkgAppMap maps that value
        // to the entry's title; if two entries share a value, the later title replaces the earlier
        // one, while pkg keeps both.
        var pkg: MutableList<String> = ArrayList()
        val pkgAppMap: LinkedHashMap<String, String> = LinkedHashMap<String, String>()
        for (apppackage in externalPlayerArrayList) {
            pkg.add(apppackage.value)
            pkgAppMap[apppackage.value] = apppackage.title
        }
        // This is the same list object as externalPlayerArrayList, not a copy.
        val pkgAppsList: kotlin.collections.List<TextState> = externalPlayerArrayList  //Hold list of player names and packages
        val listSize = pkgAppsList.size

        /* Start for Live radio buttons */ val radio_groups: LinearLayout? = this.findViewById(R.id.ll_radio)
        // Clearing first means repeated calls, from onResume and from each reset step, replace the
        // group and do not stack a new one under the old.
        radio_groups?.removeAllViews()

        // One slot per player. The radio id is set to the loop index, and savePlayerSelection uses
        // that id to look up the player name.
        val radioButton = arrayOfNulls<RadioButton>(pkgAppsList.size)
        val myRG = RadioGroup(this)
        val params = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
            RadioGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(10, 0, 10, 0)
        myRG.orientation = RadioGroup.HORIZONTAL
        for (i in pkgAppsList.indices) {
            radioButton[i] = RadioButton(this)
            radioButton[i]?.text = " ${pkgAppsList[i].value}"
            radioButton[i]?.id = i
            radioButton[i]?.layoutParams = params
            radioButton[i]?.setPadding(10, 0, 10, 0)
            // Focus selector background so the highlighted button is visible when moving with a
            // D-pad.
            radioButton[i]?.setBackground(resources.getDrawable(R.drawable.selector_setting_focus))
            myRG.addView(radioButton[i])
            // Unchecked buttons get a white tint and checked buttons a red one. The same pair is
            // rebuilt for every button.
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked), // Unchecked state
                intArrayOf(android.R.attr.state_checked)   // Checked state
            )
            val colors = intArrayOf(
                Color.parseColor("#ffffff"), // Color for unchecked state
                Color.parseColor("#ea0019")// Color for checked state
            )

            val colorStateList = ColorStateList(states, colors)
            radioButton[i]?.setButtonTintList(colorStateList)
            radioButton[i]?.setTextColor(resources.getColor(R.color.white))

            // Live buttons get tags from 40 upward, movies from 30, and series and catch-up from
            // 20. FocusScaleListener only logs these tags.
            radioButton[i]?.tag = i + 40

        }

        // Restores the saved live position, or 0 (built-in) if none is stored. The stored int is
        // used directly as an array index, so it has to be below the current player count.
        radioButton. get(getSharedPreferences(
            "MyPrefPlayer",
            Context.MODE_PRIVATE
        ).getInt("playeradiochecked", 0))?.isChecked = true

        radio_groups?.addView(myRG)

        // Set after the saved button is checked, so restoring the selection does not reach this
        // listener.
        myRG.setOnCheckedChangeListener(
            LiveRadioListener(
                this,
                radioButton,
                pkgAppMap,pkg)
        )
        /* End for Live radio buttons */

        /* Start for Movies radio buttons */
        val radio_groupsmovies: LinearLayout? = this.findViewById(R.id.ll_radio_movies)
        // Same build as the live group, but it reads and writes the movies index under
        // "moviesradiochecked" and uses tags from 30.
        radio_groupsmovies?.removeAllViews()

        val radioButtonmovies = arrayOfNulls<RadioButton>(pkgAppsList.size)
        val myRGmovies = RadioGroup(this)
        val paramsmovies = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
            RadioGroup.LayoutParams.WRAP_CONTENT)
        paramsmovies.setMargins(10, 0, 10, 0)
        myRGmovies.orientation = RadioGroup.HORIZONTAL
        for (i in pkgAppsList.indices) {
            radioButtonmovies[i] = RadioButton(this)
            radioButtonmovies[i]?.text = " ${pkgAppsList[i].value}"
            radioButtonmovies[i]?.id = i
            radioButtonmovies[i]?.layoutParams = paramsmovies
            radioButtonmovies[i]?.setPadding(10, 0, 10, 0)
            radioButtonmovies[i]?.setBackground(resources.getDrawable(R.drawable.selector_setting_focus))
            myRGmovies.addView(radioButtonmovies[i])
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked), // Unchecked state
                intArrayOf(android.R.attr.state_checked)   // Checked state
            )
            val colors = intArrayOf(
                Color.parseColor("#ffffff"), // Color for unchecked state
                Color.parseColor("#ea0019")// Color for checked state
            )

            val colorStateList = ColorStateList(states, colors)
            radioButtonmovies[i]?.setButtonTintList(colorStateList)
            radioButtonmovies[i]?.setTextColor(resources.getColor(R.color.white))
            radioButtonmovies[i]?.tag = i + 30
        }

        // Restores the saved movies position, 0 by default, under the same index rule as the live
        // group.
        radioButtonmovies.get(getSharedPreferences(
            "MyPrefPlayer",
            Context.MODE_PRIVATE
        ).getInt("moviesradiochecked", 0))?.setChecked(true)

        radio_groupsmovies?.addView(myRGmovies)
        myRGmovies.setOnCheckedChangeListener(
            MoviesRadioListener(
                this,
                radioButtonmovies,
                pkgAppMap,pkg)
        )
        /* End for Movies radio buttons */
        /* Start for Series radio buttons */
        seriesLayout?.removeAllViews()

        // The series group is the only one whose buttons also get a FocusScaleListener.
        val radioButtonseries = arrayOfNulls<RadioButton>(pkgAppsList.size)
        val myRGseries = RadioGroup(this)
        val paramsseries = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
            RadioGroup.LayoutParams.WRAP_CONTENT)
        paramsseries.setMargins(10, 0, 10, 0)
        myRGseries.orientation = RadioGroup.HORIZONTAL
        for (i in pkgAppsList.indices) {
            radioButtonseries[i] = RadioButton(this)
            radioButtonseries[i]?.text = " ${pkgAppsList[i].value}"
            radioButtonseries[i]?.id = i
            radioButtonseries[i]?.layoutParams = paramsseries
            radioButtonseries[i]?.setPadding(10, 0, 10, 0)
            radioButtonseries[i]?.setBackground(resources.getDrawable(R.drawable.selector_setting_focus))
            myRGseries.addView(radioButtonseries[i])
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked), // Unchecked state
                intArrayOf(android.R.attr.state_checked)   // Checked state
            )
            val colors = intArrayOf(
                Color.parseColor("#ffffff"), // Color for unchecked state
                Color.parseColor("#ea0019")// Color for checked state
            )

            val colorStateList = ColorStateList(states, colors)
            radioButtonseries[i]?.setButtonTintList(colorStateList)
            radioButtonseries[i]?.setTextColor(resources.getColor(R.color.white))
            radioButtonseries[i]?.tag = i + 20
            // Each button's listener is bound to that button, so losing focus animates its scale
            // back to 1.0.
            radioButtonseries[i]?.setOnFocusChangeListener(FocusScaleListener(radioButtonseries[i]!!))

        }

        radioButtonseries.get(getSharedPreferences(
            "MyPrefPlayer",
            Context.MODE_PRIVATE
        ).getInt("seriesradiochecked", 0))?.setChecked(true)

        seriesLayout?.addView(myRGseries)
        myRGseries.setOnCheckedChangeListener(
            SeriesRadioListener(
                this,
                radioButtonseries,
                pkgAppMap,pkg)
        )

        // The catch-up group has no focus background and uses a yellow checked tint. Its tags
        // start at 20, the same range as series.
        catchupLayout?.removeAllViews()

        val radioButtoncatchup = arrayOfNulls<RadioButton>(pkgAppsList.size)
        val myRGcatchup = RadioGroup(this)
        val paramscatchup = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
            RadioGroup.LayoutParams.WRAP_CONTENT)
        paramscatchup.setMargins(10, 0, 10, 0)
        myRGcatchup.orientation = RadioGroup.HORIZONTAL
        for (i in pkgAppsList.indices) {
            radioButtoncatchup[i] = RadioButton(this)
            radioButtoncatchup[i]?.text = " ${pkgAppsList[i].value}"
            radioButtoncatchup[i]?.id = i
            radioButtoncatchup[i]?.layoutParams = paramscatchup
            radioButtoncatchup[i]?.setPadding(10, 0, 10, 0)
            myRGcatchup.addView(radioButtoncatchup[i])
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked), // Unchecked state
                intArrayOf(android.R.attr.state_checked)   // Checked state
            )
            val colors = intArrayOf(
                Color.parseColor("#ffffff"), // Color for unchecked state
                Color.parseColor("#fff000")// Color for checked state
            )

            val colorStateList = ColorStateList(states, colors)
            radioButtoncatchup[i]?.setButtonTintList(colorStateList)
            radioButtoncatchup[i]?.setTextColor(resources.getColor(R.color.white))
            radioButtoncatchup[i]?.tag = i + 20
        }

        // Restores the saved catch-up position from "catchupchecked", 0 by default.
        radioButtoncatchup.get(getSharedPreferences(
            "MyPrefPlayer",
            Context.MODE_PRIVATE
        ).getInt("catchupchecked", 0))?.setChecked(true)

        catchupLayout?.addView(myRGcatchup)
        myRGcatchup.setOnCheckedChangeListener(
            CatchupRadioListener(
                this,
                radioButtoncatchup,
                pkgAppMap,pkg)
        )

        // Both spinners list the same names as the radio groups, so a spinner position matches the
        // same index in pkg.
        val apps: ArrayAdapter<String?>? =
            ArrayAdapter(
                this,
                android.R.layout.simple_list_item_1,
                pkg as List<String?>
            )
        apps?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        recordingsSpinner?.setAdapter(apps)
        // The saved player is selected and taken as handled, so the spinner's first callback
        // restores it instead of saving position 0 over it.
        pendingIndex = indexOfPackage(pkg, null, getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).getString("RecordingsAppName", "")!!)
        // This selection is set before the listener below is attached. With pkg = ["Built-in
        // Player", "PlayerA"] and a saved name of "PlayerA", the spinner opens at 1.
        recordingsSpinner?.setSelection(pendingIndex)

        recordingsSpinner?.onItemSelectedListener =
            RecordingAppSelectListener(
                this,
                pkgAppMap as LinkedHashMap<String, *>,
                pkg
            )

        val appsEPG: ArrayAdapter<String?>? =
            ArrayAdapter(
                this,
                android.R.layout.simple_list_item_1,
                pkg as List<String?>
            )
        appsEPG?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        epgSpinner?.adapter = appsEPG
        // The EPG spinner follows the same order: it finds the saved "EPGAppName" in pkg, falls
        // back to 0 when the name is missing, and selects that position before attaching
        // EpgSpinnerListener.
        pendingCount = indexOfPackage(pkg, null, getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).getString("EPGAppName", "")!!)
        epgSpinner?.setSelection(pendingCount)
        epgSpinner?.onItemSelectedListener =
            EpgSpinnerListener(
                this,
                pkgAppMap as LinkedHashMap<String, *>,
                pkg
            )
    }
    /**
     * Finds the first exact, case-sensitive match of epgAppName in playerNames and returns its
     * index, or 0 if nothing matches. For example, with a saved "Default Player" and a list
     * starting with "Built-in Player", nothing matches and the built-in entry at 0 is chosen.
     */
    fun indexOfPackage(playerNames: kotlin.collections.List<String>, key: String?, epgAppName: String): Int {
        for ((i, item) in playerNames.withIndex()) {
            if (item.equals(epgAppName)) {
                return i
            }
        }
        return 0
    }
    /**
     * Scans the map in iteration order and returns the first key whose value equals targetValue,
     * or null if there is none. Comparison uses ==, so a null target matches only a null value.
     */
    fun <T, E> findKeyByValue(map: Map<T, E>, targetValue: E?): T? {
        for ((key, value) in map) {
            if (targetValue == value) {
                return key.also {
                }
            }
        }
        return null
    }
    /**
     * Checks the button at position, then reads its id, which equals its list index, to get the
     * player name from playerNames. It stores the title as the section's PkgName and the name as
     * the section's AppName. A section string it does not know writes nothing.
     */
    fun savePlayerSelection(
        rb: Array<RadioButton?>,
        position: Int,
        playerTitles: LinkedHashMap<String, String>,
        playerNames: kotlin.collections.List<String>,
        selectedSection: String?
    ) {
        rb[position]!!.isChecked = true

            // Handle selection of RadioButton
            val selectedPlayerPkg = playerNames[rb[position]!!.id]

            if (playerTitles.containsKey(selectedPlayerPkg)) {
                val selectedPlayerApp = playerTitles[selectedPlayerPkg]
                // This turns the title back into a name. If two names share a title, the first
                // name in map order is the one stored.
                val selectedPlayerAppName = findKeyByValue(playerTitles, selectedPlayerApp)

                // Writes happen only when both strings are non-empty and context has been set, so
                // an entry with an empty title is never saved.
                if (selectedPlayerApp != null && selectedPlayerApp.isNotEmpty() && selectedPlayerApp != "" && context != null && selectedPlayerAppName != null && selectedPlayerAppName.isNotEmpty() && selectedPlayerAppName != "") {

                    if (selectedSection.equals("live", ignoreCase = true) ) {
                        // Example: choosing the built-in entry under "live" stores LivePkgName =
                        // "default", LiveAppName = "Built-in Player" and playeradiochecked =
                        // position. Each apply() commits asynchronously.
                        getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putString("LivePkgName",selectedPlayerApp).apply()
                        getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putString("LiveAppName",selectedPlayerAppName).apply()
                        val editor = getSharedPreferences(
                            "MyPrefPlayer",
                            Context.MODE_PRIVATE
                        ).edit()
                        editor.putInt("playeradiochecked", position)
                        editor.apply()
                    } else if (selectedSection.equals("movies", ignoreCase = true) ){
                        getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putString("VODPkgName",selectedPlayerApp).apply()
                        getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putString("VODAppName",selectedPlayerAppName).apply()
                        getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putInt("moviesradiochecked",position).apply()
                    }
                    else if (selectedSection.equals("series", ignoreCase = true) ){
                        getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putString("SeriesPkgName",selectedPlayerApp).apply()
                        getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putString("SeriesAppName",selectedPlayerAppName).apply()
                        getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putInt("seriesradiochecked",position).apply()

                    }
                    else if (selectedSection.equals("catchup", ignoreCase = true) ){
                        // These keys must match the ones buildPlayerOptions reads and the ones the
                        // reset popup writes, or a restored selection will not line up with the
                        // saved one.
                        getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putInt("catchupchecked", position).apply()
                        getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putString("CatchUpPkgName",selectedPlayerApp).apply()
                        getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putString("CatchUpAppName",selectedPlayerAppName).apply()
                    }
                }
            }
    }

    /**
     * Three views open the add-player screen and four open the reset confirmation. A null view or
     * any other id does nothing.
     */
    override fun onClick(view: View?) {
         when (view?.id) {
            R.id.ll_add_player, R.id.tv_add_player, R.id.iv_add_player -> startActivity(Intent(this, PlayExternalPlayerActivity::class.java))
            R.id.btn_reset_player_selection, R.id.ll_reset_player, R.id.tv_reset_player, R.id.iv_reset_player -> showResetPopup()
            R.id.btn_back_playerselection ->  onBackPressed()
            else -> {}
        }
    }

    /**
     * All views used here must be in activity_player_selection. The reset button and the click
     * targets are used without null checks; only the back button's focus listener is guarded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_selection)
        epgSpinner = findViewById(R.id.sp_epg)
        recordingsSpinner = findViewById(R.id.sp_recordings)
        catchupLayout = findViewById(R.id.ll_radio_catchup)
        seriesLayout = findViewById(R.id.ll_radio_series)
        context = this
        if(findViewById<View>(R.id.btn_back_playerselection)!=null){

            findViewById<View>(R.id.btn_back_playerselection).setOnFocusChangeListener(FocusScaleListener(findViewById<View>(R.id.btn_back_playerselection)))
        }
        findViewById<View>(R.id.btn_reset_player_selection).setOnFocusChangeListener(FocusScaleListener(findViewById<View>(R.id.btn_reset_player_selection)))
        // Focus starts on the back button, which is also focused in touch mode, so D-pad
        // navigation has a starting point.
        findViewById<View>(R.id.btn_back_playerselection).requestFocus()
        findViewById<View>(R.id.btn_back_playerselection).requestFocusFromTouch()

        // colour the status bar
        val window = window
        // The translucent status flag has to be cleared and system bar drawing enabled before
        // statusBarColor takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        findViewById<LinearLayout>(R.id.ll_add_player).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add_player).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_add_player).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_reset_player).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_reset_player).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_reset_player).setOnClickListener(this)
        findViewById<View>(R.id.btn_back_playerselection).setOnClickListener(this)
        findViewById<View>(R.id.btn_reset_player_selection).setOnClickListener(this)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,  // Hide notification bar
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Started once per creation; onDestroy interrupts it. The thread keeps a reference to this
        // activity through the inner runnable.
        clockThread = Thread(UiRefreshTask())
        clockThread.start()

    }

    /**
     * Runs on every return to the screen, for example after PlayExternalPlayerActivity, so players
     * added there are read again and all controls are rebuilt.
     */
    override fun onResume() {
        super.onResume()
        // Clearing before re-adding keeps the built-in entry from being added more than once
        // across resumes.
        externalPlayerArrayList.clear()
        context = this
        AppGlobals.databaseHelper = DatabaseHelper(context)
        if (context != null) {
            playerLoader = ExternalPlayerDbHelper(this)
            val defaultPlayer = TextState().apply {
                value = "Built-in Player"
                title = "default"
            }
            externalPlayerArrayList.add(defaultPlayer)
            installedPlayerList = playerLoader!!.getPlayers()
            // Inserting at index 1 keeps the built-in player first, which is why index 0 is the
            // fallback everywhere.
            externalPlayerArrayList.addAll(1, installedPlayerList)
        }
        AppGlobals.userPreferences = this.getSharedPreferences("selectedPlayer", 0)
        AppGlobals.userPreferences?.getString("selectedPlayer", "")

        // Has to come after the list is filled; an empty list would build empty groups and then
        // fail when the saved index is used.
        buildPlayerOptions()
        if (Build.VERSION.SDK_INT >= 28) {
            AppUtils.applyWindowAndLanguage(context)
        }
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,  // Hide notification bar
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // AppGlobals.userPreferences is replaced here and now points to the login store for
        // whatever uses it next.
        AppGlobals.userPreferences = this.getSharedPreferences(
            "loginPrefs",
            Context.MODE_PRIVATE
        )
        val username = AppGlobals.userPreferences?.getString("username", "")
        // Opens LoginActivity only when both username and password are empty or missing, since
        // missing keys come back as "".
        if (username == "" && AppGlobals.userPreferences?.getString("password", "") == "") {
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends UiRefreshTask's loop; without it the thread would keep posting updates for a
        // destroyed activity.
        clockThread.interrupt()
    }

    /**
     * On gaining focus it only logs the view's tag. On losing focus it scales back to 1.0
     * on both axes over 150 ms.
     */
    class FocusScaleListener(val view: View) : View.OnFocusChangeListener {
        @SuppressLint("ResourceType")
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                val builder = StringBuilder("")

                    builder.append(view.tag)
                    Log.e("id is", builder.toString())
            } else if (!hasFocus) {
                // In this branch hasFocus is always false, so toScale is always 1.0f and the view
                // only returns to normal size.
                val toScale = if (hasFocus) 1.09f else 1.0f

                ObjectAnimator.ofFloat(view, "scaleX", toScale).setDuration(150).start()
                ObjectAnimator.ofFloat(view, "scaleY", toScale).setDuration(150).start()
            }
        }

     }

    /**
     * Shows a full-screen confirmation popup. Any exception thrown while building it is logged and
     * no popup is shown, so the settings stay as they were.
     */
    private fun showResetPopup() {
        try {
            val inflater = context!!.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val containerView = AppUtils.inflateDeletePopupOrNull(this)
            val pw = PopupWindow(context)
            if (Build.VERSION.SDK_INT >= 23) {
                val explode = Explode()
                pw.enterTransition = explode
                pw.exitTransition = explode
            }
            pw.contentView = containerView
            pw.width = ViewGroup.LayoutParams.MATCH_PARENT
            pw.height = ViewGroup.LayoutParams.MATCH_PARENT
            // A focusable popup takes key input, which lets the D-pad reach its two buttons and
            // not the screen behind it.
            pw.isFocusable = true
            pw.showAtLocation(containerView, Gravity.CENTER, 0, 0)
            val tv = containerView.findViewById<TextView>(R.id.tv_delete_recording)
            tv.text = resources.getString(R.string.are_you_sure_you_want_reset_player)
            val btnOpenPlayer = containerView.findViewById<NeumorphButton>(R.id.bt_start_recording)
            val btnCancelPlayer = containerView.findViewById<NeumorphButton>(R.id.bt_close)
            btnOpenPlayer?.setShadowColorLight(resources.getColor(R.color.design_dark_default_color_shadow_light))
            btnOpenPlayer?.setShadowColorDark(resources.getColor(R.color.design_dark_default_color_shadow_dark))

            btnCancelPlayer?.setShadowColorLight(resources.getColor(R.color.design_dark_default_color_shadow_light))
            btnCancelPlayer?.setShadowColorDark(resources.getColor(R.color.design_dark_default_color_shadow_dark))
            btnOpenPlayer?.setOnFocusChangeListener(AppUtils.FocusHighlightListener(btnOpenPlayer, this))
            btnCancelPlayer?.setOnFocusChangeListener(AppUtils.FocusHighlightListener(btnCancelPlayer, this))
            // Cancel only closes the popup and changes no settings.
            btnCancelPlayer.setOnClickListener(DismissPopupListener(pw))

            // Each section's defaults are written before the rebuild that follows, so the rebuilt
            // group reads index 0 and checks the built-in button.
            btnOpenPlayer.setOnClickListener {
                getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putString("LivePkgName","default").apply()
                getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putString("LiveAppName","Default Player").apply()
                val editorlive = getSharedPreferences(
                    "MyPrefPlayer",
                    Context.MODE_PRIVATE
                ).edit()
                editorlive.putInt("playeradiochecked",0)
                editorlive.apply()
                buildPlayerOptions()
                getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putString("VODPkgName","default").apply()
                getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putString("VODAppName","Default Player").apply()
                getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putInt("moviesradiochecked",0).apply()
                buildPlayerOptions()
                getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putString("SeriesPkgName","default").apply()
                getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putString("SeriesAppName","Default Player").apply()
                getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putInt("seriesradiochecked",0).apply()
                buildPlayerOptions()
                getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putString("CatchUpPkgName","default").apply()
                getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putString("CatchUpAppName","Default Player").apply()
                getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putInt("catchupchecked",0).apply()
                buildPlayerOptions()
                getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putString("RecordingsPkgName","default").apply()
                getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putString("RecordingsAppName","Default Player").apply()
                // The last rebuild ran before the recordings and EPG names were reset, so both
                // spinners are moved to 0 explicitly here.
                recordingsSpinner?.setSelection(0)
                getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putString("EPGPkgName","default").apply()
                getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit().putString("EPGAppName","Default Player").apply()
                epgSpinner?.setSelection(0)
                if (pw.isShowing) {
                    pw.dismiss()
                }
            }

            return
        } catch (e: NullPointerException) {
            Log.e("bxnzch", e.toString())
        } catch (e: Exception) {
            Log.e("bxnzch", e.toString())
        }
    }

    /**
     * Closes the popup only if it is still showing, so a second click does nothing.
     */
    private class DismissPopupListener(private val window: PopupWindow) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (window.isShowing) {
                window.dismiss()
            }
        }
    }

    /**
     * Calls runOnUiThread about once a second so TimeUpdateRunnable can touch views on the main
     * thread while this loop stays on its own thread.
     */
    inner class UiRefreshTask : Runnable {
        override fun run() {

                while (!Thread.currentThread().isInterrupted) {
                    try {

                        runOnUiThread(TimeUpdateRunnable(this@PlayerSettingsActivity))
                        // If the thread is interrupted during sleep, the flag is cleared and
                        // InterruptedException is thrown.
                        Thread.sleep(1000)
                    } catch (e: InterruptedException) {
                        // Setting the flag again lets the while condition see the interrupt and
                        // end the loop.
                        Thread.currentThread().interrupt()
                    } catch (e: Exception) {
                        // other errors are ignored
                    }
                }

        }
    }
}

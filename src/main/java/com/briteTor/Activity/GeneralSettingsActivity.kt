/*
 * Shows two day counts from the "generalSettings" prefs, each 1 unless a value is saved, and opens
 * a list of 1 to 7 when either is tapped. Clicks in that list go to AutoUpdateDaysListener for the
 * playlist count and to EpgDaysListener for the guide count. The companion setters write the same
 * keys that onCreate reads. A ClockThread with GeneralSettingsClockTask starts at the end of
 * onCreate.
 */
package com.briteTor.Activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.listeners.AutoUpdateDaysListener
import app.ui.listeners.ClockThread
import app.ui.listeners.EpgDaysListener
import app.ui.listeners.GeneralSettingsClockTask
import com.briteTor.R

/**
 * How often, in days (1 to 7), the playlist and the TV guide are updated; each value opens a
 * picker and is saved in the "generalSettings" prefs.
 */
class GeneralSettingsActivity : AppCompatActivity() {
    @JvmField
    var context: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_general_settings)
        context = this
        setSupportActionBar(findViewById(R.id.toolbar))
        val prefs = getSharedPreferences(PREFS, MODE_PRIVATE)
        showDays(R.id.tv_auto_update_days, prefs.getInt(KEY_DAYS, 1), AutoUpdateDaysListener(this))
        showDays(R.id.tv_auto_update_epg_days, prefs.getInt(KEY_EPG_DAYS, 1), EpgDaysListener(this))
        ClockThread(this, GeneralSettingsClockTask(this)).start()
    }

    /**
     * The count shown is read once here; the setters below only write prefs and never touch this
     * text.
     */
    private fun showDays(id: Int, days: Int, picker: DialogInterface.OnClickListener) {
        val view = findViewById<TextView>(id)
        view.text = days.toString()
        view.setOnClickListener {
            // The dialog is built anew on each tap; the item at index i carries the text for i + 1
            // days.
            AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setItems((1..7).map { it.toString() }.toTypedArray(), picker)
                .show()
        }
    }

    /**
     * Lets other classes look up this screen's views by id.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    companion object {
        private const val PREFS = "generalSettings"
        private const val KEY_DAYS = "autoUpdateDays"
        private const val KEY_EPG_DAYS = "autoUpdateDaysEpg"

        // apply() saves in the background, but a getInt right after it already sees the new value.
        @JvmStatic
        fun setAutoUpdateDay(activity: GeneralSettingsActivity, days: Int) {
            activity.getSharedPreferences(PREFS, MODE_PRIVATE).edit().putInt(KEY_DAYS, days).apply()
        }

        @JvmStatic
        fun setAutoUpdateDayEpg(activity: GeneralSettingsActivity, days: Int) {
            activity.getSharedPreferences(PREFS, MODE_PRIVATE).edit().putInt(KEY_EPG_DAYS, days).apply()
        }
    }
}

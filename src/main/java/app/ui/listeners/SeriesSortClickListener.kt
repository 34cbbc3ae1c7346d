/*
 * Saves the series sort order chosen in a popup's radio group and then rebuilds the series list.
 * The checked button's label maps to a numeric code stored as "SeriesSort" in the "IPTVSort"
 * preferences. The stored "series" layout mode then picks one of the activity's two load methods,
 * and the popup closes last.
 */
package app.ui.listeners

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import app.epg2.AppFlags
import com.briteTor.Activity.SeriesActivitNewFlowSubCat
import com.briteTor.R

class SeriesSortClickListener(
    private val seriesActivity: SeriesActivitNewFlowSubCat,
    private val radioGroup: RadioGroup,
    private val rootView: View,
    private val activity: Activity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val selectedId = radioGroup.checkedRadioButtonId
        // If the lookup returns null, the non-null cast throws, so a checked button is expected.
        val selectedRadioButton = rootView.findViewById<View>(selectedId) as RadioButton

        // Matching uses the displayed text, so labels must equal these resource strings: last
        // added stores "1", A to Z "2", Z to A "3".
        if (selectedRadioButton.text.toString() == seriesActivity.resources.getString(R.string.sort_last_added)) {
            val sharedPreferences = activity.getSharedPreferences("IPTVSort", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString("SeriesSort", "1")
            editor.apply()
        }
        else if (selectedRadioButton.text.toString() == seriesActivity.resources.getString(R.string.sort_atoz)) {
            val sharedPreferences = activity.getSharedPreferences("IPTVSort", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString("SeriesSort", "2")
            editor.apply()
        }

        else if (selectedRadioButton.text.toString() == seriesActivity.resources.getString(R.string.sort_ztoa)) {
            val sharedPreferences = activity.getSharedPreferences("IPTVSort", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString("SeriesSort", "3")
            editor.apply()
        }

        else {
            // Any other label stores "0".
            val sharedPreferences = activity.getSharedPreferences("IPTVSort", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString("SeriesSort", "0")
            editor.apply()
        }


        // The stored "series" layout mode decides how the sorted list is reloaded
        seriesActivity.listGridPreferences = seriesActivity.getSharedPreferences("listgridview", Context.MODE_PRIVATE)
        val sharedPreferences = seriesActivity.listGridPreferences ?: throw NullPointerException()
        AppFlags.maxRetries = sharedPreferences.getInt("series", 0)
        // Only mode 1 gives the alternate layout; a missing key reads as 0 and gives the default.
        if (AppFlags.maxRetries == 1) {
            seriesActivity.loadAlternateSeriesLayout()
        } else {
            seriesActivity.loadDefaultSeriesLayout()
        }


        // The non-null assertion throws if the popup reference is null.
        seriesActivity.sortPopupWindow!!.dismiss()

    }
}

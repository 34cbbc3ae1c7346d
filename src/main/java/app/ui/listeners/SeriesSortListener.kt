/*
 * Saves the series category sort picked in a radio-group popup to the "IPTVSort" preferences under
 * "seriescatsort". It then closes the popup and starts a new SeriesLoadTask on the thread pool.
 */
package app.ui.listeners

import android.app.Activity
import android.os.AsyncTask
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import com.briteTor.Activity.SeriesActivtyNewFlow
import com.briteTor.R

class SeriesSortListener(private val seriesActivity: SeriesActivtyNewFlow, private val sortGroup: RadioGroup, private val view: View, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {

        val selected = sortGroup.checkedRadioButtonId
        val sorting = view.findViewById<View>(selected) as RadioButton

        // Matching is done on the visible label: A to Z stores "1", Z to A stores "2", and any
        // other label stores "0".
        if (sorting.text.toString() == seriesActivity.getResources().getString(R.string.sort_atoz)) {
            val seriesSort = activity.getSharedPreferences("IPTVSort", 0)

            // apply updates the in-memory preferences immediately and writes them to disk in the
            // background.
            seriesSort.edit().putString("seriescatsort", "1").apply()

        } else if (sorting.text.toString() == seriesActivity.getResources().getString(R.string.sort_ztoa)) {
            val seriesSort = activity.getSharedPreferences("IPTVSort", 0)
            seriesSort.edit().putString("seriescatsort", "2").apply()

        } else {
            val seriesSort = activity.getSharedPreferences("IPTVSort", 0)
            seriesSort.edit().putString("seriescatsort", "0").apply()

        }

        seriesActivity.popupWindow!!.dismiss()
        // THREAD_POOL_EXECUTOR lets the task run in parallel instead of queuing behind other
        // AsyncTasks on the default serial executor.
        seriesActivity.SeriesLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

}

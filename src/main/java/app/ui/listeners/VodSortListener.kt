/*
 * Saves the VOD category sort picked in a radio-group popup to the "IPTVSort" preferences under
 * "vodcatsort". It then starts a VodLoadTask on the thread pool and closes the popup.
 */
package app.ui.listeners

import android.app.Activity
import android.os.AsyncTask
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import com.briteTor.Activity.VodActivityNewFlow
import com.briteTor.R

import kotlin.jvm.internal.Ref

/**
 * The popup view arrives in a Ref.ObjectRef, so the listener uses whatever View the holder
 * contains when the click happens.
 */
class VodSortListener(private val vodActivity: VodActivityNewFlow, private val sortGroup: RadioGroup, private val view: Ref.ObjectRef<View>, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {

        val selected = sortGroup.checkedRadioButtonId
        val sorting = view.element.findViewById<View>(selected) as RadioButton

        // Labels map to codes: A to Z stores "1", Z to A stores "2", and any other label stores
        // "0".
        if (sorting.text.toString() == vodActivity.getResources().getString(R.string.sort_atoz)) {
            val vodSort = activity.getSharedPreferences("IPTVSort", 0)

            vodSort.edit().putString("vodcatsort", "1").apply()

        } else if (sorting.text.toString() == vodActivity.getResources().getString(R.string.sort_ztoa)) {
            val vodSort = activity.getSharedPreferences("IPTVSort", 0)
            vodSort.edit().putString("vodcatsort", "2").apply()

        } else {
            val vodSort = activity.getSharedPreferences("IPTVSort", 0)
            vodSort.edit().putString("vodcatsort", "0").apply()

        }

        // The started task is kept in vodActivity.vodLoadTask. Here the load starts before the
        // popup is dismissed.
        vodActivity.vodLoadTask = vodActivity.VodLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        vodActivity.popupWindow!!.dismiss()
    }

}

/*
 * Saves the episode sort order picked in a radio-group popup, then reloads the episode list.
 * onClick matches the checked button's label to a code and stores it under "sort" through the
 * activity's shared preferences editor. It then calls refreshEpisodes or loadEpisodes and closes
 * the popup.
 */
package app.ui.listeners

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import com.briteTor.Activity.EpisodeDetailActivity
import com.briteTor.R

class EpisodeSortListener(private val episodeDetailActivity: EpisodeDetailActivity, private val sortGroup: RadioGroup, private val view: View) : View.OnClickListener {
    override fun onClick(v: View) {

        val selected = sortGroup.checkedRadioButtonId
        val sorting = view.findViewById<View>(selected) as RadioButton


        // Matching is done on the button's visible text against the localized strings: last added
        // stores "1", A to Z stores "2", Z to A stores "3", and any other label stores "0".
        if (sorting.text.toString() == episodeDetailActivity.getResources().getString(R.string.sort_last_added)) {


            episodeDetailActivity.prefsEditor!!.putString("sort", "1")
            // commit writes synchronously, so the new value is already saved before the reload
            // below begins.
            episodeDetailActivity.prefsEditor!!.commit()

        } else if (sorting.text.toString() == episodeDetailActivity.getResources().getString(R.string.sort_atoz)) {

            episodeDetailActivity.prefsEditor!!.putString("sort", "2")
            episodeDetailActivity.prefsEditor!!.commit()

        } else if (sorting.text.toString() == episodeDetailActivity.getResources().getString(R.string.sort_ztoa)) {


            episodeDetailActivity.prefsEditor!!.putString("sort", "3")
            episodeDetailActivity.prefsEditor!!.commit()

        } else {



            episodeDetailActivity.prefsEditor!!.putString("sort", "0")
            episodeDetailActivity.prefsEditor!!.commit()

        }

        // The activity's isRefreshing flag decides whether the list is refreshed or loaded anew.
        if (episodeDetailActivity.isRefreshing) {
            episodeDetailActivity.refreshEpisodes()
        } else{
            episodeDetailActivity.loadEpisodes()
        }
        episodeDetailActivity.popupWindow!!.dismiss()
    }

}

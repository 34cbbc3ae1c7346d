/*
 * Handles a click that confirms a live-channel sort choice. It finds the checked radio button in
 * the panel held by panelHolder, stores a code for its label under "LiveSort" in the "IPTVSort"
 * preferences, and then has the player activity redisplay whichever list is open. panelHolder must
 * already hold the panel that contains radioGroup.
 */
package app.player.listeners

import android.app.Activity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.briteTor.R
import com.briteTor.view.exoplayer.EXOPlayerSkyActivity
import kotlin.jvm.internal.Ref

class SortRadioClickListener(    val playerActivity: EXOPlayerSkyActivity,
    val radioGroup: RadioGroup,
    val panelHolder: Ref.ObjectRef<View>,
    val context: Activity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // If no button is checked, the id is -1, the lookup returns null and the cast throws
        // before anything is saved.
        val radioBtn = (panelHolder.element as View).findViewById<View>(radioGroup.checkedRadioButtonId) as RadioButton
        // Saves the chosen live sort order, then reloads the current list
        if(radioBtn.text.toString() == context.resources.getString(R.string.sort_last_added)){
            val set = context.getSharedPreferences("IPTVSort", 0).edit()
            set.putString("LiveSort", "1")
            // apply updates the in-memory preferences at once, so the reload below already reads
            // the new code.
            set.apply()
        }else if(radioBtn.text.toString() == context.resources.getString(R.string.sort_atoz)){
            val set = context.getSharedPreferences("IPTVSort", 0).edit()
            set.putString("LiveSort", "2")
            set.apply()
        }else if(radioBtn.text.toString() == context.resources.getString(R.string.sort_ztoa)){
            val set = context.getSharedPreferences("IPTVSort", 0).edit()
            set.putString("LiveSort", "3")
            set.apply()
        }else if(radioBtn.text.toString() == context.resources.getString(R.string.sort_channel_number_asc)){
            val set = context.getSharedPreferences("IPTVSort", 0).edit()
            set.putString("LiveSort", "4")
            set.apply()
        }else if(radioBtn.text.toString() == context.resources.getString(R.string.sort_channel_number_decs)){
            val set = context.getSharedPreferences("IPTVSort", 0).edit()
            set.putString("LiveSort", "5")
            set.apply()
        }else{
            // Any label not matched above, such as a default option, stores "0".
            val set = context.getSharedPreferences("IPTVSort", 0).edit()
            set.putString("LiveSort", "0")
            set.apply()
        }

        // "0" selects all channels and "-1" selects favourites; any other id, including null,
        // falls through to the category list.
        if (playerActivity.openedCategoryId == "0") {

            playerActivity.showAllChannels()
        } else if (!playerActivity.openedCategoryId.isNullOrEmpty() && playerActivity.openedCategoryId == "-1") {
            playerActivity.showFavouriteChannels()
        } else {
            playerActivity.showCategoryChannels()
        }

        // sortPopup must be non-null here, or the !! throws after the sort was already saved and
        // reloaded.
        playerActivity.sortPopup!!.dismiss()
    }
}

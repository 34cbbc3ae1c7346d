/*
 * Styles and wires the negative and neutral buttons of the file browser's AlertDialog once it has
 * been shown. onShow looks up both buttons and stores them on the FileBrowserActivity. It shows or
 * hides the neutral button depending on where the current directory sits. It then sets tags, focus
 * listeners, text colour, background and size (chosen by screen size class), and finally attaches
 * a ButtonClickListener to each button. Each ButtonClickListener carries an action code and
 * reaches the activity through its owner, so a click either dismisses the dialog or navigates to
 * the first stored path.
 */
package app.filebrowser

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup

import app.ui.listeners.AppGlobals
import com.briteTor.R

import java.io.File

class DialogShowListener(private val storageDialog: FileBrowserActivity) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface) {

            // AlertDialog has buttons to return only once it is shown, which is why they are
            // looked up here. They are read from storageDialog.dialog, not from the dialog
            // argument, so that field must already hold the shown dialog.
            storageDialog.negativeButton = storageDialog.dialog!!.getButton(AlertDialog.BUTTON_NEGATIVE)
            storageDialog.neutralButton = storageDialog.dialog!!.getButton(AlertDialog.BUTTON_NEUTRAL)

            // The neutral button shows only when the current directory's parent exists and is not
            // "/storage/emulated/0". For example, /storage/emulated/0/Music/Rock has parent
            // /storage/emulated/0/Music, so the button is visible. /storage/emulated/0/Music has
            // parent /storage/emulated/0, so the button is hidden but still takes up its space.
            if (storageDialog.currentDir != null && storageDialog.currentDir!!.parent != null && storageDialog.currentDir!!.parent != "/storage/emulated/0"){
                storageDialog.neutralButton!!.visibility = View.VISIBLE
            } else
                storageDialog.neutralButton!!.visibility = View.INVISIBLE


        storageDialog.negativeButton!!.tag = "1"
        storageDialog.neutralButton!!.tag = "3"

        storageDialog.negativeButton!!.onFocusChangeListener = storageDialog.ButtonFocusListener(storageDialog.negativeButton!!)
        storageDialog.negativeButton!!.setTextColor(storageDialog.context.resources.getColor(R.color.white))
        // params is the button's own layout params object, so the width, height and margin changes
        // below alter it in place without a setLayoutParams call.
        val params = storageDialog.negativeButton!!.layoutParams as ViewGroup.MarginLayoutParams



        val neutralParams = storageDialog.neutralButton!!.layoutParams as ViewGroup.MarginLayoutParams

        // Gives only the negative button a 50-pixel right margin; the neutral button's margins are
        // left as they are.
        params.setMargins(0, 0, 50, 0)


        val context = storageDialog.context.applicationContext

        // Get the App's shared preferences
        val myPrefs = PreferenceManager.getDefaultSharedPreferences(context)

        // For OpenSL ES
        val openingOpenSLESPrefs = context.getSharedPreferences(
                "pref.using_opensl_es", Context.MODE_PRIVATE)

        // OpenGL preferences
        val openingOpenGLPrefs = context.getSharedPreferences(
                "pref.using_opengl", Context.MODE_PRIVATE)

        // Media Codec preferences
        val openingMediaCodecPrefs = context.getSharedPreferences(
                "pref.using_media_codec", Context.MODE_PRIVATE)

        // Infinite buffer preferences
        val openingInfBufPrefs = context.getSharedPreferences(
                "pref.using_infbuf", Context.MODE_PRIVATE)

        // Subtitle Size preferences
        val openingSubFontSizePrefs = context.getSharedPreferences(
                "pref.using_sub_font_size", Context.MODE_PRIVATE)



        val prefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)


        val context1 = AppGlobals.getAppContext()

        // Only the exact LARGE size class gets the 16sp, 230x90 style; SMALL, NORMAL and XLARGE
        // screens all fall to the else branch.
        if (context1.getResources().getConfiguration().screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            storageDialog.negativeButton!!.textSize = 16f
            storageDialog.negativeButton!!.background = storageDialog.context.resources.getDrawable(R.drawable.black_button_dark)
            params.width = 230
            params.height = 90
        }
        else {

            storageDialog.negativeButton!!.textSize = 14f
            storageDialog.negativeButton!!.background = storageDialog.context.resources.getDrawable(R.drawable.back_btn_effect)
            params.width = 255
            params.height = 135
        }

        // Code 0 selects dismissal and code 1 selects navigation in ButtonClickListener.onClick.
        storageDialog.negativeButton!!.setOnClickListener(DialogShowListener.ButtonClickListener(0, this))

        storageDialog.neutralButton!!.setOnClickListener(DialogShowListener.ButtonClickListener(1, this))

        storageDialog.neutralButton!!.onFocusChangeListener = storageDialog.ButtonFocusListener(storageDialog.neutralButton!!)
        storageDialog.neutralButton!!.setTextColor(storageDialog.context.resources.getColor(R.color.white))
        if (context1.getResources().getConfiguration().screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK == Configuration.SCREENLAYOUT_SIZE_LARGE) {

            storageDialog.neutralButton!!.textSize = 16f
            storageDialog.neutralButton!!.background = storageDialog.context.resources.getDrawable(R.drawable.black_button_dark)
            neutralParams.width = 230
            neutralParams.height = 90
        }

        else {

            storageDialog.neutralButton!!.textSize = 14f
            storageDialog.neutralButton!!.background = storageDialog.context.resources.getDrawable(R.drawable.logout_btn_effect)
            neutralParams.width = 255
            neutralParams.height = 135
        }
    }
    /**
     * Holds an action code and its owning listener, so a click can reach the FileBrowserActivity.
     * Code 0 dismisses the dialog, code 1 navigates to the first entry of filePaths, and any other
     * code does nothing.
     */
    private class ButtonClickListener internal constructor(private val button: Int, private val owner: DialogShowListener) : View.OnClickListener {

        override fun onClick(v: View) {
            when (button) {
                0 -> owner.storageDialog.dialog!!.dismiss()
                1 -> {
                    val parent = owner.storageDialog
                    // open the first entry of the path list, if there is one
                    if (parent.filePaths != null && parent.filePaths!![0] != null) {
                        val path = parent.filePaths!![0]
                        // The stored path string is wrapped in a File, so navigateTo receives a
                        // directory object rather than text.
                        parent.navigateTo(File(path))
                    }
                }
            }
        }
    }
}

/*
 * A dialog button listener that only dismisses its dialog; the companion keeps one shared
 * instance.
 */
package com.briteTor.Activity

import android.content.DialogInterface

class SeasonsDismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    companion object {
        val instance = SeasonsDismissClickListener()
    }
}

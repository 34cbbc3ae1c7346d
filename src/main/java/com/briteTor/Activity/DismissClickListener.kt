/*
 * Dialog button listener that closes the clicked dialog whatever button was pressed.
 */
package com.briteTor.Activity

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

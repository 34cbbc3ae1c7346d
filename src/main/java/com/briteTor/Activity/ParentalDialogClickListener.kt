/*
 * A dialog button handler whose behavior is picked by an integer code fixed at construction. The
 * companion holds one shared instance per code: a confirm and a cancel for each of the logout,
 * refresh and guide dialogs.
 */
package com.briteTor.Activity

import android.content.DialogInterface
import app.epg2.AppUtils
import app.ui.listeners.AppGlobals

class ParentalDialogClickListener(private val action: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        // Confirm codes 0, 2 and 4 call AppUtils with the app context, 1 dismisses, and 3 and 5
        // cancel, which also fires any cancel listener set on the dialog. Codes outside 0 to 5 do
        // nothing.
        when (action) {
            0 -> AppUtils.logout(AppGlobals.getAppContext())
            1 -> dialogInterface.dismiss()
            2 -> AppUtils.openImportScreen(AppGlobals.getAppContext())
            3 -> dialogInterface.cancel()
            4 -> AppUtils.startEpgDownload(AppGlobals.getAppContext())
            5 -> dialogInterface.cancel()
        }
    }

    companion object {
        val logoutConfirmAction = ParentalDialogClickListener(0)
        val logoutCancelAction = ParentalDialogClickListener(1)
        val refreshConfirmAction = ParentalDialogClickListener(2)
        val refreshCancelAction = ParentalDialogClickListener(3)
        val guideConfirmAction = ParentalDialogClickListener(4)
        val guideCancelAction = ParentalDialogClickListener(5)
    }
}

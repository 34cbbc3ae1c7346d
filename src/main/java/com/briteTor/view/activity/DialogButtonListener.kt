package com.briteTor.view.activity

import android.content.DialogInterface

/**
 * Shared dismiss-only dialog button used throughout [SettingsActivity] for
 * no-op buttons that should only close the dialog (Cancel / Dismiss).
 *
 * Roles:
 * - [DISMISS]  → calls [DialogInterface.dismiss]  (Cancel buttons, e.g. logout dialog)
 * - [CANCEL]   → calls [DialogInterface.cancel]   (Cancel buttons, e.g. refresh dialogs)
 */
class DialogButtonListener private constructor(private val role: Int) :
    DialogInterface.OnClickListener {

    /**
     * Roles other than the two constants do nothing. Cancel also fires the dialog's cancel
     * listener, while dismiss does not.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (role) {
            DISMISS -> dialog.dismiss()
            CANCEL  -> dialog.cancel()
        }
    }

    companion object {
        private const val DISMISS = 0
        private const val CANCEL  = 1

        /** Instance intended for `setNegativeButton` in the logout AlertDialog. */
        val dismissListener = DialogButtonListener(DISMISS)

        /** Instance intended for `setNegativeButton` in the refresh-channels AlertDialog. */
        val cancelListener = DialogButtonListener(CANCEL)

        /**
         * Instance intended for `setNegativeButton` in the refresh-TV-guide AlertDialog.
         * Behaves the same as [cancelListener].
         */
        val secondCancelListener = DialogButtonListener(CANCEL)
    }
}

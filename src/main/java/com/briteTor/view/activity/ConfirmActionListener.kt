package com.briteTor.view.activity

import android.content.DialogInterface
import app.epg2.AppUtils

/**
 * Shared confirm-button listener used throughout [SettingsActivity].
 *
 * Behaviour is fully determined by [role]:
 * - [LOGOUT]          → calls [AppUtils.logout]
 * - [REFRESH_CHANNELS]→ calls [AppUtils.openImportScreen]
 * - [REFRESH_EPG]     → calls [AppUtils.startEpgDownload]
 */
class ConfirmActionListener private constructor(
    private val role: Int,
    private val activity: SettingsActivity
) : DialogInterface.OnClickListener {

    /**
     * The activity's context field is read at click time, so the value it holds when the button is
     * pressed is the one used.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (role) {
            LOGOUT           -> AppUtils.logout(activity.context)
            REFRESH_CHANNELS -> AppUtils.openImportScreen(activity.context)
            REFRESH_EPG      -> AppUtils.startEpgDownload(activity.context)
        }
    }

    companion object {
        private const val LOGOUT           = 0
        private const val REFRESH_CHANNELS = 1
        private const val REFRESH_EPG      = 2

        /** Factory for the logout confirm button. */
        fun logout(activity: SettingsActivity) = ConfirmActionListener(LOGOUT, activity)

        /** Factory for the refresh-channels/VOD confirm button. */
        fun refreshChannels(activity: SettingsActivity) =
            ConfirmActionListener(REFRESH_CHANNELS, activity)

        /** Factory for the refresh-TV-guide confirm button. */
        fun refreshEpg(activity: SettingsActivity) =
            ConfirmActionListener(REFRESH_EPG, activity)
    }
}

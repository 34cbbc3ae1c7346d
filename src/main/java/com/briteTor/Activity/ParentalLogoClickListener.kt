/*
 * A click listener that opens the dashboard through AppUtils with the context held in AppGlobals;
 * the companion keeps one shared instance.
 */
package com.briteTor.Activity

import android.view.View
import app.epg2.AppUtils
import app.ui.listeners.AppGlobals

class ParentalLogoClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        AppUtils.openDashboard(AppGlobals.getAppContext())
    }

    companion object {
        val instance = ParentalLogoClickListener()
    }
}

/*
 * Handles a popup click for SeriesActivitNewFlowSubCat. Mode 0 starts SubCatLoadTask on the shared
 * thread pool and then dismisses the popup. Mode 1 only dismisses it, and any other mode does
 * nothing.
 */
package com.briteTor.Activity

import android.os.AsyncTask
import android.view.View

internal class SubCatClickListener(private val mode: Int, private val activity: SeriesActivitNewFlowSubCat) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                activity.SubCatLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                activity.popupWindow!!.dismiss()
            }
            1 -> {
                activity.popupWindow!!.dismiss()
            }
        }
    }
}

/*
 * Closes the popup held in UserListAdapter.popupWindow, which must already be set.
 */
package app.live.categories

import android.view.View

object DismissClickListener : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        UserListAdapter.popupWindow!!.dismiss()
    }
}

/*
 * Click handler that closes the popup passed to it, and does nothing when that popup is null or
 * already hidden.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

public final class ClosePopupListener implements View.OnClickListener
{
    public final PopupWindow popupWindow;

    public ClosePopupListener(PopupWindow popupWindow)
    {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view)
    {
        // Check if popupWindow is initialized and showing, then dismiss it
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }
    }
}

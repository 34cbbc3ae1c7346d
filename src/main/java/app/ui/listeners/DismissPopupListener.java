package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The null and showing checks make repeated or late clicks harmless.
 */
public final class DismissPopupListener implements View.OnClickListener
{
    public final PopupWindow popupWindow;

    // Constructor that initializes the popupWindow
    public DismissPopupListener(PopupWindow popupWindow)
    {
        this.popupWindow = popupWindow;
    }

    // Implementation of the onClick method from View.OnClickListener
    @Override
    public final void onClick(View view)
    {
        // Check if the popup window is initialized and showing, then dismiss it
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }
    }
}

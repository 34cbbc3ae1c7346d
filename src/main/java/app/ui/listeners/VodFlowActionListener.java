package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.VodActivityNewFlow;

import app.epg2.AppUtils;

/**
 * Opens the import screen from the VOD flow's context, then closes the popup the click came from.
 */
public final class VodFlowActionListener implements View.OnClickListener
{
    // Properties for the flow and popup window
    public final VodActivityNewFlow flow;
    public final PopupWindow popupWindow;

    // Constructor to initialize the flow and popup window
    public VodFlowActionListener(VodActivityNewFlow flow, PopupWindow popupWindow)
    {
        this.flow = flow;
        this.popupWindow = popupWindow;
    }

    // Click event handler for the view
    @Override
    public final void onClick(View view)
    {
        // The popup is dismissed without a null check, so it must be non-null when the listener is
        // built.
        AppUtils.openImportScreen(flow.context);
        // Dismiss the popup window
        popupWindow.dismiss();
    }
}

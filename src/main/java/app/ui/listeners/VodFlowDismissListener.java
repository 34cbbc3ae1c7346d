package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.VodActivityNewFlow;

public final class VodFlowDismissListener implements View.OnClickListener
{
    public final VodActivityNewFlow flow;

    // Constructor that takes the VodActivityNewFlow as a parameter
    public VodFlowDismissListener(VodActivityNewFlow flow)
    {
        this.flow = flow;
    }

    @Override
    public final void onClick(View view)
    {
        // Dismiss the PopupWindow
        PopupWindow popupWindow = flow.popupWindow;
        // Unlike the guarded dismiss listeners, a null popup on the flow throws, so the popup must
        // exist before this listener can fire.
        if (popupWindow != null)
        {
            popupWindow.dismiss();
        }
        else
        {
            // A missing PopupWindow throws
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
    }
}

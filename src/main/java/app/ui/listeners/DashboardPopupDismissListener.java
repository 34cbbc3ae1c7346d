/*
 * Click handler that closes whatever popup a NewDashboardActivity holds in popupWindow at the
 * moment of the click, not when the listener was made.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.NewDashboardActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardPopupDismissListener implements View.OnClickListener {
    public final NewDashboardActivity activity;

    @Override
    public final void onClick(View view) {

        PopupWindow popupWindow = this.activity.popupWindow;
        // A null popup raises a NullPointerException instead of being ignored.
        if (popupWindow == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        popupWindow.dismiss();
    }
    public DashboardPopupDismissListener(NewDashboardActivity newDashboardActivity) {
        this.activity = newDashboardActivity;
    }
}

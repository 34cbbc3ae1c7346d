/*
 * Dismisses the dashboard activity's current popup window when the bound view is clicked.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.NewDashboardActivity;

public final class DashboardPopupCloseListener implements View.OnClickListener {
    public final NewDashboardActivity activity;

    @Override
    public final void onClick(View v) {
        PopupWindow window = this.activity.popupWindow;
        // A popup must already be set; clicking with none fails with a NullPointerException
        // instead of being ignored.
        if (window == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw (RuntimeException)null;
        } else {
            window.dismiss();
        }
    }

    public DashboardPopupCloseListener(NewDashboardActivity activity) {
        this.activity = activity;
    }
}

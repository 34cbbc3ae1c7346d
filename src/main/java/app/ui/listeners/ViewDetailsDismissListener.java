package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.ViewDetailsActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Listener for popup dismiss button in ViewDetailsActivity; checks for null and
 * then dismisses popup window
 */

public final class ViewDetailsDismissListener implements View.OnClickListener {
    public final ViewDetailsActivity activity;

    public ViewDetailsDismissListener(ViewDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // The activity's popup must exist when this fires; a null popup throws instead of being
        // ignored.
        PopupWindow window = this.activity.popupWindow;
        if (window != null) {
            window.dismiss();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}

/*
 * Closes the series detail screen's current popup window in response to a click on the bound view.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.SeriesDetailActivity;

public final class SeriesDetailPopupDismissListener implements View.OnClickListener {
    public final SeriesDetailActivity activity;

    @Override
    public final void onClick(View v) {
        PopupWindow window = this.activity.popupWindow;
        // The popup field must be non-null when clicked; otherwise a NullPointerException is
        // thrown.
        if (window == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw (RuntimeException) null;
        } else {
            window.dismiss();
        }
    }

    public SeriesDetailPopupDismissListener(SeriesDetailActivity activity) {
        this.activity = activity;
    }
}

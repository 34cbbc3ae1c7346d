/*
 * Dismisses the popup window of the M3U series detail activity when the bound view is clicked.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.SeriesM3UDeatilActivity;

public final class SeriesM3uPopupCloseListener implements View.OnClickListener {
    public final SeriesM3UDeatilActivity activity;

    @Override
    public final void onClick(View v) {
        PopupWindow window = this.activity.popupWindow;
        // With no popup set, the click fails with a NullPointerException instead of being ignored.
        if (window == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw (RuntimeException)null;
        } else {
            window.dismiss();
        }
    }

    public SeriesM3uPopupCloseListener(SeriesM3UDeatilActivity activity) {
        this.activity = activity;
    }
}

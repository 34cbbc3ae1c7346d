/*
 * Dismisses the series detail activity's popup window when the bound view is clicked.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.SeriesDetailActivity;

public final class SeriesDetailPopupCloseListener implements View.OnClickListener {
    public final SeriesDetailActivity activity;

    @Override
    public final void onClick(View v) {
        PopupWindow window = this.activity.popupWindow;
        // A click while no popup is set raises a NullPointerException rather than doing nothing.
        if (window == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw (RuntimeException) null;
        } else {
            window.dismiss();
        }
    }

    public SeriesDetailPopupCloseListener(SeriesDetailActivity activity) {
        this.activity = activity;
    }
}

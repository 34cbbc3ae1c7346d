/*
 * Click handler that closes the popup a SeriesActivtyNewFlow keeps in popupWindow, reading the
 * field at click time so it always targets the activity's current popup.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.SeriesActivtyNewFlow;

import kotlin.jvm.internal.Intrinsics;

public final class SeriesPopupDismissListener implements View.OnClickListener {
    public final SeriesActivtyNewFlow flow;

    @Override
    public final void onClick(View view) {
        SeriesActivtyNewFlow seriesActivtyNewFlow = this.flow;
        PopupWindow popupWindow = seriesActivtyNewFlow.popupWindow;
        // A null field throws a NullPointerException instead of doing nothing.
        if (popupWindow == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        popupWindow.dismiss();
    }

    public SeriesPopupDismissListener(SeriesActivtyNewFlow seriesActivtyNewFlow) {
        this.flow = seriesActivtyNewFlow;
    }
}

/*
 * When a popup window closes, runs a click on the activity's dismissButton, then calls
 * onPopupDismissed. A null dismissButton throws a NullPointerException before either step happens.
 */
package app.download;

import android.widget.Button;
import android.widget.PopupWindow;

import com.briteTor.exoplayer.EXOPlayerVODActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VodPopupDismissListener implements PopupWindow.OnDismissListener {
    public final EXOPlayerVODActivity activity;

    public VodPopupDismissListener(EXOPlayerVODActivity activity) {
        this.activity = activity;
    }



    public final void onDismiss() {
        Button button = this.activity.dismissButton;
        if (button != null) {
            button.performClick();
            this.activity.onPopupDismissed();
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

}

/*
 * Click handler that dismisses the settings activity's current popupWindow, which is read when the
 * click happens, not when the listener is built.
 */
package app.settings.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.view.activity.SettingsActivity;

public final class SettingsPopupDismissListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        PopupWindow popupWindow = this.activity.popupWindow;
        if (popupWindow == null) {
            // A null popup makes the click throw the Kotlin null-pointer exception instead of
            // dismissing anything.
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        popupWindow.dismiss();
    }
    public final SettingsActivity activity;

    public SettingsPopupDismissListener(SettingsActivity activity) {
        this.activity = activity;
    }
}

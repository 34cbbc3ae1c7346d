/*
 * Click handler that dismisses the popup the settings activity holds in popupWindow, read at click
 * time rather than at construction.
 */
package app.settings.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.view.activity.SettingsActivity;

public final class SettingsPopupCloseListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        PopupWindow popupWindow = this.activity.popupWindow;
        if (popupWindow == null) {
            // With no popup set, the click throws the Kotlin null-pointer exception and nothing is
            // dismissed.
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        popupWindow.dismiss();
    }
    public final SettingsActivity activity;

    public SettingsPopupCloseListener(SettingsActivity activity) {
        this.activity = activity;
    }
}

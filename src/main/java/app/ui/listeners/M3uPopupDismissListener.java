/*
 * Click handler that dismisses the popup an M3UsubCategoriesActivity holds in popupWindow, reading
 * the field afresh on every click so it targets the current popup.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.M3UsubCategoriesActivity;

import kotlin.jvm.internal.Intrinsics;

public final class M3uPopupDismissListener implements View.OnClickListener {
    public final M3UsubCategoriesActivity activity;

    @Override
    public final void onClick(View view) {
        M3UsubCategoriesActivity activity = this.activity;
        PopupWindow popupWindow = activity.popupWindow;
        // A null popup makes the click throw a NullPointerException.
        if (popupWindow == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        popupWindow.dismiss();
    }

    public M3uPopupDismissListener(M3UsubCategoriesActivity activity) {
        this.activity = activity;
    }
}

/*
 * Click handler that closes the popup a VodActivityNewFlowSubCategories holds in popupWindow, read
 * on each click so it follows the activity's current popup.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.VodActivityNewFlowSubCategories;

import kotlin.jvm.internal.Intrinsics;

public final class VodPopupDismissListener implements View.OnClickListener {
    public final VodActivityNewFlowSubCategories categories;

    @Override
    public final void onClick(View view) {
        PopupWindow popupWindow = this.categories.popupWindow;
        // A null popup throws a NullPointerException rather than being ignored.
        if (popupWindow == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        popupWindow.dismiss();
    }
    public VodPopupDismissListener(VodActivityNewFlowSubCategories vodActivityNewFlowSubCategories) {
        this.categories = vodActivityNewFlowSubCategories;
    }
}

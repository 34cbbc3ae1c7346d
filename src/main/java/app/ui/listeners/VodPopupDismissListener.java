package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.VodActivityNewFlowSubCategories;

import k0.k.b.c;

/**
 * Closes the VOD activity's popup; a null popupWindow throws rather than being skipped.
 */
public final class VodPopupDismissListener implements View.OnClickListener {
    public final VodActivityNewFlowSubCategories categories;

    @Override
    public final void onClick(View view) {
        PopupWindow popupWindow = this.categories.popupWindow;
        if (popupWindow == null) {
            c.e();
            throw null;
        }
        popupWindow.dismiss();
    }
    public VodPopupDismissListener(VodActivityNewFlowSubCategories vodActivityNewFlowSubCategories) {
        this.categories = vodActivityNewFlowSubCategories;
    }
}

package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Generic popup dismiss listener; auto checks for null and dismisses the
 * popup on listener fire
 */

public final class GenericPopupDismissListener implements View.OnClickListener {
    /**
     * The popup may be null, in which case clicks do nothing.
     */
    public GenericPopupDismissListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * Fixed at construction, so a listener always dismisses the same popup.
     */
    public final PopupWindow popupWindow;

    @Override
    public final void onClick(View it) {
        // Dismissing only a showing popup makes repeated clicks harmless.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

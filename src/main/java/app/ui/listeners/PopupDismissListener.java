/*
 * Click handler that closes the PopupWindow passed to its constructor; the null and isShowing
 * checks make a click on an absent or already closed popup a no-op.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener implements View.OnClickListener {
    public final PopupWindow popup;

    @Override
    public final void onClick(View view) {
        PopupWindow popupWindow = this.popup;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.popup.dismiss();
        }
    }

    public PopupDismissListener(PopupWindow popupWindow) {
        this.popup = popupWindow;
    }
}

/*
 * Click listener that closes the PopupWindow it was built with. A null popup or one that is not
 * showing is left alone, so repeated or late clicks do nothing.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Dismisses a {@link PopupWindow} when its target view is clicked.
 */
public final class AddPlayerCancelListener implements android.view.View.OnClickListener {

    public final PopupWindow popupWindow;

    public AddPlayerCancelListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        PopupWindow pw = this.popupWindow;
        if (pw != null && pw.isShowing()) {
            this.popupWindow.dismiss();
        }
    }
}

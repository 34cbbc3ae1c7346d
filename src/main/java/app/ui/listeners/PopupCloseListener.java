/*
 * Click handler that dismisses the popup given at construction only when it exists and is showing,
 * so extra clicks do nothing.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupCloseListener implements View.OnClickListener {
    public final PopupWindow popup;
    public PopupCloseListener(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}

/*
 * Click handler that closes the popup given at construction, and does nothing when that popup is
 * null or already hidden.
 */
package app.player.listeners;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener implements View.OnClickListener {
    public final PopupWindow window;
    public PopupDismissListener(PopupWindow window) { this.window = window; }
    @Override public final void onClick(View v) {
        if ((window != null) && window.isShowing()) {
            window.dismiss();
        }
    }
}

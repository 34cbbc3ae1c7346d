/*
 * Closes a popup on click, but only when the popup is non-null and currently showing; otherwise
 * the click does nothing.
 */
package app.category;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener implements View.OnClickListener {
    public final PopupWindow popup;

    public PopupDismissListener(PopupWindow popupWindow) {
        this.popup = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PopupWindow popupWindow;
        PopupWindow popupWindow2 = this.popup;
        if (!(popupWindow2 == null || !popupWindow2.isShowing() || (popupWindow = this.popup) == null)) {
            popupWindow.dismiss();
        }
    }
}

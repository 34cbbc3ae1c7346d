/*
 * Closes the PopupWindow given to the constructor whenever the view it is attached to is clicked.
 */
package app.live.categories;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener implements View.OnClickListener {
    public final PopupWindow popup;

    @Override
    public final void onClick(View view) {
        popup.dismiss();
    }

    public PopupDismissListener(PopupWindow popupWindow) {
        this.popup = popupWindow;
    }
}

/*
 * Mode 0 dismisses the target PopupWindow if it is showing, and mode 1 passes the
 * VodActivityNewFlowSubCategories target's context to AppUtils.logout. Other modes throw a
 * NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.VodActivityNewFlowSubCategories;

import app.epg2.AppUtils;

public final class VodSubCategoryDismissListener implements View.OnClickListener {
    public final int mode;
    /**
     * Must match the mode: a PopupWindow for 0 or the activity for 1, otherwise the cast in
     * onClick fails with ClassCastException.
     */
    public final Object target;

    public VodSubCategoryDismissListener(int i, Object object) {
        this.mode = i;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i == 0) {
            PopupWindow popupWindow = (PopupWindow) this.target;
            if (popupWindow != null && popupWindow.isShowing()) {
                ((PopupWindow) this.target).dismiss();
            }
        } else if (i == 1) {
            AppUtils.logout(((VodActivityNewFlowSubCategories) this.target).context);
        } else {
            throw null;
        }
    }
}

/*
 * Click handler that calls AppUtils.startEpgDownload with the VOD activity's context and then
 * dismisses the given popup, which must be non-null since it is dismissed without a check.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.VodActivityNewFlowSubCategories;

import app.epg2.AppUtils;

public final class VodPlaylistClickListener implements View.OnClickListener {
    public final VodActivityNewFlowSubCategories categories;
    public final PopupWindow popup;

    @Override
    public final void onClick(View view) {
        AppUtils.startEpgDownload(this.categories.context);
        this.popup.dismiss();
    }

    public VodPlaylistClickListener(VodActivityNewFlowSubCategories vodActivityNewFlowSubCategories, PopupWindow popupWindow) {
        this.categories = vodActivityNewFlowSubCategories;
        this.popup = popupWindow;
    }
}

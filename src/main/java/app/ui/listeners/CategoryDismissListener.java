/*
 * Click handler for a popup action on the series sub-category screen: it starts the download
 * through AppUtils.startEpgDownload using that screen's context, then closes the popup it was
 * built with.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.SeriesActivitNewFlowSubCat;

import app.epg2.AppUtils;

public final class CategoryDismissListener implements View.OnClickListener
{
    public final SeriesActivitNewFlowSubCat category;
    public final PopupWindow popupWindow;

    // Constructor
    public CategoryDismissListener(SeriesActivitNewFlowSubCat category, PopupWindow popupWindow)
    {
        this.category = category;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view)
    {
        // The download call comes first, and popupWindow is then dismissed with no null check.
        AppUtils.startEpgDownload(category.context);
        // Dismiss the popup window
        popupWindow.dismiss();
    }
}

package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.SeriesActivitNewFlowSubCat;

public final class SeriesCategoryDismissListener implements View.OnClickListener
{
    // Property to hold the instance of SeriesActivitNewFlowSubCat
    public final SeriesActivitNewFlowSubCat category;

    // Constructor to initialize the category instance
    public SeriesCategoryDismissListener(SeriesActivitNewFlowSubCat category)
    {
        this.category = category;
    }

    @Override
    public final void onClick(View view)
    {
        // Dismiss the PopupWindow
        PopupWindow popupWindow = category.popupWindow;
        // The screen's popup field is read at click time, so it must already be assigned; a null
        // popup throws instead of being skipped.
        if (popupWindow != null)
        {
            popupWindow.dismiss();
        }
        else
        {
            // Handle the scenario where PopupWindow is null
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
    }
}

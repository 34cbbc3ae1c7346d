package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.VodActivityNewFlowSubCategories;

public final class VodCategoriesDismissListener implements View.OnClickListener
{
    public final VodActivityNewFlowSubCategories categories;

    // Constructor to pass the categories object
    public VodCategoriesDismissListener(VodActivityNewFlowSubCategories categories)
    {
        this.categories = categories;
    }

    // onClick method, handles dismissal of the popup window
    @Override
    public final void onClick(View view)
    {
        // Get the popup window from categories and dismiss it
        PopupWindow popupWindow = categories.popupWindow;
        // The popup is read from the categories screen when clicked; if it is still null an
        // exception is thrown, not a silent return.
        if (popupWindow != null)
        {
            popupWindow.dismiss();
        }
        else
        {
            // Handle the case where popupWindow is null
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
    }
}

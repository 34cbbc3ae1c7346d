/*
 * Closes the popup stored on the TMDB details activity when clicked. The popup field is read at
 * click time, and a null popup throws a NullPointerException instead of being skipped.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.ViewDetailsTMDBActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Listener for popup dismiss button in ViewDetailsTMDBActivity, checks for
 * null and then dismisses popup
 */

public final class TmdbPopupDismissListener implements View.OnClickListener {
    public final ViewDetailsTMDBActivity activity;

    public TmdbPopupDismissListener(ViewDetailsTMDBActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        PopupWindow window = this.activity.popupWindow;
        if (window != null) {
            window.dismiss();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}

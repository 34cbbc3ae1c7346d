/*
 * Closes the popup held by a ViewDetailsTMDBActivity. Modes 0 and 1 both dismiss it, and other
 * modes throw a NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.ViewDetailsTMDBActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TmdbDetailsDismissListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public TmdbDetailsDismissListener(int i, Object object) {
        this.mode = i;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i == 0) {
            // The popup is read from the activity field at click time and dismissed without an
            // isShowing check. The field must be set before the click, or Intrinsics.throwNpe
            // fails.
            PopupWindow popupWindow = ((ViewDetailsTMDBActivity) this.target).popupWindow;
            if (popupWindow != null) {
                popupWindow.dismiss();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else if (i == 1) {
            PopupWindow popupWindow2 = ((ViewDetailsTMDBActivity) this.target).popupWindow;
            if (popupWindow2 != null) {
                popupWindow2.dismiss();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            throw null;
        }
    }
}

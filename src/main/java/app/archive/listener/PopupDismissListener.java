/*
 * Closes the given popup on click, but only when it exists and is still showing, so a repeated
 * click does nothing.
 */
package app.archive.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.catchup.activities.TVArchiveActivityNewFlow;

public class PopupDismissListener implements View.OnClickListener {

    public final PopupWindow window;


    public PopupDismissListener(TVArchiveActivityNewFlow newFlow, PopupWindow warningPopup) {
        this.window = warningPopup;
    }

    @Override
    public void onClick(View v) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}

/*
 * Dismisses the given popup on click if it is non-null and showing; a click after it has closed
 * has no effect.
 */
package app.archive.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.catchup.activities.TVArchiveActivityNewFlow;

public class WindowCloseClickListener implements View.OnClickListener {

    public final  PopupWindow window;

    public WindowCloseClickListener(TVArchiveActivityNewFlow activity, PopupWindow window){
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}

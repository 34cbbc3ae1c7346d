/*
 * Handles the popup's button on the live screen by starting the EPG download with the screen's
 * context and then dismissing the popup passed in, which must not be null.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import app.epg2.AppUtils;
import com.briteTor.Activity.LiveActivityNewFlow;

/**
 * Starts the EPG download and dismisses the popup in LiveActivityNewFlow
 */

public final class LiveCloseClickListener implements View.OnClickListener {
    public final LiveActivityNewFlow flow;
    public final PopupWindow popupWindow;

    public LiveCloseClickListener(LiveActivityNewFlow flow, PopupWindow popupWindow) {
        this.flow = flow;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View it) {
        AppUtils.startEpgDownload(flow.context);
        this.popupWindow.dismiss();
    }
}

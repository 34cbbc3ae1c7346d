package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.LiveActivityNewFlow;
import kotlin.jvm.internal.Intrinsics;

/**
 * Listener for popup dismiss button in LiveActivityNewFlow.
 * Checks for null and dismisses popup window.
 */

public final class LiveDismissClickListener implements View.OnClickListener {
    public final LiveActivityNewFlow flow;

    public LiveDismissClickListener(LiveActivityNewFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void onClick(View it) {
        // A null popup throws; the listener assumes the popup was created first.
        PopupWindow window = flow.popupWindow;
        if (window != null) {
            window.dismiss();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}

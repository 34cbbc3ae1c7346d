/*
 * Click handler that dismisses the popup an EpisodeDetailActivity stores in popupWindow; the field
 * is read on each click, so it follows later replacements.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.EpisodeDetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EpisodeDetailPopupDismissListener implements View.OnClickListener {
    public final EpisodeDetailActivity activity;

    @Override
    public final void onClick(View view) {

        PopupWindow popupWindow = this.activity.popupWindow;
        // No popup means a NullPointerException rather than a silent no-op.
        if (popupWindow == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        popupWindow.dismiss();
    }
    public EpisodeDetailPopupDismissListener(EpisodeDetailActivity episodeDetailActivity) {
        this.activity = episodeDetailActivity;
    }
}

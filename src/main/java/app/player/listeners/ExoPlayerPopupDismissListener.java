/*
 * Click handler that dismisses whatever popup the player activity holds in popupWindow. The field
 * is read at click time, not at construction.
 */
package app.player.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.view.exoplayer.EXOPlayerSkyActivity;

public final class ExoPlayerPopupDismissListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        PopupWindow popupWindow = this.activity.popupWindow;
        // With no popup set, the click throws the Kotlin null-pointer exception and nothing is
        // dismissed.
        if (popupWindow == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        popupWindow.dismiss();
    }
    public final EXOPlayerSkyActivity activity;

    public ExoPlayerPopupDismissListener(EXOPlayerSkyActivity activity) {
        this.activity = activity;
    }
}

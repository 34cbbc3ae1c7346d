/*
 * Forwards the dismissal of any dialog it is attached to to the player activity's
 * onPopupDismissed, ignoring which dialog closed.
 */
package app.download;

import android.content.DialogInterface;

import com.briteTor.exoplayer.EXOPlayerVODActivity;

public final class VodDialogDismissListener implements DialogInterface.OnDismissListener {
    public final EXOPlayerVODActivity activity;

    public VodDialogDismissListener(EXOPlayerVODActivity activity) {
        this.activity = activity;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.onPopupDismissed();
    }
}

/*
 * Reports a dialog dismissal to the player activity through onPopupDismissed. The dialog argument
 * is never read.
 */
package app.download;

import android.content.DialogInterface;

import com.briteTor.exoplayer.EXOPlayerVODActivity;

public final class VodDismissListener implements DialogInterface.OnDismissListener {
    public final EXOPlayerVODActivity activity;

    public VodDismissListener(EXOPlayerVODActivity activity) {
        this.activity = activity;
    }



    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.onPopupDismissed();
    }
}

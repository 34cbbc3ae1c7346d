/*
 * Closes the VOD player's exit dialog and leaves the screen. The click makes the dialog
 * cancelable, calls onBackPressed twice, then dismisses whatever exitDialog the activity holds at
 * that point.
 */
package app.download;

import android.app.AlertDialog;
import android.view.View;

import com.briteTor.exoplayer.EXOPlayerVODActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ExitDialogClickListener implements View.OnClickListener {
    public final EXOPlayerVODActivity activity;

    public ExitDialogClickListener(EXOPlayerVODActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        AlertDialog dialog = this.activity.exitDialog;
        if (dialog != null) {
            dialog.setCancelable(true);
            this.activity.onBackPressed();
            this.activity.onBackPressed();
            AlertDialog currentDialog = this.activity.exitDialog;
            if (currentDialog != null) {
                currentDialog.dismiss();
                return;
            }
            // A null exitDialog, either before or after the back presses, ends in a
            // NullPointerException here or below.
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}

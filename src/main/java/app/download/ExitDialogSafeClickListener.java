/*
 * Runs the same steps as the unguarded exit listener: make the dialog cancelable, press back
 * twice, dismiss the current exitDialog. It does them inside a try block, so any exception is
 * swallowed and the click just stops, including the NullPointerException thrown for a null
 * exitDialog.
 */
package app.download;

import android.app.AlertDialog;
import android.view.View;

import com.briteTor.exoplayer.EXOPlayerVODActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ExitDialogSafeClickListener implements View.OnClickListener {
    public final EXOPlayerVODActivity activity;

    public ExitDialogSafeClickListener(EXOPlayerVODActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        try {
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
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        } catch (Exception unused) {
        }
    }
}

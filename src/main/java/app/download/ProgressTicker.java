/*
 * Advances the player's progress button by one step per tick and reposts the activity's
 * progressRunnable every 70 ms. Controls are shown at step 120, and the loop ends after step 141.
 */
package app.download;

import android.os.Handler;

import com.briteTor.exoplayer.EXOPlayerVODActivity;

import kotlin.jvm.internal.Intrinsics;

import mbanje.kurt.fabbutton.FabButton;

public final class ProgressTicker implements Runnable {

    public final EXOPlayerVODActivity activity;

    public ProgressTicker(EXOPlayerVODActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // The value is raised first, so the displayed value and the checks below use the new one.
        this.activity.progressValue = this.activity.progressValue + 1;
        FabButton fabButton = this.activity.progressButton;
        if (fabButton != null) {
            fabButton.setProgress(this.activity.progressValue);
            // The tick that reaches 141 still shows its value but posts nothing, which ends the
            // loop. At 140 the loop still reposts.
            if (this.activity.progressValue > 140) {
                return;
            } else {
                Handler handler = this.activity.progressHandler;
                if (handler != null) {
                    EXOPlayerVODActivity current = this.activity;
                    if (current != null) {
                        Runnable runnable = current.progressRunnable;
                        if (runnable != null) {
                            handler.postDelayed(runnable, 70);
                            // Controls appear only on the tick that reaches exactly 120, after the
                            // next tick is already posted.
                            if (this.activity.progressValue == 120) {
                                this.activity.showControls();
                                return;
                            }
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // A null progressButton throws before the 140 check, so it throws even on a tick that
        // would have ended the loop.
        Intrinsics.throwNpe();
        throw null;
    }
}

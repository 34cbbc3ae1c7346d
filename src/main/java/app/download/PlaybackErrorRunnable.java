/*
 * Retries VOD playback after an error unless the activity is stopped. It counts the attempt and
 * shows a short toast with the error text and the count. It then releases the player and starts
 * playback again.
 */
package app.download;

import android.app.Activity;

import app.epg2.AppUtils;

import com.briteTor.R;
import com.briteTor.exoplayer.EXOPlayerVODActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackErrorRunnable implements Runnable {
    public final EXOPlayerVODActivity.PlaybackErrorHandler owner;

    public PlaybackErrorRunnable(EXOPlayerVODActivity.PlaybackErrorHandler handler) {
        this.owner = handler;
    }

    public final void run() {
        if (!this.owner.activity.isStopped) {
            this.owner.activity.errorCount++;
            StringBuilder stringBuilder = new StringBuilder();
            Activity context = this.owner.activity.context;
            if (context != null) {
                // The toast reads as the error string followed by, for example, " (2/5)" when
                // errorCount is 2 and maxErrorCount is 5.
                AppUtils.showShortToast(context, stringBuilder.append(context.getResources().getString(R.string.play_back_error)).append(" (").append(this.owner.activity.errorCount).append("/").append(this.owner.activity.maxErrorCount).append(")").toString());
                this.owner.activity.releasePlayer();
                this.owner.activity.startPlayback();
                return;
            }
            // A null context throws here, after errorCount has already been raised.
            Intrinsics.throwNpe();
            throw null;
        }
    }

}

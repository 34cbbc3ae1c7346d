/*
 * Runnable that refreshes the player activity's clock. It writes the text from
 * AppUtils.getCurrentTime into timeView and a formatted form of the current Calendar moment into
 * dateView. Any exception is caught and dropped, including the one thrown for a null context, so a
 * failed run never reaches the caller and a null context leaves both views untouched.
 */
package app.player.listeners;

import android.content.Context;
import android.widget.TextView;

import com.briteTor.view.exoplayer.EXOPlayerSkyActivity;

import app.epg2.AppUtils;

import java.util.Calendar;

public final class ExoPlayerClockTask implements Runnable {
    @Override
    public final void run() {
        try {
            Calendar calendar = Calendar.getInstance();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(calendar, "Calendar.getInstance()");
            // Date.toString gives the default text form of the current moment, and
            // formatDisplayDate turns that into the shown date.
            String currentTime = calendar.getTime().toString();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(currentTime, "currentTime.toString()");
            Context context = this.activity.context;
            if (context != null) {
                String time = AppUtils.getCurrentTime(context);
                String formDate = AppUtils.formatDisplayDate(currentTime);
                TextView textView = this.activity.timeView;
                // Each view is written only if it exists, so a missing time view does not block
                // the date update.
                if (textView != null) {
                    textView.setText(time);
                }
                TextView textView2 = this.activity.dateView;
                if (textView2 != null) {
                    textView2.setText(formDate);
                    return;
                }
                return;
            }
            // The Kotlin null-pointer exception for a missing context is thrown here and swallowed
            // by the catch below.
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        } catch (Exception ignored) {
        }
    }
    public final EXOPlayerSkyActivity activity;

    public ExoPlayerClockTask(EXOPlayerSkyActivity activity) {
        this.activity = activity;
    }
}

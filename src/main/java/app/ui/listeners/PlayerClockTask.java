/*
 * Refreshes the time and date labels of a PlayExternalPlayerActivity once per run. The time text
 * comes from AppUtils.getCurrentTime and the date text from AppUtils.formatDisplayDate on the
 * current Date's toString form. Failures, including the null checks below, are caught and dropped,
 * so an interrupted run simply leaves later labels unchanged.
 */
package app.ui.listeners;

import android.widget.TextView;

import com.briteTor.Activity.PlayExternalPlayerActivity;
import com.briteTor.R;

import app.epg2.AppUtils;

import java.util.Calendar;

/**
 * Shows the current time and date on PlayExternalPlayerActivity.
 */
public final class PlayerClockTask implements Runnable {

    public final PlayExternalPlayerActivity activity;

    public PlayerClockTask(PlayExternalPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Calendar calendar = Calendar.getInstance();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(calendar, "Calendar.getInstance()");
            // Date.toString uses the fixed pattern "EEE MMM dd HH:mm:ss zzz yyyy", which is the
            // input formatDisplayDate receives.
            String currentTime = calendar.getTime().toString();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(currentTime, "currentTime.toString()");

            String deviceTime = AppUtils.getCurrentTime(this.activity.context);
            String currentDate = AppUtils.formatDisplayDate(currentTime);

            if (this.activity.findCachedView(R.id.time) != null) {
                PlayExternalPlayerActivity activity2 = this.activity;
                TextView textView = (TextView) activity2.findCachedView(R.id.time);
                // A null second lookup throws a NullPointerException, which the outer catch
                // absorbs, so the date label is not updated on that run.
                if (textView == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                textView.setText(deviceTime);
            }
            // Without a date view the run ends after the time label.
            if (this.activity.findCachedView(R.id.date) == null) {
                return;
            }
            PlayExternalPlayerActivity activity3 = this.activity;
            TextView textView2 = (TextView) activity3.findCachedView(R.id.date);
            if (textView2 != null) {
                textView2.setText(currentDate);
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
        } catch (Exception e) {
        }
    }
}

/*
 * Refreshes the time and date labels of a SpeedTestActivity once per run. The time text comes from
 * AppUtils.getCurrentTime with the activity context. The date text comes from
 * AppUtils.formatDisplayDate applied to the current Date's toString form. Any exception is
 * swallowed, so a failed step leaves the remaining labels as they were.
 */
package app.ui.listeners;

import android.widget.TextView;

import com.briteTor.Activity.SpeedTestActivity;
import com.briteTor.R;

import app.epg2.AppUtils;

import java.util.Calendar;

/**
 * Shows the current time and date on SpeedTestActivity.
 */
public final class SpeedTestClockTask implements Runnable {

    public final SpeedTestActivity activity;

    public SpeedTestClockTask(SpeedTestActivity activity) {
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

            // Each label is set only when its view is found, so a layout lacking time or date is
            // skipped without error.
            if (this.activity.findCachedView(R.id.time) != null) {
                SpeedTestActivity activity2 = this.activity;
                TextView textView = (TextView) activity2.findCachedView(R.id.time);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "time");
                textView.setText(deviceTime);
            }
            if (this.activity.findCachedView(R.id.date) != null) {
                SpeedTestActivity activity3 = this.activity;
                TextView textView2 = (TextView) activity3.findCachedView(R.id.date);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView2, "date");
                textView2.setText(currentDate);
            }
        } catch (Exception e) {
        }
    }
}

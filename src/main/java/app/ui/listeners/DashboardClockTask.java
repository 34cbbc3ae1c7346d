/*
 * Refreshes a NewDashboardActivity's time and date labels once per run, using the activity's
 * timeTextView and dateTextView fields instead of looking views up. Exceptions are swallowed, so a
 * run never throws.
 */
package app.ui.listeners;

import android.widget.TextView;

import com.briteTor.Activity.NewDashboardActivity;

import app.epg2.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

public final class DashboardClockTask implements Runnable{
    public final NewDashboardActivity activity;

    @Override
    public final void run() {
        try {
            Calendar calendar = Calendar.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(calendar, "Calendar.getInstance()");
            String currentTime = calendar.getTime().toString();
            Intrinsics.checkExpressionValueIsNotNull(currentTime, "currentTime.toString()");
            // The time uses the activity's context field, and the date comes from formatting
            // Date.toString output.
            String deviceTime = AppUtils.getCurrentTime(this.activity.context);
            String dateTime = AppUtils.formatDisplayDate(currentTime);
            // Either field may be null, in which case only that label is skipped.
            TextView textView = this.activity.timeTextView;
            if (textView != null) {
                textView.setText(deviceTime);
            }
            TextView textView2 = this.activity.dateTextView;
            if (textView2 != null) {
                textView2.setText(dateTime);
            }
        } catch (Exception e) {
        }
    }

    public DashboardClockTask(NewDashboardActivity newDashboardActivity) {
        this.activity = newDashboardActivity;
    }
}

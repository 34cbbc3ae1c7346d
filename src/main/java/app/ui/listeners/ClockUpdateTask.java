/*
 * Refreshes the time and date labels of the parental-control screen from the current clock, as a
 * Runnable. The time text comes from AppUtils for the activity. The date text is built by
 * formatting the string form of the current Calendar time.
 */
package app.ui.listeners;

import android.widget.TextView;

import app.epg2.AppUtils;
import com.briteTor.Activity.ParentalControlActivitity;
import com.briteTor.R;

import java.util.Calendar;

public final class ClockUpdateTask implements Runnable {
    public final ParentalControlActivitity activity;

    @Override
    public final void run() {

        // Any failure while reading or formatting the clock is swallowed, so one bad run leaves
        // the labels as they were instead of propagating.
        try {
            Calendar calendar = Calendar.getInstance();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(calendar, "Calendar.getInstance()");
            String currentTime = calendar.getTime().toString();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(currentTime, "currentTime.toString()");
            String time = AppUtils.getCurrentTime(this.activity);
            String s = AppUtils.formatDisplayDate(currentTime);

            // Each label is written only when its cached view is found, so a layout without it is
            // skipped quietly.
            if ((TextView)this.activity.findCachedView(R.id.time) != null) {
                TextView textView = (TextView)this.activity.findCachedView(R.id.time);
                if (textView != null) {
                    textView.setText(time);
                }
            }

            if ((TextView)this.activity.findCachedView(R.id.date) != null) {
                TextView textView = (TextView)this.activity.findCachedView(R.id.date);
                if (textView != null) {
                    textView.setText(s);
                }
            }

        } catch (Exception ignored) {
        }

    }

    public ClockUpdateTask(ParentalControlActivitity activity) {
        this.activity = activity;
    }

}

/*
 * Refreshes the clock and date labels on the player settings screen each time it runs. The time
 * text comes from AppUtils.getCurrentTime, and the date comes from formatting the current Date's
 * toString text. Each label is written only when its cached view lookup is not null, and any
 * exception ends the run quietly.
 */
package app.ui.listeners;

import android.widget.TextView;

import app.epg2.AppUtils;
import com.briteTor.Activity.PlayerSettingsActivity;
import com.briteTor.R;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

/**
 * Runnable to update time information in PlayerSettingsActivity
 */

public final class TimeUpdateRunnable implements Runnable {
    public final PlayerSettingsActivity activity;

    public TimeUpdateRunnable(PlayerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            final Calendar now = Calendar.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(now, "Calendar.getInstance()");
            final String currentTime = now.getTime().toString();
            Intrinsics.checkExpressionValueIsNotNull(currentTime, "currentTime.toString()");
            final String time = AppUtils.getCurrentTime(activity.context);
            // formatDisplayDate is given the Date.toString text built above, not a timestamp.
            final String date = AppUtils.formatDisplayDate(currentTime);
            // The view is looked up twice, once for the null test and once for the cast.
            if (activity.findCachedView(R.id.time) != null) {
                TextView timeView = (TextView)activity.findCachedView(R.id.time);
                Intrinsics.checkExpressionValueIsNotNull(timeView, "time");
                timeView.setText(time);
            }

            if (activity.findCachedView(R.id.date) != null) {
                TextView dateView = (TextView)activity.findCachedView(R.id.date);
                Intrinsics.checkExpressionValueIsNotNull(dateView, "date");
                dateView.setText(date);
            }
        } catch (Exception e) {
            // the clock is simply not refreshed this time
        }
    }
}

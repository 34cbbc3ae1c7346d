/*
 * Fills the time_added_ext and date_added_ext views of an AddedExternalPlayerActivity with the
 * current time and date, once per run. The time comes from AppUtils.getCurrentTime with the
 * activity's context, and the date from passing Date.toString text through
 * AppUtils.formatDisplayDate.
 */
package app.ui.listeners;

import android.widget.TextView;

import com.briteTor.Activity.AddedExternalPlayerActivity;
import com.briteTor.R;

import app.epg2.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

public final class ExternalPlayerClockTask implements Runnable {
    public final AddedExternalPlayerActivity activity;

    @Override
    public void run() {
        // Any exception, including one from the Kotlin not-null checks, is dropped, so the task
        // never passes a failure on.
        try {
            Calendar calendar = Calendar.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(calendar, "Calendar.getInstance()");
            String currentTime = calendar.getTime().toString();
            Intrinsics.checkExpressionValueIsNotNull(currentTime, "currentTime.toString()");

            String deviceTime = AppUtils.getCurrentTime(activity.context);

            String dateTime = AppUtils.formatDisplayDate(currentTime);
            // Each view is looked up once to test for it and again to use it, so a missing view
            // only skips its own update.
            if (activity.findCachedViewById(R.id.time_added_ext) != null) {
                TextView time = (TextView) activity.findCachedViewById(R.id.time_added_ext);
                Intrinsics.checkExpressionValueIsNotNull(time, "time_added_ext");
                time.setText(deviceTime);
            }
            if (activity.findCachedViewById(R.id.date_added_ext) != null) {
                TextView dateView = (TextView) activity.findCachedViewById(R.id.date_added_ext);
                Intrinsics.checkExpressionValueIsNotNull(dateView, "date_added_ext");
                dateView.setText(dateTime);
            }
        } catch (Exception e) {
        }

    }
    public ExternalPlayerClockTask(AddedExternalPlayerActivity addedExternalPlayerActivity) {
        this.activity = addedExternalPlayerActivity;
    }
}

/*
 * Writes the current time and date into the time and date views of an AccountInfoActivity, once
 * per run; it does not reschedule itself. The time comes from AppUtils.getCurrentTime and the date
 * from passing Date.toString text through AppUtils.formatDisplayDate. Any exception, including a
 * failed not-null check, is swallowed, so a run never throws.
 */
package app.ui.listeners;

import android.widget.TextView;

import com.briteTor.Activity.AccountInfoActivity;
import com.briteTor.R;

import app.epg2.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

public final class AccountClockTask implements Runnable {
    public final AccountInfoActivity activity;

    @Override
    public final void run() {
        try {
            Calendar calendar = Calendar.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(calendar, "Calendar.getInstance()");
            String currentTime = calendar.getTime().toString();
            Intrinsics.checkExpressionValueIsNotNull(currentTime, "currentTime.toString()");

            String deviceTime = AppUtils.getCurrentTime(this.activity);
            String dateTime = AppUtils.formatDisplayDate(currentTime);

            // Each view is updated only when the activity finds it, so a missing view just skips
            // that part.
            if (this.activity.findCachedViewById(R.id.time) != null) {
                TextView time = (TextView) this.activity.findCachedViewById(R.id.time);
                time.setText(deviceTime);
            }

            if (this.activity.findCachedViewById(R.id.date) != null) {
                TextView dateView = (TextView) this.activity.findCachedViewById(R.id.date);
                dateView.setText(dateTime);
            }

        } catch (Exception e) {
        }
    }

    public AccountClockTask(AccountInfoActivity accountInfoActivity) {
        this.activity = accountInfoActivity;
    }
}

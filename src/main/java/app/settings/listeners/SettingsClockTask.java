/*
 * Runnable that writes the current time and a formatted date into the time and date views, which
 * the settings activity looks up by id through findCachedView. Any exception from the clock,
 * formatting or lookup calls is caught and dropped. A failure therefore never reaches the caller,
 * and it leaves any view not yet written unchanged.
 */
package app.settings.listeners;

import android.content.Context;
import android.widget.TextView;

import com.briteTor.R;
import com.briteTor.view.activity.SettingsActivity;

import app.epg2.AppUtils;

import java.util.Calendar;

public final class SettingsClockTask implements Runnable {
    @Override
    public final void run() {
        try {
            Calendar calendar = Calendar.getInstance();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(calendar, "Calendar.getInstance()");
            // Date.toString gives the default text form of the current moment, which
            // formatDisplayDate turns into the shown date.
            String str = calendar.getTime().toString();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(str, "currentTime.toString()");
            Context context = this.activity.context;
            // Unlike the player clock, the context is passed on here without a null check.
            String text = AppUtils.getCurrentTime(context);
            String formDate = AppUtils.formatDisplayDate(str);
            // Each view is looked up twice, once to test that it exists and once to set its text.
            // The second null check throws only if the lookup changes between those calls.
            if (((TextView) this.activity.findCachedView(R.id.time)) != null) {
                TextView textView = (TextView) this.activity.findCachedView(R.id.time);
                if (textView == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                textView.setText(text);
            }
            // The date view is handled on its own, so a missing time view does not stop the date
            // update.
            if (((TextView) this.activity.findCachedView(R.id.date)) != null) {
                TextView textView2 = (TextView) this.activity.findCachedView(R.id.date);
                if (textView2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                textView2.setText(formDate);
            }
        } catch (Exception ignored) {
        }
    }
    public final SettingsActivity activity;

    public SettingsClockTask(SettingsActivity activity) {
        this.activity = activity;
    }
}

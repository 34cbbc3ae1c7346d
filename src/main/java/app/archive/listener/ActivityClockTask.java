/*
 * Refreshes the archive activity's clock and date labels from the current time each time it runs.
 * A label is skipped when its view is null. Any exception while formatting or setting text is
 * swallowed, leaving labels not yet set as they were.
 */
package app.archive.listener;

import com.briteTor.catchup.activities.SubTVArchiveActivity;

import app.epg2.AppUtils;

import java.util.Calendar;

public class ActivityClockTask implements Runnable {

    public final SubTVArchiveActivity activity;

    public ActivityClockTask(SubTVArchiveActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {

        try {
            // formatDisplayDate receives the text of Date.toString, while the time label comes
            // from AppUtils using the activity's context.
            String time = Calendar.getInstance().getTime().toString();
            String currentTime = AppUtils.getCurrentTime(this.activity.context);
            String displayDate = AppUtils.formatDisplayDate(time);

            if(this.activity.time != null){
                this.activity.time.setText(currentTime);
            }

            if(this.activity.date != null){
                this.activity.date.setText(displayDate);
            }

        } catch (Exception ex) {

        }
    }
}

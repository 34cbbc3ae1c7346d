/*
 * Writes the current time and display date into the layout activity's clock labels each time it
 * runs, skipping a label whose view is null. Any exception during formatting or setting text is
 * swallowed.
 */
package app.archive.listener;

import com.briteTor.catchup.activities.TVArchiveActivityLayout;

import app.epg2.AppUtils;

import java.util.Calendar;

public class LayoutClockTask implements Runnable {

    public final TVArchiveActivityLayout layout;

    public LayoutClockTask(TVArchiveActivityLayout layout){
        this.layout =  layout;
    }

    @Override
    public void run() {
        try {
            // formatDisplayDate receives the text of Date.toString, while the time label comes
            // from AppUtils with the layout's context.
            String time = Calendar.getInstance().getTime().toString();
            String currentTime = AppUtils.getCurrentTime(layout.context);
            String displayDate = AppUtils.formatDisplayDate(time);

            if(layout.time != null){
                layout.time.setText(currentTime);
            }

            if(layout.date != null){
                layout.date.setText(displayDate);
            }

        } catch (Exception ex) {

        }
    }
}

/*
 * Turns a choice in a seven-item dialog list into an auto-update interval of one to seven days,
 * saves it through the settings activity and shows the chosen number in that activity's days
 * label. The click handler stores the interval first, then looks up the cached label view. Only
 * after a valid choice does it write the text and cancel the dialog.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.TextView;

import com.briteTor.Activity.GeneralSettingsActivity;

public final class AutoUpdateDaysListener implements android.content.DialogInterface.OnClickListener {
    /**
     * Settings screen that holds both the stored interval and the days label; every valid choice
     * writes back to it.
     */
    public final GeneralSettingsActivity activity;

    /**
     * Maps the zero-based list position to a day count one higher. For example, which = 2 stores 3
     * days and shows "3".
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TextView textView;
        String days;
        switch (which) {
            case 0:
                GeneralSettingsActivity.setAutoUpdateDay(activity, 1);
                textView = (TextView) activity.findCachedView(com.briteTor.R.id.tv_auto_update_days);
                // Fails with an exception if the cached lookup found no label, so the text update
                // below never runs on a null view.
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "tv_auto_update_days");
                days = "1";
                break;
            case 1:
                GeneralSettingsActivity.setAutoUpdateDay(activity, 2);
                textView = (TextView) activity.findCachedView(com.briteTor.R.id.tv_auto_update_days);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "tv_auto_update_days");
                days = "2";
                break;
            case 2:
                GeneralSettingsActivity.setAutoUpdateDay(activity, 3);
                textView = (TextView) activity.findCachedView(com.briteTor.R.id.tv_auto_update_days);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "tv_auto_update_days");
                days = "3";
                break;
            case 3:
                GeneralSettingsActivity.setAutoUpdateDay(activity, 4);
                textView = (TextView) activity.findCachedView(com.briteTor.R.id.tv_auto_update_days);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "tv_auto_update_days");
                days = "4";
                break;
            case 4:
                GeneralSettingsActivity.setAutoUpdateDay(activity, 5);
                textView = (TextView) activity.findCachedView(com.briteTor.R.id.tv_auto_update_days);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "tv_auto_update_days");
                days = "5";
                break;
            case 5:
                GeneralSettingsActivity.setAutoUpdateDay(activity, 6);
                textView = (TextView) activity.findCachedView(com.briteTor.R.id.tv_auto_update_days);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "tv_auto_update_days");
                days = "6";
                break;
            case 6:
                GeneralSettingsActivity.setAutoUpdateDay(activity, 7);
                textView = (TextView) activity.findCachedView(com.briteTor.R.id.tv_auto_update_days);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "tv_auto_update_days");
                days = "7";
                break;
            // Positions outside 0 to 6 save nothing and leave the dialog open, because the cancel
            // call below is skipped.
            default:
                return;
        }

        textView.setText(days);
        // The dialog closes only after the new value has been saved and shown.
        dialog.cancel();
    }

    public AutoUpdateDaysListener(GeneralSettingsActivity activity) {
        this.activity = activity;
    }
}

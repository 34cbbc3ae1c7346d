/*
 * Turns a choice in a seven-item dialog list into an EPG auto-update interval of one to seven days
 * and saves it through the settings activity. It then shows the chosen number in the EPG days
 * label. The handler saves first and then finds the cached label. It writes the text and cancels
 * the dialog only for a position from 0 to 6.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.TextView;

import com.briteTor.Activity.GeneralSettingsActivity;

public final class EpgDaysListener implements android.content.DialogInterface.OnClickListener {
    /**
     * Settings screen that owns the saved EPG interval and the EPG days label updated on each
     * valid choice.
     */
    public final GeneralSettingsActivity activity;

    /**
     * The shown text is always the saved count. For example, which = 0 saves 1 day and writes "1",
     * and which = 6 saves 7 and writes "7".
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TextView textView;
        String days;
        switch(which) {
            case 0:
                GeneralSettingsActivity.setAutoUpdateDayEpg(activity, 1);
                textView = (TextView)activity.findCachedView(com.briteTor.R.id.tv_auto_update_epg_days);
                // Throws if no label view is cached, so setText below never receives a null view.
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "tv_auto_update_epg_days");
                days = "1";
                break;
            case 1:
                GeneralSettingsActivity.setAutoUpdateDayEpg(activity, 2);
                textView = (TextView)activity.findCachedView(com.briteTor.R.id.tv_auto_update_epg_days);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "tv_auto_update_epg_days");
                days = "2";
                break;
            case 2:
                GeneralSettingsActivity.setAutoUpdateDayEpg(activity, 3);
                textView = (TextView)activity.findCachedView(com.briteTor.R.id.tv_auto_update_epg_days);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "tv_auto_update_epg_days");
                days = "3";
                break;
            case 3:
                GeneralSettingsActivity.setAutoUpdateDayEpg(activity, 4);
                textView = (TextView)activity.findCachedView(com.briteTor.R.id.tv_auto_update_epg_days);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "tv_auto_update_epg_days");
                days = "4";
                break;
            case 4:
                GeneralSettingsActivity.setAutoUpdateDayEpg(activity, 5);
                textView = (TextView)activity.findCachedView(com.briteTor.R.id.tv_auto_update_epg_days);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "tv_auto_update_epg_days");
                days = "5";
                break;
            case 5:
                GeneralSettingsActivity.setAutoUpdateDayEpg(activity, 6);
                textView = (TextView)activity.findCachedView(com.briteTor.R.id.tv_auto_update_epg_days);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "tv_auto_update_epg_days");
                days = "6";
                break;
            case 6:
                GeneralSettingsActivity.setAutoUpdateDayEpg(activity, 7);
                textView = (TextView)activity.findCachedView(com.briteTor.R.id.tv_auto_update_epg_days);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "tv_auto_update_epg_days");
                days = "7";
                break;
            // Any other position returns at once, with no value saved and the dialog still open.
            default:
                return;
        }

        textView.setText(days);
        // Cancelling comes last, after the save and the label update.
        dialog.cancel();
    }

    public EpgDaysListener(GeneralSettingsActivity activity) {
        this.activity = activity;
    }

}

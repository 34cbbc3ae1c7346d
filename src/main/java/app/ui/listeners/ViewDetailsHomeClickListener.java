/*
 * Opens the dashboard from the details screen by passing the activity's context field to
 * AppUtils.openDashboard; the clicked view is not used.
 */
package app.ui.listeners;

import android.view.View;

import app.epg2.AppUtils;
import com.briteTor.Activity.ViewDetailsActivity;

/**
 * Click listener in ViewDetailsActivity that opens the dashboard
 */

public final class ViewDetailsHomeClickListener implements View.OnClickListener {
    public final ViewDetailsActivity activity;

    public ViewDetailsHomeClickListener(ViewDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        AppUtils.openDashboard(this.activity.context);
    }
}

package app.ui.listeners;

import android.view.View;

import app.epg2.AppUtils;
import com.briteTor.Activity.ViewDetailsActivity;

/**
 * Click listener in ViewDetailsActivity that opens the dashboard
 */

public final class ViewDetailsShareClickListener implements View.OnClickListener {
    /**
     * Despite the class name, the click opens the dashboard.
     */
    public final ViewDetailsActivity activity;

    public ViewDetailsShareClickListener(ViewDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        AppUtils.openDashboard(this.activity.context);
    }
}

package app.ui.listeners;

import android.view.View;

import app.epg2.AppUtils;
import com.briteTor.Activity.ViewDetailsTMDBActivity;

/**
 * Click listener in ViewDetailsTMDBActivity that opens the dashboard
 */

public final class TmdbShareClickListener implements View.OnClickListener {
    /**
     * Despite the class name, the click opens the dashboard.
     */
    public final ViewDetailsTMDBActivity activity;


    public TmdbShareClickListener(ViewDetailsTMDBActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        AppUtils.openDashboard(this.activity.context);
    }
}

/*
 * Opens the dashboard from the TMDB details screen by passing the activity's context field to
 * AppUtils.openDashboard; the clicked view is not used.
 */
package app.ui.listeners;

import android.view.View;

import app.epg2.AppUtils;
import com.briteTor.Activity.ViewDetailsTMDBActivity;

/**
 * Click listener in ViewDetailsTMDBActivity that opens the dashboard
 */

public final class TmdbHomeClickListener implements View.OnClickListener {
    public final ViewDetailsTMDBActivity activity;


    public TmdbHomeClickListener(ViewDetailsTMDBActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        AppUtils.openDashboard(this.activity.context);
    }
}

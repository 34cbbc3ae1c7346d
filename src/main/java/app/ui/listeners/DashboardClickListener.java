/*
 * Forwards a dashboard click to the activity's callback, ignoring the clicked view and doing
 * nothing while no callback is set.
 */
package app.ui.listeners;

import android.view.View;

import com.briteTor.Activity.NewDashboardActivity;

public final class DashboardClickListener implements View.OnClickListener {
    public final NewDashboardActivity activity;

    @Override
    public final void onClick(View v) {
        if(activity.callback!=null){
            activity.callback.invoke();
        }
    }

    public DashboardClickListener(NewDashboardActivity activity) {
        this.activity = activity;
    }
}

/*
 * Opens the import screen through AppUtils with the archive flow's context whenever the attached
 * view is clicked. It keeps no state of its own.
 */
package app.archive.listener;

import android.view.View;

import com.briteTor.catchup.activities.TVArchiveActivityNewFlow;

import app.epg2.AppUtils;

public class FlowRefreshClickListener implements View.OnClickListener {

    public final TVArchiveActivityNewFlow flow;

    public FlowRefreshClickListener(TVArchiveActivityNewFlow flow){
        this.flow = flow;
    }


    @Override
    public void onClick(View v) {
        AppUtils.openImportScreen(flow.context);
    }
}

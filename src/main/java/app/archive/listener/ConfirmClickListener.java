/*
 * On click, starts an EPG download through AppUtils with the archive flow's context, then closes
 * the confirmation popup it was built with.
 */
package app.archive.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.catchup.activities.TVArchiveActivityNewFlow;

import app.epg2.AppUtils;

public class ConfirmClickListener implements View.OnClickListener {

    public final TVArchiveActivityNewFlow flow;
    public final PopupWindow window;

    public ConfirmClickListener(TVArchiveActivityNewFlow flow, PopupWindow window) {
        this.flow = flow;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        AppUtils.startEpgDownload(flow.context);
        window.dismiss();
    }
}

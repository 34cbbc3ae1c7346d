/*
 * Click handler that calls AppUtils.openImportScreen with the series activity's context and then
 * dismisses the popup passed in, which must be non-null since it is dismissed without a check.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.Activity.SeriesActivtyNewFlow;

import app.epg2.AppUtils;

public final class SeriesPlaylistClickListener implements View.OnClickListener {
    public final SeriesActivtyNewFlow flow;
    public final PopupWindow popup;

    @Override
    public final void onClick(View view) {
        AppUtils.openImportScreen(this.flow.context);
        this.popup.dismiss();
    }

    public SeriesPlaylistClickListener(SeriesActivtyNewFlow seriesActivtyNewFlow, PopupWindow popupWindow) {
        this.flow = seriesActivtyNewFlow;
        this.popup = popupWindow;
    }
}

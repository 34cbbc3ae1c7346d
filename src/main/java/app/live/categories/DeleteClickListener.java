/*
 * On click, deletes one series through SeriesRecentDbHelper.deleteSeries and removes the entry at
 * seriesIndex from the adapter's seriesList. It then refreshes the adapter, tells the adapter's
 * listener when the list has become empty, shows a confirmation toast and closes the popup. The
 * index is fixed at construction, so it must still point to the same row when the click happens.
 */
package app.live.categories;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.R;

import app.epg2.AppUtils;
import app.core.data.db.SeriesRecentDbHelper;
import app.model.series.EpisodeDetail;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DeleteClickListener implements View.OnClickListener {
    public final PopupWindow popup;
    public final String seriesId;
    public final int seriesIndex;
    public final SeriesAdapter adapter;

    @Override
    public final void onClick(View view) {
        SeriesRecentDbHelper seriesDb = new SeriesRecentDbHelper(adapter.context);
        String seriesId = this.seriesId;
        if (seriesId == null) {
            Intrinsics.throwNpe();
        }
        seriesDb.deleteSeries(seriesId);
        ArrayList<EpisodeDetail> seriesList = adapter.seriesList;
        if (seriesList == null) {
            Intrinsics.throwNpe();
        }

        seriesList.remove(this.seriesIndex);
        adapter.notifyDataSetChanged();
        adapter.notifyItemRemoved(this.seriesIndex);
        seriesList = adapter.seriesList;
        // onListEmpty fires only when this removal left zero entries.
        if (seriesList != null && seriesList.size() == 0) {
            adapter.listener.onListEmpty();
        }

        Context context = adapter.context;
        // adapter.context is cast to Activity, so it must be an Activity or this throws
        // ClassCastException.
        String msg = ((Activity) adapter.context).getResources().getString(R.string.seires_deleted_successfully);
        Intrinsics.checkExpressionValueIsNotNull(msg, "context.resources.getStr\u2026res_deleted_successfully)");
        AppUtils.showShortToast(context, msg);
        this.popup.dismiss();
    }

    public DeleteClickListener(SeriesAdapter adapter, String seriesId, int seriesIndex, PopupWindow popup) {
        this.adapter = adapter;
        this.seriesId = seriesId;
        this.seriesIndex = seriesIndex;
        this.popup = popup;
    }
}

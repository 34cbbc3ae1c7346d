/*
 * Opens the same remove popup as a tap when a row of the external player list is long-pressed,
 * passing the entry's value and the position captured when the row was bound.
 */
package app.category;

import android.view.View;

import app.model.TextState;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class AppLongClickListener implements View.OnLongClickListener {

    public final AppListAdapter adapter;
    public final int position;

    @Override
    public final boolean onLongClick(View v) {
        AppListAdapter appListAdapter = this.adapter;
        Intrinsics.checkExpressionValueIsNotNull(v, "v");
        ArrayList<TextState> arrayList = this.adapter.appList;
        if (arrayList != null) {
            AppListAdapter.showRemoveMenu(appListAdapter, v, arrayList.get(this.position).value, this.position);
            // Returning true marks the long press as consumed.
            return true;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public AppLongClickListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}

/*
 * Opens the remove popup for one external player row when that row is tapped, handing
 * AppListAdapter.showRemoveMenu the adapter, the tapped view, the entry's value text and the row
 * position stored at construction.
 */
package app.category;

import android.view.View;

import app.model.TextState;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class AppClickListener implements View.OnClickListener {

    public final AppListAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View v) {
        AppListAdapter appListAdapter = this.adapter;
        Intrinsics.checkExpressionValueIsNotNull(v, "v");
        // A null list throws a NullPointerException here instead of skipping the popup.
        ArrayList<TextState> arrayList = this.adapter.appList;
        if (arrayList != null) {
            AppListAdapter.showRemoveMenu(appListAdapter, v, arrayList.get(this.position).value, this.position);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public AppClickListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}

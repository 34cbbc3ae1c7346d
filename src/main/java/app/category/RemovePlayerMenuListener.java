/*
 * Handles any item of the player menu the same way: it builds the shared delete popup, retitles it
 * for removing a player and wires its two buttons. The popup covers the whole screen and is
 * focusable, so it takes key input until a button dismisses it.
 */
package app.category;

import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briteTor.R;

import app.epg2.AppUtils;

/**
 * The remove menu's item: asks for confirmation in a popup whose "Yes" removes the player
 * (RemovePlayerListener) and whose "No" closes it.
 */
public final class RemovePlayerMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final AppListAdapter adapter;
    public final String appName;
    public final int position;

    public RemovePlayerMenuListener(AppListAdapter adapter, String appName, int position) {
        this.adapter = adapter;
        this.appName = appName;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        View popupView = AppUtils.inflateDeletePopup(adapter.context);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ((TextView) popupView.findViewById(R.id.tv_delete_recording)).setText(R.string.settings_remove_player);
        // The popup's recording button ids serve here as the Yes and No buttons.
        View yes = popupView.findViewById(R.id.bt_start_recording);
        View no = popupView.findViewById(R.id.bt_close);
        yes.setOnFocusChangeListener(adapter.new ButtonFocusListener(yes));
        no.setOnFocusChangeListener(adapter.new ButtonFocusListener(no));
        yes.setOnClickListener(new RemovePlayerListener(adapter, appName, position, popupWindow));
        no.setOnClickListener(new PopupDismissListener(popupWindow));
        // Anchored on the activity's decor view, so adapter.activity must be attached to a window
        // when this runs.
        popupWindow.showAtLocation(adapter.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return true;
    }
}

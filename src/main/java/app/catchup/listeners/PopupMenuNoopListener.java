/*
 * Dismiss listener for the archive player popup; closing the menu runs no code, and the adapter
 * argument is not stored.
 */
package app.catchup.listeners;

import com.briteTor.catchup.adapters.SubTVArchiveAdapter;

import androidx.appcompat.widget.PopupMenu;

public class PopupMenuNoopListener implements PopupMenu.OnDismissListener {

    public PopupMenuNoopListener(SubTVArchiveAdapter adapter) {
    }

    @Override
    public void onDismiss(PopupMenu menu) {
    }
}

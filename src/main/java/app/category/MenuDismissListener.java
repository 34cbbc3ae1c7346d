package app.category;

import android.widget.PopupMenu;

/**
 * One shared instance serves every popup, since it holds no state.
 */
public final class MenuDismissListener implements PopupMenu.OnDismissListener {
    public static final MenuDismissListener INSTANCE = new MenuDismissListener();

    @Override
    public final void onDismiss(PopupMenu menu) {
        // Nothing to do when the menu closes
    }
}

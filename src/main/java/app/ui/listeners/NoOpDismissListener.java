/*
 * A dismiss listener that ignores every dismissal; a single shared instance is built in the static
 * block and reused.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class NoOpDismissListener implements android.content.DialogInterface.OnDismissListener {

    public static final NoOpDismissListener instance;

    @Override
    public final void onDismiss(DialogInterface dialog) {
    }

    static {
        NoOpDismissListener listener = new NoOpDismissListener();
        instance = listener;
    }
}

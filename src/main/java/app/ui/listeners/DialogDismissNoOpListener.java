/*
 * A stateless dialog dismiss listener whose callback does nothing; one shared instance is created
 * when the class loads and is reused.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class DialogDismissNoOpListener implements android.content.DialogInterface.OnDismissListener {

    public static final DialogDismissNoOpListener instance;

    @Override
    public final void onDismiss(DialogInterface dialog) {
    }

    static {
        DialogDismissNoOpListener listener = new DialogDismissNoOpListener();
        instance = listener;
    }
}

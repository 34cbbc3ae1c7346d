package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

public final class SearchEnterListener implements TextView.OnEditorActionListener
{
    /**
     * Stateless, so one shared instance serves every text field it is attached to.
     */
    public static final SearchEnterListener instance = new SearchEnterListener();

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
    {
        // Returning false for other actions leaves them to the default editor handling.
        boolean handled = false;

        // Check if actionId matches the specific DONE code
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            // Check if the global login button is available and perform a click
            Button button = AppGlobals.loginButton;
            // The shared login button may not be set yet; the DONE action is then still consumed
            // without a click.
            if (button != null)
            {
                button.performClick();
            }

            // Update handled to true after the operations
            handled = true;
        }

        return handled;
    }
}

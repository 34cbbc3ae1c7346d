/*
 * Checks a password typed into the dashboard's parental-control popup against a stored one. On a
 * match it closes the popup and opens the parental control screen. The typed text is copied into
 * slot 0 of the shared passwordHolder array and checked for being non-empty, then read again and
 * compared with storedPassword. A blank entry shows an "enter password" toast. A wrong entry, or
 * an empty or null stored password, shows an "invalid password" toast and clears the input.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.briteTor.Activity.NewDashboardActivity;
import com.briteTor.Activity.ParentalControlActivitity;
import com.briteTor.R;

public final class ParentalPasswordCheckListener implements View.OnClickListener {
    public final NewDashboardActivity activity;
    /**
     * Password to match against. When it is null or empty no entry can pass, so every attempt is
     * rejected.
     */
    public final String storedPassword;
    /**
     * Context for the invalid-password toast, which is shown only when this is not null.
     */
    public final NewDashboardActivity toastContext;
    public final EditText passwordInput;
    /**
     * One-element array passed in by the caller; slot 0 receives the latest typed text on each
     * click.
     */
    public final String[] passwordHolder;

    @Override
    public void onClick(View v) {
        // A null view ends the click with an exception before any input is read.
        if (v == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(v, "v");
            throw (RuntimeException)null;
        } else {
            this.passwordHolder[0] = this.passwordInput.getText().toString();
            boolean valid;
            // An empty entry shows a long toast and stops; no comparison is made.
            if (this.passwordHolder != null && kotlin.jvm.internal.Intrinsics.areEqual(this.passwordHolder[0], "")) {
                Toast.makeText(this.toastContext, activity.getResources().getString(R.string.enter_password_error), 1).show();
                valid = false;
            } else {
                filled: {
                    if (this.passwordHolder != null) {
                        String entered = this.passwordHolder[0];
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(entered, "")) {
                            valid = true;
                            break filled;
                        }
                    }

                    valid = false;
                }
            }

            // The field is read again and compared exactly. For example, entry "1234" against
            // stored "1234" passes, while "1234" against "4321" fails.
            if (valid) {
                String storedPassword = this.storedPassword;
                this.passwordHolder[0] = this.passwordInput.getText().toString();
                // The entered password must be non-empty and equal to the stored one
                matches: {
                    boolean empty;
                    if (this.passwordHolder[0] != null) {
                        String entered = this.passwordHolder[0];
                        if (entered != null && !kotlin.jvm.internal.Intrinsics.areEqual(entered, "")) {
                            String current = this.passwordHolder[0];
                            if (current == null) {
                                kotlin.jvm.internal.Intrinsics.throwNpe();
                                throw (RuntimeException)null;
                            }

                            if (current.length() != 0) {
                                empty = false;
                            } else {
                                empty = true;
                            }

                            // A null stored password skips this block, so valid falls through to
                            // false.
                            if (!empty && storedPassword != null) {
                                if (storedPassword.length() == 0) {
                                    empty = true;
                                } else {
                                    empty = false;
                                }

                                if (!empty && !kotlin.jvm.internal.Intrinsics.areEqual(storedPassword, "") && kotlin.jvm.internal.Intrinsics.areEqual(this.passwordHolder[0], storedPassword)) {
                                    valid = true;
                                    break matches;
                                }
                            }
                        }
                    }

                    valid = false;
                }

                // On a match the popup is dismissed before the parental control screen starts. If
                // no popup is set, a NullPointerException is raised and the screen does not open.
                if (valid) {
                    PopupWindow window = activity.popupWindow;
                    if (window == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw (RuntimeException)null;
                    }

                    window.dismiss();
                    Intent intent = new Intent(activity, ParentalControlActivitity.class);
                    activity.startActivity(intent);
                } else {
                    NewDashboardActivity context = this.toastContext;
                    if (context != null) {
                        Toast.makeText(context, activity.getResources().getString(R.string.parental_invalid_password), 1).show();
                    }

                    // After a mismatch the entry is cleared so the next attempt starts from an
                    // empty field.
                    this.passwordInput.getText().clear();
                }
            }

        }
    }

    public ParentalPasswordCheckListener(NewDashboardActivity activity, String storedPassword, NewDashboardActivity toastContext, EditText passwordInput, String[] passwordHolder) {
        this.activity = activity;
        this.storedPassword = storedPassword;
        this.toastContext = toastContext;
        this.passwordInput = passwordInput;
        this.passwordHolder = passwordHolder;
    }
}

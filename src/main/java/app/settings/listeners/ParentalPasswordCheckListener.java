/*
 * Click handler that checks a typed parental password against a stored one. It copies the EditText
 * text into the one-element passwordHolder array, shows an error toast when the entry is empty,
 * and otherwise compares the entry with storedPassword. A match dismisses the settings activity's
 * popup and opens ParentalControlActivitity. A mismatch shows an invalid-password toast and clears
 * the input. The holder array comes from the constructor, so whoever passed it in sees the last
 * typed value after each click.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.briteTor.Activity.ParentalControlActivitity;
import com.briteTor.R;
import com.briteTor.view.activity.SettingsActivity;

public final class ParentalPasswordCheckListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // A null view throws through the Kotlin parameter check before any field is read.
        if (v == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(v, "v");
            throw null;
        }
        String[] holder = this.passwordHolder;
        String entered = this.passwordInput.getText().toString();
        holder[0] = entered;
        boolean hasEntry;
        // An empty entry ends the click with the enter-password toast; hasEntry is true only for a
        // non-empty entry.
        if (this.passwordHolder != null && kotlin.jvm.internal.Intrinsics.areEqual(this.passwordHolder[0], "")) {
            Toast.makeText(this.toastContext, this.activity.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
            hasEntry = false;
        } else {
            hasEntry = this.passwordHolder != null && !kotlin.jvm.internal.Intrinsics.areEqual(this.passwordHolder[0], "");
        }
        if (hasEntry) {
            String stored = this.storedPassword;
            this.passwordHolder[0] = this.passwordInput.getText().toString();
            boolean matches = false;
            if (this.passwordHolder[0] != null && !kotlin.jvm.internal.Intrinsics.areEqual(this.passwordHolder[0], "")) {
                String pass = this.passwordHolder[0];
                if (pass == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                // A match needs the entry and the stored password both non-empty and equal by
                // content. A null or empty stored password never matches, so stored "" with entry
                // "1234" goes to the mismatch branch.
                if (!(pass.length() == 0) && stored != null && !(stored.length() == 0)
                        && !kotlin.jvm.internal.Intrinsics.areEqual(stored, "") && kotlin.jvm.internal.Intrinsics.areEqual(this.passwordHolder[0], stored)) {
                    matches = true;
                }
            }
            if (matches) {
                PopupWindow popupWindow = this.activity.popupWindow;
                if (popupWindow == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                // The popup is dismissed before the parental control screen is started.
                popupWindow.dismiss();
                Intent intent = new Intent(this.activity, ParentalControlActivitity.class);
                this.activity.startActivity(intent);
            } else {
                if (this.toastContext != null) {
                    Toast.makeText(this.toastContext, this.activity.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                }
                // Only the field is cleared; the holder keeps the rejected text until the next
                // click overwrites it.
                this.passwordInput.getText().clear();
            }
        }
    }
    public final SettingsActivity activity;
    /**
     * Used only as the toast context; strings still come from the activity's resources.
     */
    public final SettingsActivity toastContext;
    public final String storedPassword;
    public final String[] passwordHolder;

    public ParentalPasswordCheckListener(SettingsActivity activity, String storedPassword, SettingsActivity toastContext, EditText passwordInput, String[] passwordHolder) {
        this.activity = activity;
        this.storedPassword = storedPassword;
        this.toastContext = toastContext;
        this.passwordInput = passwordInput;
        this.passwordHolder = passwordHolder;
    }
    public final EditText passwordInput;
}

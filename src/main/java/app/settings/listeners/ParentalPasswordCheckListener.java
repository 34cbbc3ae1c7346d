package app.settings.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.briteTor.Activity.ParentalControlActivitity;
import com.briteTor.R;
import com.briteTor.view.activity.SettingsActivity;

/**
 * Checks the typed parental password against the stored one and, on a match, closes the popup and
 * opens parental control.
 */
public final class ParentalPasswordCheckListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (v == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(v, "v");
            throw null;
        }
        // The shared one-element array is overwritten with the field's text on every click, so
        // other holders of the array see the latest entry.
        String[] strArr = this.$password;
        String passw = this.$passwordMobile.getText().toString();
        strArr[0] = passw;
        boolean passwordd;
        // An empty entry only shows a toast; the field is not cleared and nothing else happens.
        if (this.$password != null && kotlin.jvm.internal.Intrinsics.areEqual(this.$password[0], "")) {
            Toast.makeText(this.c, this.activity.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
            passwordd = false;
        } else {
            passwordd = this.$password != null && !kotlin.jvm.internal.Intrinsics.areEqual(this.$password[0], "");
        }
        if (passwordd) {
            String finalppass = this.$ppass_mobile;
            // Re-read from the field before comparing, though it was just read above.
            this.$password[0] = this.$passwordMobile.getText().toString();
            boolean passwordd2 = false;
            if (this.$password[0] != null && !kotlin.jvm.internal.Intrinsics.areEqual(this.$password[0], "")) {
                String pass = this.$password[0];
                if (pass == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                // A null or empty stored password never matches, so any entry is rejected when no
                // password has been saved.
                if (!(pass.length() == 0) && finalppass != null && !(finalppass.length() == 0)
                        && !kotlin.jvm.internal.Intrinsics.areEqual(finalppass, "") && kotlin.jvm.internal.Intrinsics.areEqual(this.$password[0], finalppass)) {
                    passwordd2 = true;
                }
            }
            if (passwordd2) {
                PopupWindow popupWindow = this.activity.popupWindow;
                if (popupWindow == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                popupWindow.dismiss();
                Intent intent = new Intent(this.activity, ParentalControlActivitity.class);
                this.activity.startActivity(intent);
            } else {
                if (this.c != null) {
                    Toast.makeText(this.c, this.activity.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                }
                // Only the field is cleared on a wrong password; the popup stays open for another
                // try.
                this.$passwordMobile.getText().clear();
            }
        }
    }
    public final SettingsActivity activity;
    public final SettingsActivity c;
    public final String $ppass_mobile;
    public final String[] $password;

    public ParentalPasswordCheckListener(SettingsActivity settingsActivity, String str, SettingsActivity context, EditText editText, String[] strArr) {
        this.activity = settingsActivity;
        this.$ppass_mobile = str;
        this.c = context;
        this.$passwordMobile = editText;
        this.$password = strArr;
    }
    public final EditText $passwordMobile;
}

/*
 * Click handler that sets a new parental password from a password field and a confirmation field.
 * Each click copies both fields into one-element arrays and rejects an empty password or an empty
 * confirmation with a toast. When the two values are equal, it inserts a row holding userDetail,
 * the password and the current user id into a table chosen by playlist type. It then dismisses the
 * settings activity's popup and opens ParentalControlActivitity. When the two values differ, it
 * shows a toast and clears both fields.
 */
package app.settings.listeners;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.briteTor.Activity.ParentalControlActivitity;
import com.briteTor.R;
import com.briteTor.view.activity.SettingsActivity;

import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;

public final class ParentalPasswordSetListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // A null view throws through the Kotlin parameter check before anything is read.
        if (v == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(v, "v");
            throw null;
        }
        String[] passwordValue = this.password;
        EditText passwordInput = this.passwordField;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(passwordInput, "passwordET");
        passwordValue[0] = passwordInput.getText().toString();
        String[] confirmValue = this.confirmPassword;
        EditText confirmInput = this.confirmField;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(confirmInput, "confirmPasswordET");
        confirmValue[0] = confirmInput.getText().toString();
        boolean valid = true;
        // The double negative reads as password array non-null with an empty first entry; that
        // case shows the enter-password toast.
        if (!(this.password == null || !kotlin.jvm.internal.Intrinsics.areEqual(this.password[0], ""))) {
            Toast.makeText(this.context, this.activity.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
            valid = false;
        } else if (this.password != null && (!kotlin.jvm.internal.Intrinsics.areEqual(this.password[0], "")) && this.confirmPassword != null && kotlin.jvm.internal.Intrinsics.areEqual(this.confirmPassword[0], "")) {
            // Second case: the password is filled but the confirmation is empty, which gives the
            // confirm-password toast.
            Toast.makeText(this.context, this.activity.getResources().getString(R.string.parental_confirm_password), Toast.LENGTH_LONG).show();
            valid = false;
        } else if (this.password == null || this.confirmPassword == null || kotlin.jvm.internal.Intrinsics.areEqual(this.password[0], "") || kotlin.jvm.internal.Intrinsics.areEqual(this.confirmPassword[0], "")) {
            // Remaining invalid cases, such as a null array, end the click silently without a
            // toast.
            valid = false;
        }

        if (valid) {
            String[] passwordValueAgain = this.password;
            EditText passwordInputAgain = this.passwordField;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(passwordInputAgain, "passwordET");
            passwordValueAgain[0] = passwordInputAgain.getText().toString();
            String[] confirmValueAgain = this.confirmPassword;
            EditText confirmInputAgain = this.confirmField;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(confirmInputAgain, "confirmPasswordET");
            confirmValueAgain[0] = confirmInputAgain.getText().toString();
            // A match requires both values non-empty and equal by content; for example "1234" and
            // "1243" go to the mismatch branch and its toast.
            boolean matches = this.password != null && !kotlin.jvm.internal.Intrinsics.areEqual(this.password[0], "") && this.confirmPassword != null && !kotlin.jvm.internal.Intrinsics.areEqual(this.confirmPassword[0], "") && kotlin.jvm.internal.Intrinsics.areEqual(this.password[0], this.confirmPassword[0]);
            if (matches) {
                String newPassword = String.valueOf(this.password[0]);

                // The user id from DbUtils is stored as user_id_referred, linking the row to the
                // current user.
                int userId = DbUtils.getUserId(this.context);
                DatabaseHelper databaseHelper = this.activity.playlistDb;
                // With no database helper nothing is saved and the dismiss and launch are
                // skipped.
                if (databaseHelper != null) {
                    // The playlist type picks the table: "m3u" writes to iptv_password_table_m3u,
                    // and any other value, null included, writes to iptv_password_table.
                    String playlistType = DbUtils.getPlaylistType(databaseHelper.context);
                    try {
                        SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(writableDatabase, "this.writableDatabase");
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("user_detail", this.userDetail);
                        contentValues.put("password", newPassword);
                        contentValues.put("user_id_referred", Integer.valueOf(userId));
                        if (kotlin.jvm.internal.Intrinsics.areEqual(playlistType, "m3u")) {
                            writableDatabase.insert("iptv_password_table_m3u", null, contentValues);
                        } else {
                            writableDatabase.insert("iptv_password_table", null, contentValues);
                        }
                        // The database is closed only when the steps above finish; a
                        // SQLiteException from opening or inserting is logged and the click
                        // carries on.
                        writableDatabase.close();
                    } catch (SQLiteException ignored) {
                        Log.w("msg", "exception");
                    }
                    // Because the catch only logs, the popup is dismissed and the parental control
                    // screen opened even when saving failed.
                    PopupWindow popupWindow = this.activity.popupWindow;
                    if (popupWindow == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw null;
                    }
                    popupWindow.dismiss();
                    Intent intent1 = new Intent(this.activity, ParentalControlActivitity.class);
                    this.activity.startActivity(intent1);
                }
            } else {
                // Both fields are cleared after the toast, but the arrays keep the mismatched
                // values until the next click.
                if (this.context != null) {
                    Toast.makeText(this.context, this.activity.getResources().getString(R.string.parental_password_confirm_password_match_error), Toast.LENGTH_LONG).show();
                }
                EditText passwordToClear = this.passwordField;
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(passwordToClear, "passwordET");
                passwordToClear.getText().clear();
                EditText confirmToClear = this.confirmField;
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(confirmToClear, "confirmPasswordET");
                confirmToClear.getText().clear();
            }
        }
    }
    public final SettingsActivity activity;
    public final String[] password;
    public final EditText passwordField;
    public final String[] confirmPassword;
    public final EditText confirmField;
    /**
     * Used for toasts and for the DbUtils user id lookup; strings, the popup and the database
     * helper come from activity.
     */
    public final Activity context;
    public final String userDetail;

    public ParentalPasswordSetListener(SettingsActivity activity, String[] password, EditText passwordField, String[] confirmPassword, EditText confirmField, Activity context, String userDetail) {
        this.activity = activity;
        this.password = password;
        this.passwordField = passwordField;
        this.confirmPassword = confirmPassword;
        this.confirmField = confirmField;
        this.context = context;
        this.userDetail = userDetail;
    }
}

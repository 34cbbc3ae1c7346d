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

        /**
         * Handles first-time parental password setup: validates both fields, then stores the
         * password and opens parental control.
         */
        public final class ParentalPasswordSetListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (v == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(v, "v");
            throw null;
        }
        String[] strArr = this.$password;
        EditText editText = this.$passwordMobile_Rec;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(editText, "passwordET");
        strArr[0] = editText.getText().toString();
        String[] strArr2 = this.$confirmPassword;
        EditText editText2 = this.$confirmPasswordMobile_edit;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(editText2, "confirmPasswordET");
        strArr2[0] = editText2.getText().toString();
        boolean valid = true;
        // Order of checks matters: empty password is reported first, then empty confirmation; only
        // one toast is shown per click.
        if (!(this.$password == null || !kotlin.jvm.internal.Intrinsics.areEqual(this.$password[0], ""))) {
            Toast.makeText(this.c, this.activity.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
            valid = false;
        } else if (this.$password != null && (!kotlin.jvm.internal.Intrinsics.areEqual(this.$password[0], "")) && this.$confirmPassword != null && kotlin.jvm.internal.Intrinsics.areEqual(this.$confirmPassword[0], "")) {
            Toast.makeText(this.c, this.activity.getResources().getString(R.string.parental_confirm_password), Toast.LENGTH_LONG).show();
            valid = false;
        } else if (this.$password == null || this.$confirmPassword == null || kotlin.jvm.internal.Intrinsics.areEqual(this.$password[0], "") || kotlin.jvm.internal.Intrinsics.areEqual(this.$confirmPassword[0], "")) {
            valid = false;
        }

        if (valid) {
            String[] strArr3 = this.$password;
            EditText editText3 = this.$passwordMobile_Rec;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(editText3, "passwordET");
            strArr3[0] = editText3.getText().toString();
            String[] strArr4 = this.$confirmPassword;
            EditText editText4 = this.$confirmPasswordMobile_edit;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(editText4, "confirmPasswordET");
            strArr4[0] = editText4.getText().toString();
            boolean matches = this.$password != null && !kotlin.jvm.internal.Intrinsics.areEqual(this.$password[0], "") && this.$confirmPassword != null && !kotlin.jvm.internal.Intrinsics.areEqual(this.$confirmPassword[0], "") && kotlin.jvm.internal.Intrinsics.areEqual(this.$password[0], this.$confirmPassword[0]);
            // On a match the popup is dismissed and parental control started here, and then again
            // after the database insert below, so the activity is started twice.
            if (matches) {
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
                EditText editText5 = this.$passwordMobile_Rec;
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(editText5, "passwordET");
                editText5.getText().clear();
            }
            if (matches) {
                String msgboxString = String.valueOf(this.$password[0]);

                // The row is tied to the current user id and written to the m3u table when the
                // user type is "m3u", otherwise to the default table.
                int usertype = DbUtils.getUserId(this.c);
                DatabaseHelper databaseHelper = this.activity.playlistDb;
                // With no database helper nothing is saved and the second dismiss and launch are
                // skipped.
                if (databaseHelper != null) {
                    String usertyp = DbUtils.getPlaylistType(databaseHelper.context);
                    // An insert failure is only logged; the flow still dismisses the popup and
                    // opens parental control.
                    try {
                        SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(writableDatabase, "this.writableDatabase");
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("user_detail", this.$userDetail);
                        contentValues.put("password", msgboxString);
                        contentValues.put("user_id_referred", Integer.valueOf(usertype));
                        if (kotlin.jvm.internal.Intrinsics.areEqual(usertyp, "m3u")) {
                            writableDatabase.insert("iptv_password_table_m3u", null, contentValues);
                        } else {
                            writableDatabase.insert("iptv_password_table", null, contentValues);
                        }
                        writableDatabase.close();
                    } catch (SQLiteException ignored) {
                        Log.w("msg", "exception");
                    }
                    PopupWindow popupWindow1 = this.activity.popupWindow;
                    if (popupWindow1 == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw null;
                    }
                    popupWindow1.dismiss();
                    Intent intent1 = new Intent(this.activity, ParentalControlActivitity.class);
                    this.activity.startActivity(intent1);
                }
            } else {
                if (this.c != null) {
                    Toast.makeText(this.c, this.activity.getResources().getString(R.string.parental_password_confirm_password_match_error), Toast.LENGTH_LONG).show();
                }
                // Both fields are cleared on mismatch so the user re-enters the pair.
                EditText editText6 = this.$passwordMobile_Rec;
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(editText6, "passwordET");
                editText6.getText().clear();
                EditText editText7 = this.$confirmPasswordMobile_edit;
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(editText7, "confirmPasswordET");
                editText7.getText().clear();
            }
        }
    }
    public final SettingsActivity activity;
    public final String[] $password;
    public final EditText $passwordMobile_Rec;
    public final String[] $confirmPassword;
    public final EditText $confirmPasswordMobile_edit;
    public final Activity c;
    public final String $userDetail;

    public ParentalPasswordSetListener(SettingsActivity settingsActivity, String[] strArr, EditText editText, String[] strArr2, EditText editText2, Activity activity, String str) {
        this.activity = settingsActivity;
        this.$password = strArr;
        this.$passwordMobile_Rec = editText;
        this.$confirmPassword = strArr2;
        this.$confirmPasswordMobile_edit = editText2;
        this.c = activity;
        this.$userDetail = str;
    }
}

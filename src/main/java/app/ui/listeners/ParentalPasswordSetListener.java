/*
 * Sets a new parental-control password from a password field and a confirm field in the dashboard
 * popup, saves it for the current user and then opens the parental control screen. Each click
 * copies both fields into slot 0 of the password and confirmPassword arrays and checks that both
 * are non-empty. It then reads them again and requires them to be equal. On success a row with
 * user_detail, password and user_id_referred is inserted into a table picked by the playlist type.
 * The popup is then dismissed and ParentalControlActivitity starts.
 */
package app.ui.listeners;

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

import app.core.data.db.DatabaseHelper;
import app.core.data.db.DbUtils;
import com.briteTor.Activity.NewDashboardActivity;
import com.briteTor.Activity.ParentalControlActivitity;
import com.briteTor.R;

public final class ParentalPasswordSetListener implements View.OnClickListener {
    public final NewDashboardActivity activity;
    /**
     * One-element arrays passed in by the caller; slot 0 of each holds the latest text of its
     * matching field.
     */
    public final String[] password;
    public final EditText passwordField;
    public final String[] confirmPassword;
    public final EditText confirmField;
    /**
     * Context for every toast and for looking up the current user id.
     */
    public final Activity context;
    /**
     * Written unchanged into the user_detail column of the inserted row.
     */
    public final String userDetail;

    @Override
    public void onClick(View v) {
        // A null view ends the click with an exception before either field is read.
        if (v == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(v, "v");
            throw (RuntimeException)null;
        } else {
            String[] values = this.password;
            EditText field = this.passwordField;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(field, "passwordET");
            values[0] = field.getText().toString();
            values = this.confirmPassword;
            field = this.confirmField;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(field, "confirmPasswordET");
            values[0] = field.getText().toString();
            boolean valid;
            // An empty password shows the "enter password" toast and stops; the confirm field is
            // not checked.
            if (this.password != null && kotlin.jvm.internal.Intrinsics.areEqual(this.password[0], "")) {
                Toast.makeText(this.context, activity.getResources().getString(R.string.enter_password_error), 1).show();
                valid = false;
            } else {
                filled: {
                    if (this.password != null) {
                        String entered = this.password[0];
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(entered, "")) {
                            // Password filled but confirmation blank: a toast asks for the
                            // confirmation and the click stops.
                            values = this.confirmPassword;
                            if (values != null && kotlin.jvm.internal.Intrinsics.areEqual(values[0], "")) {
                                Toast.makeText(this.context, activity.getResources().getString(R.string.parental_confirm_password), 1).show();
                                valid = false;
                                break filled;
                            }
                        }
                    }

                    // Both fields filled is the only path that sets valid to true and reaches the
                    // comparison.
                    if (this.password != null && this.confirmPassword != null) {
                        String entered = this.password[0];
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(entered, "")) {
                            entered = this.confirmPassword[0];
                            if (!kotlin.jvm.internal.Intrinsics.areEqual(entered, "")) {
                                valid = true;
                                break filled;
                            }
                        }
                    }

                    valid = false;
                }
            }

            if (valid) {
                values = this.password;
                field = this.passwordField;
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(field, "passwordET");
                values[0] = field.getText().toString();
                values = this.confirmPassword;
                field = this.confirmField;
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(field, "confirmPasswordET");
                values[0] = field.getText().toString();
                // Equality is an exact string comparison. For example, "abcd" and "abcd" pass,
                // while "abcd" and "abcD" fail and lead to the mismatch branch.
                matches: {
                    if (this.password != null) {
                        String entered = this.password[0];
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(entered, "")) {
                            values = this.confirmPassword;
                            if (values != null) {
                                entered = values[0];
                                if (!kotlin.jvm.internal.Intrinsics.areEqual(entered, "") && kotlin.jvm.internal.Intrinsics.areEqual(this.password[0], this.confirmPassword[0])) {
                                    valid = true;
                                    break matches;
                                }
                            }
                        }
                    }

                    valid = false;
                }

                if (valid) {
                    // Store the new password for the current user
                    StringBuilder sb = new StringBuilder();
                    sb.append(this.password[0]);
                    sb.append("");
                    String passwordValue = sb.toString();
                    String userDetail = this.userDetail;
                    // The current user's id comes from DbUtils for this context and is stored in
                    // user_id_referred.
                    int userId = DbUtils.getUserId(this.context);
                    DatabaseHelper helper = activity.databaseHelper;
                    // With no database helper on the activity, nothing is saved and the popup
                    // stays open, so the click has no visible effect.
                    if (helper != null) {
                        String playlistType = DbUtils.getPlaylistType(helper.context);

                        try {
                            SQLiteDatabase db = helper.getWritableDatabase();
                            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(db, "this.writableDatabase");
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("user_detail", userDetail);
                            contentValues.put("password", passwordValue);
                            contentValues.put("user_id_referred", Integer.valueOf(userId));
                            // Playlist type "m3u" writes to iptv_password_table_m3u. Any other
                            // type, including null, writes to iptv_password_table.
                            String tableName = kotlin.jvm.internal.Intrinsics.areEqual(playlistType, "m3u") ? "iptv_password_table_m3u" : "iptv_password_table";
                            db.insert(tableName, null, contentValues);
                            db.close();
                        } catch (SQLiteException ex) {

                            // An SQLiteException while opening or inserting is only logged; the
                            // popup still closes and the control screen still opens.
                            Log.w("msg", "exception");
                        }

                        // The popup must be set at this point; if it is null a
                        // NullPointerException is thrown after the row was already inserted.
                        PopupWindow window = activity.popupWindow;
                        if (window == null) {
                            kotlin.jvm.internal.Intrinsics.throwNpe();
                            throw (RuntimeException) null;
                        }

                        window.dismiss();
                        Intent intent = new Intent(activity, ParentalControlActivitity.class);
                        activity.startActivity(intent);
                    }
                } else {
                    // On a mismatch the error toast appears only when the context is not null.
                    // Both fields are then cleared so the user retypes them.
                    Activity toastContext = this.context;
                    if (toastContext != null) {
                        Toast.makeText(toastContext, activity.getResources().getString(R.string.parental_password_confirm_password_match_error), 1).show();
                    }

                    EditText text = this.passwordField;
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(text, "passwordET");
                    text.getText().clear();
                    text = this.confirmField;
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(text, "confirmPasswordET");
                    text.getText().clear();
                }
            }

        }
    }

    public ParentalPasswordSetListener(NewDashboardActivity activity, String[] password, EditText passwordField, String[] confirmPassword, EditText confirmField, Activity context, String userDetail) {
        this.activity = activity;
        this.password = password;
        this.passwordField = passwordField;
        this.confirmPassword = confirmPassword;
        this.confirmField = confirmField;
        this.context = context;
        this.userDetail = userDetail;
    }
}

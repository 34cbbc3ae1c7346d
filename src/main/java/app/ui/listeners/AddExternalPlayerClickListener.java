/*
 * Handles a click on an app offered as an external player. It looks the app up in the activity's
 * player database by app name and inserts the app and package name when the app is absent. It then
 * reports the outcome with a short toast and closes the popup the choice was made in. The database
 * helper is created fresh on each click and stored on the activity, so playerHelper points at the
 * helper from the latest click. After an insert, the activity's listener is asked to refresh so
 * the new player appears in its list.
 */
package app.ui.listeners;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.view.View;
import android.widget.PopupWindow;

import app.epg2.AppUtils;
import app.core.data.db.ExternalPlayerDbHelper;
import com.briteTor.Activity.PlayExternalPlayerActivity;
import com.briteTor.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Listener for add button in PlayExternalPlayerActivity
 * Adds a selected app to the list of external players in SQLite database
 * and refreshes the view
 */

public final class AddExternalPlayerClickListener implements View.OnClickListener {
    public final PlayExternalPlayerActivity activity;
    public final String appName;
    public final String packageName;
    public final PopupWindow popupWindow;

    public AddExternalPlayerClickListener(PlayExternalPlayerActivity activity, String appName, String packageName, PopupWindow popupWindow) {
        this.activity = activity;
        this.appName = appName;
        this.packageName = packageName;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        // A new helper replaces any earlier one, and the read on the next line sees this new
        // object.
        this.activity.playerHelper = new ExternalPlayerDbHelper(this.activity);
        ExternalPlayerDbHelper helper = this.activity.playerHelper;
        Boolean isAdded;
        if (helper != null) {
            // The lookup uses the app name only, so a second app with the same label but a
            // different package counts as already added.
            isAdded = helper.hasPlayer(this.appName);
        } else {
            isAdded = null;
        }
        // hasPlayer returning null is treated as a contract breach and throws.
        if (isAdded == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        if (!isAdded) {
            helper = this.activity.playerHelper;
            if (helper != null) {
                String name = this.appName;
                String packageName = this.packageName;
                try {
                    // The writable database is kept in the helper's db field, which is read back
                    // twice below and closed once the row is written.
                    helper.db = helper.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("appname", name);
                    contentValues.put("packagename", packageName);
                    SQLiteDatabase database = helper.db;
                    if (database == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Each row holds the app label under appname and its package under
                    // packagename; the insert result is not checked.
                    database.insert("table_external_player", null, contentValues);
                    database = helper.db;
                    if (database == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    database.close();
                } catch (SQLiteException e) {
                    // a failed insert is ignored; the confirmation is still shown
                }
            }

            // The message is the app name, a space and the localized added text, e.g. an app named
            // Player X gives "Player X " followed by that string.
            StringBuilder message = new StringBuilder();
            message.append(this.appName);
            message.append(" ");
            message.append(this.activity.getResources().getString(R.string.added_external_player));
            AppUtils.showShortToast(this.activity.context, message.toString());
            // The refresh runs after the toast, on the insert path only.
            this.activity.listener.refresh();
        } else {
            AppUtils.showShortToast(this.activity.context, "Already Added");
        }

        // The popup may be null or already closed, so it is dismissed only while showing; this
        // runs on both the added and already-added paths.
        PopupWindow window = this.popupWindow;
        if (window != null && window.isShowing()) {
            this.popupWindow.dismiss();
        }
    }
}

package app.ui.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core.data.db.AppDbHelper;

/** The saved accounts: multi_user (Xtream logins), multi_user_m3u (playlists) and multi_user_epg_m3u (their guides). */
public class MultiUserDbHandler extends AppDbHelper {

    public MultiUserDbHandler(Context context) {
        super(context);
    }

    /** The auto_id (user id) of the Xtream account of this username on this server, saved first when new. */
    public int saveUser(String username, String password, String serverUrl) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("password", password);
        String[] args = {username, serverUrl};
        try (Cursor cursor = db.rawQuery("SELECT auto_id FROM multi_user WHERE username=? AND server_url=?", args)) {
            if (cursor.moveToFirst()) {
                db.update("multi_user", values, "auto_id=?", new String[]{cursor.getString(0)});
                return cursor.getInt(0);
            }
        }
        values.put("name", username);
        values.put("username", username);
        values.put("server_url", serverUrl);
        return (int) db.insert("multi_user", null, values);
    }
}

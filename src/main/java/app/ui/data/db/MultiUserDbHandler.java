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

    /** The auto_id of the playlist account with this source (type "url" or "file"), added when there is none. */
    public int addM3uUser(String name, String type, String url) {
        SQLiteDatabase database = getWritableDatabase();
        try (Cursor cursor = database.rawQuery("SELECT auto_id FROM multi_user_m3u WHERE type=? AND url=?",
                new String[]{type, url})) {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("type", type);
        values.put("url", url);
        return (int) database.insert("multi_user_m3u", null, values);
    }

    /** The type and url of a playlist account; null when there is no such account. */
    public String[] getM3uUser(int userId) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT type, url FROM multi_user_m3u WHERE auto_id=?",
                new String[]{String.valueOf(userId)})) {
            return cursor.moveToFirst() ? new String[]{cursor.getString(0), cursor.getString(1)} : null;
        }
    }
}

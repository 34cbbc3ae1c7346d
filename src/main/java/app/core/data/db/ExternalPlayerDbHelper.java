package app.core.data.db;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import app.model.TextState;

/** The player apps the user added (table_external_player: appname, packagename); shared by all users. */
public class ExternalPlayerDbHelper extends AppDbHelper {

    public ExternalPlayerDbHelper(Context context) {
        super(context);
    }

    /**
     * A null name is matched as "", so it only finds a row whose appname is empty.
     */
    public boolean hasPlayer(String appName) {
        return count("SELECT COUNT(*) FROM table_external_player WHERE appname=?", appName == null ? "" : appName) > 0;
    }

    /** The players in the order they were added: value = app name, title = package. */
    public ArrayList<TextState> getPlayers() {
        ArrayList<TextState> players = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT appname, packagename FROM table_external_player ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                TextState player = new TextState();
                player.value = cursor.getString(0);
                player.title = cursor.getString(1);
                players.add(player);
            }
        }
        return players;
    }

    /** Removes a player; returns how many rows went. */
    public int deletePlayer(String appName) {
        // A null name maps to "" as in hasPlayer. Every row with the name is removed, and 0 comes
        // back when none matched.
        return getWritableDatabase().delete("table_external_player", "appname=?", new String[]{appName == null ? "" : appName});
    }
}

package app.ui.data.db;

import android.content.Context;

import app.core.data.db.AppDbHelper;

/** The saved accounts: multi_user (Xtream logins), multi_user_m3u (playlists) and multi_user_epg_m3u (their guides). */
public class MultiUserDbHandler extends AppDbHelper {

    public MultiUserDbHandler(Context context) {
        super(context);
    }
}

package app.player.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.view.exoplayer.EXOPlayerSkyActivity;

import app.epg2.AppUtils;

/**
 * Clears the player's cache, restarts the EPG download with the activity context, then closes the
 * popup.
 */
public final class ExoPlayerClearCacheListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // The preferences read here are not used.
        SharedPreferences preferences = EXOPlayerSkyActivity.sharedPreferences;
        this.activity.clearCache();
        AppUtils.startEpgDownload(this.activity.context);
        window.dismiss();
    }

    public ExoPlayerClearCacheListener(EXOPlayerSkyActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.window = popupWindow;
    }
    public final EXOPlayerSkyActivity activity;
    public final PopupWindow window;
}

/*
 * Click handler for a popup button: it clears the player activity's cache, calls
 * AppUtils.startEpgDownload with the activity's context, and then dismisses the popup it was built
 * with.
 */
package app.player.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.briteTor.view.exoplayer.EXOPlayerSkyActivity;

import app.epg2.AppUtils;

public final class ExoPlayerClearCacheListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        this.activity.clearCache();
        AppUtils.startEpgDownload(this.activity.context);
        // Dismissal comes last, so if either earlier call throws, the popup stays open.
        window.dismiss();
    }

    public ExoPlayerClearCacheListener(EXOPlayerSkyActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.window = popupWindow;
    }
    public final EXOPlayerSkyActivity activity;
    public final PopupWindow window;
}

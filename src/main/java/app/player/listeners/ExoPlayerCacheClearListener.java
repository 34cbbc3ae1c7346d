/*
 * Click handler that opens the dashboard through AppUtils.openDashboard, using the context held by
 * the player activity given to the constructor.
 */
package app.player.listeners;

import android.content.Context;
import android.view.View;

import com.briteTor.view.exoplayer.EXOPlayerSkyActivity;

import app.epg2.AppUtils;

public final class ExoPlayerCacheClearListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = this.activity.context;
        if (context != null) {
            AppUtils.openDashboard(context);
        } else {
            // If the activity has no context, this throws the Kotlin null-pointer exception
            // instead of navigating, and the throw null after it is never reached.
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
    }
    public final EXOPlayerSkyActivity activity;

    public ExoPlayerCacheClearListener(EXOPlayerSkyActivity activity) {
        this.activity = activity;
    }
}

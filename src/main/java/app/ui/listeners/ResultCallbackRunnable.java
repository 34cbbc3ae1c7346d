/*
 * Delivers a result id and URL to the activity's playback listener when run; the listener is
 * looked up on each run and the call is skipped when it is null.
 */
package app.ui.listeners;

import app.ui.playback.PlaybackListener;

public final class ResultCallbackRunnable implements Runnable {
   public ResultCallbackRunnable(PlaybackNotifier host, String id, String url) {
      this.host = host;
      this.id = id;
      this.url = url;
   }

   @Override
   public final void run() {
      PlaybackListener listener = this.host.activity.playbackListener;
      if (listener != null) {
         listener.onResult(this.id, this.url);
      }

   }

   public final PlaybackNotifier host;
   public final String id;
   public final String url;
}

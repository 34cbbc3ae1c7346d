/*
 * Forwards an error for a given id to the activity's playback listener when run, reading the
 * listener at run time and skipping the call if none is set.
 */
package app.ui.listeners;

import app.ui.playback.PlaybackListener;

public final class ErrorCallbackRunnable implements Runnable {
   public ErrorCallbackRunnable(CallbackInvokeTask task, String id, String error) {
      this.task = task;
      this.id = id;
      this.error = error;
   }

   @Override
   public final void run() {
      PlaybackListener listener = this.task.owner.activity.playbackListener;
      if (listener != null) {
         listener.onError(this.id, this.error);
      }

   }

   public final CallbackInvokeTask task;
   public final String id;
   public final String error;
}

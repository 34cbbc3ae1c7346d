/*
 * Plays one video stream full screen with ExoPlayer and pauses to ask before leaving. onCreate
 * settles streamUrl once from the intent. Catch-up always gets a timeshift URL. Other types use
 * VIDEO_URL when it is non-empty, else a URL built from the stream id and extension. onStart
 * builds a player only when none exists and onStop releases it, so each return to the foreground
 * prepares the same URL again. progressHandler is shared by the progress ticker and by error
 * retries: releasePlayer removes only the ticker, while onDestroy clears every pending message.
 */
package com.briteTor.exoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.download.DownloadManager;
import app.download.ExitDialogClickListener;
import app.download.PlaybackErrorRunnable;
import app.download.ProgressTicker;
import app.download.VodDialogDismissListener;
import app.epg2.AppUtils;

import com.briteTor.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import mbanje.kurt.fabbutton.FabButton;

/**
 * Plays a movie, an episode or a catch-up programme with ExoPlayer.
 * Extras as AppUtils.playMovie, playVod and playCatchUp send them: "type" ("movies", "series" or
 * "catch_up"), OPENED_STREAM_ID, CONTAINER_EXTENSION, VIDEO_TITLE, VIDEO_URL (a full URL, set for
 * M3U items) and, for catch-up, STREAM_START_TIME and STREAM_STOP_TIME.
 */
public class EXOPlayerVODActivity extends AppCompatActivity {
    public Activity context;
    public SimpleExoPlayer player;
    public String streamUrl;
    /**
     * False from onStart until onStop, true from onStop until the next onStart.
     */
    public boolean isStopped;
    public int errorCount;
    /**
     * PlaybackErrorHandler compares errorCount against this limit. While errorCount is below it, a
     * retry is posted; otherwise the player is released and a failure toast is shown.
     */
    public int maxErrorCount = 5;
    public AlertDialog exitDialog;
    public Button dismissButton;
    public FabButton progressButton;
    /**
     * Reset to 0 each time startPlayback runs, so the progress button fills from empty on every
     * start or retry.
     */
    public int progressValue;
    public Handler progressHandler;
    public Runnable progressRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exoplayer_vod);
        context = this;
        progressButton = findViewById(R.id.progress_button);
        progressHandler = new Handler();
        progressRunnable = new ProgressTicker(this);
        Intent intent = getIntent();
        // -1 when the extra is absent. It is still passed to the URL builders unchanged.
        int streamId = intent.getIntExtra("OPENED_STREAM_ID", -1);
        String type = intent.getStringExtra("type");
        streamUrl = intent.getStringExtra("VIDEO_URL");
        // For catch-up, VIDEO_URL is ignored and the timeshift URL is always built from the id and
        // the start and stop extras.
        if ("catch_up".equals(type)) {
            streamUrl = AppUtils.buildTimeshiftUrl(this, streamId, intent.getStringExtra("STREAM_START_TIME"), intent.getStringExtra("STREAM_STOP_TIME"));
        } else if (streamUrl == null || streamUrl.isEmpty()) {
            // Every type except "series", including "movies" or a missing type, is built as a
            // movie URL.
            streamUrl = AppUtils.buildStreamUrl(this, streamId, intent.getStringExtra("CONTAINER_EXTENSION"), "series".equals(type) ? "series" : "movie");
        }
        ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("VIDEO_TITLE"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStopped = false;
        // The null check keeps a second player from being built while one is still held.
        if (player == null) startPlayback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
        // Releasing rather than pausing means onStart later builds a fresh player, which plays the
        // source from its default start position.
        releasePlayer();
    }

    /** Plays streamUrl over DownloadManager's data source; the progress button fills meanwhile. */
    public void startPlayback() {
        progressValue = 0;
        progressButton.setVisibility(View.VISIBLE);
        // The first progress tick runs after 70 ms. onPlaybackStateChanged removes pending ticks
        // once the stream is ready.
        progressHandler.postDelayed(progressRunnable, 70);
        player = new SimpleExoPlayer.Builder(this).build();
        // Each new player gets its own handler instance, tied to this activity for retries and for
        // hiding the progress button.
        player.addListener(new PlaybackErrorHandler(this));
        player.setVideoSurfaceView(findViewById(R.id.surface_view));
        player.setMediaSource(new ProgressiveMediaSource.Factory(DownloadManager.getInstance(this).createDataSourceFactory())
                .createMediaSource(MediaItem.fromUri(streamUrl)));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public void releasePlayer() {
        // Only the ticker is removed here. A retry already posted by the error handler stays
        // queued until onDestroy clears the handler.
        progressHandler.removeCallbacks(progressRunnable);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Shows the title bar. */
    public void showControls() {
        findViewById(R.id.title).setVisibility(View.VISIBLE);
    }

    /** The exit question closed: playback goes on. */
    public void onPopupDismissed() {
        if (player != null) player.setPlayWhenReady(true);
    }

    /**
     * Back pauses and asks whether to leave; "Yes" (ExitDialogClickListener) presses back while the
     * question shows, which leaves the player.
     */
    @Override
    public void onBackPressed() {
        // A back press while the exit dialog is showing counts as the answer to leave, so the
        // player is released before the activity finishes.
        if (exitDialog != null && exitDialog.isShowing()) {
            releasePlayer();
            super.onBackPressed();
            return;
        }
        View view = AppUtils.inflateDeletePopup(this);
        ((TextView) view.findViewById(R.id.tv_delete_recording)).setText(R.string.exit_player_message);
        view.findViewById(R.id.bt_start_recording).setOnClickListener(new ExitDialogClickListener(this));
        dismissButton = view.findViewById(R.id.bt_close);
        dismissButton.setOnClickListener(v -> exitDialog.dismiss());
        // setCancelable(false) stops a touch outside the dialog from closing it.
        exitDialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        // This listener runs on every dismissal, including the close button's dismiss().
        exitDialog.setOnDismissListener(new VodDialogDismissListener(this));
        // Playback is paused before the dialog appears. onPopupDismissed resumes it.
        if (player != null) player.setPlayWhenReady(false);
        exitDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every queued ticker and retry callback, so none of them runs against the
        // destroyed activity.
        progressHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The player's listener: after an error it restarts playback (PlaybackErrorRunnable) until
     * maxErrorCount restarts were made; once the stream plays it hides the progress button.
     */
    public static final class PlaybackErrorHandler implements Player.Listener {
        public final EXOPlayerVODActivity activity;

        public PlaybackErrorHandler(EXOPlayerVODActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (activity.errorCount < activity.maxErrorCount) {
                // The restart is posted 3000 ms after the error on the shared handler, so
                // releasePlayer does not cancel it.
                activity.progressHandler.postDelayed(new PlaybackErrorRunnable(this), 3000);
            } else {
                // Once the limit is reached, retrying stops: the player is released, a toast
                // reports the failure and the title bar is shown.
                activity.releasePlayer();
                AppUtils.showShortToast(activity.context, activity.getString(R.string.playback_failed));
                activity.showControls();
            }
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            // Only STATE_READY acts here; buffering, idle and ended leave the progress button as
            // it is.
            if (state == Player.STATE_READY) {
                activity.progressHandler.removeCallbacks(activity.progressRunnable);
                activity.progressButton.setVisibility(View.GONE);
            }
        }
    }
}

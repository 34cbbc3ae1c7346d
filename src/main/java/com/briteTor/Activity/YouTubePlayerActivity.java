/*
 * Plays a trailer in an embedded YouTube player that has its own play and pause overlay, driven by
 * clicks and by TV remote keys. onCreate reads the trailer URL from the intent and adds the custom
 * overlay to the player view. It then configures the built-in controller, hands initialisation to
 * YouTubePlayerInitListener, and schedules YouTubeControlsHideTask after two seconds. The player
 * field stays null until it is assigned outside this class, and the click and key handlers skip
 * playback while it is null. dispatchKeyEvent sends the center key to onKeyUp, which toggles
 * playback, shows the controls and restarts their hide timer. onDestroy releases the player view.
 */
package com.briteTor.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.briteTor.R;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.youtubeplayer.ui.PlayerUIController;

import app.ui.listeners.YouTubePlayerInitListener;
import app.ui.listeners.YouTubeControlsHideTask;

import java.util.HashMap;

public final class YouTubePlayerActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int REQUEST_CODE = 0;
    /**
     * A map from view id to view, created on first use by findCachedViewById.
     */
    public HashMap viewCache;
    public Handler handler;
    /**
     * onKeyUp reads this flag to choose between pause and play, and flips it. onClick changes
     * playback without updating it.
     */
    public boolean isPlaying;
    /**
     * While this is null, onClick returns early and onKeyUp changes no playback state.
     */
    public YouTubePlayer player;
    public YouTubePlayerView playerView;
    /**
     * Replaced in onCreate from the "you_tube_trailer" extra. Because of String.valueOf, a missing
     * extra becomes the text "null".
     */
    public String trailerUrl = "";
    /** A player state; YouTubePlayerInitListener reads it when the trailer pauses. */
    public static int lastState;

    /**
     * Looks up a view once and then serves it from the cache. An id that is not found caches null,
     * so findViewById runs again on every call for it.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only DPAD_CENTER is rerouted, so it reaches onKeyDown and onKeyUp directly
        // instead of being used by the focused view.
        if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_DPAD_CENTER) {
            return super.dispatchKeyEvent(keyEvent);
        } else {
            int keyCode = keyEvent.getKeyCode();
            // ACTION_DOWN goes to onKeyDown, and any other action goes to onKeyUp.
            boolean pressed = keyEvent.getAction() == KeyEvent.ACTION_DOWN;
            return pressed ? onKeyDown(keyCode, keyEvent) : onKeyUp(keyCode, keyEvent);
        }
    }

    /**
     * Each button swaps visibility with the other member of the exo_play1/exo_pause1 pair, while
     * focus moves between exo_play and exo_pause.
     */
    @Override
    public void onClick(View view) {
        YouTubePlayer currentPlayer;
        int id = view.getId();
        if (id == R.id.exo_play1) {
            currentPlayer = this.player;
            // Returns before touching any view if the player is not set yet.
            if (currentPlayer == null) {
                return;
            }
            if (currentPlayer != null) {
                currentPlayer.play();
            }
            findCachedViewById(R.id.exo_play1).setVisibility(View.INVISIBLE);
            findCachedViewById(R.id.exo_pause1).setVisibility(View.VISIBLE);
            findCachedViewById(R.id.exo_play).clearFocus();
            findCachedViewById(R.id.exo_pause).requestFocus();
        } else if (id == R.id.exo_pause1) {
            currentPlayer = this.player;
            if (currentPlayer == null) {
                return;
            }
            if (currentPlayer != null) {
                currentPlayer.pause();
            }
            findCachedViewById(R.id.exo_play1).setVisibility(View.VISIBLE);
            findCachedViewById(R.id.exo_pause1).setVisibility(View.INVISIBLE);
            findCachedViewById(R.id.exo_pause).clearFocus();
            findCachedViewById(R.id.exo_play).requestFocus();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_you_tube_player);
        this.playerView = findViewById(R.id.youtube_player_view);
        // Inflated without a parent, then added into the player view so that the overlay sits
        // inside it.
        View inflate = getLayoutInflater().inflate(R.layout.youtubecustonui, null);
        YouTubePlayerView youTubePlayerView = this.playerView;
        if (youTubePlayerView != null) {
            youTubePlayerView.addView(inflate);
        }
        findCachedViewById(R.id.exo_play1).setOnClickListener(this);
        findCachedViewById(R.id.exo_pause1).setOnClickListener(this);
        // Created here, before any post to it in this method or in onKeyUp.
        this.handler = new Handler();
        youTubePlayerView = this.playerView;
        if (youTubePlayerView == null) {
            throw new NullPointerException();
        }
        youTubePlayerView.getPlayerUIController();
        Intent intent = getIntent();
        if (intent != null) {
            this.trailerUrl = String.valueOf(intent.getStringExtra("you_tube_trailer"));
        }
        youTubePlayerView = this.playerView;
        if (youTubePlayerView == null) {
            throw new NullPointerException();
        }
        PlayerUIController playerUIController = youTubePlayerView.getPlayerUIController();
        // Hides the built-in fullscreen button, whatever the screen size.
        playerUIController.showFullscreenButton(false);
        Resources resources = getResources();
        // Only an exact SCREENLAYOUT_SIZE_LARGE hides the built-in play/pause button. For example,
        // a large layout masks to LARGE and hides it, while an xlarge layout masks to the
        // different XLARGE value and keeps it shown.
        if ((resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            youTubePlayerView = this.playerView;
            if (youTubePlayerView != null) {
                playerUIController = youTubePlayerView.getPlayerUIController();
            } else {
                playerUIController = null;
            }
            if (playerUIController != null) {
                playerUIController.showPlayPauseButton(false);
            } else {
                throw new NullPointerException();
            }
        } else {
            youTubePlayerView = this.playerView;
            if (youTubePlayerView != null) {
                playerUIController = youTubePlayerView.getPlayerUIController();
            } else {
                playerUIController = null;
            }
            if (playerUIController != null) {
                playerUIController.showPlayPauseButton(true);
            } else {
                throw new NullPointerException();
            }
        }
        youTubePlayerView = this.playerView;
        if (youTubePlayerView != null) {
            playerUIController = youTubePlayerView.getPlayerUIController();
        } else {
            playerUIController = null;
        }
        if (playerUIController == null) {
            throw new NullPointerException();
        }
        playerUIController.showYouTubeButton(false);
        youTubePlayerView = this.playerView;
        if (youTubePlayerView != null) {
            playerUIController = youTubePlayerView.getPlayerUIController();
        } else {
            playerUIController = null;
        }
        if (playerUIController == null) {
            throw new NullPointerException();
        }
        playerUIController.showVideoTitle(true);
        youTubePlayerView = this.playerView;
        if (youTubePlayerView != null) {
            // The listener receives this activity, so it can reach its fields once the player is
            // ready.
            YouTubePlayerInitListener initListener = new YouTubePlayerInitListener(this);
            // The player view also handles network events, so initialisation can still happen
            // after a network becomes available.
            youTubePlayerView.initialize(initListener, true);
        }
        Handler handler = this.handler;
        if (handler == null) {
            throw new NullPointerException();
        }
        // Clears anything pending first, so only one hide task is queued at a time.
        handler.removeCallbacksAndMessages(null);
        Handler handler2 = this.handler;
        if (handler2 == null) {
            throw new NullPointerException();
        }
        // Hides the controls 2000 ms after the screen opens, unless a key press reschedules it.
        handler2.postDelayed(new YouTubeControlsHideTask(this), 2000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        keyEvent.getRepeatCount();
        keyEvent.getAction();
        // The key-down of these keys is consumed so the default action does not run before onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_CHANNEL_UP || keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
            return true;
        }
        // Every other key keeps the default handling.
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        keyEvent.getRepeatCount();
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // The controls are shown before the toggle on each center or enter release.
            findCachedViewById(R.id.controls).setVisibility(View.VISIBLE);
            if (findCachedViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                YouTubePlayer currentPlayer;
                // For example, isPlaying starts false, so the first press calls play and sets it
                // to true, and the second press pauses and sets it back to false.
                if (this.isPlaying) {
                    currentPlayer = this.player;
                    if (currentPlayer != null) {
                        this.isPlaying = false;
                        if (currentPlayer != null) {
                            currentPlayer.pause();
                        }
                        findCachedViewById(R.id.exo_play1).setVisibility(View.VISIBLE);
                        findCachedViewById(R.id.exo_pause1).setVisibility(View.INVISIBLE);
                        findCachedViewById(R.id.exo_play).requestFocus();
                        findCachedViewById(R.id.exo_pause).clearFocus();
                    }
                } else {
                    currentPlayer = this.player;
                    if (currentPlayer != null) {
                        this.isPlaying = true;
                        if (currentPlayer != null) {
                            currentPlayer.play();
                        }
                        findCachedViewById(R.id.exo_play1).setVisibility(View.INVISIBLE);
                        findCachedViewById(R.id.exo_pause1).setVisibility(View.VISIBLE);
                        findCachedViewById(R.id.exo_pause).requestFocus();
                        findCachedViewById(R.id.exo_play).clearFocus();
                    }
                }
            }
            Handler handler = this.handler;
            if (handler == null) {
                throw new NullPointerException();
            }
            // Each press restarts the two-second timer. A press at 0 s and another at 1.5 s hide
            // the controls at 3.5 s instead of 2 s.
            handler.removeCallbacksAndMessages(null);
            Handler handler2 = this.handler;
            if (handler2 != null) {
                handler2.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        YouTubePlayerActivity.this.findCachedViewById(R.id.controls).setVisibility(View.INVISIBLE);
                    }
                }, 2000);
                // Consumes the key release, so the default handling does not run.
                return true;
            }
            throw new NullPointerException();
        } else {
            return super.onKeyUp(keyCode, keyEvent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YouTubePlayerView youTubePlayerView = this.playerView;
        if (youTubePlayerView != null) {
            if (youTubePlayerView == null) {
                throw new NullPointerException();
            }
            // Frees the player's resources when the activity is destroyed.
            youTubePlayerView.release();
        }
    }

    @Override
    public void onPause() {
        // Only the superclass runs here, so playback is not paused by this method.
        super.onPause();
    }
}

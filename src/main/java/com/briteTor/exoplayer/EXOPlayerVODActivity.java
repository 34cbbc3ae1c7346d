package com.briteTor.exoplayer;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays a movie, an episode or a catch-up programme with ExoPlayer.
 */
public class EXOPlayerVODActivity extends AppCompatActivity {
}

package com.briteTor.view.exoplayer;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Live player: plays the chosen channel with ExoPlayer and lists the category's channels.
 */
public class EXOPlayerSkyActivity extends AppCompatActivity {
}

package com.briteTor.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens the chosen external player app on the stream URL it is given, then finishes.
 */
public class PlayingExternalPlayerActivity extends AppCompatActivity {
}

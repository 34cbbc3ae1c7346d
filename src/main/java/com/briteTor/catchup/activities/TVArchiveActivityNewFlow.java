package com.briteTor.catchup.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Catch-up: the categories of channels with an archive.
 */
public class TVArchiveActivityNewFlow extends AppCompatActivity {
}

package com.briteTor.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Downloads the Xtream account's categories and streams into the database.
 */
public class ImportStreamsActivity extends AppCompatActivity {
}

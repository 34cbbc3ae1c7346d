package com.briteTor.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Reloads the current M3U user's playlist into the database.
 */
public class ImportM3uActivity extends AppCompatActivity {
}

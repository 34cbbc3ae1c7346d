package com.briteTor.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Details of an M3U movie, with its favourite heart.
 */
public class ViewDetailsTMDBActivity extends AppCompatActivity {
}

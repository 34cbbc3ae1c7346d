package com.briteTor.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Live TV: the live categories with their counts.
 */
public class LiveActivityNewFlow extends AppCompatActivity {
}

package com.briteTor.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Series: the series categories with their counts.
 */
public class SeriesActivtyNewFlow extends AppCompatActivity {
}

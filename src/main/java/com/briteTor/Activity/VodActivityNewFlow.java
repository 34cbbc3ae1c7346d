package com.briteTor.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Movies: the movie categories with their counts.
 */
public class VodActivityNewFlow extends AppCompatActivity {
}

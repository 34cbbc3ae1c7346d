package com.briteTor.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the saved accounts; a tap logs in as one of them.
 */
public class MultiUserActivity extends AppCompatActivity {
}

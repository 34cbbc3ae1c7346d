package com.briteTor.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen after login: tiles to Live TV, Movies, Series, Catch-up, Settings and the account.
 */
public class NewDashboardActivity extends AppCompatActivity {
}

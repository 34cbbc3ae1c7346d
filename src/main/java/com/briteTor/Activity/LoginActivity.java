package com.briteTor.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Xtream Codes login form: server URL, username and password.
 */
public class LoginActivity extends AppCompatActivity {
}

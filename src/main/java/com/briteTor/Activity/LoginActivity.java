/*
 * Collects the server URL, username and password, checks that none is empty and hands the login to
 * LoginPresenter. Before that, it saves the URL where AppUtils.buildRetrofit reads it and shows
 * the loading dialog, which LoginPresenter closes. A second button opens Loginwithm3uActivity for
 * playlist login.
 */
package com.briteTor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.briteTor.R;

import app.epg2.AppUtils;
import app.ui.listeners.AppGlobals;
import app.ui.listeners.SearchEnterListener;

/**
 * Xtream Codes login form: server URL, username and password. The keyboard's Done on the password
 * presses the login button (SearchEnterListener through AppGlobals.loginButton).
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    public EditText serverUrlInput;
    public EditText usernameInput;
    public EditText passwordInput;
    public LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        serverUrlInput = findViewById(R.id.et_server_url);
        usernameInput = findViewById(R.id.et_username);
        passwordInput = findViewById(R.id.et_password);
        AppGlobals.loginButton = findViewById(R.id.bt_login);
        AppGlobals.loginButton.setOnClickListener(this);
        passwordInput.setOnEditorActionListener(SearchEnterListener.instance);
        // One presenter per screen, holding this activity as its context.
        loginPresenter = new LoginPresenter(this);
        findViewById(R.id.bt_m3u_login).setOnClickListener(v -> startActivity(new Intent(this, Loginwithm3uActivity.class)));
    }

    @Override
    public void onClick(View view) {
        String serverUrl = serverUrlInput.getText().toString().trim();
        String username = usernameInput.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces stay part of it.
        String password = passwordInput.getText().toString();
        // The first empty field wins: with all three empty, only the server URL message shows; 0
        // means all three are filled.
        int error = serverUrl.isEmpty() ? R.string.login_enter_server_url
                : username.isEmpty() ? R.string.login_enter_username
                : password.isEmpty() ? R.string.enter_password_error : 0;
        if (error != 0) {
            AppUtils.showShortToast(this, getString(error));
            return;
        }
        // The login step and the import reach the server through this key (AppUtils.buildRetrofit).
        getSharedPreferences("loginPrefsserverurl", 0).edit().putString("serverUrlMAG", serverUrl).apply();
        AppUtils.showLoading(this);
        loginPresenter.login(username, password);
    }
}

/*
 * Reads loginPrefs once in onCreate and shows the username and, when a server was saved, the base
 * URL that AppUtils.buildServerBaseUrl builds. A ClockThread running AccountClockTask starts there
 * and is interrupted in onDestroy.
 */
package com.briteTor.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briteTor.R;

import app.epg2.AppUtils;
import app.ui.listeners.AccountClockTask;
import app.ui.listeners.ClockThread;

/**
 * The logged-in account as the login saved it (username and server), with the clock.
 */
public class AccountInfoActivity extends AppCompatActivity {
    private Thread clockThread;

    /**
     * A plain findViewById call each time; nothing is cached.
     */
    public View findCachedViewById(int id) {
        return findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        SharedPreferences login = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        ((TextView) findCachedViewById(R.id.tv_account_username)).setText(login.getString("username", ""));
        // An M3U login saves no server.
        String server = login.getString("serverUrl", "").isEmpty() ? "" : AppUtils.buildServerBaseUrl(this);
        ((TextView) findCachedViewById(R.id.tv_account_server)).setText(server);
        clockThread = new ClockThread(this, new AccountClockTask(this));
        clockThread.start();
    }

    @Override
    protected void onDestroy() {
        // Interrupting wakes the thread from its sleep so it returns at once instead of up to a
        // second later.
        clockThread.interrupt();
        super.onDestroy();
    }
}

/*
 * Shows a splash layout, starts a store check task and a background service, and stores the login
 * preferences in a shared global. Three seconds later it opens the dashboard, the multi-user
 * screen or the login screen, based on what was saved at an earlier login. The delayed
 * NextScreenTask holds this activity and is posted on the handler. onDestroy clears that handler,
 * so the task cannot start a screen after the splash is gone.
 */
package com.briteTor.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.briteTor.R;
import com.briteTor.miscelleneious.StopProcessingTasksService;

import app.ui.listeners.AppGlobals;
import app.epg2.AppUtils;
import app.store.PlayStoreCheckTask;

import androidx.appcompat.app.AppCompatActivity;

public final class SplashActivity extends AppCompatActivity {
    /**
     * Time in milliseconds (3000, or three seconds) between onCreate and the run of
     * NextScreenTask.
     */
    public final long splashDelayMillis = 3000;
    /** Holds the posted NextScreenTask; onDestroy removes it. */
    private final Handler handler = new Handler();

    /**
     * Chooses the next screen, starts it with a fade, and finishes the splash so that Back does
     * not return to it.
     */
    static final class NextScreenTask implements Runnable {
        final SplashActivity activity;

        NextScreenTask(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void run() {
            Intent intent;
            // Pick the next screen from the saved login data
            if (this.activity.getSharedPreferences("loginstatusdetails", 0) != null) {
                String username = this.activity.getSharedPreferences("loginstatusdetails", 0).getString("logincheckusernmae", "");
                String password = this.activity.getSharedPreferences("loginstatusdetails", 0).getString("logincheckpassword", "");
                SharedPreferences sharedPreferences = this.activity.getSharedPreferences("loginPrefs", 0);
                String serverUrl = sharedPreferences.getString("serverUrl", "");
                // && binds tighter than ||, so a filled username and password together reach the
                // dashboard, and so does a filled serverUrl alone. For example, an empty username
                // with a saved serverUrl still opens NewDashboardActivity.
                if (username != null && password != null && !username.equals("") && !password.equals("")
                        || serverUrl != null && !serverUrl.equals("")) {
                    intent = new Intent(this.activity, NewDashboardActivity.class);
                } else {
                    // Reached only when there are no credentials and no server URL. A saved
                    // multi-user name opens MultiUserActivity, and an empty one opens
                    // LoginActivity.
                    String multiUser = this.activity.getSharedPreferences("loginprefsmultiuser", 0).getString("username", "");
                    if (multiUser == null || multiUser.equals("")) {
                        intent = new Intent(this.activity, LoginActivity.class);
                    } else {
                        intent = new Intent(this.activity, MultiUserActivity.class);
                    }
                }
            } else {
                intent = new Intent(this.activity, LoginActivity.class);
            }
            this.activity.startActivity(intent);
            // Sets the animation for the transition that startActivity just began, so it must run
            // after that call.
            this.activity.overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
            // Removes the splash from the back stack once the next screen is started.
            this.activity.finish();
            this.activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // Runs at once, in parallel with the splash delay.
        new PlayStoreCheckTask(this).execute(new Void[0]);
        // The window and language helper is applied only on API level 28 or higher.
        if (Build.VERSION.SDK_INT >= 28) {
            AppUtils.applyWindowAndLanguage(this);
        }
        // Any exception from starting the service is swallowed, so a failed start still lets the
        // splash route onward.
        try {
            startService(new Intent(getBaseContext(), StopProcessingTasksService.class));
        } catch (Exception unused) {
        }
        // Set before routing, so later screens read the same "loginPrefs" file through the global.
        AppGlobals.userPreferences = getSharedPreferences("loginPrefs", 0);
        WindowManager windowManager = getWindowManager();
        windowManager.getDefaultDisplay();
        // Lets the window draw the backgrounds of the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The task runs on the main thread after the delay; onDestroy removes it, so a splash
        // left before then starts nothing.
        handler.postDelayed(new NextScreenTask(this), this.splashDelayMillis);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, including NextScreenTask.
        handler.removeCallbacksAndMessages(null);
    }
}

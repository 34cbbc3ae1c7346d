/*
 * Checks the splash screen's delayed routing: no screen is started before 2.9 s, one is started by
 * 3.0 s, and which one depends on the saved login preferences. One test changes those preferences
 * step by step and builds a new splash screen each time.
 */
package com.briteTor;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.briteTor.Activity.LoginActivity;
import com.briteTor.Activity.MultiUserActivity;
import com.briteTor.Activity.NewDashboardActivity;
import com.briteTor.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** After its 3 s delay the splash opens the screen the saved login data calls for. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String routeAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 2900 ms nothing has been started; 100 ms more must start the next screen, so the
        // delay lies in (2900, 3000] ms.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void routesBySavedLoginData() {
        // With no saved data the splash opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), routeAfterSplash());

        context.getSharedPreferences("loginprefsmultiuser", 0).edit().putString("username", "demo").commit();
        // A username in loginprefsmultiuser alone leads to the saved accounts screen.
        assertEquals(MultiUserActivity.class.getName(), routeAfterSplash());

        // Preferences from the earlier steps remain, so this step has a username and a server URL;
        // this order of steps is needed for the dashboard route.
        context.getSharedPreferences("loginPrefs", 0).edit().putString("serverUrl", "http://127.0.0.1:8080").commit();
        assertEquals(NewDashboardActivity.class.getName(), routeAfterSplash());
    }
}

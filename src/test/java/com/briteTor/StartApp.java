/*
 * Runs the app headless under Robolectric. It builds SplashActivity, lets its 3 s delay pass, and
 * builds whichever activity the splash started from the recorded intent. After running the looper
 * for another second, it prints the screen's class name and every visible text or hint by walking
 * the view tree.
 */
package com.briteTor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briteTor.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric hosts the app, SplashActivity runs its 3 s delay, and the
 * screen it lands on is started and printed with the texts it shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 3 s of looper time lets the splash's delayed start run.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class name recorded in the intent is loaded so the same screen can be built with
        // that intent as its extras.
        Class<? extends Activity> screenClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        // One more second lets work posted during the screen's setup fill its views before they
        // are read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        StringBuilder out = new StringBuilder("\n=== Screen: " + screenClass.getName() + " ===\n");
        printTexts(screen.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    /**
     * Depth-first walk that stops at any view that is not VISIBLE, along with its children. A
     * TextView adds its text, or its hint in brackets when the text is empty, and each line is
     * indented by two spaces.
     */
    private static void printTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) out.append("  ").append(text).append('\n');
            else if (hint != null && hint.length() > 0) out.append("  [").append(hint).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), out);
        }
    }
}

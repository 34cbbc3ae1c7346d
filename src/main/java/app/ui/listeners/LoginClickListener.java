package app.ui.listeners;

import android.view.View;

import com.briteTor.Activity.Loginwithm3uActivity;

import java.util.Objects;

import app.epg2.AppUtils;

public final class LoginClickListener implements View.OnClickListener
{
    public final Loginwithm3uActivity activity;

    // Constructor
    public LoginClickListener(Loginwithm3uActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Ensure activity context is non-null and call the loading screen function
        Objects.requireNonNull(activity);
        // Start the loading screen
        AppUtils.showLoading(activity);
    }
}

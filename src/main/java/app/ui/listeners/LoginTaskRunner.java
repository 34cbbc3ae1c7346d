/*
 * Runnable that starts the activity's LoginTask on AsyncTask's shared thread pool, passing the
 * activity's m3uUrl as the only argument, read at the moment run is called.
 */
package app.ui.listeners;

import android.os.AsyncTask;

import com.briteTor.Activity.Loginwithm3uActivity;

public final class LoginTaskRunner implements Runnable
{
    public final Loginwithm3uActivity.LoginButtonListener holder;

    public LoginTaskRunner(Loginwithm3uActivity.LoginButtonListener holder)
    {
        this.holder = holder;
    }

    @Override
    public final void run()
    {
        // Execute LoginTask on the thread pool executor
        holder.activity.new LoginTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{holder.activity.m3uUrl});
    }
}

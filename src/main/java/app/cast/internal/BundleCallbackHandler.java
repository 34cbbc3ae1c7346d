package app.cast.internal;

import android.os.Bundle;

import f.g.a.c.j.c;

/**
 * Passes each received bundle to the task's b() method.
 */
public final class BundleCallbackHandler extends BundleCallbackStub{
    public final c callback;
    public BundleCallbackHandler(c callback){
        super();
        this.callback = callback;
    }
    @Override
    public final void onBundleReceived(Bundle bundle){
        c task = callback;
        task.b(bundle);
    }
}

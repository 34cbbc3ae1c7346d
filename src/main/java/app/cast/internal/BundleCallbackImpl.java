package app.cast.internal;

import android.os.Bundle;

import f.g.a.c.j.c;

/**
 * Completes the given task with each bundle it receives.
 */
public final class BundleCallbackImpl extends BundleCallbackStub {

    public final c callback;

    public BundleCallbackImpl(c taskSource){
        super();
        callback = taskSource;
    }

    @Override
    public final void onBundleReceived(Bundle bundle){
        c task = callback;
        task.b(bundle);
    }
}

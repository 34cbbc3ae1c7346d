package app.cast.widget;

import android.os.Looper;

import f.g.a.c.h.b.p0_2;

import java.util.TimerTask;

/**
 * Timer callback that hands each refresh of the given session to the main looper.
 */
public final class UiUpdateTimerTask extends TimerTask{
    public final CategoryAdapter activity;
    public final f.g.a.c.c.s.m.h session;

    public UiUpdateTimerTask(CategoryAdapter activity, f.g.a.c.c.s.m.h session){
        super();
        this.activity = activity;
        this.session = session;
    }
    @Override
    public final void run(){
        // the refresh has to run on the main thread
        (new p0_2(Looper.getMainLooper())).post(new ApplyRefreshRunnable(this));
    }
}

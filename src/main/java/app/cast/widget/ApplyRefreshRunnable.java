package app.cast.widget;

/**
 * Runs on the main thread and refreshes the adapter with the session the timer task captured.
 */
public final class ApplyRefreshRunnable implements Runnable{

    public final UiUpdateTimerTask task;

    public ApplyRefreshRunnable(UiUpdateTimerTask task){
        this.task = task;
    }

    @Override
    public final void run(){
        UiUpdateTimerTask timertask = task;
        CategoryAdapter activity = timertask.activity;
        f.g.a.c.c.s.m.h currentSession = timertask.session;
        int i = CategoryAdapter.REFRESH_DELAY;
        // The session is the one captured when the task was built, not looked up again.
        activity.refresh(currentSession);
    }
}

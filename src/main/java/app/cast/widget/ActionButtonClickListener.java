package app.cast.widget;

import android.view.View;

import f.g.a.c.d.i;

import java.util.Objects;

public final class ActionButtonClickListener implements android.view.View.OnClickListener{

    public final CategoryAdapter activity;

    public ActionButtonClickListener(CategoryAdapter activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View view){
        // Clicks are ignored while the action button is not clickable.
        if(activity.actionButton.isClickable()){
            f.g.a.c.c.s.m.h session = activity.getSession();
            // Fails fast with a NullPointerException when no session is available.
            Objects.requireNonNull(session);
            i.d("Must be called from the main thread.");
            // Which static call runs depends on the session's E() result.
            if(!session.E())
                f.g.a.c.c.s.m.h.z(17, null);
            else
                f.g.a.c.c.s.m.h.y(new f.g.a.c.c.s.m.v0(session));
        } else{
            return;
        }
    }
}

/*
 * Tints a view's background while a finger is down on it and clears the tint on release or cancel.
 */
package app.epg2;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

public final class TouchHighlighter implements View.OnTouchListener {
    /**
     * The listener keeps no state, so this one instance can be shared by many views.
     */
    public static final TouchHighlighter instance;

    public TouchHighlighter() {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Tint the background while pressed, clear it on release
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // SRC_ATOP draws the tint only over the background's own pixels.
                v.getBackground().setColorFilter(-520850143, PorterDuff.Mode.SRC_ATOP);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.getBackground().clearColorFilter();
                break;
            default:
                // Other actions, such as moves, return without redrawing.
                return false;
        }

        v.invalidate();
        // Returning false leaves the touch unconsumed, so click handling on the view still runs.
        return false;
    }

    static {
        instance = new TouchHighlighter();
    }
}

/*
 * Link span that, when clicked, puts the full text kept in the TextView's tag back into the view
 * and asks the activity to lay it out again in the other state.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.briteTor.Activity.ViewDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Clickable span that restores the full text stored in the TextView's tag and
 * toggles between the "View More" and "View Less" states.
 */

public final class ExpandTextClickListener extends UnderlineLinkSpan {
    public final ViewDetailsActivity activity;
    public final TextView textView;
    public final boolean expanded;

    public ExpandTextClickListener(ViewDetailsActivity activity, TextView textView, boolean expanded, boolean linkColorSpecified) {
        super(linkColorSpecified);
        this.activity = activity;
        this.textView = textView;
        this.expanded = expanded;
    }

    @Override
    public void onClick(View widget) {
        if (widget == null) {
            Intrinsics.checkParameterIsNotNull(widget, "widget");
            throw null;
        }
        TextView view = this.textView;
        // Setting the view's own layout params again requests a new layout before the text is
        // replaced.
        this.textView.setLayoutParams(view.getLayoutParams());
        view = this.textView;
        Object tag = this.textView.getTag();
        // The tag must hold the full text; a null tag throws here.
        String s = tag.toString();
        view.setText(s, TextView.BufferType.SPANNABLE);

        textView.invalidate();
        // When expanded is true the activity gets -1, View Less and false; otherwise it gets 2,
        // View More and true. The values reach setTextExpanded unchanged.
        if (expanded) {
            activity.setTextExpanded(textView, -1, "View Less", false);
        } else {
            activity.setTextExpanded(textView, 2, "View More", true);
        }
    }
}

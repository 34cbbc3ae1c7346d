/*
 * Clickable text span that styles its text but does nothing when tapped.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public class UnderlineLinkSpan extends ClickableSpan {

    public boolean underline;

    @Override
    public void onClick(View view) {
    }

    /**
     * ClickableSpan's own styling is not called, so only these settings apply: underline follows
     * the constructor flag and the color is a fixed parsed value; a null paint throws.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        if (ds != null) {
            ds.setUnderlineText(this.underline);
            ds.setColor(Color.parseColor("#fc8210"));
        } else {
            Intrinsics.checkParameterIsNotNull(null, "ds");
            throw null;
        }
    }

    public UnderlineLinkSpan(boolean underline) {
        this.underline = underline;
    }
}

package app.cast.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import app.cast.internal.CastLogger;

public final class WidgetUtil {
    public static final CastLogger logger = new CastLogger("WidgetUtil");

    /**
     * Returns a mutated, wrapped copy so tinting does not change other users of the same resource.
     */
    public static Drawable getTintedDrawable(Context context, int color, int resourceId) {
        Drawable drawable = g0.h.a.a0(context.getResources().getDrawable(resourceId).mutate());
        drawable.setTintMode(PorterDuff.Mode.SRC_IN);
        ColorStateList colors;
        // A colour of 0 means none was given, and the default white state list is used.
        if (color != 0) {
            colors = g0.h.d.a.b(context, color);
        } else {
            // white when enabled, half transparent white when disabled
            int color2 = g0.h.d.a.a(context, android.R.color.white);
            // Alpha 128 of 255 gives about 50% opacity for the disabled state.
            int[] stateColors = {color2, g0.h.e.a.h(color2, 128)};
            // The negative attribute matches views that are not enabled.
            int[][] states = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
            colors = new ColorStateList(states, stateColors);
        }
        drawable.setTintList(colors);
        return drawable;
    }
}

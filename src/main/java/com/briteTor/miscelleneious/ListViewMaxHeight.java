/*
 * Caps a ListView's height at a pixel limit read from XML attributes. It does this by rewriting
 * the height measure spec before the standard ListView measurement runs.
 */
package com.briteTor.miscelleneious;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import app.core.ThemeAttrs;

/**
 * List view with a maximum height
 */
public final class ListViewMaxHeight extends ListView {

    /**
     * Pixel cap on the height. Zero or less disables it. The XML default of Integer.MAX_VALUE
     * never caps, because no measure spec size exceeds it.
     */
    public int maxHeight;

    public ListViewMaxHeight(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        if (attributeSet != null) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, ThemeAttrs.attrIds);

            maxHeight = typedArray.getDimensionPixelSize(
                0,
                Integer.MAX_VALUE
            );

            typedArray.recycle();
        } else {
            this.maxHeight = 0;
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int newHeightMeasureSpec = heightMeasureSpec;

        int height = MeasureSpec.getSize(newHeightMeasureSpec);


        // Example: a spec size of 800 with maxHeight 300 becomes a 300 spec that keeps the
        // original mode. A size of 200 passes through unchanged.
        if (maxHeight > 0 && maxHeight < height) {
            // if we have a predefined maxHeight, cap at that
            final int mode = MeasureSpec.getMode(newHeightMeasureSpec);
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, mode);
        }

        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}

/*
 * Glide target that takes a loaded poster bitmap and sets it as the background of the series
 * detail screen's image view. As a background, the drawable is stretched to the view's bounds.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.briteTor.Activity.SeriesDetailActivity;

public final class SeriesDetailPosterTarget extends com.bumptech.glide.request.target.SimpleTarget {
    public final SeriesDetailActivity activity;

    @Override
    public void onResourceReady(Object loaded, com.bumptech.glide.request.transition.Transition transition) {
        // The loaded resource must be a Bitmap; any other type throws a ClassCastException here.
        Bitmap resource = (Bitmap)loaded;
        BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
        ImageView imageView = (ImageView) this.activity.findCachedView(com.briteTor.R.id.iv_movie_image);
        // If the image view is not in the cached views, a NullPointerException is thrown and no
        // background is set.
        if (imageView == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw (RuntimeException)null;
        } else {
            imageView.setBackground(bitmapDrawable);
        }
    }

    public SeriesDetailPosterTarget(SeriesDetailActivity activity) {
        super();
        this.activity = activity;
    }
}

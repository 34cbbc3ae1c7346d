package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.briteTor.Activity.ViewDetailsTMDBActivity;
import com.briteTor.R;

/**
 * Glide-style image target whose callback puts the loaded bitmap behind the movie image view of
 * the given details activity.
 */
public final class MovieImageTarget extends com.bumptech.glide.request.target.SimpleTarget
{
    public final ViewDetailsTMDBActivity activity;

    // Constructor that takes the activity as a parameter
    public MovieImageTarget(ViewDetailsTMDBActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition)
    {
        // Wrap the bitmap in a BitmapDrawable to create a drawable
        BitmapDrawable drawable = new BitmapDrawable((Bitmap) resource);

        // Set the drawable as the background of the image view
        ImageView imageView = (ImageView) activity.findCachedView(R.id.iv_movie_image);
        // A missing view is not skipped: the helper call is followed by throw null, so the
        // callback fails with an exception.
        if (imageView != null)
        {
            imageView.setBackground(drawable);
        }
        else
        {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
    }
}

package app.cast.widget;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows loaded artwork in place of the placeholder text on the adapter's views.
 */
public final class ArtworkLoadCallback implements f.g.a.c.c.s.m.j.a{

    public final CategoryAdapter activity;

    public ArtworkLoadCallback(CategoryAdapter activity){
        this.activity = activity;
    }
    @Override
    @TargetApi(23)
    public final void a(Bitmap bm){
        // A null bitmap leaves both views unchanged, so the placeholder stays visible.
        if(bm!=null){
            // hide the placeholder and show the loaded artwork
            TextView placeholder = activity.placeholderView;
            if(placeholder!=null)
                placeholder.setVisibility(8);
            ImageView artwork = activity.artworkView;
            if(artwork!=null){
                // 0 is View.VISIBLE; the earlier 8 is View.GONE.
                artwork.setVisibility(0);
                activity.artworkView.setImageBitmap(bm);
            }

        }
    }
}

/*
 * Forwards a click to PlaylistFragment.openItem with the stored fragment and four strings. The
 * mode picks one of three branches, and modes 0, 1 and 2 all make the same call.
 */
package unnamed;

import android.view.View;

import app.category.PlaylistFragment;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Only 0, 1 and 2 are handled; any other value makes onClick throw a NullPointerException
     * through throw null.
     */
    public final int mode;
    /**
     * Cast to PlaylistFragment in onClick, so a value of another type fails with
     * ClassCastException at click time rather than at construction.
     */
    public final Object playlist;
    public final Object title;
    public final Object streamId;
    public final Object categoryId;
    public final Object url;

    public ActionClickListener(int mode, Object playlist, Object title, Object streamId, Object categoryId, Object url) {
        this.mode = mode;
        this.playlist = playlist;
        this.title = title;
        this.streamId = streamId;
        this.categoryId = categoryId;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    PlaylistFragment.openItem((PlaylistFragment) this.playlist, (String) this.title, (String) this.streamId, (String) this.categoryId, (String) this.url);
                    return;
                }
                throw null;
            }
            PlaylistFragment.openItem((PlaylistFragment) this.playlist, (String) this.title, (String) this.streamId, (String) this.categoryId, (String) this.url);
            return;
        }
        PlaylistFragment.openItem((PlaylistFragment) this.playlist, (String) this.title, (String) this.streamId, (String) this.categoryId, (String) this.url);
    }
}

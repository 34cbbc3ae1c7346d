package unnamed;

import android.view.View;

import app.category.PlaylistFragment;

/**
 * Click handler that opens a playlist item; all three valid modes make the same call.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object playlist;
    public final Object title;
    public final Object url;
    public final Object poster;
    public final Object summary;

    /**
     * playlist must be a PlaylistFragment and the other four values must be Strings, or the casts
     * fail on click.
     */
    public ActionClickListener(int mode, Object playlist, Object title, Object url, Object poster, Object summary) {
        this.mode = mode;
        this.playlist = playlist;
        this.title = title;
        this.url = url;
        this.poster = poster;
        this.summary = summary;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    PlaylistFragment.openItem((PlaylistFragment) this.playlist, (String) this.title, (String) this.url, (String) this.poster, (String) this.summary);
                    return;
                }
                // Any mode other than 0, 1 or 2 ends in a thrown NullPointerException.
                throw null;
            }
            PlaylistFragment.openItem((PlaylistFragment) this.playlist, (String) this.title, (String) this.url, (String) this.poster, (String) this.summary);
            return;
        }
        PlaylistFragment.openItem((PlaylistFragment) this.playlist, (String) this.title, (String) this.url, (String) this.poster, (String) this.summary);
    }
}

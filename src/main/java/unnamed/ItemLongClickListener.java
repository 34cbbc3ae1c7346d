/*
 * Handles a long press on a list item. It reads the playlist type from the presenter's context
 * and, unless that type contains "m3u", passes the item's stored fields to
 * ItemPresenter.handleLongClick. Modes 0, 1 and 2 run the same steps, and other modes throw. Every
 * return path yields true, so Android treats the press as consumed and does not also deliver a
 * normal click.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import app.core.data.db.DbUtils;
import app.category.ItemPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final int index;
    /**
     * Passed on through String.valueOf, so a flag of 3 reaches handleLongClick as the string "3".
     */
    public final int flag;
    public final Object presenter;
    public final Object holder;
    /**
     * Must be non-null when the playlist type is not M3U; a null path makes onLongClick throw
     * through Intrinsics.throwNpe before handleLongClick runs.
     */
    public final Object path;
    public final Object title;
    public final Object logo;
    public final Object description;
    public final Object releaseDate;
    public final Object rating;
    public final Object category;

    public ItemLongClickListener(int mode, int index, int flag, Object presenter, Object holder, Object path, Object title, Object logo, Object description, Object releaseDate, Object rating, Object category) {
        this.mode = mode;
        this.index = index;
        this.flag = flag;
        this.presenter = presenter;
        this.holder = holder;
        this.path = path;
        this.title = title;
        this.logo = logo;
        this.description = description;
        this.releaseDate = releaseDate;
        this.rating = rating;
        this.category = category;
    }

    // Long clicks are ignored for M3U playlists
    @Override
    public final boolean onLongClick(View view) {
        Context context;
        // Each mode branch repeats the same sequence; a mode outside 0 to 2 reaches throw null and
        // fails with a NullPointerException.
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    Context context2 = ((ItemPresenter) this.presenter).context;
                    // A null context throws rather than returning false, so the presenter's
                    // context must be set before any item can be long-pressed.
                    if (context2 != null) {
                        String playlistType = DbUtils.getPlaylistType(context2);
                        // This is a substring match, so any type string containing m3u anywhere
                        // skips the handler but still returns true.
                        if (!playlistType.contains("m3u")) {
                            String path = (String) this.path;
                            if (path == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            ItemPresenter.handleLongClick((ItemPresenter) this.presenter, (ItemPresenter.ItemHolder) this.holder, this.index, path, (String) this.title, (String) this.logo, (String) this.description, (String) this.releaseDate, (String) this.rating, (String) this.category, String.valueOf(this.flag));
                        }
                        // Returns true even when the handler was skipped, so the press is still
                        // consumed for M3U playlists.
                        return true;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                throw null;
            }
            context = ((ItemPresenter) this.presenter).context;
            if (context != null) {
                String playlistType2 = DbUtils.getPlaylistType(context);
                if (!playlistType2.contains("m3u")) {
                    String path2 = (String) this.path;
                    if (path2 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    ItemPresenter.handleLongClick((ItemPresenter) this.presenter, (ItemPresenter.ItemHolder) this.holder, this.index, path2, (String) this.title, (String) this.logo, (String) this.description, (String) this.releaseDate, (String) this.rating, (String) this.category, String.valueOf(this.flag));
                }
                return true;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        // Mode 0 casts the presenter once and reuses it, but otherwise performs the same checks as
        // modes 1 and 2.
        ItemPresenter itemPresenter = (ItemPresenter) this.presenter;
        context = itemPresenter.context;
        if (context != null) {
            String playlistType3 = DbUtils.getPlaylistType(context);
            if (!playlistType3.contains("m3u")) {
                String path3 = (String) this.path;
                if (path3 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                ItemPresenter.handleLongClick(itemPresenter, (ItemPresenter.ItemHolder) this.holder, this.index, path3, (String) this.title, (String) this.logo, (String) this.description, (String) this.releaseDate, (String) this.rating, (String) this.category, String.valueOf(this.flag));
            }
            return true;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}

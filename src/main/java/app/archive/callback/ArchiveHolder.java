/*
 * Pairs an archive view with a context so callbacks can reach both; EpgCallback casts the stored
 * view to the archive activity.
 */
package app.archive.callback;

import android.content.Context;

import app.archive.base.ArchiveView;

public class ArchiveHolder {
    public  ArchiveView archiveView;
    public Context context;

    public ArchiveHolder(ArchiveView archiveView, Context context) {
        this.archiveView = archiveView;
        this.context = context;
    }
}

/*
 * Turns a tap on a file browser row into a change of the browser's currentPath, then calls
 * refreshEntries. "Internal Storage" appends "/emulated/0". A ".." row at position 0 presses
 * upButton instead of building a path. A name with a non-empty id in storageIds opens that
 * volume's app data folder. Any other name is appended as a subfolder. The row's text is looked up
 * in the browser's entries list, which must be non-null, or a NullPointerException is thrown.
 */
package app.filebrowser;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import java.util.ArrayList;

public final class FileItemClickListener implements AdapterView.OnItemClickListener {
    public final FileBrowserActivity browser;

    public FileItemClickListener(FileBrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public final void onItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id) {
        ArrayList<String> entries = browser.entries;
        if (entries == null)
            throw null;

        // For example, a currentPath of "/storage" becomes "/storage/emulated/0".
        if ("Internal Storage".equals(entries.get(position))) {
            browser.currentPath = browser.currentPath + "/emulated/0";
        } else {
            ArrayList<String> items;
            if (browser.entries != null) {
                items = browser.entries;
            } else
                throw null;
            // ".." is honoured only in the first row.
            if (items.get(position) != null && position == 0) {
                ArrayList<String> parentItems;
                if (browser.entries != null) {
                    parentItems = browser.entries;
                } else
                    throw null;
                // The ".." entry navigates one level up
                if ("..".equals(parentItems.get(position))) {
                    Button upButton = browser.upButton;

                    // upButton must be set, or throw null raises a NullPointerException.
                    if (upButton != null)

                        upButton.performClick();
                    else
                        throw null;
                    FileBrowserActivity.refreshEntries(browser);
                    // Returning here skips the path append below, because the up button handles
                    // the navigation.
                    return;
                }
            }

            String relPath;
            // A missing storageIds map, or a missing or empty id, falls back to the plain name:
            // entry "Music" under "/sdcard" gives "/sdcard/Music".
            if (browser.storageIds == null || browser.storageIds.get(browser.entries.get(position)) == null || "".equals(browser.storageIds.get(browser.entries.get(position)))) {
                if (browser.entries != null) {
                    items = browser.entries;
                } else
                    throw null;
                relPath = "/" + items.get(position);
            } else {
                // Storage volumes with a known id open the app's data folder on that volume
                String storageId = browser.storageIds.get(browser.entries.get(position));
                String otherPackageId = "com.briteTor";
                // For example, an id "ABCD-1234" under "/storage" gives
                // "/storage/ABCD-1234/Android/data/com.briteTor".
                relPath = "/" + storageId + "/Android/data/" + otherPackageId;

            }

            // Each relPath starts with "/", so plain concatenation adds exactly one separator.
            browser.currentPath = browser.currentPath + relPath;
        }

        FileBrowserActivity.refreshEntries(browser);
    }

}

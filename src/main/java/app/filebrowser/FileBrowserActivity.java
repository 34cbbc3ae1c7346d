package app.filebrowser;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.briteTor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/**
 * The file picker of the M3U login's file source: a dialog (not a screen of its own) that lists the storage
 * volumes, then the folders and files under them. Tapping a file closes it and hands the file on.
 * DialogShowListener styles and wires its Cancel and Storage buttons; FileItemClickListener handles taps.
 */
public class FileBrowserActivity {
    /** The top level, where the volumes are listed. */
    private static final String STORAGE = "/storage";

    /** Receives the picked file. */
    public interface FileSelectedListener {
        void onFileSelected(File file);
    }

    public final Context context;
    public AlertDialog dialog;
    public Button negativeButton;
    public Button neutralButton;
    public Button upButton;
    public File currentDir;
    /**
     * Browsing starts at the volume list, which refreshEntries builds differently from a folder.
     */
    public String currentPath = STORAGE;
    /** filePaths[0]: the folder the Storage button returns to. */
    public String[] filePaths = {STORAGE};
    public ArrayList<String> entries = new ArrayList<>();
    /** Label of each removable volume, mapped to its volume id. */
    public HashMap<String, String> storageIds = new HashMap<>();
    private final ArrayAdapter<String> adapter;
    private final FileSelectedListener listener;

    public FileBrowserActivity(Context context, FileSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        // The app's folder on each volume, e.g. /storage/ABCD-1234/Android/data/com.briteTor/files on a card.
        for (File dir : context.getExternalFilesDirs(null)) {
            // Volumes that are not mounted can give null entries, which are skipped. For example,
            // "/storage/ABCD-1234/..." splits into "", "storage", "ABCD-1234", so parts[2] is the
            // volume id. "emulated" is internal storage and is listed on its own.
            String[] parts = dir == null ? new String[0] : dir.getPath().split("/");
            if (parts.length > 2 && "storage".equals(parts[1]) && !"emulated".equals(parts[2])) {
                // Key and value are the same id, so the label shown is the volume id itself.
                storageIds.put(parts[2], parts[2]);
            }
        }
        upButton = new Button(context);
        upButton.setText(R.string.m3u_login_up);
        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent of /storage/emulated/0 is /storage/emulated, which goes back to the
                // volume list instead, as does a null parent.
                String parent = currentDir.getParent();
                currentPath = parent == null || "/storage/emulated".equals(parent) ? STORAGE : parent;
                refreshEntries(FileBrowserActivity.this);
            }
        });
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, entries);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new FileItemClickListener(this));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(upButton);
        layout.addView(list);
        // The buttons get null listeners here. DialogShowListener wires them after show, since
        // AlertDialog creates its buttons only then.
        dialog = new AlertDialog.Builder(context).setView(layout)
                .setNegativeButton(R.string.m3u_login_cancel, null)
                .setNeutralButton(R.string.m3u_login_storage, null).create();
        dialog.setOnShowListener(new DialogShowListener(this));
    }

    public void show() {
        // The entries and title are filled before showing, so the dialog opens with them.
        refreshEntries(this);
        dialog.show();
    }

    /**
     * dir may be a file; refreshEntries then picks it and closes the dialog.
     */
    public void navigateTo(File dir) {
        currentPath = dir.getPath();
        refreshEntries(this);
    }

    /** Picks currentPath when it is a file; otherwise lists it. */
    public static void refreshEntries(FileBrowserActivity browser) {
        File file = new File(browser.currentPath);
        if (file.isFile()) {
            // The dialog is dismissed before the listener receives the file.
            browser.dialog.dismiss();
            browser.listener.onFileSelected(file);
            return;
        }
        browser.currentDir = file;
        browser.entries.clear();
        if (STORAGE.equals(browser.currentPath)) {
            // FileItemClickListener turns this label into /storage/emulated/0.
            browser.entries.add("Internal Storage");
            // HashMap order is unspecified, so the volumes may appear in any order.
            browser.entries.addAll(browser.storageIds.keySet());
        } else {
            // ".." is always the first row of a folder listing.
            browser.entries.add("..");
            // list() returns null for an unreadable folder, and then only ".." shows.
            String[] names = file.list();
            if (names != null) {
                // Folders and files are sorted together ignoring case, so "b.m3u" comes before
                // "C.m3u".
                Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
                Collections.addAll(browser.entries, names);
            }
        }
        browser.adapter.notifyDataSetChanged();
        browser.dialog.setTitle(browser.currentPath);
    }

    /** Marks the focused dialog button for D-pad use. */
    public class ButtonFocusListener implements View.OnFocusChangeListener {
        private final Button button;

        public ButtonFocusListener(Button button) {
            this.button = button;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // An unfocused button is dimmed to 70% opacity.
            button.setAlpha(hasFocus ? 1f : 0.7f);
        }
    }
}

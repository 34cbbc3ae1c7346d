/*
 * Keeps the recordings spinner and the stored recording-app choice in step. A new position updates
 * the activity's pendingIndex, moves the spinner and saves that entry's package and app name to
 * the MyPrefPlayer preferences. A repeat of the current position instead moves the spinner back to
 * the saved package's index.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.briteTor.Activity.PlayerSettingsActivity;

import java.util.LinkedHashMap;
import java.util.List;

public final class RecordingAppSelectListener implements AdapterView.OnItemSelectedListener {

    public final PlayerSettingsActivity activity;  // Reference to the parent Activity
    /**
     * Maps list entries to package names; a selected entry that is not a key here is never saved.
     */
    public final LinkedHashMap map;
    public final List list;

    public RecordingAppSelectListener(PlayerSettingsActivity activity, LinkedHashMap map, List list) {
        this.activity = activity;
        this.map = map;
        this.list = list;

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Example: with pendingIndex 2, selecting position 4 sets it to 4 and saves entry 4, while
        // a later callback for position 4 takes the restore branch.
        if (activity.pendingIndex != position) {
            activity.pendingIndex = position;

            // Set spinner selection
            Spinner spinner = activity.recordingsSpinner;
            if (spinner != null) {
                spinner.setSelection(position);
            }

            // Retrieve package name and app name based on the position
            if (map.containsKey(list.get(position))) {
                String packagename = (String) map.get(list.get(position));

                // The app name is found by reverse lookup of the package name in the map, not
                // taken from the list entry.
                String appname = (String) activity.findKeyByValue(map, packagename);

                // Store in SharedPreferences if valid
                if (packagename != null && !packagename.isEmpty() && !packagename.equals("")
                        && activity.context != null
                        && appname != null && !appname.isEmpty() && !appname.equals("")) {

                    // Reached only when the package, the app name and activity.context are all
                    // present and non-empty; apply writes asynchronously, so no failure is
                    // reported here.
                    SharedPreferences.Editor editor = activity.getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE).edit();
                    editor.putString("RecordingsPkgName", packagename);
                    editor.putString("RecordingsAppName", appname);
                    editor.apply();
                }
            }
        } else {
            // Retrieve cached values from SharedPreferences
            String cachedPkgName = activity.getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE)
                    .getString("RecordingsPkgName", "default");
            // Missing keys default to "default" for the package, so the check below passes even
            // when nothing was saved.
            String cachedAppName = activity.getSharedPreferences("MyPrefPlayer", Context.MODE_PRIVATE)
                    .getString("RecordingsAppName", "");

            if (cachedPkgName != null && !cachedPkgName.isEmpty() && !cachedPkgName.equals("")) {
                // Find and set the correct package position
                if (cachedAppName == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                // Finds where the saved package and app name sit in the list; a null app name
                // throws before this call.
                int packagepos = activity.indexOfPackage(list, cachedPkgName, cachedAppName);
                Spinner spinner = activity.recordingsSpinner;
                if (spinner != null) {
                    spinner.setSelection(packagepos);
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

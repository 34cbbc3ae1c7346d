/*
 * Keeps the EPG player spinner on the settings screen in step with the stored preference. A
 * selection at a new position is remembered on the activity. When that list entry maps to a
 * package with a known app name, both are written to the MyPrefPlayer preferences. A callback for
 * the position already remembered reads the saved package back instead and moves the spinner to
 * its index in the list.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.briteTor.Activity.PlayerSettingsActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Listener for epg player selection in settings
 */

public final class EpgSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final PlayerSettingsActivity activity;
    public final LinkedHashMap map;
    public final List list;

    public EpgSpinnerListener(PlayerSettingsActivity activity, LinkedHashMap map, List list) {
        this.activity = activity;
        this.map = map;
        this.list = list;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    @SuppressLint("NewApi")
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A null view ends the call with an exception before any state changes.
        if (view == null) {
            Intrinsics.checkParameterIsNotNull(view, "arg1");
            throw null;
        }
        // pendingCount holds the last position handled. It is updated before setSelection, so if
        // setSelection fires this listener again for the same position, the else branch runs and
        // nothing is written.
        if (activity.pendingCount != position) {
            activity.pendingCount = position;
            if (activity.epgSpinner != null) {
                activity.epgSpinner.setSelection(position);
            }

            // The list entry is the map key and its value is the package name; findKeyByValue maps
            // that package back to a key, which is used as the app name.
            if (map.containsKey(list.get(position))) {
                String epgPackageName = (String)map.get(list.get(position));
                String epgPackageAppName = (String)activity.findKeyByValue(map, epgPackageName);
                // Both strings must be non-empty and a context must be present, otherwise nothing
                // is stored.
                if (epgPackageName != null && epgPackageName.length() != 0 && !Intrinsics.areEqual(epgPackageName, "") && activity.context != null && epgPackageAppName != null && epgPackageAppName.length() != 0 && !Intrinsics.areEqual(epgPackageAppName, "")) {
                    SharedPreferences.Editor editor = activity.getSharedPreferences("MyPrefPlayer", 0).edit();
                    editor.putString("EPGPkgName", epgPackageName);
                    editor.putString("EPGAppName", epgPackageAppName);
                    editor.apply();
                }
            }
        } else {
            // A missing package falls back to default, which is non-empty and so still leads to
            // the index lookup; a missing app name reads as empty.
            String epgPackageName = activity.getSharedPreferences("MyPrefPlayer", 0).getString("EPGPkgName", "default");
            String epgPackageAppName = activity.getSharedPreferences("MyPrefPlayer", 0).getString("EPGAppName", "");
            if (epgPackageName != null && epgPackageName.length() != 0 && !Intrinsics.areEqual(epgPackageName, "")) {
                if (epgPackageAppName == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                int epgIndex = this.activity.indexOfPackage(this.list, epgPackageName, epgPackageAppName);
                if (activity.epgSpinner != null) {
                    activity.epgSpinner.setSelection(epgIndex);
                }
            }
        }
    }
}

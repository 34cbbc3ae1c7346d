/*
 * Saves the player chosen in the catch-up group of the settings screen whenever its checked radio
 * button changes. The section is recorded on the activity before savePlayerSelection runs, and the
 * buttons, selected id, map and list are passed through unchanged.
 */
package app.ui.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.briteTor.Activity.PlayerSettingsActivity;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Listener for catchup player selection in settings
 */

public final class CatchupRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final PlayerSettingsActivity activity;
    public final RadioButton[] buttons;
    public final LinkedHashMap map;
    public final List list;

    public CatchupRadioListener(PlayerSettingsActivity activity, RadioButton[] buttons, LinkedHashMap map, List list) {
        this.activity = activity;
        this.buttons = buttons;
        this.map = map;
        this.list = list;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int selectedId) {
        this.activity.selectedSection = "catchup";
        // The section is passed as the literal catchup, the same value just stored on the
        // activity.
        this.activity.savePlayerSelection(buttons, selectedId, map, list, "catchup");
    }
}

/*
 * Saves the player chosen in the series group of the settings screen whenever its checked radio
 * button changes. The section is stored on the activity first, then savePlayerSelection receives
 * the buttons, selected id, map and list unchanged.
 */
package app.ui.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.briteTor.Activity.PlayerSettingsActivity;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Listener for series player selection in settings
 */
public final class SeriesRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final PlayerSettingsActivity activity;
    public final RadioButton[] buttons;
    public final LinkedHashMap map;
    public final List list;

    public SeriesRadioListener(PlayerSettingsActivity activity, RadioButton[] buttons, LinkedHashMap map, List list) {
        this.activity = activity;
        this.buttons = buttons;
        this.map = map;
        this.list = list;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int selectedId) {
        this.activity.selectedSection = "series";
        this.activity.savePlayerSelection(buttons, selectedId, map, list, this.activity.selectedSection);
    }

}

/*
 * Stores the sort choice from the layout's sort popup in its preferences, redraws the channels in
 * the saved list or grid mode, and closes the popup. The checked button's label picks the code:
 * last added is "1", A-to-Z is "2", Z-to-A is "3", and anything else is "0". These codes differ
 * from the ones FlowSortClickListener stores.
 */
package app.archive.listener;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.briteTor.R;
import com.briteTor.catchup.activities.TVArchiveActivityLayout;

import app.epg2.AppFlags;

public class SortOptionClickListener implements View.OnClickListener {

    public final TVArchiveActivityLayout layout;
    public final RadioGroup radioGroup;
    public final  View view;

    public SortOptionClickListener(TVArchiveActivityLayout layout, RadioGroup radioGroup, View view){
        this.layout = layout;
        this.radioGroup = radioGroup;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        int selectedId = radioGroup.getCheckedRadioButtonId();

        // Reads the label of the button currently checked in the group, looked up inside the popup
        // view.
        RadioButton radioButton = (RadioButton) view.findViewById(selectedId);
        if (radioButton.getText().toString().equals(layout.getResources().getString(R.string.sort_last_added))) {
            layout.sortEditor.putString("sort", "1");
        } else if (radioButton.getText().toString().equals(layout.getResources().getString(R.string.sort_atoz))) {
            layout.sortEditor.putString("sort", "2");
        } else if (radioButton.getText().toString().equals(layout.getResources().getString(R.string.sort_ztoa))) {
            layout.sortEditor.putString("sort", "3");
        } else {
            layout.sortEditor.putString("sort", "0");
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        layout.sortEditor.apply();

        layout.viewPreferences = layout.getSharedPreferences("listgridview", 0);
        // A stored livestream value of 1 means list view; any other value, including the default 0
        // when unset, means grid. The value is also copied into the shared AppFlags field.
        AppFlags.liveStreamViewMode = (layout.viewPreferences.getInt("livestream", 0));
        if (AppFlags.liveStreamViewMode == 1) {
            layout.showListView();
        } else {
            layout.showGridView();
        }
        layout.sortPopup.dismiss();
    }
}

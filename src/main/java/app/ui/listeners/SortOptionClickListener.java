/*
 * Click handler for a sort dialog on an M3UsubCategoriesActivity: it saves the chosen order,
 * reapplies the saved list or grid layout and closes the popup. The choice is the checked button
 * of sortGroup, found through anchorView, whose label is compared with the sort_atoz and sort_ztoa
 * strings and stored as PlaylistSort in the IPTVSort preferences. The layout step reloads the
 * listgridview preferences into the activity's own fields before reading them.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.briteTor.Activity.M3UsubCategoriesActivity;
import com.briteTor.R;

import app.epg2.AppFlags;

import kotlin.jvm.internal.Intrinsics;

public final class SortOptionClickListener implements View.OnClickListener {
    public final M3UsubCategoriesActivity activity;
    public final RadioGroup sortGroup;
    public final View anchorView;
    public final Activity hostActivity;

    @Override
    public final void onClick(View view) {
        SharedPreferences.Editor editor;
        RadioGroup radioGroup = this.sortGroup;
        Intrinsics.checkExpressionValueIsNotNull(radioGroup, "rgRadio");
        // With nothing checked the id is -1, findViewById finds no view, and the not-null check
        // below throws before any preference is written.
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton) this.anchorView.findViewById(checkedRadioButtonId);
        Intrinsics.checkExpressionValueIsNotNull(radioButton, "selectedPlayer1");
        // Matching is by displayed text: sort_atoz stores "2", sort_ztoa stores "3", and a label
        // equal to neither string falls through to "0".
        if (Intrinsics.areEqual(radioButton.getText().toString(), this.activity.getResources().getString(R.string.sort_atoz))) {

            Activity activity = this.hostActivity;
            if (activity != null) {
                SharedPreferences preferences = activity.getSharedPreferences("IPTVSort", Context.MODE_PRIVATE);
                editor = preferences.edit();
                editor.putString("PlaylistSort", "2");
                editor.apply();
            } else {
                // A null hostActivity throws here, so nothing is saved and the layout is left as
                // it was.
                Intrinsics.checkParameterIsNotNull(null, "context");
                throw null;
            }
        } else if (Intrinsics.areEqual(radioButton.getText().toString(), this.activity.getResources().getString(R.string.sort_ztoa))) {
            Activity activity = this.hostActivity;
            if (activity != null) {
                SharedPreferences preferences = activity.getSharedPreferences("IPTVSort", Context.MODE_PRIVATE);
                editor = preferences.edit();
                editor.putString("PlaylistSort", "3");
                editor.apply();
            } else {
                Intrinsics.checkParameterIsNotNull(null, "context");
                throw null;
            }
        } else {
            Activity activity = this.hostActivity;
            if (activity != null) {
                SharedPreferences sharedPref = activity.getSharedPreferences("IPTVSort", Context.MODE_PRIVATE);
                editor = sharedPref.edit();
                editor.putString("PlaylistSort", "0");
                editor.apply();
            } else {
                Intrinsics.checkParameterIsNotNull(null, "context");
                throw null;
            }
        }

        M3UsubCategoriesActivity activity1 = this.activity;
        SharedPreferences listGridPrefs = this.activity.getSharedPreferences("listgridview", Context.MODE_PRIVATE);
        activity1.listGridPrefs = listGridPrefs;
        M3UsubCategoriesActivity activity2 = this.activity;
        SharedPreferences prefs = this.activity.listGridPrefs;
        if (prefs != null) {
            activity2.listGridEditor = prefs.edit();
            SharedPreferences prefs2 = this.activity.listGridPrefs;
            if (prefs2 != null) {
                // The value is also kept in the static AppFlags.timeoutSeconds; 1 selects the
                // linear layout, and any other value, including the default 0, selects the grid.
                AppFlags.timeoutSeconds = prefs2.getInt("playlist", 0);
                if (AppFlags.timeoutSeconds == 1) {
                    this.activity.setupLinearLayout();
                } else {
                    this.activity.setupGridLayout();
                }
                // The popup is closed only after the layout is rebuilt; a null popupWindow throws,
                // though the sort value has already been saved.
                PopupWindow popupWindow = this.activity.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    return;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public SortOptionClickListener(M3UsubCategoriesActivity activity, RadioGroup radioGroup, View view, Activity activity2) {
        this.activity = activity;
        this.sortGroup = radioGroup;
        this.anchorView = view;
        this.hostActivity = activity2;
    }

}

/*
 * Applies the VOD sort option chosen in a popup radio group, then refreshes the VOD sub-category
 * screen and closes the popup. The checked radio button is found inside the view held by owner,
 * and its label is compared with three sort strings. The matching code is saved as "VODSort" in
 * the "IPTVSort" preferences. The listener then reloads the "listgridview" preferences into the
 * activity, reads the "vod" view mode into AppFlags.vodViewMode and shows the alternate or default
 * view.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.epg2.AppFlags;
import com.briteTor.Activity.VodActivityNewFlowSubCategories;
import com.briteTor.R;

public final class VodSortClickListener implements View.OnClickListener {
    public final VodActivityNewFlowSubCategories vodActivity;
    /**
     * Group whose checked id identifies the selected option.
     */
    public final RadioGroup radioGroup;
    /**
     * Kotlin Ref box whose element is the view that contains the radio buttons; the selected
     * button is looked up inside it.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef owner;
    /**
     * Context for writing the sort preference; if it is null the click ends with an exception.
     */
    public final Activity activity;

    @Override
    public final void onClick(View v) {

        RadioGroup group = this.radioGroup;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(group, "rgRadio");
        // With no option checked, the id is -1, findViewById returns null and the check below
        // throws.
        int i = group.getCheckedRadioButtonId();
        View selected = ((View)this.owner.element).findViewById(i);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(selected, "selectedPlayer1");
        RadioButton rb = (RadioButton)selected;
        SharedPreferences.Editor editor;
        String sortValue;
        // Map the chosen option to the sort code stored under "VODSort"
        if (kotlin.jvm.internal.Intrinsics.areEqual(rb.getText().toString(), this.vodActivity.getResources().getString(R.string.sort_last_added))) {
            Context context = activity;
            if (context == null) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
                throw (RuntimeException)null;
            }

            editor = context.getSharedPreferences("IPTVSort", 0).edit();
            // Last added saves "1"; the A to Z and Z to A branches below save "2" and "3". Labels
            // are compared as exact text with the string resources.
            sortValue = "1";
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(rb.getText().toString(), this.vodActivity.getResources().getString(R.string.sort_atoz))) {
            Context context = activity;
            if (context == null) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
                throw (RuntimeException)null;
            }

            editor = context.getSharedPreferences("IPTVSort", 0).edit();
            sortValue = "2";
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(rb.getText().toString(), this.vodActivity.getResources().getString(R.string.sort_ztoa))) {
            Context context = activity;
            if (context == null) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
                throw (RuntimeException)null;
            }

            editor = context.getSharedPreferences("IPTVSort", 0).edit();
            sortValue = "3";
        } else {
            Context context = activity;
            if (context == null) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
                throw (RuntimeException)null;
            }

            editor = context.getSharedPreferences("IPTVSort", 0).edit();
            // Any label matching none of the three strings saves "0".
            sortValue = "0";
        }

        editor.putString("VODSort", sortValue);
        // apply writes to disk in the background, but the new value is visible to later reads in
        // this process at once.
        editor.apply();
        SharedPreferences listGrid = this.vodActivity.getSharedPreferences("listgridview", 0);
        // The preferences and a fresh editor are stored on the activity on every click, so those
        // fields are set afterwards.
        this.vodActivity.listGridPreferences = listGrid;
        VodActivityNewFlowSubCategories categories = this.vodActivity;
        SharedPreferences preferences = categories.listGridPreferences;
        if (preferences == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw (RuntimeException)null;
        }

        categories.listGridEditor = preferences.edit();
        preferences = this.vodActivity.listGridPreferences;
        if (preferences == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw (RuntimeException)null;
        } else {
            // Mode 1 shows the alternate view. Any other value, including the default 0 when the
            // key is missing, shows the default view.
            AppFlags.vodViewMode = preferences.getInt("vod", 0);
            if (AppFlags.vodViewMode == 1) {
                this.vodActivity.showAlternateView();
            } else {
                this.vodActivity.showDefaultView();
            }

            // The popup closes last; if it is null a NullPointerException is thrown after the sort
            // was already saved and the view refreshed.
            PopupWindow window = this.vodActivity.popupWindow;
            if (window == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw (RuntimeException)null;
            } else {
                window.dismiss();
            }
        }
    }

    public VodSortClickListener(VodActivityNewFlowSubCategories vodActivity, RadioGroup radioGroup, kotlin.jvm.internal.Ref.ObjectRef owner, Activity activity) {
        this.vodActivity = vodActivity;
        this.radioGroup = radioGroup;
        this.owner = owner;
        this.activity = activity;
    }
}

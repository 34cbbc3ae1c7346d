/*
 * Applies the sort order picked in the live screen's sort popup. The checked radio button's label
 * is compared with the A to Z and Z to A strings to pick an order code. The code is saved, a
 * category reload task is started on the thread pool, and the popup is closed, in that order.
 */
package app.ui.listeners;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.core.data.db.DbUtils;
import com.briteTor.Activity.LiveActivityNewFlow;
import com.briteTor.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Listener for sorting value in LiveActivityNewFlow
 */

public final class LiveSortClickListener implements View.OnClickListener {
    public final LiveActivityNewFlow flow;
    public final RadioGroup radioGroup;
    public final Ref.ObjectRef callback;
    public final Activity activity;

    public LiveSortClickListener(LiveActivityNewFlow flow, RadioGroup radioGroup, Ref.ObjectRef callback, Activity activity) {
        this.flow = flow;
        this.radioGroup = radioGroup;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RadioGroup group = radioGroup;
        Intrinsics.checkExpressionValueIsNotNull(group, "rgRadio");
        // getCheckedRadioButtonId returns -1 when nothing is checked; the lookup then finds no
        // button and the not-null check below throws.
        int selectedId = radioGroup.getCheckedRadioButtonId();
        // The root view comes from the shared reference cell, which must already hold the view
        // that contains the radio buttons.
        View root = (View)callback.element;
        RadioButton selectedButton = (RadioButton)root.findViewById(selectedId);
        Intrinsics.checkExpressionValueIsNotNull(selectedButton, "selecletedPlayer1");
        CharSequence text = selectedButton.getText();
        String sortOrder;
        Activity target;
        // A label equal to sort_atoz gives 1, sort_ztoa gives 2, and any other label gives 0; the
        // target activity is the same in every branch.
        if (Intrinsics.areEqual(text.toString(), flow.getResources().getString(R.string.sort_atoz))) {
            sortOrder = "1";
            target = activity;
        } else if (Intrinsics.areEqual(selectedButton.getText().toString(), flow.getResources().getString(R.string.sort_ztoa))) {
            sortOrder = "2";
            target = activity;
        } else {
            sortOrder = "0";
            target = activity;
        }

        DbUtils.saveSortOrder(sortOrder, target);
        // The task handle is kept on the activity as sortTask. If the popup is null, the dismissal
        // below throws after the order has been saved and the task started.
        flow.sortTask = flow.new CategoryLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        PopupWindow window = flow.popupWindow;
        if (window != null) {
            window.dismiss();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}

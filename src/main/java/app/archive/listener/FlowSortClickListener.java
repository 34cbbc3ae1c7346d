/*
 * Saves the sort order chosen in the flow's sort popup and reloads the channel list in the
 * background. The button's label is compared with the A-to-Z and Z-to-A strings and stored through
 * DbUtils as "1" or "2", or "0" for anything else. A ReloadListTask then runs on the thread pool,
 * and the popup closes.
 */
package app.archive.listener;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RadioButton;

import com.briteTor.R;
import com.briteTor.catchup.activities.TVArchiveActivityNewFlow;

import app.core.data.db.DbUtils;

public class FlowSortClickListener implements View.OnClickListener {
   public final RadioButton button;
   public final View view;
   public final Activity activity;
   public final TVArchiveActivityNewFlow flow;

   public FlowSortClickListener(TVArchiveActivityNewFlow flow, RadioButton button, View view, Activity activity){
       this.button = button;
       this.view = view;
       this.activity = activity;
       this.flow = flow;
   }

    @Override
    public void onClick(View v) {
        int selectedId = button.getId();
        // The label is read from the view in the popup that carries the passed button's id.
        RadioButton radioButton = (RadioButton) view.findViewById(selectedId);
        if(radioButton.getText().toString().equals(flow.getResources().getString(R.string.sort_atoz))){
            DbUtils.saveSortOrder("1",activity);
        }else if(radioButton.getText().toString().equals(flow.getResources().getString(R.string.sort_ztoa))){
            DbUtils.saveSortOrder("2",activity);
        }else{
            DbUtils.saveSortOrder("0",activity);
        }
        // The running task's handle is kept on the flow in sortTask.
        flow.sortTask = flow.new ReloadListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        flow.sortPopup.dismiss();
    }
}

/*
 * Writes the EPG entries held by an ImportEPGActivity into its database off the UI thread, then
 * reports and routes on the UI thread. doInBackground hands activity.epgItems to
 * DatabaseHelper.insertEpg. onPostExecute toasts the entry count, marks the EPG update status as
 * finished and reads it back. When that status is present, it opens the live TV or dashboard
 * screen chosen by the intent action and finishes the import activity. The task reads and writes
 * the host activity's fields, so epgItems and databaseHelper must be set before execute.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.TextView;

import com.briteTor.Activity.ImportEPGActivity;
import com.briteTor.Activity.LiveActivityNewFlow;
import com.briteTor.Activity.NewDashboardActivity;
import com.briteTor.R;

import app.core.data.db.DatabaseHelper;
import app.core.data.model.EpgItem;
import app.epg2.AppUtils;

import java.util.ArrayList;

/**
 * Stores the EPG entries loaded by ImportEPGActivity, then moves on to the next screen.
 */
@SuppressLint("StaticFieldLeak")
public final class EpgImportTask extends AsyncTask {

    public final ImportEPGActivity.Importer host;

    public EpgImportTask(ImportEPGActivity.Importer host, Context context) {
        this.host = host;
        // A null epgItems list makes construction throw a NullPointerException, so the list must
        // be loaded before the task is created.
        ArrayList<EpgItem> arrayList = host.activity.epgItems;
        if (arrayList == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        arrayList.size();
    }

    @Override // android.os.AsyncTask
    public Object doInBackground(Object[] args) {
        String[] params = (String[]) args;
        // execute must be given a String array; a null one throws here before any work is done.
        if (params == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(params, "params");
            throw null;
        }
        // Sends the single progress value 0 to onProgressUpdate on the UI thread before the insert
        // starts.
        publishProgress(new Integer[]{0});
        ImportEPGActivity activity = this.host.activity;
        DatabaseHelper databaseHelper2 = activity.databaseHelper;
        // With no database helper the insert is skipped, yet true is still returned and
        // onPostExecute takes its usual path.
        if (databaseHelper2 != null) {
            databaseHelper2.insertEpg(activity.epgItems);
        }
        return true;
    }

    @Override // android.os.AsyncTask
    public void onProgressUpdate(Object[] args) {
        Integer[] progress = (Integer[]) args;
        if (progress == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(progress, "progress");
            throw null;
        }
    }

    @Override // android.os.AsyncTask
    public void onCancelled() {
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Object obj) {
        Boolean result = (Boolean) obj;
        ArrayList<EpgItem> arrayList = this.host.activity.epgItems;
        if (arrayList != null) {
            // The list size is the count shown in the toast. For example, with 1200 entries the
            // text is the epg_imported string followed by " (1200)".
            int size = arrayList.size();
            ImportEPGActivity activity = this.host.activity;
            // Mode 0 is Context.MODE_PRIVATE. The preferences are fetched again into the activity
            // field on each completion.
            activity.loginPreferences = activity.getSharedPreferences("loginPrefs", 0);
            SharedPreferences sharedPreferences = this.host.activity.loginPreferences;
            if (sharedPreferences != null) {
                sharedPreferences.getString("skip", "");
                ImportEPGActivity activity2 = this.host.activity;
                AppUtils.showShortToast(activity2.context, activity2.getResources().getString(R.string.epg_imported).toString() + " (" + size + ")");
                DatabaseHelper databaseHelper2 = this.host.activity.databaseHelper;
                if (databaseHelper2 != null) {
                    // Marks the EPG update as finished under "EPG"/"2", then reads that status
                    // back. Routing happens only when the lookup returns non-null.
                    databaseHelper2.setUpdateStatus("EPG", "2", "Finished");
                }
                DatabaseHelper databaseHelper22 = this.host.activity.databaseHelper;
                Object importStatus = databaseHelper22 != null ? databaseHelper22.getUpdateStatus("EPG", "2") : null;
                if (importStatus != null) {
                    ImportEPGActivity activity3 = this.host.activity;
                    if (activity3.context != null) {
                        Intent intent = activity3.getIntent();
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(intent, "getIntent()");
                        String action = intent.getAction();
                        // Intrinsics.areEqual compares null-safely. "redirect_epg_category" skips
                        // the block. The two live-TV actions open LiveActivityNewFlow. Any other
                        // action, null included, sets the status label to Completed and opens
                        // NewDashboardActivity. Every branch that starts a screen also finishes
                        // this activity.
                        if (!kotlin.jvm.internal.Intrinsics.areEqual("redirect_epg_category", action)) {
                            if (kotlin.jvm.internal.Intrinsics.areEqual("redirect_live_tv_epg_expired", action)) {
                                Intent intent2 = new Intent(activity3.context, LiveActivityNewFlow.class);
                                activity3.startActivity(intent2);
                                activity3.finish();
                                return;
                            } else if (kotlin.jvm.internal.Intrinsics.areEqual("redirect_live_tv_update_disabls", action)) {
                                Intent intent3 = new Intent(activity3.context, LiveActivityNewFlow.class);
                                activity3.startActivity(intent3);
                                activity3.finish();
                                return;
                            } else {
                                TextView textView = (TextView) activity3.findCachedView(R.id.tv_epg_status);
                                if (textView != null) {
                                    textView.setText("Completed");
                                }
                                Intent intent4 = new Intent(activity3.context, NewDashboardActivity.class);
                                activity3.startActivity(intent4);
                                activity3.finish();
                                return;
                            }
                        }
                    }
                    // Reached for the redirect_epg_category action or a null context: nothing is
                    // started and the import activity stays open.
                    return;
                }
            }
            // A null preferences object, or a null status read back (as when databaseHelper is
            // null), ends here with a NullPointerException.
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // A null epgItems list at completion throws as well.
        kotlin.jvm.internal.Intrinsics.throwNpe();
        throw null;
    }

    @Override // android.os.AsyncTask
    public void onPreExecute() {
    }
}

/*
 * Writes the EPG entries held by an EpgDownloadTask into the database on a background thread, then
 * marks the EPG update as finished and shows a toast with the entry count. The constructor,
 * doInBackground and onPostExecute all read the same downloadTask's channels, dbHelper and
 * context.
 */
package app.epg2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.briteTor.R;

import app.core.data.db.DatabaseHelper;
import app.core.data.model.EpgItem;

import java.util.ArrayList;

@SuppressLint("StaticFieldLeak")
public final class EpgImportTask extends AsyncTask {
    public final AppUtils.EpgDownloadTask downloadTask;

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onProgressUpdate(Object[] progress) {
    }

    @Override
    public void onCancelled() {
    }

    /**
     * A null channels list makes the constructor throw a NullPointerException through throw null.
     */
    public EpgImportTask(AppUtils.EpgDownloadTask downloadTask, Context context) {
        this.downloadTask = downloadTask;
        ArrayList<EpgItem> channels = downloadTask.channels;
        if (channels == null)
            throw null;
        channels.size();
    }

    @Override
    public Object doInBackground(Object[] params) {
        this.publishProgress(new Integer[]{0});
        // The result is always true; nothing here reports whether the insert succeeded.
        Boolean chanOk = true;
        AppUtils.EpgDownloadTask task = this.downloadTask;
        DatabaseHelper dbHelper = task.dbHelper;
        // Without a dbHelper the insert is skipped, but the toast still appears.
        if (dbHelper != null) {
            dbHelper.insertEpg(task.channels);
        }

        return chanOk;
    }

    @Override
    public void onPostExecute(Object result) {
        ((Boolean) result).booleanValue();
        ArrayList<EpgItem> channels = downloadTask.channels;
        if (channels == null)
            throw null;
        // The count shown is the list size, whatever insertEpg stored.
        int count = channels.size();
        DatabaseHelper dbHelper = downloadTask.dbHelper;
        if (dbHelper != null) {
            dbHelper.setUpdateStatus("EPG", "2", "Finished");
        }

        Context context = downloadTask.context;
        AppUtils.showShortToast(context, context.getResources().getString(R.string.epg_imported) + " (" + count + ")");
    }

}

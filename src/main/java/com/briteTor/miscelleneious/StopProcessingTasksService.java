/*
 * Started service that does no work of its own. When the app's task is removed, it marks the EPG
 * update as finished in the database and stops itself.
 */
package com.briteTor.miscelleneious;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.core.data.db.DatabaseHelper;

public class StopProcessingTasksService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("blink", "Service Started");
        // With START_NOT_STICKY, the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("blink", "Service Destroyed");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e("blink", "END");

        final DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
        databaseHelper.setUpdateStatus("EPG", "2", "Finished");

        stopSelf();
    }
}

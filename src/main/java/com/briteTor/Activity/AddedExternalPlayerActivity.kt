/*
 * On create, LoadPlayersTask reads the added players off the main thread, then fills the
 * RecyclerView with an AppListAdapter that gets this activity as both context and third argument.
 * A ClockThread runs ExternalPlayerClockTask alongside.
 */
package com.briteTor.Activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.category.AppListAdapter
import app.core.data.db.ExternalPlayerDbHelper
import app.model.TextState
import app.ui.listeners.ClockThread
import app.ui.listeners.ExternalPlayerClockTask
import com.briteTor.R

/**
 * Lists the external players the user added; tapping or long-pressing one offers to remove it.
 */
class AddedExternalPlayerActivity : AppCompatActivity() {
    @JvmField
    var context: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_added_external_player)
        // The field holds the activity itself, exposed to Java as a plain field by @JvmField.
        context = this
        LoadPlayersTask().execute()
        // The thread is not kept or interrupted; it stops once the activity reports destroyed, up
        // to about a second later.
        ClockThread(this, ExternalPlayerClockTask(this)).start()
    }

    fun findCachedViewById(id: Int): View? = findViewById(id)

    /**
     * An inner class holds a reference to the activity until the task finishes, which is the lint
     * warning suppressed here.
     */
    @SuppressLint("StaticFieldLeak")
    inner class LoadPlayersTask : AsyncTask<Boolean, Void, ArrayList<TextState>>() {
        // The params are ignored; the database read runs on the task's background thread.
        override fun doInBackground(vararg params: Boolean?): ArrayList<TextState> =
            ExternalPlayerDbHelper(this@AddedExternalPlayerActivity).getPlayers()

        override fun onPostExecute(players: ArrayList<TextState>) {
            // The no-data view shows only for an empty list; the RecyclerView still gets an
            // adapter either way.
            findViewById<View>(R.id.ll_no_data_found).visibility = if (players.isEmpty()) View.VISIBLE else View.GONE
            val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(this@AddedExternalPlayerActivity)
            // Each run of the task sets a new layout manager and adapter.
            recyclerView.adapter = AppListAdapter(this@AddedExternalPlayerActivity, players, this@AddedExternalPlayerActivity)
        }
    }
}

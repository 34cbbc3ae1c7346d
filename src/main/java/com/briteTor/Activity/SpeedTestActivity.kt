/*
 * Runs one SpeedTest against the logged-in server's base URL on a worker thread and prints
 * speedMbps through the settings_mbps string once run returns. Meanwhile, a ClockThread drives
 * SpeedTestClockTask on this activity.
 */
package com.briteTor.Activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.epg2.AppUtils
import app.speedtest.SpeedTest
import app.ui.listeners.ClockThread
import app.ui.listeners.SpeedTestClockTask
import com.briteTor.R

/**
 * Measures the upload speed to the logged-in server and shows it in Mbit/s.
 */
class SpeedTestActivity : AppCompatActivity() {
    @JvmField
    var context: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speed_test)
        context = this
        setSupportActionBar(findViewById(R.id.toolbar))
        val speedTest = SpeedTest(AppUtils.buildServerBaseUrl(this))
        // run blocks until the test ends, so it stays off the main thread; the TextView is set
        // only inside runOnUiThread.
        Thread {
            speedTest.run()
            runOnUiThread {
                findViewById<TextView>(R.id.tv_speed).text = getString(R.string.settings_mbps, speedTest.speedMbps)
            }
        }.start()
        ClockThread(this, SpeedTestClockTask(this)).start()
    }

    fun findCachedView(id: Int): View? = findViewById(id)
}

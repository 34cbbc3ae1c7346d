/*
 * Displays the activity_check_appupdate layout and does nothing else; the screen keeps no state
 * and reacts to no input of its own.
 */
package com.briteTor.Activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.briteTor.R

/** The "Check app update" settings tile's screen. */
class CheckAppupdateActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_appupdate)
    }
}

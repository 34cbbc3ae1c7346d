/*
 * Shows the static Rate us layout; the screen holds no state and handles no input.
 */
package com.briteTor.Activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.briteTor.R

/** The "Rate us" settings tile's screen. */
class RateUsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_us)
    }
}

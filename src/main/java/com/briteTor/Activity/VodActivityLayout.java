/*
 * Shows the second VOD layout. onCreate only inflates it and adds no other setup, listeners or
 * state.
 */
package com.briteTor.Activity;

import android.os.Bundle;

import com.briteTor.R;

import androidx.appcompat.app.AppCompatActivity;

public final class VodActivityLayout extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_vod_layout2);
    }
}

/*
 * Shows the layout for the second level of VOD sub-categories. onCreate inflates it and sets up
 * nothing else at all.
 */
package com.briteTor.Activity;

import android.os.Bundle;

import com.briteTor.R;

import androidx.appcompat.app.AppCompatActivity;

public final class VodActivityNewFlowSecondSubCategories extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_vod_new_flow_second_sub_categories);
    }
}

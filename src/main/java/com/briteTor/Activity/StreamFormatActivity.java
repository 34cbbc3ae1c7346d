/*
 * Shows the stream format layout and nothing else. The layout resource holds all of its content
 * and views.
 */
package com.briteTor.Activity;

import android.os.Bundle;

import com.briteTor.R;

import androidx.appcompat.app.AppCompatActivity;

public final class StreamFormatActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_stream_format);
    }
}

/*
 * Activity that, on creation, restores saved state through the superclass and then shows its
 * single VOD player layout.
 */
package com.briteTor.ijkplayer.application;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.briteTor.R;

public final class NSTIJKPlayerVODActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_n_s_t_i_j_k_player_v_o_d);
    }
}

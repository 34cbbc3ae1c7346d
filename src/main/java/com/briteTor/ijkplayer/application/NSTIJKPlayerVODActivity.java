package com.briteTor.ijkplayer.application;

import android.os.Bundle;

import com.briteTor.R;

import g0.b.c.h;

public final class NSTIJKPlayerVODActivity extends h {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the VOD player layout; nothing else is set up here, so all views come from that
        // layout.
        setContentView(R.layout.activity_n_s_t_i_j_k_player_v_o_d);
    }
}

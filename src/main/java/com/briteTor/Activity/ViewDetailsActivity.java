package com.briteTor.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Details of an Xtream movie (get_vod_info): plot, cast, play and trailer.
 */
public class ViewDetailsActivity extends AppCompatActivity {
}

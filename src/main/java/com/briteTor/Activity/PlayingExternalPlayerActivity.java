package com.briteTor.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.epg2.AppUtils;

import com.briteTor.R;

/**
 * Opens the chosen external player app on the stream URL it is given, then finishes.
 * Extras: "url" (the stream), "packagename" (the player app), "app_name" (its name, for the
 * message shown when the app is not installed).
 */
public class PlayingExternalPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Intent player = new Intent(Intent.ACTION_VIEW);
        player.setDataAndType(Uri.parse(intent.getStringExtra("url")), "video/*");
        player.setPackage(intent.getStringExtra("packagename"));
        try {
            startActivity(player);
        } catch (ActivityNotFoundException e) {
            AppUtils.showShortToast(this, getString(R.string.app_not_installed, intent.getStringExtra("app_name")));
        }
        // Finishes on success and failure alike, so this screen never stays open.
        finish();
    }
}

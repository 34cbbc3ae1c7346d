// Stand-in for Google Play services cast-framework ExpandedControllerActivity (not served on Maven
// Central): the full-screen controller of the stand-in cast device, a plain screen the app opens
// once its media is loaded.
package com.google.android.gms.cast.framework.media.widget;

import androidx.appcompat.app.AppCompatActivity;

public class ExpandedControllerActivity extends AppCompatActivity {
}

package com.briteTor.miscelleneious.chromecastfeature;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/**
 * Full-screen controls of the media playing on the cast device; CastHelper opens it once the
 * device reports the loaded movie.
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {
}

// Stand-in for Google Play services cast com.google.android.gms.cast.MediaMetadata (not served on
// Maven Central): the title and images of a media item sent to the cast device. The stand-in device
// shows neither, so they are not kept.
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

public class MediaMetadata {
    public static final int MEDIA_TYPE_MOVIE = 1;
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";

    public MediaMetadata(int mediaType) {
    }

    public void putString(String key, String value) {
    }

    public void addImage(WebImage image) {
    }
}

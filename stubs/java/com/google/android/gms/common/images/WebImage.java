// Stand-in for Google Play services com.google.android.gms.common.images.WebImage (not served on
// Maven Central): an image URL attached to cast media metadata; the stand-in cast device shows no
// images, so nothing of it is kept.
package com.google.android.gms.common.images;

import android.net.Uri;

public final class WebImage {
    public WebImage(Uri url, int width, int height) {
    }
}

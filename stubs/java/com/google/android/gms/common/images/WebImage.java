// Stand-in for Google Play services com.google.android.gms.common.images.WebImage (not served on
// Maven Central): an image URL with its size, attached to cast media metadata.
package com.google.android.gms.common.images;

import android.net.Uri;

public final class WebImage {
    private final Uri url;
    private final int width;
    private final int height;

    public WebImage(Uri url, int width, int height) {
        if (url == null) throw new IllegalArgumentException("url cannot be null");
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public Uri getUrl() {
        return url;
    }
}

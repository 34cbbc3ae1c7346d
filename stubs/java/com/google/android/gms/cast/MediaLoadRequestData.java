// Stand-in for Google Play services cast com.google.android.gms.cast.MediaLoadRequestData (not
// served on Maven Central): what the app asks the cast device to load, built with its Builder. Only
// the media item is kept, since the stand-in device shows no playback.
package com.google.android.gms.cast;

public class MediaLoadRequestData {
    private MediaInfo mediaInfo;

    private MediaLoadRequestData() {
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public static class Builder {
        private final MediaLoadRequestData data = new MediaLoadRequestData();

        public Builder setMediaInfo(MediaInfo mediaInfo) {
            data.mediaInfo = mediaInfo;
            return this;
        }

        public Builder setAutoplay(Boolean autoplay) {
            return this;
        }

        public Builder setCurrentTime(long currentTime) {
            return this;
        }

        public Builder setPlaybackRate(double playbackRate) {
            return this;
        }

        public MediaLoadRequestData build() {
            return data;
        }
    }
}

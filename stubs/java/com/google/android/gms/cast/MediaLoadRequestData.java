// Stand-in for Google Play services cast com.google.android.gms.cast.MediaLoadRequestData (not
// served on Maven Central): what the app asks the cast device to load, built with its Builder. The
// stand-in device plays from the start at normal speed, so start time and playback rate are not kept.
package com.google.android.gms.cast;

public class MediaLoadRequestData {
    private MediaInfo mediaInfo;
    private Boolean autoplay = Boolean.TRUE;

    private MediaLoadRequestData() {
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public Boolean getAutoplay() {
        return autoplay;
    }

    public static class Builder {
        private final MediaLoadRequestData data = new MediaLoadRequestData();

        public Builder setMediaInfo(MediaInfo mediaInfo) {
            data.mediaInfo = mediaInfo;
            return this;
        }

        public Builder setAutoplay(Boolean autoplay) {
            data.autoplay = autoplay;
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

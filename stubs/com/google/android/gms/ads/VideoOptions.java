// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): video options of a native ad; the test ads
// have no video, so they change nothing here.
package com.google.android.gms.ads;

public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}

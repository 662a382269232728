// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): the media of a native ad; the test ads carry no video.
package com.google.android.gms.ads;

public final class MediaContent {
    private final VideoController videoController = new VideoController();

    public VideoController getVideoController() {
        return videoController;
    }

    public boolean hasVideoContent() {
        return false;
    }
}

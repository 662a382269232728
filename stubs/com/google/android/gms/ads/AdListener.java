// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): told what a loaded ad does.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdSwipeGestureClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdClosed() {
    }
}

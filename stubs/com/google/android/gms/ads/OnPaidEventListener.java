// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): told when an ad earned a value.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}

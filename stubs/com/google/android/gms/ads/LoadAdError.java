// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): the error a load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}

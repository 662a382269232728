// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): what answered a load; here always the test source.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final AdapterResponseInfo loaded = new AdapterResponseInfo("Test");

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loaded;
    }
}

// Stand-in for the ironSource Ad Quality SDK (com.ironsource.adqualitysdk.sdk.IronSourceAdQuality): initialize reports success
// to the config's listener on the main looper.
package com.ironsource.adqualitysdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class IronSourceAdQuality {
    private static final IronSourceAdQuality INSTANCE = new IronSourceAdQuality();

    public static IronSourceAdQuality getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String appKey, ISAdQualityConfig config) {
        final ISAdQualityInitListener listener = config != null ? config.getAdQualityInitListener() : null;
        // Never fails here, unlike the real SDK.
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::adQualitySdkInitSuccess);
    }
}

package ad.ui;

import com.example.ad_lib.sdk.WCommercialSDKCallBack;

import ads.event.AdListener2;
import ads.event.AdProvider;

public final class SdkAdListener implements AdListener2 {

    public final String placementId;

    public SdkAdListener(String str) {
        this.placementId = str;
    }

    @Override
    public void onAdLoaded() {
        AdPreloader.showAdByType$default(this.placementId, this.placementId, AdLogger.AdEventType.LOAD, null, null, null, 56);
    }

    @Override
    public void onAdClicked(String str) {
        AdPreloader.showAdByType$default(str, this.placementId, AdLogger.AdEventType.CLICK, null, null, null, 56);
    }

    @Override
    public void onAdShown(String str) {
        if (str != null) {
            switch (str.hashCode()) {
                case -1999289321:
                    if (str.equals(StringPool.StringDecoder.decode("", ""))) {
                        AdPreloader.showAdByType$default(str, this.placementId, AdLogger.AdEventType.SHOW, null, null, null, 56);
                        WCommercialSdk.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1880997073:
                    if (str.equals(StringPool.StringDecoder.decode("", ""))) {
                        WCommercialSDKCallBack wCommercialSDKCallBack2 = WCommercialSdk.adCallBack;
                        if (wCommercialSDKCallBack2 != null) {
                            AdSourceCodes adSourceCodes2 = AdSourceCodes.INSTANCE;
                            wCommercialSDKCallBack2.onRewardVideoShow(AdSourceCodes.toCode(this.placementId));
                        }
                        AdPreloader.showAdByType$default(str, this.placementId, AdLogger.AdEventType.SHOW, null, null, null, 56);
                        WCommercialSdk.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1842536857:
                    if (str.equals(StringPool.StringDecoder.decode("", ""))) {
                        AdPreloader.showAdByType$default(str, this.placementId, AdLogger.AdEventType.SHOW, null, null, null, 56);
                        WCommercialSdk.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -2130463047:
                    if (str.equals(StringPool.StringDecoder.decode("", ""))) {
                        WCommercialSDKCallBack wCommercialSDKCallBack3 = WCommercialSdk.adCallBack;
                        if (wCommercialSDKCallBack3 != null) {
                            AdSourceCodes adSourceCodes3 = AdSourceCodes.INSTANCE;
                            wCommercialSDKCallBack3.onInterstitialShow(AdSourceCodes.toCode(this.placementId));
                        }
                        AdPreloader.showAdByType$default(str, this.placementId, AdLogger.AdEventType.SHOW, null, null, null, 56);
                        WCommercialSdk.scheduleDismissDialog();
                        return;
                    }
                    return;
                case 1951953708:
                    if (str.equals(StringPool.StringDecoder.decode("", ""))) {
                        WCommercialSDKCallBack wCommercialSDKCallBack4 = WCommercialSdk.adCallBack;
                        if (wCommercialSDKCallBack4 != null) {
                            wCommercialSDKCallBack4.onBannerShow();
                        }
                        WCommercialSdk.scheduleDismissDialog();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onAdFilled(AdProvider adProvider, Float f) {
        AdPreloader.showAdByType$default(this.placementId, this.placementId, AdLogger.AdEventType.FILL, f, null, null, 48);
    }

    @Override
    public void onAdFillFailed(Integer num, String str, Float f) {
        AdPreloader.showAdByType(this.placementId, this.placementId, AdLogger.AdEventType.FILL_FAILED, f, num, str);
        AdPreloader.showAdByType(this.placementId, this.placementId, AdLogger.AdEventType.LOAD_FAILED, f, num, str);
    }

    @Override
    public void onAdShowFailed(Integer num, String str, String str2) {
        WCommercialSDKCallBack wCommercialSDKCallBack;
        AdPreloader.showAdByType$default(str2, this.placementId, AdLogger.AdEventType.SHOW_FAILED, null, num, str, 8);
        if (str2 != null) {
            int hashCode = str2.hashCode();
            if (hashCode != -2130463047) {
                if (hashCode != -1999289321) {
                    if (hashCode != -1880997073) {
                        if (hashCode == 1951953708 && str2.equals(StringPool.StringDecoder.decode("", ""))) {
                            wCommercialSDKCallBack = WCommercialSdk.adCallBack;
                            if (wCommercialSDKCallBack != null) {
                                wCommercialSDKCallBack.onBannerShowFail(str);
                            }
                        }
                    } else if (str2.equals(StringPool.StringDecoder.decode("", ""))) {
                        wCommercialSDKCallBack = WCommercialSdk.adCallBack;
                        if (wCommercialSDKCallBack != null) {
                            AdSourceCodes adSourceCodes = AdSourceCodes.INSTANCE;
                            wCommercialSDKCallBack.onRewardVideoShowFail(str, AdSourceCodes.toCode(this.placementId));
                        }
                        WCommercialSdk.scheduleDismissDialog();
                    }
                } else if (str2.equals(StringPool.StringDecoder.decode("", ""))) {
                    WCommercialSdk.scheduleDismissDialog();
                }
            } else if (str2.equals(StringPool.StringDecoder.decode("", ""))) {
                wCommercialSDKCallBack = WCommercialSdk.adCallBack;
                if (wCommercialSDKCallBack != null) {
                    AdSourceCodes adSourceCodes = AdSourceCodes.INSTANCE;
                    wCommercialSDKCallBack.onInterstitialShowFail(str, AdSourceCodes.toCode(this.placementId));
                }
                WCommercialSdk.scheduleDismissDialog();
            }
        }
    }

    @Override
    public void onAdClosed(boolean z, String str) {
        WCommercialSDKCallBack wCommercialSDKCallBack;
        AdPreloader.showAdByType$default(str, this.placementId, AdLogger.AdEventType.CLOSE, null, null, null, 56);
        if (str != null) {
            switch (str.hashCode()) {
                case -1999289321:
                    str.equals(StringPool.StringDecoder.decode("", ""));
                    return;
                case -1880997073:
                    if (str.equals(StringPool.StringDecoder.decode("", ""))) {
                        if (z) {
                            wCommercialSDKCallBack = WCommercialSdk.adCallBack;
                            if (wCommercialSDKCallBack != null) {
                                AdSourceCodes adSourceCodes = AdSourceCodes.INSTANCE;
                                wCommercialSDKCallBack.onRewardVideoFinish(AdSourceCodes.toCode(this.placementId));
                            }
                        } else {
                            wCommercialSDKCallBack = WCommercialSdk.adCallBack;
                            if (wCommercialSDKCallBack != null) {
                                AdSourceCodes adSourceCodes2 = AdSourceCodes.INSTANCE;
                                wCommercialSDKCallBack.onRewardVideoClose(AdSourceCodes.toCode(this.placementId));
                            }
                        }
                        WCommercialSdk.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1842536857:
                    str.equals(StringPool.StringDecoder.decode("", ""));
                    return;
                case -2130463047:
                    if (str.equals(StringPool.StringDecoder.decode("", ""))) {
                        wCommercialSDKCallBack = WCommercialSdk.adCallBack;
                        if (wCommercialSDKCallBack != null) {
                            AdSourceCodes adSourceCodes3 = AdSourceCodes.INSTANCE;
                            wCommercialSDKCallBack.onInterstitialClose(AdSourceCodes.toCode(this.placementId));
                        }
                        WCommercialSdk.scheduleDismissDialog();
                        return;
                    }
                    return;
                case 1951953708:
                    str.equals(StringPool.StringDecoder.decode("", ""));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onAdCompleted(String str) {
        AdPreloader.showAdByType$default(str, this.placementId, AdLogger.AdEventType.COMPLETED, null, null, null, 56);
    }
}

package ad.ui;

import com.example.ad_lib.sdk.WCommercialSDKCallBack;

import ad.tracking.AdEventType;
import ads.event.AdListener2;
import ads.event.AdProvider;

public final class SdkAdListener implements AdListener2 {

    public final String placementId;

    public SdkAdListener(String str) {
        this.placementId = str;
    }

    @Override
    public void onAdLoaded() {
        AdPreloader.INSTANCE.trackAdEvent(this.placementId, this.placementId, AdEventType.LOAD, 0.0f, 0, StringPool.StringDecoder.decode("", ""));
    }

    @Override
    public void onAdClicked(String str) {
        AdPreloader.INSTANCE.trackAdEvent(str, this.placementId, AdEventType.CLICK, 0.0f, 0, StringPool.StringDecoder.decode("", ""));
    }

    @Override
    public void onAdShown(String str) {
        if (str != null) {
            switch (str.hashCode()) {
                case -1999289321:
                    if (str.equals(StringPool.StringDecoder.decode("", ""))) {
                        AdPreloader.INSTANCE.trackAdEvent(str, this.placementId, AdEventType.SHOW, 0.0f, 0, StringPool.StringDecoder.decode("", ""));
                        WCommercialSdk.INSTANCE.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1880997073:
                    if (str.equals(StringPool.StringDecoder.decode("", ""))) {
                        WCommercialSDKCallBack wCommercialSDKCallBack2 = WCommercialSdk.INSTANCE.getCallBack();
                        if (wCommercialSDKCallBack2 != null) {
                            AdSourceCodes adSourceCodes2 = AdSourceCodes.INSTANCE;
                            wCommercialSDKCallBack2.onRewardVideoShow(AdSourceCodes.INSTANCE.toCode(this.placementId));
                        }
                        AdPreloader.INSTANCE.trackAdEvent(str, this.placementId, AdEventType.SHOW, 0.0f, 0, StringPool.StringDecoder.decode("", ""));
                        WCommercialSdk.INSTANCE.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1842536857:
                    if (str.equals(StringPool.StringDecoder.decode("", ""))) {
                        AdPreloader.INSTANCE.trackAdEvent(str, this.placementId, AdEventType.SHOW, 0.0f, 0, StringPool.StringDecoder.decode("", ""));
                        WCommercialSdk.INSTANCE.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -2130463047:
                    if (str.equals(StringPool.StringDecoder.decode("", ""))) {
                        WCommercialSDKCallBack wCommercialSDKCallBack3 = WCommercialSdk.INSTANCE.getCallBack();
                        if (wCommercialSDKCallBack3 != null) {
                            AdSourceCodes adSourceCodes3 = AdSourceCodes.INSTANCE;
                            wCommercialSDKCallBack3.onInterstitialShow(AdSourceCodes.INSTANCE.toCode(this.placementId));
                        }
                        AdPreloader.INSTANCE.trackAdEvent(str, this.placementId, AdEventType.SHOW, 0.0f, 0, StringPool.StringDecoder.decode("", ""));
                        WCommercialSdk.INSTANCE.scheduleDismissDialog();
                        return;
                    }
                    return;
                case 1951953708:
                    if (str.equals(StringPool.StringDecoder.decode("", ""))) {
                        WCommercialSDKCallBack wCommercialSDKCallBack4 = WCommercialSdk.INSTANCE.getCallBack();
                        if (wCommercialSDKCallBack4 != null) {
                            wCommercialSDKCallBack4.onBannerShow();
                        }
                        WCommercialSdk.INSTANCE.scheduleDismissDialog();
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
        AdPreloader.INSTANCE.trackAdEvent(this.placementId, this.placementId, AdEventType.FILL, f, 0, StringPool.StringDecoder.decode("", ""));
    }

    @Override
    public void onAdFillFailed(Integer num, String str, Float f) {
        AdPreloader.INSTANCE.trackAdEvent(this.placementId, this.placementId, AdEventType.FILL_FAILED, f, num, str);
        AdPreloader.INSTANCE.trackAdEvent(this.placementId, this.placementId, AdEventType.LOAD_FAILED, f, num, str);
    }

    @Override
    public void onAdShowFailed(Integer num, String str, String str2) {
        WCommercialSDKCallBack wCommercialSDKCallBack;
        AdPreloader.INSTANCE.trackAdEvent(str2, this.placementId, AdEventType.SHOW_FAILED, 0.0f, num, str);
        if (str2 != null) {
            int hashCode = str2.hashCode();
            if (hashCode != -2130463047) {
                if (hashCode != -1999289321) {
                    if (hashCode != -1880997073) {
                        if (hashCode == 1951953708 && str2.equals(StringPool.StringDecoder.decode("", ""))) {
                            wCommercialSDKCallBack = WCommercialSdk.INSTANCE.getCallBack();
                            if (wCommercialSDKCallBack != null) {
                                wCommercialSDKCallBack.onBannerShowFail(str);
                            }
                        }
                    } else if (str2.equals(StringPool.StringDecoder.decode("", ""))) {
                        wCommercialSDKCallBack = WCommercialSdk.INSTANCE.getCallBack();
                        if (wCommercialSDKCallBack != null) {
                            AdSourceCodes adSourceCodes = AdSourceCodes.INSTANCE;
                            wCommercialSDKCallBack.onRewardVideoShowFail(str, AdSourceCodes.INSTANCE.toCode(this.placementId));
                        }
                        WCommercialSdk.INSTANCE.scheduleDismissDialog();
                    }
                } else if (str2.equals(StringPool.StringDecoder.decode("", ""))) {
                    WCommercialSdk.INSTANCE.scheduleDismissDialog();
                }
            } else if (str2.equals(StringPool.StringDecoder.decode("", ""))) {
                wCommercialSDKCallBack = WCommercialSdk.INSTANCE.getCallBack();
                if (wCommercialSDKCallBack != null) {
                    AdSourceCodes adSourceCodes = AdSourceCodes.INSTANCE;
                    wCommercialSDKCallBack.onInterstitialShowFail(str, AdSourceCodes.INSTANCE.toCode(this.placementId));
                }
                WCommercialSdk.INSTANCE.scheduleDismissDialog();
            }
        }
    }

    @Override
    public void onAdClosed(boolean z, String str) {
        WCommercialSDKCallBack wCommercialSDKCallBack;
        AdPreloader.INSTANCE.trackAdEvent(str, this.placementId, AdEventType.CLOSE, 0.0f, 0, StringPool.StringDecoder.decode("", ""));
        if (str != null) {
            switch (str.hashCode()) {
                case -1999289321:
                    str.equals(StringPool.StringDecoder.decode("", ""));
                    return;
                case -1880997073:
                    if (str.equals(StringPool.StringDecoder.decode("", ""))) {
                        if (z) {
                            wCommercialSDKCallBack = WCommercialSdk.INSTANCE.getCallBack();
                            if (wCommercialSDKCallBack != null) {
                                AdSourceCodes adSourceCodes = AdSourceCodes.INSTANCE;
                                wCommercialSDKCallBack.onRewardVideoFinish(AdSourceCodes.INSTANCE.toCode(this.placementId));
                            }
                        } else {
                            wCommercialSDKCallBack = WCommercialSdk.INSTANCE.getCallBack();
                            if (wCommercialSDKCallBack != null) {
                                AdSourceCodes adSourceCodes2 = AdSourceCodes.INSTANCE;
                                wCommercialSDKCallBack.onRewardVideoClose(AdSourceCodes.INSTANCE.toCode(this.placementId));
                            }
                        }
                        WCommercialSdk.INSTANCE.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1842536857:
                    str.equals(StringPool.StringDecoder.decode("", ""));
                    return;
                case -2130463047:
                    if (str.equals(StringPool.StringDecoder.decode("", ""))) {
                        wCommercialSDKCallBack = WCommercialSdk.INSTANCE.getCallBack();
                        if (wCommercialSDKCallBack != null) {
                            AdSourceCodes adSourceCodes3 = AdSourceCodes.INSTANCE;
                            wCommercialSDKCallBack.onInterstitialClose(AdSourceCodes.INSTANCE.toCode(this.placementId));
                        }
                        WCommercialSdk.INSTANCE.scheduleDismissDialog();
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
        AdPreloader.INSTANCE.trackAdEvent(str, this.placementId, AdEventType.COMPLETE, 0.0f, 0, StringPool.StringDecoder.decode("", ""));
    }
}

package ad.ui;

import com.example.ad_lib.sdk.WCommercialSDKCallBack;

import ad.tracking.AdEventType;
import ads.event.AdListener2;
import ads.event.AdProvider;

public final class SdkAdListener implements AdListener2 {

    public final String placementId;

    public SdkAdListener(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void onAdLoaded() {
        AdPreloader.INSTANCE.trackAdEvent(this.placementId, this.placementId, AdEventType.LOAD, 0.0f, 0, StringPool.StringDecoder.decode("", ""));
    }

    @Override
    public void onAdClicked(String source) {
        AdPreloader.INSTANCE.trackAdEvent(source, this.placementId, AdEventType.CLICK, 0.0f, 0, StringPool.StringDecoder.decode("", ""));
    }

    @Override
    public void onAdShown(String tag) {
        if (tag != null) {
            switch (tag.hashCode()) {
                case -1999289321:
                    if (tag.equals(StringPool.StringDecoder.decode("", ""))) {
                        AdPreloader.INSTANCE.trackAdEvent(tag, this.placementId, AdEventType.SHOW, 0.0f, 0, StringPool.StringDecoder.decode("", ""));
                        WCommercialSdk.INSTANCE.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1880997073:
                    if (tag.equals(StringPool.StringDecoder.decode("", ""))) {
                        WCommercialSDKCallBack callBack = WCommercialSdk.INSTANCE.getCallBack();
                        if (callBack != null) {
                            callBack.onRewardVideoShow(AdSourceCodes.INSTANCE.toCode(this.placementId));
                        }
                        AdPreloader.INSTANCE.trackAdEvent(tag, this.placementId, AdEventType.SHOW, 0.0f, 0, StringPool.StringDecoder.decode("", ""));
                        WCommercialSdk.INSTANCE.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1842536857:
                    if (tag.equals(StringPool.StringDecoder.decode("", ""))) {
                        AdPreloader.INSTANCE.trackAdEvent(tag, this.placementId, AdEventType.SHOW, 0.0f, 0, StringPool.StringDecoder.decode("", ""));
                        WCommercialSdk.INSTANCE.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -2130463047:
                    if (tag.equals(StringPool.StringDecoder.decode("", ""))) {
                        WCommercialSDKCallBack callBack = WCommercialSdk.INSTANCE.getCallBack();
                        if (callBack != null) {
                            callBack.onInterstitialShow(AdSourceCodes.INSTANCE.toCode(this.placementId));
                        }
                        AdPreloader.INSTANCE.trackAdEvent(tag, this.placementId, AdEventType.SHOW, 0.0f, 0, StringPool.StringDecoder.decode("", ""));
                        WCommercialSdk.INSTANCE.scheduleDismissDialog();
                        return;
                    }
                    return;
                case 1951953708:
                    if (tag.equals(StringPool.StringDecoder.decode("", ""))) {
                        WCommercialSDKCallBack callBack = WCommercialSdk.INSTANCE.getCallBack();
                        if (callBack != null) {
                            callBack.onBannerShow();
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
    public void onAdFilled(AdProvider adProvider, Float requiredTime) {
        AdPreloader.INSTANCE.trackAdEvent(this.placementId, this.placementId, AdEventType.FILL, requiredTime, 0, StringPool.StringDecoder.decode("", ""));
    }

    @Override
    public void onAdFillFailed(Integer errorCode, String error, Float requiredTime) {
        AdPreloader.INSTANCE.trackAdEvent(this.placementId, this.placementId, AdEventType.FILL_FAILED, requiredTime, errorCode, error);
        AdPreloader.INSTANCE.trackAdEvent(this.placementId, this.placementId, AdEventType.LOAD_FAILED, requiredTime, errorCode, error);
    }

    @Override
    public void onAdShowFailed(Integer errorCode, String error, String tag) {
        WCommercialSDKCallBack callBack;
        AdPreloader.INSTANCE.trackAdEvent(tag, this.placementId, AdEventType.SHOW_FAILED, 0.0f, errorCode, error);
        if (tag != null) {
            int hashCode = tag.hashCode();
            if (hashCode != -2130463047) {
                if (hashCode != -1999289321) {
                    if (hashCode != -1880997073) {
                        if (hashCode == 1951953708 && tag.equals(StringPool.StringDecoder.decode("", ""))) {
                            callBack = WCommercialSdk.INSTANCE.getCallBack();
                            if (callBack != null) {
                                callBack.onBannerShowFail(error);
                            }
                        }
                    } else if (tag.equals(StringPool.StringDecoder.decode("", ""))) {
                        callBack = WCommercialSdk.INSTANCE.getCallBack();
                        if (callBack != null) {
                            callBack.onRewardVideoShowFail(error, AdSourceCodes.INSTANCE.toCode(this.placementId));
                        }
                        WCommercialSdk.INSTANCE.scheduleDismissDialog();
                    }
                } else if (tag.equals(StringPool.StringDecoder.decode("", ""))) {
                    WCommercialSdk.INSTANCE.scheduleDismissDialog();
                }
            } else if (tag.equals(StringPool.StringDecoder.decode("", ""))) {
                callBack = WCommercialSdk.INSTANCE.getCallBack();
                if (callBack != null) {
                    callBack.onInterstitialShowFail(error, AdSourceCodes.INSTANCE.toCode(this.placementId));
                }
                WCommercialSdk.INSTANCE.scheduleDismissDialog();
            }
        }
    }

    @Override
    public void onAdClosed(boolean byUser, String action) {
        WCommercialSDKCallBack callBack;
        AdPreloader.INSTANCE.trackAdEvent(action, this.placementId, AdEventType.CLOSE, 0.0f, 0, StringPool.StringDecoder.decode("", ""));
        if (action != null) {
            switch (action.hashCode()) {
                case -1999289321:
                    action.equals(StringPool.StringDecoder.decode("", ""));
                    return;
                case -1880997073:
                    if (action.equals(StringPool.StringDecoder.decode("", ""))) {
                        if (byUser) {
                            callBack = WCommercialSdk.INSTANCE.getCallBack();
                            if (callBack != null) {
                                callBack.onRewardVideoFinish(AdSourceCodes.INSTANCE.toCode(this.placementId));
                            }
                        } else {
                            callBack = WCommercialSdk.INSTANCE.getCallBack();
                            if (callBack != null) {
                                callBack.onRewardVideoClose(AdSourceCodes.INSTANCE.toCode(this.placementId));
                            }
                        }
                        WCommercialSdk.INSTANCE.scheduleDismissDialog();
                        return;
                    }
                    return;
                case -1842536857:
                    action.equals(StringPool.StringDecoder.decode("", ""));
                    return;
                case -2130463047:
                    if (action.equals(StringPool.StringDecoder.decode("", ""))) {
                        callBack = WCommercialSdk.INSTANCE.getCallBack();
                        if (callBack != null) {
                            callBack.onInterstitialClose(AdSourceCodes.INSTANCE.toCode(this.placementId));
                        }
                        WCommercialSdk.INSTANCE.scheduleDismissDialog();
                        return;
                    }
                    return;
                case 1951953708:
                    action.equals(StringPool.StringDecoder.decode("", ""));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onAdCompleted(String source) {
        AdPreloader.INSTANCE.trackAdEvent(source, this.placementId, AdEventType.COMPLETE, 0.0f, 0, StringPool.StringDecoder.decode("", ""));
    }
}

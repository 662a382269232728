package app.ads

import StringPool.StringDecoder
import ad.tracking.Logger
import ad.tracking.ThreadUtils
import ad.ui.WCommercialSdk
import ads.event.AdListener2
import ads.event.AdLoadState
import ads.event.AdProvider
import ads.event.BaseAdEvent
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener

/**
 * Interstitial 广告控制器
 * Interstitial ad controller using IronSource SDK APIs:
 * - loadInterstitial() / IronSource.isInterstitialReady() / IronSource.showInterstitial()
 */
class InterstitialAd : BaseAdEvent(), LevelPlayInterstitialListener {

    init {
        IronSource.setLevelPlayInterstitialListener(this)
    }

    override fun isAdReady(): Boolean {
        val ready = IronSource.isInterstitialReady()
        if (ready) state = AdLoadState.READY
        return ready
    }

    override fun loadAd(adUnitId: String?, listener: AdListener2?) {
        this.adUnitId = adUnitId
        this.listener = listener

        if (isAdReady()) {
            Logger.logTagged(Logger.tag, StringDecoder.decode("", ""))
            return
        }
        if (state == AdLoadState.LOADING) {
            Logger.logTagged(Logger.tag, StringDecoder.decode("", ""))
            return
        }

        startTimeout()
        state = AdLoadState.LOADING
        loadStartTime = System.currentTimeMillis()

        WCommercialSdk.activityRef.get() ?: run {
            // 需要 Activity 来加载 / Needs Activity context
            cancelTimeout()
            state = AdLoadState.IDLE
            listener?.onAdFillFailed(999999, StringDecoder.decode("", ""))
            return
        }
        ThreadUtils.runOnMainThread{
            IronSource.loadInterstitial()
        }
        listener?.onAdLoaded()
    }

    override fun showAd(placementId: String) {
        if (isAdReady()) {
            IronSource.showInterstitial()
        } else {
            listener?.onAdShowFailed(999999, StringDecoder.decode("", ""))
        }
    }

    override fun dismiss() {
        loadAd(adUnitId, listener)
    }

    // --- LevelPlayInterstitialListener 回调 / Callbacks ---

    override fun onAdReady(adInfo: AdInfo?) {
        cancelTimeout()
        state = AdLoadState.READY
        listener?.onAdFilled(
            adProvider = this,
            requiredTime = AdProvider.toSeconds(System.currentTimeMillis() - loadStartTime)
        )
    }

    override fun onAdLoadFailed(ironSourceError: IronSourceError?) {
        cancelTimeout()
        state = AdLoadState.IDLE
        listener?.onAdFillFailed(
            errorCode = ironSourceError?.errorCode,
            error = ironSourceError?.errorMessage,
            requiredTime = AdProvider.toSeconds(System.currentTimeMillis() - loadStartTime)
        )
    }

    override fun onAdOpened(adInfo: AdInfo?) {
        cancelTimeout()
    }

    override fun onAdShowSucceeded(adInfo: AdInfo?) {
        cancelTimeout()
        listener?.onAdShown(StringDecoder.decode("", ""))
    }

    override fun onAdShowFailed(ironSourceError: IronSourceError?, adInfo: AdInfo?) {
        cancelTimeout()
        state = AdLoadState.IDLE
        listener?.onAdShowFailed(ironSourceError?.errorCode, ironSourceError?.errorMessage)
    }

    override fun onAdClicked(adInfo: AdInfo?) {
        listener?.onAdClicked(StringDecoder.decode("", ""))
    }

    override fun onAdClosed(adInfo: AdInfo?) {
        cancelTimeout()
        state = AdLoadState.IDLE
        listener?.onAdCompleted(StringDecoder.decode("", ""))
        listener?.onAdClosed(byUser = true, StringDecoder.decode("", ""))
    }

}

package app.ads

import ad.tracking.Logger
import ad.tracking.ThreadUtils
import ad.ui.WCommercialSdk
import ads.event.AdInterstitialEvent
import ads.event.AdListener2
import ads.event.AdLoadState
import ads.event.AdProvider
import android.os.Handler
import android.os.Looper
import StringPool.StringDecoder
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener

class RewardedVideoAd : AdInterstitialEvent(), LevelPlayRewardedVideoListener {
    private var rewarded = false

    init {
        IronSource.setLevelPlayRewardedVideoListener(this)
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

        val activity = WCommercialSdk.activityRef.get()
        if (activity == null) {
            cancelTimeout()
            state = AdLoadState.IDLE
            listener?.onAdFillFailed(999999, StringDecoder.decode("", ""))
            return
        }

        ThreadUtils.runOnMainThread(Runnable { loadAd() })

        listener?.onAdLoaded()
    }

    override fun showAd(placementId: String) {
        if (isAdReady()) {
            IronSource.showRewardedVideo()
        } else {
            listener?.onAdShowFailed(999999, StringDecoder.decode("", ""))
        }
    }

    override fun dismiss() {
        loadAd(adUnitId, listener)
    }

    override fun isAdReady(): Boolean {
        val available = IronSource.isRewardedVideoAvailable()

        if (available) {
            state = AdLoadState.READY
        }

        return available
    }

    override fun onAdOpened(info: AdInfo?) {
        rewarded = false
        cancelTimeout()

        listener?.onAdShown(StringDecoder.decode("", ""))
        loadStartTime = System.currentTimeMillis()
    }

    override fun onAdClosed(info: AdInfo?) {
        cancelTimeout()

        if (rewarded) {
            listener?.onAdClosed(true, StringDecoder.decode("", ""))
        } else {
            // Report the close after a short delay, passing whether the reward arrived by then
            Handler(Looper.getMainLooper()).postDelayed(Runnable { sendRewardCallback(this) }, 300)
        }
    }

    override fun onAdShowFailed(error: IronSourceError?, info: AdInfo?) {
        cancelTimeout()

        state = AdLoadState.FAILED
        listener?.onAdShowFailed(error?.errorCode, error?.errorMessage)
    }

    override fun onAdClicked(placement: Placement?, info: AdInfo?) {
        listener?.onAdClicked(StringDecoder.decode("", ""))
    }

    override fun onAdRewarded(placement: Placement?, info: AdInfo?) {
        Logger.logTagged(Logger.tag, StringDecoder.decode("", ""))

        rewarded = true
        listener?.onAdCompleted(StringDecoder.decode("", ""))
    }

    override fun onAdAvailable(info: AdInfo?) {
        cancelTimeout()

        state = AdLoadState.READY

        listener?.onAdFilled(this, AdProvider.toSeconds(System.currentTimeMillis() - loadStartTime))
    }

    override fun onAdUnavailable() {
        cancelTimeout()
        state = AdLoadState.FAILED

        listener?.onAdFillFailed(999999, StringDecoder.decode("", ""), AdProvider.toSeconds(System.currentTimeMillis() - loadStartTime))
    }

    companion object {
        private fun loadAd() {
            IronSource.loadRewardedVideo()
        }

        private fun sendRewardCallback(videoAd: RewardedVideoAd) {
            if (videoAd.listener != null) {
                videoAd.listener!!.onAdClosed(videoAd.rewarded, StringDecoder.decode("", ""))
            }
        }
    }
}

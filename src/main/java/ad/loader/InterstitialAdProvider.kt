package ad.loader

import ad.ui.AdPreloader
import ads.event.AdNetwork
import ads.event.AdProvider
import android.app.Activity

object InterstitialAdProvider : AdNetwork() {
    private var initialized = false

    override fun createNativeAd(): AdProvider? {
        return WeightedAdLoader()
    }

    override fun createRewardedVideo(): AdProvider? = null
    override fun createInterstitial(): AdProvider? = null
    override fun createOfferwall(): AdProvider? = null
    override fun createBanner(): AdProvider? = null

    override fun isAvailable(): Boolean {
        return initialized
    }

    override fun release() {

    }

    public override fun initialize(activity: Activity, appKey: String) {
        AdConfigManager.refreshConfig()

        initialized = true
        AdPreloader.preloadAds()
    }
}

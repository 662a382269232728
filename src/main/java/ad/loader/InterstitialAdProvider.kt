package ad.loader

import ad.ui.AdPreloader
import ads.event.AdNetwork
import ads.event.AdProvider
import android.app.Activity

object InterstitialAdProvider : AdNetwork() {
    private var interstitialShown = false

    override fun createProvider(): AdProvider {
        return WeightedAdLoader()
    }

    override fun getPrimaryProvider(): AdProvider? = null
    override fun getSecondaryProvider(): AdProvider? = null
    override fun getTertiaryProvider(): AdProvider? = null
    override fun getQuaternaryProvider(): AdProvider? = null

    override fun isShown(): Boolean {
        return interstitialShown
    }

    override fun release() {

    }

    public override fun initialize(activity: Activity, placement: String) {
        AdConfigManager.refreshConfig()

        interstitialShown = true
        AdPreloader.showPendingAds()
    }
}

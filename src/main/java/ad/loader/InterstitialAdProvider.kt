package ad.loader

import ad.ui.AdPreloader
import ads.event.AdNetwork
import ads.event.AdProvider
import android.app.Activity

object InterstitialAdProvider : AdNetwork() {
    private var interstitialShown = false

    override fun getProviderA(): AdProvider? {
        return WeightedAdLoader()
    }

    override fun getProviderB(): AdProvider? = null
    override fun getProviderC(): AdProvider? = null
    override fun getProviderD(): AdProvider? = null
    override fun getProviderE(): AdProvider? = null

    override fun isAvailable(): Boolean {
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

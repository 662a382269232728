package app.ads

import ad.tracking.AdEventTracker
import ad.tracking.Logger
import ad.tracking.PreferenceStore
import ad.ui.AdPreloader
import ads.event.AdNetwork
import ads.event.AdProvider
import android.app.Activity
import android.os.Bundle
import StringPool.StringDecoder
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.ironsource.adapters.supersonicads.SupersonicConfig
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionData

class AdManager : AdNetwork() {
    override fun initialize(activity: Activity, appKey: String) {
        if (initialized) return

        IronSource.setUserId(IronSource.getAdvertiserId(activity))
        IronSource.addImpressionDataListener { info -> trackImpression(info) }

        SupersonicConfig.getConfigObj().setClientSideCallbacks(true)

        IronSource.init(activity, appKey, { initSdk() }, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER)
        IronSource.shouldTrackNetworkState(activity, true)

        ISAdQualityConfig.Builder().apply {
            setTestMode(false)
            setAdQualityInitListener(AdQualityListener())
            IronSourceAdQuality.getInstance().initialize(activity, appKey, build())
        }
    }

    fun onResume() {
    }

    override fun createNativeAd(): AdProvider? {
        return null
    }

    override fun createRewardedVideo(): AdProvider? {
        return RewardedVideoAd()
    }

    override fun createInterstitial(): AdProvider? {
        return InterstitialAd()
    }

    override fun createOfferwall(): AdProvider? {
        return null
    }

    override fun createBanner(): AdProvider? {
        return BannerAd()
    }

    override fun isAvailable(): Boolean {
        return initialized
    }

    override fun release() {
    }

    companion object {
        private var initialized = false

        val  instance = AdManager()

        private fun initSdk() {
            initialized = true

            Logger.logTagged(Logger.tag, StringDecoder.decode("", ""))

            AdPreloader.preloadAds()

            AdEventTracker.trackSdkInit(StringDecoder.decode("", ""))
        }

        private fun trackImpression(impressionData: ImpressionData) {
            Logger.log(
                StringDecoder.decode("", "") + impressionData.adUnit + StringDecoder.decode("", "") + impressionData.instanceName + StringDecoder.decode("", "") + impressionData.adNetwork + StringDecoder.decode("", "") + ((impressionData.revenue?.toDouble() ?: 0.0) * 1000)
            )

            // Map the ad unit to the tracker's format code
            var format = 0
            when (impressionData.adUnit) {
                StringDecoder.decode("", "") -> format = 3
                StringDecoder.decode("", "") -> format = 1
                StringDecoder.decode("", "") -> format = 2
                StringDecoder.decode("", "") -> format = 1
                StringDecoder.decode("", "") -> format = 6
                else -> format = 0
            }

            val source = if (impressionData.adNetwork != null) impressionData.adNetwork!! else StringDecoder.decode("", "")
            AdEventTracker.trackAdRevenue(((impressionData.revenue?.toDouble() ?: 0.0) * 1000), format, source, StringDecoder.decode("", ""))

            val firebaseAnalytics = Firebase.analytics
            val bundle = Bundle()
            val usd = if (impressionData.revenue != null) impressionData.revenue!! else 0.0
            bundle.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            bundle.putString(StringDecoder.decode("", ""), (if (impressionData.adNetwork != null) impressionData.adNetwork else StringDecoder.decode("", ""))!!)
            bundle.putString(StringDecoder.decode("", ""), (if (impressionData.adUnit != null) impressionData.adUnit else StringDecoder.decode("", ""))!!)
            bundle.putString(StringDecoder.decode("", ""), (if (impressionData.instanceName != null) impressionData.instanceName else StringDecoder.decode("", ""))!!)
            bundle.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            bundle.putDouble(StringDecoder.decode("", ""), usd)

            firebaseAnalytics.logEvent(StringDecoder.decode("", ""), bundle)
            firebaseAnalytics.logEvent(StringDecoder.decode("", ""), bundle)

            val preferenceStore = PreferenceStore.getInstance()
            val totalRevenue = preferenceStore.getFloat(StringDecoder.decode("", "")) + usd.toFloat()

            if (totalRevenue >= 0.01f) {
                val event = Bundle()
                event.putDouble(StringDecoder.decode("", ""), totalRevenue.toDouble())
                event.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""))

                firebaseAnalytics.logEvent(StringDecoder.decode("", ""), event)

                preferenceStore.putFloat(0f, StringDecoder.decode("", ""))
            } else {
                preferenceStore.putFloat(totalRevenue, StringDecoder.decode("", ""))
            }

            val revenue = AdjustAdRevenue(StringDecoder.decode("", ""))
            revenue.setRevenue(impressionData.revenue, StringDecoder.decode("", ""))
            revenue.setAdRevenueNetwork(if (impressionData.adNetwork != null) impressionData.adNetwork!! else StringDecoder.decode("", ""))
            revenue.setAdRevenueUnit(if (impressionData.adUnit != null) impressionData.adUnit!! else StringDecoder.decode("", ""))
            revenue.setAdRevenuePlacement(if (impressionData.placement != null) impressionData.placement!! else StringDecoder.decode("", ""))
            Adjust.trackAdRevenue(revenue)
        }
    }

    class AdQualityListener : ISAdQualityInitListener {
        override fun adQualitySdkInitSuccess() {
            Logger.logTagged(Logger.tag, StringDecoder.decode("", ""))
        }

        override fun adQualitySdkInitFailed(error: ISAdQualityInitError?, message: String?) {
            Logger.logTagged(Logger.tag, StringDecoder.decode("", "") + error)
        }
    }
}

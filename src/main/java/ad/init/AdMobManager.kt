/*
 * Makes AdMob one AdNetwork among several. initialize starts MobileAds once, then asks AdPreloader
 * to preload ads. Only native ads are offered, as a fresh NativeAdLoader per call; every other
 * format returns null. logAdRevenue turns an AdValue into a Firebase ad_impression event.
 */
package ad.init

import ad.tracking.Logger
import ad.ui.AdPreloader
import ads.event.AdNetwork
import ads.event.AdProvider
import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * AdMob 广告网络：原生广告由 NativeAdLoader 提供（开屏广告由 SplashManager 直接创建）
 */
object AdMobManager : AdNetwork() {
    private var initialized = false

    fun initMobileAds(application: Application) {
        // The guard keeps MobileAds.initialize to one call, even when several activities or
        // callers reach it.
        if (initialized) return
        MobileAds.initialize(application)
        initialized = true
    }

    override fun initialize(activity: Activity, appKey: String) {
        initMobileAds(activity.application)
        AdPreloader.preloadAds()
    }

    /**
     * This is true only after initMobileAds has run, directly or through initialize.
     */
    override fun isAvailable(): Boolean = initialized

    override fun createNativeAd(): AdProvider? = NativeAdLoader()
    override fun createRewardedVideo(): AdProvider? = null
    override fun createInterstitial(): AdProvider? = null
    override fun createOfferwall(): AdProvider? = null
    override fun createBanner(): AdProvider? = null

    override fun release() {
    }

    /**
     * AdMob 收益上报到 Firebase（ThinkingData 与 Adjust 由调用方上报）
     */
    fun logAdRevenue(adValue: AdValue) {
        // AdValue counts in micros, for example 1,500,000 micros gives 1.5 in the ad's currency.
        val value = adValue.valueMicros / 1_000_000.0
        Logger.log("AdMob revenue: " + value + " " + adValue.currencyCode)
        val bundle = Bundle()
        bundle.putDouble("value", value)
        bundle.putString("currency", adValue.currencyCode)
        Firebase.analytics.logEvent("ad_impression", bundle)
    }
}

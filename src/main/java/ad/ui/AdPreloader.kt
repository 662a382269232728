package ad.ui

import ad.tracking.AdEventTracker
import ad.tracking.AdEventType
import ad.tracking.Logger
import ad.tracking.ThreadUtils
import ads.event.SplashAdLoader
import StringPool.StringDecoder
import com.example.ad_lib.ad.SplashManager

internal object AdPreloader {
    // placement -> SplashAdLoader
    val pendingAds: MutableMap<String, SplashAdLoader> =
        LinkedHashMap()

    init {
        scheduleRecheck()
    }


    fun preloadAds() {
        val currentAdConfigs = AdShowManager.adConfigs

        if (currentAdConfigs
                .containsKey(StringDecoder.decode("", ""))
            &&
            !pendingAds.containsKey(StringDecoder.decode("", ""))
        ) {
            val config = currentAdConfigs[StringDecoder.decode("",
                "")]

            val currentAdPlatforms = AdShowManager.adPlatforms

            if (currentAdPlatforms.containsKey(config?.business)) {
                val ads = currentAdPlatforms[config?.business]

                if (ads != null && ads.isAvailable()) {
                    loadAd(
                        false,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                }
            }
        }

        if (currentAdConfigs
                .containsKey(StringDecoder.decode("", ""))
            &&
            !pendingAds.containsKey(StringDecoder.decode("", ""))
        ) {
            val bannerConfig =
                currentAdConfigs[StringDecoder.decode("", "")]

            val currentAdPlatforms =
                AdShowManager.adPlatforms

            if (currentAdPlatforms
                    .containsKey(bannerConfig?.business)
            ) {
                val ads =
                    currentAdPlatforms[bannerConfig?.business]

                if (ads != null && ads.isAvailable()) {
                    loadAd(
                        false,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                }
            }
        }

        if (currentAdConfigs
                .containsKey(StringDecoder.decode("", ""))
            &&
            !pendingAds.containsKey(StringDecoder.decode("", ""))
        ) {
            val interstitialConfig =
                currentAdConfigs[StringDecoder.decode("", "")]

            val currentAdPlatforms = AdShowManager.adPlatforms

            if (currentAdPlatforms
                    .containsKey(interstitialConfig?.business)
            ) {
                val ads = currentAdPlatforms[interstitialConfig?.business]

                if (ads != null && ads.isAvailable()) {
                    loadAd(
                        false,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                }
            }
        }

        if (currentAdConfigs
                .containsKey(StringDecoder.decode("", ""))
            &&
            !pendingAds.containsKey(StringDecoder.decode("", ""))
        ) {
            val interstitialConfig =
                currentAdConfigs[StringDecoder.decode("", "")]

            val currentAdPlatforms = AdShowManager.adPlatforms

            if (currentAdPlatforms
                    .containsKey(interstitialConfig?.business)
            ) {
                val ads = currentAdPlatforms[interstitialConfig?.business]

                if (ads != null && ads.isAvailable()) {
                    loadAd(
                        false,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                }
            }
        }

        if (currentAdConfigs
                .containsKey(StringDecoder.decode("", ""))
            &&
            !pendingAds.containsKey(StringDecoder.decode("", ""))
        ) {
            val interstitialConfig =
                currentAdConfigs[StringDecoder.decode("", "")]

            val currentAdPlatforms = AdShowManager.adPlatforms

            if (currentAdPlatforms
                    .containsKey(interstitialConfig?.business)
            ) {
                val ads = currentAdPlatforms[interstitialConfig?.business]

                if (ads != null && ads.isAvailable()) {
                    loadAd(
                        false,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                }
            }
        }
    }

    fun scheduleRecheck() {
        ThreadUtils.mainHandler.postDelayed(Runnable { this.periodicCheck() },
            45000)
    }


    fun periodicCheck() {
        Logger.log(
            StringDecoder.decode("",
                ""))
        preloadAds()

        scheduleRecheck()
    }

    fun showAd(placement: String, adUnitId: String) {
        if (placement == StringDecoder.decode("",
                "")
        ) {
            SplashManager
                .showSplashId(false, adUnitId)
            return
        }

        val splashLoader = pendingAds[placement]
        splashLoader?.show(adUnitId)
    }

    fun isAdReady(placement: String): Boolean {
        if (StringDecoder.decode("", "")
                == placement) {
            return SplashManager
                .isAdReady()
        }

        if (pendingAds.containsKey(placement)) {
            val splashLoader = pendingAds[placement]

            if (splashLoader != null && splashLoader.isProviderReady()) {
                return true
            }
        }

        return false
    }

    fun loadAd(forceLoad: Boolean, placement: String, adUnitId: String) {
        val listener = SdkAdListener(placement)

        val config = AdShowManager.adConfigs[placement]

        if (config != null) {
            val ad = SplashAdLoader(placement, adUnitId, config)
            ad.load(listener, forceLoad)

            pendingAds[placement] = ad
        } else {
            Logger.log(
                StringDecoder.decode("",
                    ""))
        }
    }

    /**
     * @param placement 广告位标识
     * @param adUnitId  具体id
     */
    fun requestAd(placement: String, adUnitId: String) {
        if (placement == StringDecoder.decode("",
                "")
        ) {
            SplashManager
                .showSplashId(false, adUnitId)
            return
        }

        if (pendingAds.containsKey(placement)) {
            val splashLoader = pendingAds[placement]
            splashLoader?.show(adUnitId)
        } else {
            loadAd(true, placement, adUnitId)
        }
    }


    fun trackAdEvent(
        adType: String?,
        placement: String,
        event: AdEventType,
        value: Float? = 0f,
        code: Int? = 0,
        message: String? = StringDecoder.decode("",
            "")
    ) {
        if (adType != null) {
            when (adType) {
                StringDecoder.decode("", "") -> AdEventTracker.trackInterstitial(
                    event, value,
                    code,
                    message, AdSourceCodes.toCode(placement)
                )

                StringDecoder.decode("", "") -> AdEventTracker.trackRewarded(
                    event, value,
                    code,
                    message, AdSourceCodes.toCode(placement)
                )

                StringDecoder.decode("", "") -> AdEventTracker.trackNative(
                    event, value,
                    code,
                    message, AdSourceCodes.toCode(placement)
                )

                StringDecoder.decode("", "") -> AdEventTracker.trackBanner(
                    event
                )

                StringDecoder.decode("", "") -> AdEventTracker.trackSplash(
                    event, value,
                    code,
                    message, AdSourceCodes.toCode(placement)
                )
            }
        }
    }
}

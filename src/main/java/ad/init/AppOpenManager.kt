package ad.init

import ad.tracking.AdEventTracker
import ad.tracking.AdEventType
import ad.ui.WCommercialSdk
import ads.event.AdListener2
import ads.event.AdSplashEvent
import android.text.TextUtils
import StringPool.StringDecoder
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenManager : AdSplashEvent() {

    private var appOpenAd: AppOpenAd? = null
    private var loadTime: Long = 0
    override fun showAd(placementId: String) {

        val activity = WCommercialSdk.activityRef.get()
        if (activity == null || !isAdReady()) return
        appOpenAd?.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    listener?.onAdClicked(placementId)
                }

                override fun onAdDismissedFullScreenContent() {
                    appOpenAd = null
                    listener?.onAdClosed(true, placementId)

                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    appOpenAd = null
                    listener?.onAdShowFailed(
                        adError.code,
                        adError.message,
                        placementId
                    )

                }

                override fun onAdImpression() {
                    listener?.onAdShown(placementId)
                }

                override fun onAdShowedFullScreenContent() {
                }
            }

        appOpenAd?.show(activity)
    }

    override fun isAdReady(): Boolean {
        // A loaded ad stays usable for 4 hours
        return appOpenAd != null && Date().time - loadTime < 14_400_000L
    }

    override fun loadAd(adUnitId: String?, listener: AdListener2?) {
        if (TextUtils.isEmpty(adUnitId)) {
            AdListener2.onAdFailed(listener, null, null)
            AdEventTracker.trackSplash(
                AdEventType.LOAD_FAILED,
                null,
                999999,
                StringDecoder.decode("", ""),
                null
            )
            return
        }
        loadStartTime = System.currentTimeMillis()
        this.adUnitId = adUnitId
        this.listener = listener
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            WCommercialSdk.getApplication(),
            adUnitId!!, request, object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    appOpenAd?.setOnPaidEventListener { adValue ->
                        onPaidEvent(adValue)
                    }
                    loadTime = (Date()).time
                    val loadDuration = System.currentTimeMillis() - loadStartTime
                    listener?.onAdFilled(
                        this@AppOpenManager,
                        toSeconds(loadDuration)
                    )

                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    val eCode = loadAdError.code
                    val eMessage = loadAdError.message
                    val loadDuration = System.currentTimeMillis() - loadStartTime
                    listener?.onAdFillFailed(
                        eCode,
                        eMessage,
                        toSeconds(loadDuration)
                    )
                }

                private fun onPaidEvent(adValue: AdValue) {
                    AdEventTracker.trackAdRevenue(
                        adValue.valueMicros / 1_000_000.0 * 1000,
                        4,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                    AdMobManager.logAdRevenue(adValue)
                    val loadedAdapterResponseInfo =
                        appOpenAd?.responseInfo?.loadedAdapterResponseInfo
                    val adRevenue = AdjustAdRevenue(StringDecoder.decode("", ""))
                    adRevenue.setRevenue(
                        adValue.valueMicros / 1_000_000.0,
                        adValue.currencyCode
                    )
                    adRevenue.setAdRevenueNetwork(
                        loadedAdapterResponseInfo?.adSourceName
                            ?: StringDecoder.decode("", "")
                    )
                    Adjust.trackAdRevenue(adRevenue)
                }

            })

        listener?.onAdLoaded()
    }

    override fun dismiss() {
    }


}

package ad.init

import StringPool.StringDecoder
import ad.config.ConfigFetcher
import ad.tracking.AdEventTracker
import ad.tracking.Logger
import ad.tracking.PreferenceStore
import ad.tracking.ThreadUtils
import ad.ui.AdShowManager
import ad.ui.AdSourceCodes
import ad.ui.NativeCardAd
import ad.ui.WCommercialSdk
import ads.event.AdListener2
import ads.event.AdLoadState
import ads.event.AdProvider
import ads.event.AdRewardEvent
import android.text.TextUtils
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.example.ad_lib.ad.NativeAdHostActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

/**
 * 主原生广告管理器
 *
 * 负责 NativeAd 的加载、展示和释放。
 */
class NativeAdLoader : AdRewardEvent() {
    private var placement: String = StringDecoder.decode("", "")
    private var useInlineHost = false
    private var nativeAd: NativeAd? = null

    fun release() {
        nativeAd?.destroy()
        useInlineHost = false
        nativeAd = null
    }

    override fun showAd(placementId: String) {
        this.placement = placementId
        val activity = WCommercialSdk.activityRef.get()
        if (null == activity || !isAdReady()) {
            listener?.onAdShowFailed(999999, StringDecoder.decode("", ""))
            return
        }

        if (StringDecoder.decode("", "") == placement) {
            useInlineHost = true
            NativeCardAd.showNativeAd(activity, this)
        } else {
            useInlineHost = false
            NativeAdHostActivity.NativeAdHostHelper.launch(activity, this, placement)
        }
    }

    override fun dismiss() {
        loadAd(adUnitId, listener)
    }

    override fun isAdReady(): Boolean {
        val ready = null != nativeAd && !useInlineHost
        if (ready) state = AdLoadState.READY
        return ready
    }

    override fun loadAd(adUnitId: String?, listener: AdListener2?) {
        this.adUnitId = adUnitId
        this.listener = listener
        if (useInlineHost) {
            Logger.log(StringDecoder.decode("", ""))
            return
        }
        if (isAdReady()) {
            Logger.log(StringDecoder.decode("", ""))
            return
        }

        if (state == AdLoadState.LOADING) {
            Logger.log(StringDecoder.decode("", ""))
            return
        }
        ConfigFetcher.ensureConfigLoaded()

        val nativeIds = ConfigFetcher.nativeIds
        if (nativeIds.isNullOrEmpty()) {
            Logger.log(StringDecoder.decode("", ""))
            return
        }
        val prefs: PreferenceStore = PreferenceStore.getInstance()
        val index = prefs.getInt(StringDecoder.decode("", ""))
        val selectIdx = index % nativeIds.size
        prefs.putInt(index + 1, StringDecoder.decode("", ""))

        this.adUnitId = nativeIds[selectIdx].nativeId
        if (TextUtils.isEmpty(this.adUnitId)) {
            Logger.log(StringDecoder.decode("", ""))
            return
        }
        val activity = WCommercialSdk.activityRef.get()
        loadStartTime = System.currentTimeMillis()
        if (null == activity
            || activity.isDestroyed
            || activity.isFinishing
            || this.adUnitId.isNullOrEmpty()
        ) {
            return
        }
        val builder = AdLoader.Builder(activity, this.adUnitId!!.trim())
            .forNativeAd { ad ->
                val sn = ad.responseInfo?.loadedAdapterResponseInfo?.adSourceName
                Logger.log(StringDecoder.decode("", "") + sn)
                nativeAd?.destroy()
                nativeAd = ad
                state = AdLoadState.READY
                // 处理收益回调
                ad.setOnPaidEventListener { adValue ->
                    val adSource = sn ?: StringDecoder.decode("", "")
                    val revenue = adValue.valueMicros / 1000000.0

                    AdEventTracker.trackAdRevenue(revenue * 1000, 5, adSource, StringDecoder.decode("", ""))

                    AdMobManager.logAdRevenue(adValue)
                    val responseInfo = nativeAd?.responseInfo
                    val adapter = responseInfo?.loadedAdapterResponseInfo
                    AdjustAdRevenue(StringDecoder.decode("", "")).apply {
                        setRevenue(adValue.valueMicros / 1000000.0, adValue.currencyCode)
                        setAdRevenueNetwork(adapter?.adSourceName ?: StringDecoder.decode("", ""))
                    }.also { Adjust.trackAdRevenue(it) }

                }
            }
        /**
         * 配置
         */
        val build = NativeAdOptions.Builder()
            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())// 视频是否静音开始
            .setAdChoicesPlacement(4)//广告标识展位
            .build()

        builder.withNativeAdOptions(build)

        val adLoader = builder.withAdListener(object : AdListener() {
            private fun checkPendingAd() {
                val intList = ConfigFetcher.getCardStrategy()
                if (null != intList && intList.size >= 5) {
                    val openSplitFullscreen = intList[4] == 1
                    if (openSplitFullscreen) {
                        NativeCardAd.dismiss()
                        if (AdShowManager.isResumePending && AdShowManager.isShowing) {
                            AdShowManager.showBanner(AdShowManager.bannerPosition)
                        }
                    }
                }
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                // Track Native ad filled
                state = AdLoadState.READY
                listener?.onAdFilled(this@NativeAdLoader, AdProvider.toSeconds(System.currentTimeMillis() - loadStartTime))
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                clearNativeAd()
                state = AdLoadState.FAILED
                listener?.onAdFillFailed(
                    adError.code,
                    adError.message,
                    AdProvider.toSeconds(System.currentTimeMillis() - loadStartTime)
                )
            }

            override fun onAdOpened() {
                super.onAdOpened()
            }

            override fun onAdClicked() {
                super.onAdClicked()
                listener?.onAdClicked(placement)
                if(StringDecoder.decode("", "") == placement)   {
                    AdEventTracker.trackCardClick(AdSourceCodes.toCode(placement))
                    ThreadUtils.mainHandler.postDelayed({ checkPendingAd() }, 2000)
                }
            }

            override fun onAdSwipeGestureClicked() {super.onAdSwipeGestureClicked()
                Logger.log(StringDecoder.decode("", ""))
            }
            override fun onAdImpression() {
                super.onAdImpression()
                listener?.onAdShown(placement)
            }

            override fun onAdClosed() {
                super.onAdClosed()
                clearNativeAd()
            }
        }).build()
        state = AdLoadState.LOADING
        adLoader.loadAd(AdRequest.Builder().build())
        listener?.onAdLoaded()
    }

    fun getNativeAd(): NativeAd? { return nativeAd }
    fun clearNativeAd() { nativeAd = null }
}

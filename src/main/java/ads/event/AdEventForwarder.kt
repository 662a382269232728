package ads.event

import StringPool.StringDecoder
import ad.tracking.AdEventTracker
import ad.tracking.Logger
import ad.tracking.PreferenceStore
import ad.tracking.ThreadUtils.mainHandler
import ad.ui.AdSourceCodes
import ad.ui.SdkAdListener
import ad.ui.WCommercialSdk
import com.example.ad_lib.ad.SplashManager
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

/**
 * 广告槽 -> SdkAdListener 事件转发。
 *
 * 转发之外还负责记日志、更新广告槽状态；加载失败时按指数退避延迟后销毁当前 provider。
 */
internal class AdEventForwarder(
    private val tag: String,
    private val slot: SplashAdLoader,
    private val sdkAdListener: SdkAdListener?,
) : AdListener2 {
    override fun onAdLoaded() {
        Logger.logTagged(
            Logger.tag,
            "$tag ${slot.placement} ${slot.provider?.adUnitId}${StringDecoder.decode("sf7ee3IQffDi0splfl537d3zymw=\n", "kZyrCBt+GIM=\n")}",
        )
        sdkAdListener?.onAdLoaded()
    }

    override fun onAdClicked(source: String?) {
        Logger.logTagged(
            Logger.tag,
            "$tag ${slot.placement} ${slot.provider?.adUnitId}${StringDecoder.decode("bo2azUrWPg4=\n", "TuL0jia/XWU=\n")}",
        )
        sdkAdListener?.onAdClicked(slot.adId)
    }

    override fun onAdShown(tag: String?) {
        Logger.log(
            "$tag ${slot.placement} ${slot.provider?.adUnitId}${StringDecoder.decode("eQG+/QKfHg==\n", "WW7QrmrwaTk=\n")}",
        )
        sdkAdListener?.onAdShown(slot.adId)
        if (StringDecoder.decode("", "") == slot.adId) {
            val current = PreferenceStore.getInstance().getInt(PreferenceStore.KEY_INTER_SHOW_TIMES)
            val newValue = current + 1
            PreferenceStore.getInstance().putInt(newValue, PreferenceStore.KEY_INTER_SHOW_TIMES)
            Logger.log(StringDecoder.decode("", "") + newValue)
        } else if (StringDecoder.decode("", "") == slot.adId) {
            val current = PreferenceStore.getInstance().getInt(PreferenceStore.PURCHASE_KEY_PREFIX)
            val newValue = current + 1
            PreferenceStore.getInstance().putInt(newValue, PreferenceStore.PURCHASE_KEY_PREFIX)
            Logger.log(
                StringDecoder.decode("", "") + newValue,
            )
        }
        if (StringDecoder.decode("", "") == slot.placement ||
            StringDecoder.decode("", "") == slot.placement
        ) {
            WCommercialSdk.scheduleDismissDialog()
            SplashManager.setPaused(true)
        }
    }

    override fun onAdFilled(adProvider: AdProvider?, requiredTime: Float?) {
        Logger.logTagged(
            Logger.tag,
            "$tag ${slot.placement} ${slot.provider?.adUnitId}${StringDecoder.decode("FuaGUsXDVApX7a59wMNsQ1vs0jQ=\n", "NonoFKyvOCo=\n")}$requiredTime${StringDecoder.decode("Xhw=\n", "fm9dIBpTxrI=\n")}",
        )
        slot.failCount = 0.0
        slot.provider = adProvider
        sdkAdListener?.onAdFilled(adProvider, requiredTime)
        if (slot.retrying && !slot.ready) {
            slot.show(slot.adId)
        }
    }

    override fun onAdFillFailed(errorCode: Int?, error: String?, requiredTime: Float?) {
        Logger.log(
            "$tag ${slot.placement} ${slot.provider?.adUnitId}${StringDecoder.decode("0yt0cGwhuDGSLXZTYW2xBYEraHVqKbFN0w==\n", "80QaNgVN1Hc=\n")}$errorCode${StringDecoder.decode("L83yW43j\n", "D6CBPLfD4Zs=\n")}$error",
        )
        if (slot.retrying) {
            when (slot.adId) {
                StringDecoder.decode("", "") -> {
                    val callback = WCommercialSdk.getCallBack()
                    if (callback != null) {
                        callback.onInterstitialShowFail(error, AdSourceCodes.toCode(slot.placement))
                    }
                    WCommercialSdk.scheduleDismissDialog()
                    AdEventTracker.trackInterstitialShowFailed(0f, 999999, error)
                }

                StringDecoder.decode("", "") -> {
                    val callback = WCommercialSdk.getCallBack()
                    if (callback != null) {
                        callback.onRewardVideoShowFail(error, AdSourceCodes.toCode(slot.placement))
                    }
                    WCommercialSdk.scheduleDismissDialog()
                    AdEventTracker.trackRewardedShowFailed(0f, 999999, error)
                }

                StringDecoder.decode("", "") -> {
                    val callback = WCommercialSdk.getCallBack()
                    if (callback != null) {
                        callback.onBannerShowFail(error)
                    }
                    WCommercialSdk.scheduleDismissDialog()
                }
            }
            slot.clearRetrying()
        }
        if (StringDecoder.decode("", "") != slot.placement) {
            slot.failCount += 1.0
            // 指数退避：2^n 秒，n 最大取 6
            val delay = TimeUnit.SECONDS.toMillis(
                2.0.pow(min(6.0, slot.failCount)).toLong(),
            )
            Logger.log(
                "$tag ${slot.placement} ${slot.provider?.adUnitId}${StringDecoder.decode("udzk0XAYDzzty+zVdkE=\n", "ma6BpQJhTkg=\n")}${slot.failCount}${StringDecoder.decode("sK/N1pWKw5j8p8HJztM=\n", "kMuouvTzjvE=\n")}$delay ",
            )
            mainHandler.postDelayed({ slot.provider?.dismiss() }, delay)
        }
        slot.cancelTimer()
        sdkAdListener?.onAdFillFailed(errorCode, error, requiredTime)
    }

    override fun onAdShowFailed(errorCode: Int?, error: String?, tag: String?) {
        Logger.logTagged(
            Logger.tag,
            "${this.tag} ${slot.placement} ${slot.provider?.adUnitId}${StringDecoder.decode("Fe58jJOJeGlU6H66n8ZqXUfuYJyUgmoVFQ==\n", "NYES3/vmDy8=\n")}$errorCode${StringDecoder.decode("6trLMQvX\n", "yre4VjH39Iw=\n")}$error",
        )
        if (slot.timer != null) {
            slot.timer!!.cancel()
        }
        slot.provider?.dismiss()
        sdkAdListener?.onAdShowFailed(errorCode, error, slot.adId)
    }

    override fun onAdClosed(byUser: Boolean, action: String?) {
        Logger.log(
            "${this.tag} ${slot.placement} ${slot.provider?.adUnitId}${StringDecoder.decode("NpQxuJKpZp0=\n", "Fvtf+/7GFfg=\n")}",
        )
        slot.cancelTimer()
        slot.provider?.dismiss()
        sdkAdListener?.onAdClosed(byUser, slot.adId)
        if (StringDecoder.decode("", "") == slot.placement ||
            StringDecoder.decode("", "") == slot.placement
        ) {
            SplashManager.setPaused(false)
        }
    }

    override fun onAdCompleted(source: String?) {
        Logger.logTagged(
            Logger.tag,
            "$tag ${slot.placement} ${slot.provider?.adUnitId}${StringDecoder.decode("JEi3oTWy36ZhU7yG\n", "BCfZ4lrfr8o=\n")}",
        )
        sdkAdListener?.onAdCompleted(slot.adId)
    }
}

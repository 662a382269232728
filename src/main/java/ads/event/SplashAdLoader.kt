package ads.event

import ad.tracking.Logger
import ad.tracking.ThreadUtils
import ad.ui.AdShowManager
import ad.ui.SdkAdListener
import ad.ui.WCommercialSdk
import android.os.CountDownTimer
import StringPool.StringDecoder
import com.example.ad_lib.ad.SplashManager
import com.example.ad_lib.sdk.bean.AdConfigBean

class SplashAdLoader(val placement: String, private var adUnitId: String, val config: AdConfigBean?) {
    val adId: String get() = adUnitId

    /**
     * 就绪标记（倒计时结束或调用 markReady 时置为 true，重启定时器时重置）
     */
    var ready: Boolean = false

    /**
     * 当前广告 Provider 实例
     */
    var provider: AdProvider? = null

    /**
     * 当前对应的广告加载及事件监听器
     */
    private var listener: AdListener2? = null
    /**
     * 开屏倒计时定时器，防止广告加载过久或无回调
     */
    var timer: SplashTimer? = null

    class SplashTimer(private val loader: SplashAdLoader) : CountDownTimer(10 * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
        }
        override fun onFinish() {
            loader.retrying = false
            loader.markReady()
            loader.listener?.onAdShowFailed(
                999999,
                StringDecoder.decode("", ""),
                loader.adUnitId
            )
            WCommercialSdk.scheduleDismissDialog()
            if (loader.adUnitId == StringDecoder.decode("", "")) {
                SplashManager.showSplashId(true, StringDecoder.decode("", ""))
            }
        }
    }

    /**
     * 连续加载失败次数，决定重新加载前的退避时长
     */
    var failCount: Double = 0.0

    /**
     * 当前是否正在重试
     */
    var retrying = false

    fun clearRetrying() {
        retrying = false
    }

    fun markReady() {
        ready = true
    }

    private fun restartTimer() {
        ready = false
        timer?.cancel()
        timer = SplashTimer(this)
        timer?.start()
    }

    fun cancelTimer() {
        timer?.cancel()
    }

    fun startTimer() {
        ThreadUtils.runOnMainThread {
            restartTimer()
        }
    }

    fun isProviderReady(): Boolean = provider?.isAdReady() == true


    fun load(listener: SdkAdListener, retry: Boolean) {
        this.retrying = retry
        this.listener = listener
        //读取 spalsh 广告平台
        val type = config?.business
        if (type == null) {
            if (retry) {
                listener.onAdShowFailed(
                    999999,
                    StringDecoder.decode("", ""),
                    this.adUnitId
                )
            } else {
                AdListener2.onAdFailed(
                    listener,
                    999999,
                    StringDecoder.decode("", "")
                )
            }
            Logger.log(StringDecoder.decode("", ""))
            return
        }

        val position = config?.adPosition

        val adNetwork = AdShowManager.adPlatforms[type]
        if (adNetwork == null) {
            if (retry){
                listener.onAdShowFailed(
                    999999,
                    StringDecoder.decode("", "") + type,
                    adUnitId
                )
            }else{
                AdListener2.onAdFailed(
                    listener,
                    999999,
                    StringDecoder.decode("", "") + type
                )
            }
            Logger.log(
                StringDecoder.decode(
                    "",
                    ""
                ) + type
            )
            return
        }

        //获取当前开屏广告 Provider 实例
        provider = adNetwork.getProvider(placement)
        val adListener = AdEventForwarder(type, this, listener)
        //重试情况下才启动定时器
        if (retry) {
            startTimer()
        }
        provider?.loadAd(position!!, adListener)
    }

    fun show(adUnitId: String) {
        this.adUnitId = adUnitId
        if (isProviderReady()) {
            retrying = false
            timer?.cancel()
            provider?.showAd(adUnitId)
        } else {
            startTimer()
            retrying = true
            provider?.dismiss()
        }
    }
}

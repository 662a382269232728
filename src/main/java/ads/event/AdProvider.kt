package ads.event

import ad.tracking.Logger
import ad.tracking.ThreadUtils
import android.os.CountDownTimer
import StringPool.StringDecoder
import kotlin.math.roundToInt

abstract class AdProvider {

    var listener: AdListener2? = null
    var adUnitId: String? = null
    var state: AdLoadState = AdLoadState.IDLE
    var loadStartTime: Long = 0
    private var timer: TimeoutTimer? = null

    companion object {
        fun toSeconds(loadTime: Long): Float {
            val l = if (loadTime < 0) 0L else loadTime
            return (l / 1000.0f * 100).roundToInt() / 100.0f
        }
    }

    fun startTimeout() {
        ThreadUtils.runOnMainThread {
            startTimer()
        }
    }

    fun cancelTimeout() {
        timer?.cancel()
    }

    private fun startTimer() {
        timer?.cancel()
        timer = TimeoutTimer(this)
        timer?.start()
    }

    /**
     * 加载广告的抽象方法，由具体 Provider 实现
     */
    abstract fun loadAd(adUnitId: String?, listener: AdListener2?)

    /**
     * 展示广告的抽象方法，由具体 Provider 实现
     */
    abstract fun showAd(placementId: String)

    /**
     * 销毁或关闭广告的抽象方法
     */
    abstract fun dismiss()

    /**
     * 判断广告是否准备就绪
     */
    abstract fun isAdReady(): Boolean

    /**
     * 广告加载超时监控定时器（60 秒）
     * @param provider 所属的 AdProvider
     */
    class TimeoutTimer(
        private val provider: AdProvider,
    ) :
        CountDownTimer(60_000, 1000) {

        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            if (provider.state == AdLoadState.LOADING) {
                val tip = StringDecoder.decode(
                    "",
                    ""
                )
                Logger.logTagged(Logger.tag, tip)
                provider.state = AdLoadState.IDLE
            }
        }
    }

}

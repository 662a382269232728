package com.example.ad_lib.ad

import ad.config.ConfigFetcher
import ad.init.AdMobManager
import ad.init.AppOpenManager
import ad.tracking.AdEventTracker
import ad.tracking.AdEventType
import ad.tracking.Logger
import ad.tracking.PreferenceStore
import ad.ui.AdPreloader
import ad.ui.AdSourceCodes
import ad.ui.WCommercialSdk
import ads.event.AdListener2
import ads.event.AdProvider
import StringPool.StringDecoder
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.adjust.sdk.Adjust
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * SplashManager
 * 目的：封装开屏广告的加载与展示逻辑。
 */
object SplashManager : LifecycleObserver {

    private var currentAd: AppOpenManager? = null

    //开屏广告正在展示
    private var blocked = false

    //加载完成后是否立即展示
    private var loading = false

    //开屏广告
    private var splashId: String = StringDecoder.decode("", "")

    //暂停时不展示开屏广告
    private var paused = false

    //是否在等待Adjust数据返回
    private var waitingAttribution = false

    fun getSplashId(): String = splashId
    fun clearAd() {
        currentAd = null
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    fun isWaitingAttribution() = waitingAttribution
    fun isAdReady() = currentAd?.isAdReady() ?: false

    fun clearWaitingAttribution() {
        waitingAttribution = false
    }

    fun init() {
        // 初始化 AdMob
        AdMobManager.initMobileAds(WCommercialSdk.getApplication())
        // 注册生命周期监听器
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public fun onMoveToForeground() {
        AdEventTracker.trackSplash(AdEventType.REQUEST)

        CoroutineScope(Dispatchers.Main).launch(Dispatchers.Main) {
            delay(300) // 延迟 300ms

            val currentCount = PreferenceStore.getInstance()
                .getInt(StringDecoder.decode("", "")) + 1
            Logger.log(
                StringDecoder.decode(
                    "",
                    ""
                ) + currentCount
            )
            PreferenceStore.getInstance().putInt(
                currentCount,
                StringDecoder.decode("", "")
            )

            showSplash()
        }
    }

    fun setBlocked(blocked: Boolean) {
        this.blocked = blocked
    }

    private fun loadSplash(tryToShow: Boolean) {
        loading = tryToShow

        if (WCommercialSdk.isRemoveAd()) {
            Logger.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            AdEventTracker.trackSplash(
                AdEventType.LOAD_FAILED,
                code = 999999,
                message = StringDecoder.decode("", "")
            )
            return
        }

        // 当前广告已可用时不再加载
        if (currentAd?.isAdReady() == true) {
            Logger.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            AdEventTracker.trackSplash(
                AdEventType.LOAD_FAILED,
                code = 999999,
                message = StringDecoder.decode("", "")
            )
            return
        }

        val splashIds = ConfigFetcher.getSplashIds()

        // 判断是否配置了开屏广告 ID
        if (splashIds.isNullOrEmpty()) {
            Logger.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )

            AdEventTracker.trackSplash(
                AdEventType.LOAD_FAILED,
                code = 999999,
                message = StringDecoder.decode("", "")
            )
            return
        }

        val loadCount =
            PreferenceStore.getInstance()
                .getInt(StringDecoder.decode("", ""))

        val turn = loadCount % splashIds.size

        PreferenceStore.getInstance().putInt(
            loadCount + 1,
            StringDecoder.decode("", "")
        )
        val splashId = splashIds[turn].splashId

        // 判断 splashId 是否为空
        if (TextUtils.isEmpty(splashId)) {
            Logger.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            AdEventTracker.trackSplash(
                AdEventType.LOAD_FAILED,
                code = 999999,
                message = StringDecoder.decode("", "")
            )
            return
        }
        Logger.log(
            StringDecoder.decode(
                "",
                ""
            ) + splashId
        )

        currentAd = AppOpenManager()
        // 加载广告并设置监听器
        currentAd!!.loadAd(splashId.trim(), object : AdListener2 {
            override fun onAdLoaded() {
                Logger.logTagged(
                    Logger.tag,
                    StringDecoder.decode("", "")
                )
                AdEventTracker.trackSplash(AdEventType.LOAD)
            }

            override fun onAdShown(tag: String?) {
                setBlocked(true)
                val displayCount = PreferenceStore.getInstance().getInt(
                    PreferenceStore.KEY_SPLASH_DISPLAYED_COUNT
                ) + 1

                PreferenceStore.getInstance()
                    .putInt(displayCount, PreferenceStore.KEY_SPLASH_DISPLAYED_COUNT)
                Logger.log(
                    StringDecoder.decode(
                        "",
                        ""
                    ) + displayCount
                )
                AdEventTracker.trackSplash(
                    AdEventType.SHOW,
                    source = AdSourceCodes.toCode(getSplashId())
                )
                if (tag == StringDecoder.decode("", "")) {
                    val callBack = WCommercialSdk.getCallBack()
                    if (callBack != null)
                        callBack.onRewardVideoShow(AdSourceCodes.toCode(tag))
                    WCommercialSdk.scheduleDismissDialog()
                } else if (tag == StringDecoder.decode("", "")) {
                    val callBack = WCommercialSdk.getCallBack()
                    if (callBack != null)
                        callBack.onInterstitialShow(AdSourceCodes.toCode(tag))
                    WCommercialSdk.scheduleDismissDialog()
                }

            }

            override fun onAdShowFailed(code: Int?, message: String?, tag: String?) {
                Logger.log(
                    StringDecoder.decode(
                        "",
                        ""
                    ) + code + StringDecoder.decode("", "") + message
                )
                clearAd()
                AdEventTracker.trackSplash(
                    AdEventType.SHOW_FAILED,
                    code = code,
                    message = message
                )
                setBlocked(false)
                reloadSplash()

                if (tag == StringDecoder.decode("", "")) {
                    val callBack = WCommercialSdk.getCallBack()
                    if (callBack != null)
                        callBack.onRewardVideoShowFail(
                            message,
                            AdSourceCodes.toCode(tag)
                        )
                    WCommercialSdk.scheduleDismissDialog()
                } else if (tag == StringDecoder.decode("", "")) {
                    val callBack = WCommercialSdk.getCallBack()
                    if (callBack != null)
                        callBack.onInterstitialShowFail(
                            message,
                            AdSourceCodes.toCode(tag)
                        )
                    WCommercialSdk.scheduleDismissDialog()
                }
            }

            override fun onAdFilled(adProvider: AdProvider?, requiredTime: Float?) {
                Logger.logTagged(
                    Logger.tag,
                    StringDecoder.decode(
                        "",
                        ""
                    ) + requiredTime + StringDecoder.decode("", "")
                )
                AdEventTracker.trackSplash(
                    AdEventType.FILL,
                    value = requiredTime
                )
                if (loading && adProvider === currentAd)
                    loadWithId(splashId = this@SplashManager.splashId)
            }

            // 加载填充失败回调
            override fun onAdFillFailed(code: Int?, errMsg: String?, requiredTime: Float?) {
                loading = false
                val msg = StringDecoder.decode(
                    "",
                    ""
                ) + code + StringDecoder.decode("", "") + errMsg
                Logger.logTagged(Logger.tag, msg)
                AdEventTracker.trackSplash(
                    AdEventType.LOAD_FAILED,
                    code = code,
                    message = errMsg
                )
                AdEventTracker.trackSplash(
                    AdEventType.FILL_FAILED,
                    value = requiredTime
                )
            }

            override fun onAdClicked(tag: String?) {
                Logger.logTagged(
                    Logger.tag,
                    StringDecoder.decode("", "")
                )
                AdEventTracker.trackSplash(AdEventType.CLICK)
            }

            override fun onAdCompleted(tag: String?) {
                Logger.logTagged(
                    Logger.tag,
                    StringDecoder.decode("", "")
                )
                AdEventTracker.trackSplash(AdEventType.COMPLETE)
            }

            override fun onAdClosed(rewarded: Boolean, tag: String?) {
                Logger.log(
                    StringDecoder.decode("", "")
                )
                clearAd()
                setBlocked(false)
                AdEventTracker.trackSplash(AdEventType.CLOSE)
                reloadSplash()
                if (tag == StringDecoder.decode("", "")) {

                    val callBack = WCommercialSdk.getCallBack()
                    if (rewarded) {
                        if (callBack != null)
                            callBack.onRewardVideoFinish(AdSourceCodes.toCode(tag))
                    } else {
                        if (callBack != null)
                            callBack.onRewardVideoClose(AdSourceCodes.toCode(tag))
                    }
                    WCommercialSdk.scheduleDismissDialog()
                } else if (tag == StringDecoder.decode("", "")) {
                    val callBack = WCommercialSdk.getCallBack()
                    if (callBack != null)
                        callBack.onInterstitialClose(AdSourceCodes.toCode(tag))
                    WCommercialSdk.scheduleDismissDialog()
                }
            }
        })
    }

    // 前后台切换时按远程配置决定是否展示开屏广告
    fun showSplash() {
        if (WCommercialSdk.isRemoveAd()) {
            Logger.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            AdEventTracker.trackSplash(
                AdEventType.LOAD_FAILED,
                code = 999999,
                message = StringDecoder.decode("", "")
            )
            return
        }

        if (blocked) {
            Logger.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            AdEventTracker.trackSplash(
                AdEventType.LOAD_FAILED,
                code = 999999,
                message = StringDecoder.decode("", "")
            )
            return
        }

        if (paused) {
            Logger.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            AdEventTracker.trackSplash(
                AdEventType.LOAD_FAILED,
                code = 999999,
                message = StringDecoder.decode("", "")
            )
            return
        }

        // 判断当前是第几次前后台切换
        val currentForegroundCount =
            PreferenceStore.getInstance()
                .getInt(StringDecoder.decode("", ""))

        val splashSettings = ConfigFetcher.getSplashStrategy()

        if (splashSettings == null || splashSettings.size < 4) {
            Logger.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            AdEventTracker.trackSplash(
                AdEventType.LOAD_FAILED,
                code = 999999,
                message = StringDecoder.decode("", "")
            )
            return
        }

        Logger.log(
            StringDecoder.decode(
                "",
                ""
            ) + splashSettings
        )
        // 解析远程配置中的开屏广告设置
        // a  为 0 时不展示
        val switchValue = splashSettings.get(0).toInt()
        // b  延后几次前后台切换显示
        val startFromTimes = splashSettings.get(1).toInt()
        // c  非 0 时启用间隔与展示次数限制
        val limitSwitch = splashSettings.get(2).toInt()
        // d  展示次数上限
        val maxShowCount = splashSettings.get(3).toInt()
        // e  为 0 时直接展示开屏广告，否则按 Adjust 数据处理
        val attributionSwitch =
            if (splashSettings.size >= 5) splashSettings[4].toInt() else 0

        if (switchValue == 0) {
            Logger.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            AdEventTracker.trackSplash(
                AdEventType.LOAD_FAILED,
                code = 999999,
                message = StringDecoder.decode("", "")
            )
            return
        }

        // 判断是否需要等待至指定的前后台切换次数才能显示开屏广告
        if (startFromTimes != 0 && currentForegroundCount < startFromTimes + 1) {
            Logger.log(
                StringDecoder.decode(
                    "",
                    ""
                ) + startFromTimes
                        + StringDecoder.decode(
                    "",
                    ""
                ) + currentForegroundCount
            )
            // 如果当前的前后台切换次数少于设定的次数，不显示广告，重新加载广告
            loadSplash(false)
            return
        }

        // 判断是否需要间隔一定的前后台切换次数后才显示开屏广告
        if (limitSwitch != 0 && currentForegroundCount != (startFromTimes + 1)) {
            if ((currentForegroundCount - startFromTimes - 1) % (startFromTimes + 1) != 0) {
                Logger.log(
                    StringDecoder.decode(
                        "",
                        ""
                    ) + limitSwitch
                            + StringDecoder.decode("", "")
                            + ((currentForegroundCount - startFromTimes - 1) % (startFromTimes + 1))
                )
                // 如果距离上次显示的次数还未达到设定的间隔次数，不显示广告，重新加载广告
                loadSplash(false)
                return
            }
        }

        // 展示次数达到上限时不显示开屏广告
        if (limitSwitch != 0) {
            val showCount =
                PreferenceStore.getInstance()
                    .getInt(PreferenceStore.KEY_SPLASH_DISPLAYED_COUNT)

            if (showCount >= maxShowCount) {
                Logger.log(
                    StringDecoder.decode(
                        "",
                        ""
                    ) + maxShowCount
                            + StringDecoder.decode("", "")
                            + showCount
                )
                return
            }
        }

        Logger.log(
            StringDecoder.decode(
                "",
                ""
            )
        )
        if (attributionSwitch == 0) {
            Logger.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            showSplashId(false, StringDecoder.decode("", ""))
        }else if (Adjust.getAttribution()!= null) {
            waitingAttribution = false
            val adjustCampaign = WCommercialSdk.getAdjustCampaign()
            if (StringDecoder.decode("", "").equals(adjustCampaign)) {
                Logger.log(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
                showSplashId(false, StringDecoder.decode("", ""))
            } else {
                Logger.log(
                    StringDecoder.decode(
                        "",
                        ""
                    ) + adjustCampaign
                            + StringDecoder.decode("", "")
                )
                if (AdPreloader.isAdReady(StringDecoder.decode("", ""))) {
                    Logger.log(
                        StringDecoder.decode(
                            "",
                            ""
                        )
                    )
                    AdPreloader.showAd(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                } else {
                    Logger.log(
                        StringDecoder.decode(
                            "",
                            ""
                        )
                    )
                    AdPreloader.requestAd(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                }
            }
        }else{
            // 标记正在等待Adjust数据
            waitingAttribution = true
            Logger.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            // 不立即展示广告，等待Adjust数据更新
        }
    }

    private fun reloadSplash() {
        loadSplash(false)
    }

    private fun loadWithId(splashId: String) {
        showSplashId(false, splashId)
    }

    /**
     * 展示指定的广告 ID，若未准备好则先加载
     *
     * @param splashId 广告 ID
     */
    fun showSplashId(
        showWhenAvailable: Boolean,
        splashId: String
    ) {
        this@SplashManager.splashId = splashId
        if (showWhenAvailable) {
            Logger.log(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
        }

        if (StringDecoder.decode("", "") == this@SplashManager.splashId) {
            if (WCommercialSdk.isRemoveAd()) {
                Logger.log(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
                AdEventTracker.trackSplash(
                    AdEventType.SHOW_FAILED,
                    code = 999999,
                    message = StringDecoder.decode("", "")
                )
                return
            }
        }

        // 检查广告是否准备就绪
        if (isAdReady()) {
            currentAd?.showAd(splashId)
        } else {
            loadSplash(true)
        }
    }
}

package app.ads

import ad.tracking.Logger
import ad.tracking.ThreadUtils
import ad.ui.AdShowManager
import ad.ui.WCommercialSdk
import ads.event.AdController
import ads.event.AdListener2
import ads.event.AdLoadState
import ads.event.AdProvider
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener

/**
 * Banner 广告控制器
 * Banner ad controller — uses IronSourceBannerLayout for loading, IronSource.createBanner / loadBanner APIs.
 */
class BannerAd : AdController() {

    // 是否已加载完成
    private var loaded = false

    // Banner 布局对象
    private var bannerLayout: IronSourceBannerLayout? = null

    override fun isAdReady(): Boolean {
        val ready = bannerLayout != null && loaded
        if (ready) state = AdLoadState.READY
        return ready
    }

    override fun loadAd(adUnitId: String?, listener: AdListener2?) {
        this.adUnitId = adUnitId
        this.listener = listener

        // 如果已加载好则直接返回 / Already loaded, skip
        if (isAdReady()) {
            Logger.log("Banner广告已缓存，无须重复加载")
            return
        }

        // 如果正在加载中 / Already loading, skip
        if (state == AdLoadState.LOADING) {
            Logger.log("Banner广告广告加载中，无须重复加载")
            return
        }

        startTimeout()
        state = AdLoadState.LOADING
        loadStartTime = System.currentTimeMillis()

        val activity = WCommercialSdk.activityRef.get() ?: run {
            cancelTimeout()
            state = AdLoadState.IDLE
            listener?.onAdFillFailed(error = "no activity to load the banner in")
            return
        }

        val banner = IronSource.createBanner(activity, ISBannerSize.BANNER) ?: run {
            listener?.onAdFillFailed(error = "IronSource.createBanner returned null")
            return
        }
        bannerLayout = banner

        // 监听广告加载与展示事件 / Listen for presented & clicked events
        bannerLayout!!.levelPlayBannerListener = object : LevelPlayBannerListener {
            override fun onAdLoaded(adInfo: AdInfo?) {
                loaded = true
                cancelTimeout()
                state = AdLoadState.READY
                listener?.onAdFilled(
                    adProvider = this@BannerAd,
                    requiredTime = AdProvider.toSeconds(System.currentTimeMillis() - loadStartTime)
                )
                loadStartTime = System.currentTimeMillis()
                showAd("BANNER") // 加载完成后自动显示 / Auto-show after load
            }

            override fun onAdLoadFailed(ironSourceError: IronSourceError?) {
                loaded = false
                cancelTimeout()
                state = AdLoadState.IDLE
                IronSource.destroyBanner(banner)
                removeShownBanners()
                listener?.onAdFillFailed(
                    errorCode = ironSourceError?.errorCode,
                    error = ironSourceError?.errorMessage
                )
                loadStartTime = System.currentTimeMillis()
            }

            override fun onAdScreenPresented(adInfo: AdInfo?) {
                listener?.onAdShown("BANNER")
            }

            override fun onAdClicked(adInfo: AdInfo?) {
                listener?.onAdClicked("BANNER")
            }

            override fun onAdLeftApplication(adInfo: AdInfo?) {
                // 用户离开应用，视为广告关闭 / User left app = ad dismissed
                loaded = false
                state = AdLoadState.IDLE
                listener?.onAdClosed(byUser = false, action = "BANNER")
            }

            override fun onAdScreenDismissed(adInfo: AdInfo?) {}
        }
        ThreadUtils.runOnMainThread { IronSource.loadBanner(bannerLayout) }
        listener?.onAdLoaded()

    }

    override fun showAd(placementId: String) {
        if (!AdShowManager.isShowing) return
        val activity = WCommercialSdk.activityRef.get() ?: return
        if (!isAdReady()) return
        if (bannerLayout?.isShown != false) return

        activity.findViewById<ViewGroup>(android.R.id.content)?.apply {
            // 将 Banner 添加到 ContentView / Add banner to contentView
            post {
                val lp = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = if (AdShowManager.bannerPosition == 0) {
                        Gravity.BOTTOM // 横幅显示到底部 / Bottom
                    } else {
                        Gravity.TOP // 显示到顶部 / Top
                    }
                }
                bannerLayout?.layoutParams = lp
                bannerLayout?.setBackgroundColor(Color.WHITE)
                // 避免重复添加 View / Avoid duplicate add
                if (bannerLayout?.parent == null) {
                    bannerLayout?.let {
                        addView(it)
                        listener?.also {
                            AdListener2.notifyAttached(it)
                        }
                    }
                }
            }
        }
    }

    override fun dismiss() {
        loadAd(adUnitId, listener)
    }

    override fun removeShownBanners() {
        val activity = WCommercialSdk.activityRef.get() ?: return

        val contentView = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        contentView.post {//view 处理异步
            contentView.children.forEach {
                if(it is IronSourceBannerLayout && it.isShown == true){
                    contentView.removeView(it)
                    IronSource.destroyBanner(it)
                    loaded = false
                    state = AdLoadState.IDLE
                    bannerLayout = null
                    listener?.onAdClosed(false, "BANNER")
                }
            }
        }

    }
}

/*
 * Turns the SDK config into started ad networks, then routes show requests. Each show call maps to
 * a numeric type code, which AdSourceCodes.toName turns into a name for AdPreloader.requestAd. The
 * same name serves as both arguments. Three shared fields carry banner state between calls:
 * whether the banner should be visible, whether a card ad closing should bring it back, and its
 * position.
 */
package ad.ui

import ads.event.AdController
import ads.event.AdNetwork
import ads.event.AdTypeResolver
import android.app.Activity
import app.ads.AdManager
import com.example.ad_lib.sdk.bean.AdConfigBean
import com.example.ad_lib.sdk.bean.SDKConfig

/**
 * 广告展示入口：按配置启动广告平台，并把展示请求交给 AdPreloader
 */
object AdShowManager {
    // 广告平台名 -> 广告平台
    val adPlatforms: MutableMap<String, AdNetwork> = LinkedHashMap()

    // 广告位名 -> 广告位配置
    val adConfigs: MutableMap<String, AdConfigBean> = LinkedHashMap()

    // Banner 是否应显示
    var isShowing = false

    // 卡片广告关闭后需恢复 Banner
    var isResumePending = false

    // Banner 位置（0 底部，其他 顶部）
    var bannerPosition = 0

    fun init(activity: Activity, config: SDKConfig, resolver: AdTypeResolver) {
        // Configs are keyed by name, so a later entry with the same name replaces an earlier one.
        config.adConfigs?.forEach { adConfigs[it.name] = it }
        for (business in adConfigs.values.map { it.business }.distinct()) {
            // A network already in adPlatforms is skipped, so calling init again starts only
            // businesses added since.
            if (adPlatforms.containsKey(business)) continue
            // If the resolver has no network for a business, that business is left out without an
            // error.
            val network = resolver.getProvider(business) ?: continue
            adPlatforms[business] = network
            // AdManager networks take the SDK-wide isAppKey. Any other network takes the appKey of
            // the businesses entry with its name, or an empty key when no entry matches.
            val appKey = if (network is AdManager) config.isAppKey
            else config.businesses?.firstOrNull { it.name == business }?.appKey ?: ""
            network.initialize(activity, appKey)
        }
    }

    fun showInterstitial() {
        request(2)
    }

    fun showRewardVideo() {
        request(1)
    }

    fun showBanner(position: Int) {
        // Position is stored before the request: 0 puts the banner at the bottom, any other value
        // at the top.
        bannerPosition = position
        isShowing = true
        isResumePending = false
        request(3)
    }

    fun closeBanner() {
        isShowing = false
        isResumePending = false
        // Shown banners are removed only when the type-3 pending entry's provider is an
        // AdController. Otherwise only the flags change.
        val provider = AdPreloader.pendingAds[AdSourceCodes.toName(3)]?.provider
        (provider as? AdController)?.removeShownBanners()
    }

    fun showCardAd() {
        // 卡片关闭后（refreshBanner）恢复展示中的 Banner
        isResumePending = isShowing
        request(5)
    }

    private fun request(code: Int) {
        val adType = AdSourceCodes.toName(code)
        AdPreloader.requestAd(adType, adType)
    }
}

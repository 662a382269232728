package orchestration

import ad.config.ConfigFetcher
import ad.init.AdMobManager
import ad.init.NativeAdLoader
import ad.tracking.PreferenceStore
import ad.ui.AdPreloader
import ad.ui.AdShowManager
import ad.ui.WCommercialSdk
import ads.event.AdController
import ads.event.AdListener2
import ads.event.AdLoadState
import ads.event.AdProvider
import android.app.Activity
import android.view.ViewGroup
import app.ads.AdManager
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.ironsource.mediationsdk.IronSourceBannerLayout
import java.lang.ref.SoftReference
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.TestSdk

@RunWith(RobolectricTestRunner::class)
class OrchestrationTest {
    private val calls = mutableListOf<String>()
    private lateinit var activity: Activity

    // Records "name(args)" of each call on the interface
    private inline fun <reified T> recorder(): T = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { p, m, a ->
        when (m.name) {
            "hashCode" -> 0
            "equals" -> p === a!![0]
            "toString" -> "recorder"
            else -> { calls += m.name + (a?.joinToString(",", "(", ")") ?: "()"); null }
        }
    } as T

    private fun start(strategy: String) {
        TestSdk.init()
        ConfigFetcher.parseStrategy(strategy)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        WCommercialSDK.registerSDKCallBack(activity, recorder<WCommercialSDKCallBack>())
        TestSdk.idle()
        // Clearing drops what registration reported, so each test sees only its own calls.
        calls.clear()
    }

    // A new strategy and fresh counters, as a new launch has them (a second init in one test would read the
    // Int under the hidden key "" as DeviceIdHolder's String)
    private fun strategy(json: String) {
        ConfigFetcher.parseStrategy(json)
        WCommercialSdk.resetInterstitialCounters()
        calls.clear()
    }

    private fun inter() {
        // Zeroing the last request time lets back-to-back requests skip the 800 ms drop.
        TestSdk.setField(WCommercialSdk, "lastInterRequestTime", 0L)
        WCommercialSDK.showInterAd()
        TestSdk.idle()
    }

    // Trigger numbers (1..n) that passed every gate: a refusal is the one call the host gets
    private fun passing(n: Int) = (1..n).filter { val before = calls.size; inter(); calls.size == before }

    private val withSplashId = """{"intListB":[1,0,0,0],"splashIds":[{"floorPrice":0,"splashId":"unit-1"}]}"""

    @Test
    fun registerStartsThePlatformThePlacementNames() {
        start("""{"intListB":[1,0,0,0]}""")
        // Business "" resolves to AdMob (the first hidden key), which preloads the placement "" from its slot A
        assertEquals(mapOf("" to AdMobManager), AdShowManager.adPlatforms)
        assertTrue(AdPreloader.pendingAds[""]!!.provider is NativeAdLoader)
        // IronSource reports unavailable until AdManager.initialize has run.
        assertFalse(AdManager.instance.isAvailable())
    }

    @Test
    fun showInterAdShowsTheSplashSlot() {
        start(withSplashId)
        inter()
        // toName(2) is "", so the request goes to SplashManager.showSplashId(false, ""); the app-open ad shown
        // reports the tag "", the rewarded branch, and toCode("") is 1
        assertEquals(listOf("onRewardVideoShow(1)", "onRewardVideoFinish(1)"), calls)
        // With a splash id the loading dialog is dismissed after the splash finishes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun showRewardAdShowsTheSplashSlot() {
        start(withSplashId)
        WCommercialSDK.showRewardAd()
        TestSdk.idle()
        assertEquals(listOf("onRewardVideoShow(1)", "onRewardVideoFinish(1)"), calls)
    }

    @Test
    fun bannerShowAndHide() {
        start("""{"intListB":[1,0,0,0]}""")
        WCommercialSDK.showBannerAd(1)
        TestSdk.idle()
        assertTrue(AdShowManager.isShowing)
        assertEquals(1, AdShowManager.bannerPosition)
        // Without an argument the position is 0.
        WCommercialSDK.showBannerAd()
        TestSdk.idle()
        assertEquals(0, AdShowManager.bannerPosition)
        WCommercialSDK.hideBannerAd()
        assertFalse(AdShowManager.isShowing)
        // No splash id in the strategy: the splash slot loads nothing and the host hears nothing
        assertEquals(listOf<String>(), calls)
    }

    @Test
    fun interstitialGates() {
        start("""{"intListB":[0,0,0,0]}""")
        inter()
        assertEquals(listOf("onInterstitialShowFail(插屏广告请求展示失败：插屏开关【关】,2)"), calls)

        // Start 2, interval 3: triggers 2, 5, 8 pass; every request counts, refused ones too
        strategy("""{"intListB":[1,2,3,0]}""")
        assertEquals(listOf(2, 5, 8), passing(8))
        // Trigger 1 fails the start count: 1 of 2.
        assertEquals("onInterstitialShowFail(插屏广告请求展示失败：开始展示间隔次数不足 目前：1 目标：2,2)", calls[0])
        // Trigger 3 fails the interval: 1 of 3, counted from the pass at 2.
        assertEquals("onInterstitialShowFail(插屏广告请求展示失败：展示间隔次数不足 目前：1 目标：3,2)", calls[1])
        // A passed request shows the loading dialog; with no splash id nothing dismisses it
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // Start 0: the count starts from trigger 0, so 3, 6 pass
        strategy("""{"intListB":[1,0,3,0]}""")
        assertEquals(listOf(3, 6), passing(6))

        // Limit 2 refuses once the show count reaches 2; its key KEY_INTER_SHOW_TIMES is "" + a date in an empty
        // pattern, the same key as the card's KEY_CARD_SHOW_TIMES
        assertEquals("", PreferenceStore.KEY_INTER_SHOW_TIMES + PreferenceStore.KEY_CARD_SHOW_TIMES)
        strategy("""{"intListB":[1,0,0,2]}""")
        PreferenceStore.getInstance().putInt(1, PreferenceStore.KEY_INTER_SHOW_TIMES)
        // A count of 1 is below limit 2, so the request passes.
        assertEquals(listOf(1), passing(1))
        PreferenceStore.getInstance().putInt(2, PreferenceStore.KEY_INTER_SHOW_TIMES)
        // Cleared so that only this refusal is compared.
        calls.clear()
        // A count of 2 equals limit 2 and is refused. The interstitial refuses at equality, while
        // the card refuses only above the limit.
        inter()
        assertEquals(listOf("onInterstitialShowFail(插屏广告请求展示失败：展示上限,2)"), calls)
    }

    @Test
    fun repeatedRequestWithin800msIsIgnored() {
        start("""{"intListB":[1,0,0,0]}""")
        inter()
        // Without a reset of lastInterRequestTime this call is dropped before the trigger count
        // rises, so the count stays 1.
        WCommercialSDK.showInterAd()
        assertEquals(1, PreferenceStore.getInstance().getInt("KEY_INTER_TRIGGER_TIMES"))
    }

    private fun ironSource(): AdManager {
        start("""{"intListB":[1,0,0,0]}""")
        AdManager.instance.initialize(activity, "key")
        TestSdk.idle()
        assertTrue(AdManager.instance.isAvailable())
        return AdManager.instance
    }

    @Test
    fun ironSourceInterstitialAndRewarded() {
        val net = ironSource()
        for (p in listOf(net.createInterstitial()!!, net.createRewardedVideo()!!)) {
            calls.clear()
            p.loadAd("unit", recorder<AdListener2>())
            // The state stays LOADING until the looper runs the load result.
            assertEquals(AdLoadState.LOADING, p.state)
            TestSdk.idle()
            assertEquals(AdLoadState.READY, p.state)
            assertEquals("onAdLoaded()", calls[0])
            assertTrue(calls[1].startsWith("onAdFilled("))
            calls.clear()
            p.showAd("x")
            TestSdk.idle()
            // The "x" placement is not echoed: onAdClosed carries true and an empty second
            // argument.
            assertEquals(listOf("onAdShown()", "onAdCompleted()", "onAdClosed(true,)"), calls)
        }
    }

    @Test
    fun noActivityLeavesTheFormatIdleSoItLoadsAgain() {
        val net = ironSource()
        for (p in listOf<AdProvider>(net.createInterstitial()!!, net.createRewardedVideo()!!)) {
            // With no activity, loadAd reports a fill failure with code 999999 and stays IDLE. A
            // later load is therefore not blocked.
            WCommercialSdk.activityRef = SoftReference(null)
            p.loadAd("unit", recorder<AdListener2>())
            assertEquals(AdLoadState.IDLE, p.state)
            WCommercialSdk.activityRef = SoftReference(activity)
            p.loadAd("unit", recorder<AdListener2>())
            assertEquals(AdLoadState.LOADING, p.state)
        }
        // both report a fill failure
        assertTrue(calls[0].startsWith("onAdFillFailed(999999,"))
        assertTrue(calls[2].startsWith("onAdFillFailed(999999,"))
    }

    @Test
    fun ironSourceBannerShowsAndIsRemoved() {
        val banner = ironSource().createBanner()!!
        // The flag is set before loading, so the fill ends in a shown banner.
        AdShowManager.isShowing = true
        var filledIn = -1f
        val l = recorder<AdListener2>()
        banner.loadAd("unit", object : AdListener2 by l {
            override fun onAdFilled(adProvider: AdProvider?, requiredTime: Float?) {
                filledIn = requiredTime!!; l.onAdFilled(adProvider, requiredTime)
            }
        })
        TestSdk.idle()
        assertTrue(filledIn in 0f..5f) // timed from the load start
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        assertTrue(content.getChildAt(content.childCount - 1) is IronSourceBannerLayout)
        // requiredTime is captured from the callback, so the filled call can be matched verbatim.
        assertEquals(listOf("onAdLoaded()", "onAdFilled(${banner},$filledIn)", "onAdShown()"), calls)
        (banner as AdController).removeShownBanners()
        TestSdk.idle()
        assertFalse((0 until content.childCount).any { content.getChildAt(it) is IronSourceBannerLayout })
        // Removal reports a close with false and the placement BANNER, and returns the state to
        // IDLE.
        assertEquals("onAdClosed(false,BANNER)", calls.last())
        assertEquals(AdLoadState.IDLE, banner.state)
    }
}

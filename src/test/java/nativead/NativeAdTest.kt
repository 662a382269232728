/*
 * Robolectric tests drive the card ad (an inline native ad) and the full-screen native host
 * through the public WCommercialSDK calls, checking layout, callbacks, analytics and the request
 * gates. Each test calls start, which initialises the test SDK and parses a strategy whose
 * intListF holds the card switch, start count, interval and limit. start also registers a
 * recording host callback and wraps the slot's NativeAdLoader listener in a recorder. The calls
 * list collects host callbacks and adLog the loader's events, while passes replays numbered card
 * requests and reports which ones got no refusal. The main looper must be idled after each
 * asynchronous step before its effects are asserted.
 */
package nativead

import ad.config.ConfigFetcher
import ad.init.NativeAdLoader
import ad.tracking.PreferenceStore
import ad.ui.AdPreloader
import ad.ui.WCommercialSdk
import ads.event.AdListener2
import ads.event.SplashAdLoader
import android.app.Activity
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.example.ad_lib.R
import com.example.ad_lib.ad.NativeAdHostActivity
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.bean.WCardAdSize
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testsupport.TestSdk

@RunWith(RobolectricTestRunner::class)
class NativeAdTest {
    /**
     * Each entry is the method name with its arguments in parentheses, as recorder builds it, and
     * fails() counts the refusals in it.
     */
    private val calls = mutableListOf<String>() // host callback
    private val adLog = mutableListOf<String>() // the native loader's listener
    /**
     * Set by start and used for the card's view lookups and the host launch, so reading it before
     * start throws.
     */
    private lateinit var activity: Activity

    /** Records each call as name(args), passing it on to [to] if given. */
    private inline fun <reified T : Any> recorder(log: MutableList<String>, to: T? = null): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a ->
            log += m.name + (a?.joinToString(",", "(", ")") ?: "()")
            // Forwarding to the wrapped listener keeps the loader's own reactions running, such as
            // the reload after a close. With no target every call returns null, which fits only
            // methods that return nothing.
            if (to != null) m.invoke(to, *(a ?: arrayOf())) else null
        } as T

    /** Init, the card strategy and one native id, then registration: AdMobManager's slot loads its NativeAdLoader. */
    private fun start(cardStrategy: String): NativeAdLoader {
        TestSdk.init()
        // One native id, unit-1, with floor price 1, gives the slot's loader a unit to load.
        ConfigFetcher.parseStrategy("{\"intListF\":$cardStrategy,\"nativeIds\":[{\"floorPrice\":1,\"nativeId\":\"unit-1\"}]}")
        // The activity has to exist before registration, which takes it as an argument.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        WCommercialSDK.registerSDKCallBack(activity, recorder(calls))
        // Idling runs the work registration posted, so the slot is in AdPreloader.pendingAds
        // before it is read.
        TestSdk.idle()
        // The cast throws if the slot's provider is not a NativeAdLoader.
        val loader = slot().provider as NativeAdLoader
        // The first load has already happened, so its events are not in adLog.
        loader.listener = recorder(adLog, loader.listener)
        // A native ad is ready before any test step runs.
        assertNotNull(loader.getNativeAd())
        return loader
    }

    /**
     * The slot registered under the key ""; the !! throws if registration did not create it.
     */
    private fun slot(): SplashAdLoader = AdPreloader.pendingAds[""]!!

    /**
     * Advances the main looper's clock by ms and runs every task due within that time, which the
     * countdown timings need.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * A refused card request is reported as one onCardAdShowFail host call, so a request that adds
     * none passed every gate.
     */
    private fun fails() = calls.count { it.startsWith("onCardAdShowFail") }

    /** The triggers (1..n) on which a card request passes the gates. */
    private fun passes(n: Int): List<Int> {
        // Resets the stored trigger count so that each replay numbers its triggers from 1.
        PreferenceStore.getInstance().putInt(0, "KEY_CARD_TRIGGER_TIMES")
        return (1..n).filter {
            TestSdk.setField(WCommercialSdk, "lastCardRequestTime", 0L) // requests within 800 ms are dropped
            val before = fails()
            WCommercialSDK.showCardAd(WCardAdSize.SIZE300X250, 0, 0, 0, 0, 0f)
            // For example, with start count 3, requests 1 to 3 each add a failure and request 4
            // adds none, so only 4 is kept.
            fails() == before
        }
    }

    @Test
    fun cardShowsWithSizeAndMarginsClicksAndHides() {
        // The switch is on and the start count, interval and limit are 0, so the first request
        // passes.
        val loader = start("[1,0,0,0]")
        // Size 640x360, margins left 10, top 20, right 30, bottom 40, and a rotation of 5.
        WCommercialSDK.showCardAd(WCardAdSize.SIZE640X360, 10, 20, 30, 40, 5f)
        TestSdk.idle()
        assertEquals(0, fails())
        // The card request ends in AdPreloader.requestAd("", "") (hidden keys), which goes to the splash;
        // the slot's own show is how the AdMob native provider reaches the card (placement "" = inline).
        val first = loader.getNativeAd()
        val prefs = PreferenceStore.getInstance()
        // Read before the show so the increment can be checked after it.
        val count = prefs.getInt(PreferenceStore.KEY_CARD_SHOW_TIMES)
        slot().show("")
        val card = activity.findViewById<View>(R.id.native_ad_view)
        val lp = card.layoutParams as FrameLayout.LayoutParams
        val d = activity.resources.displayMetrics.density
        // Width and height are scaled by density, so 640 at density 1.5 becomes 960 px, while the
        // margins are applied unscaled.
        assertEquals(listOf((640 * d).toInt(), (360 * d).toInt(), 10, 20, 30, 40),
            listOf(lp.width, lp.height, lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin))
        assertEquals(5f, card.rotation)
        assertEquals("Test Ad", card.findViewById<TextView>(R.id.ad_headline).text.toString())
        assertTrue(calls.contains("onCardAdShow()"))
        // The show counts under KEY_CARD_SHOW_TIMES. With the hidden strings ("" and a "" date pattern) that key is
        // "", also the interstitial count's key and the native id index NativeAdLoader.loadAd bumps on each load.
        assertEquals("", PreferenceStore.KEY_CARD_SHOW_TIMES)
        assertEquals(count + 1, prefs.getInt(PreferenceStore.KEY_INTER_SHOW_TIMES))
        TestSdk.idle()

        card.findViewById<View>(R.id.ad_headline).performClick()
        assertTrue(ThinkingAnalyticsSDK.Testing.getRecords().any { it.name == "AD_CARD_click" })

        // Hiding removes the card view, and after idling the loader holds a newly loaded ad.
        WCommercialSDK.hideCardAd()
        TestSdk.idle()
        assertNull(activity.findViewById(R.id.native_ad_view))
        assertTrue(calls.contains("onCardAdRemoved()"))
        assertNotSame(first, loader.getNativeAd()) // released and loaded again
        assertNotNull(loader.getNativeAd())
    }

    @Test
    fun cardSwitchOffRefuses() {
        start("[0,0,0,0]")
        assertEquals(listOf<Int>(), passes(2))
        // The last host call is the second refusal, whose message carries the switch value 0.
        assertTrue(calls.last().contains("开关：0"))
    }

    @Test
    fun cardStartCountIsOffsetByOneAndIntervalPeriodIsDisplayIntervalPlusOne() {
        start("[1,3,0,0]")
        // Start count 3 is offset by one, so triggers 1 to 3 are refused and, with interval 0,
        // every later trigger passes.
        assertEquals(listOf(4, 5, 6), passes(6))
        assertTrue(calls.first().contains("需要触发3次"))
        ConfigFetcher.parseStrategy("{\"intListF\":[1,3,2,0]}")
        // Interval 2 gives a period of 3 after the first pass: triggers 4, 7 and 10 pass, and the
        // two triggers between them are refused.
        assertEquals(listOf(4, 7, 10), passes(10))
        assertTrue(calls.last().contains("展示间隔需>2次"))
    }

    @Test
    fun cardLimitIsStrict() {
        start("[1,0,0,2]")
        // A show count of 2 with limit 2 still passes; only a count of 3, above the limit, is
        // refused.
        PreferenceStore.getInstance().putInt(2, PreferenceStore.KEY_CARD_SHOW_TIMES)
        assertEquals(listOf(1), passes(1))
        PreferenceStore.getInstance().putInt(3, PreferenceStore.KEY_CARD_SHOW_TIMES)
        assertEquals(listOf<Int>(), passes(1))
        assertTrue(calls.last().contains("已达展示上限2"))
    }

    /** The slot shows its NativeAdLoader under a non-card placement: the host activity is launched. */
    private fun openHost(): ActivityController<NativeAdHostActivity> {
        // A placement other than "" makes the slot start NativeAdHostActivity instead of adding
        // the inline card.
        slot().show("full")
        // Robolectric records the started intent instead of launching it, and building the host
        // from that intent keeps its extras.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(NativeAdHostActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(NativeAdHostActivity::class.java, intent).setup()
    }

    @Test
    fun fullScreenNativeAdShowsCountsDownClosesAndReloads() {
        val loader = start("[1,0,0,0]")
        val first = loader.getNativeAd()
        val host = openHost()
        val a = host.get()
        assertEquals("Test Ad", a.findViewById<TextView>(R.id.ad_headline).text.toString())
        assertEquals(View.VISIBLE, a.countdownView.visibility)
        assertEquals(View.INVISIBLE, a.closeView.visibility)
        // Seven seconds runs past the countdown's end, which the next test places between 5.9 and
        // 6.1 seconds.
        idleFor(7000)
        assertTrue(adLog.contains("onAdCompleted(full)"))
        assertEquals(View.VISIBLE, a.closeView.visibility)

        a.closeView.performClick()
        assertTrue(a.isFinishing)
        // onAdClosed is asserted only after the host is destroyed and the looper idled.
        host.destroy()
        TestSdk.idle()
        assertTrue(adLog.contains("onAdClosed(true,full)"))
        assertNotSame(first, loader.getNativeAd()) // the slot's forwarder reloads the loader
        assertNotNull(loader.getNativeAd())
    }

    @Test
    fun countdownEndsAfterFiveSecondsPlusOne() {
        start("[1,0,0,0]")
        val a = openHost().get()
        // At 5.9 s the close button is still hidden and no completion has been reported.
        idleFor(5900)
        assertEquals(View.INVISIBLE, a.closeView.visibility)
        assertTrue(adLog.none { it.startsWith("onAdCompleted") })
        // Another 0.2 s crosses the six-second point (five plus one), so the countdown hides, the
        // close button shows and completion is reported once.
        idleFor(200)
        assertEquals(View.INVISIBLE, a.countdownView.visibility)
        assertEquals(View.VISIBLE, a.closeView.visibility)
        assertEquals(1, adLog.count { it.startsWith("onAdCompleted") })
    }
}

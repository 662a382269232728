package splash

import ad.config.ConfigFetcher
import ad.tracking.PreferenceStore
import android.app.Activity
import android.os.Looper.getMainLooper
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.example.ad_lib.ad.SplashManager
import com.example.ad_lib.sdk.WCommercialSDK
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testsupport.HostCallBack
import testsupport.TestSdk

/**
 * The splash on return to foreground. All hidden keys are "": the splash's show and close reach the
 * host as onRewardVideoShow(1) / onRewardVideoFinish(1), and the foreground-switch count shares its
 * key with the round-robin load count, so every load also advances the switch count.
 */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    /**
     * Callbacks the host heard, in order; tests compare the whole list, so an extra or reordered
     * callback fails them.
     */
    private val calls = ArrayList<String>()
    private lateinit var activity: ActivityController<Activity>

    // Each test runs in a new Application: the provider attaches to it, as Android does at app start,
    // and the activity is stopped after the test so the process count starts from none.
    @Before
    fun attachProcessLifecycle() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "com.example.ad_lib.lifecycle-process")
    }

    @After
    fun stopActivity() {
        // Stopping drops the process start count back to zero before the next test. Every test
        // calls start, so activity is set by now.
        activity.pause().stop()
    }

    /** Starts the SDK with the given splash strategy; the activity's start is the first switch. */
    private fun start(vararg strategy: Int) {
        TestSdk.init()
        // strategy.toList() prints as [1, 0, 0, 0, 0], which is a valid JSON array, so the varargs
        // go in unchanged as intListC.
        ConfigFetcher.parseStrategy(
            "{\"intListC\":${strategy.toList()},\"splashIds\":[{\"floorPrice\":0,\"splashId\":\"unit-1\"}]}"
        )
        activity = Robolectric.buildActivity(Activity::class.java).setup()
        WCommercialSDK.registerSDKCallBack(activity.get(), Host())
        idle()
    }

    /**
     * Runs main-looper tasks due within the next 400 ms of the paused clock, not just those due
     * now.
     */
    private fun idle() = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400))

    private fun foreground() {
        // Stop takes away the only started activity and restart brings it back, so each call is
        // one switch to foreground.
        activity.pause().stop().restart().resume()
        idle()
    }

    private fun shown() = PreferenceStore.getInstance().getInt(PreferenceStore.KEY_SPLASH_DISPLAYED_COUNT)

    /** Shows after each switch, as counted by the splash's own display count. */
    private fun showsOver(switches: Int): List<Int> {
        // The first entry is the count before any switch, so the list has switches + 1 entries.
        val seen = arrayListOf(shown())
        repeat(switches) { foreground(); seen.add(shown()) }
        return seen
    }

    @Test
    fun splashLoadsShowsClosesAndReloads() {
        start(1, 0, 0, 0, 0)
        assertEquals(listOf("show 1", "finish 1"), calls)
        assertEquals(true, SplashManager.isAdReady())
        foreground()
        assertEquals(listOf("show 1", "finish 1", "show 1", "finish 1"), calls)
        // index 2 is 0: the show limit (0) is not applied
        assertEquals(2, shown())
    }

    @Test
    fun switchOffShowsNothing() {
        start(0, 0, 0, 0)
        assertEquals(listOf(0, 0), showsOver(1))
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun delayWaitsForSwitches() {
        // num 2: shown from count 3 on; the load at switch 1 already advanced the shared count
        start(1, 2, 0, 0)
        assertEquals(listOf(0, 1, 2), showsOver(2))
    }

    @Test
    fun intervalUsesNumPlusOne() {
        // num 1, interval on: shown when (count - 2) % 2 == 0
        start(1, 1, 1, 10)
        assertEquals(listOf(0, 0, 1, 2), showsOver(3))
    }

    @Test
    fun limitStopsShowsWhenIntervalIsOn() {
        // shows stop once the count reaches the limit: with a limit of 1 only the first show passes
        start(1, 0, 1, 1)
        assertEquals(listOf(1, 1, 1), showsOver(2))
    }

    @Test
    fun removedAdsShowNothing() {
        start(1, 0, 0, 0)
        WCommercialSDK.setSplashAdDisable(true)
        // The show at start came before the flag was set, so the count begins at 1 and the switch
        // leaves it there.
        assertEquals(listOf(1, 1), showsOver(1))
    }

    @Test
    fun pausedOrBlockedSplashWaits() {
        start(1, 0, 0, 0)
        // another full-screen ad showing (AdEventForwarder), or a splash already on screen
        SplashManager.setPaused(true)
        foreground()
        SplashManager.setPaused(false)
        SplashManager.setBlocked(true)
        foreground()
        assertEquals(1, shown())
        SplashManager.setBlocked(false)
        // A switch shows again only once both flags are cleared.
        foreground()
        assertEquals(2, shown())
    }

    @Test
    fun attributionFlagWaitsForAdjust() {
        start(1, 0, 0, 0, 1)
        assertEquals(true, SplashManager.isWaitingAttribution())
        assertEquals(0, shown())
        Adjust.Testing.setAttribution(AdjustAttribution().apply { campaign = "c1" })
        // The attribution is handled on the main looper, so nothing changes until it is idled.
        idle()
        assertEquals(false, SplashManager.isWaitingAttribution())
        assertEquals(listOf("adjust true", "show 1", "finish 1"), calls)
    }

    private inner class Host : HostCallBack() {
        override fun onAdjustCallBack(isSuccess: Boolean) { calls.add("adjust $isSuccess") }
        override fun onRewardVideoShow(actualAdType: Int) { calls.add("show $actualAdType") }
        override fun onRewardVideoFinish(actualAdType: Int) { calls.add("finish $actualAdType") }
        override fun onRewardVideoClose(actualAdType: Int) { calls.add("close $actualAdType") }
        override fun onInterstitialShow(actualAdType: Int) { calls.add("inter $actualAdType") }
        override fun onRewardVideoShowFail(msg: String?, actualAdType: Int) { calls.add("fail $msg") }
    }
}

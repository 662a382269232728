/*
 * Robolectric tests cover analytics, attribution, the advertising id and Firebase messaging, and
 * this file also defines the Rec callback and the startApp helper that FacebookShareTest uses.
 * startApp initialises the test SDK, registers a Rec on a new activity and idles the main looper.
 * Rec stores each callback as a short string so tests can filter them by prefix. ThinkingData
 * records and Adjust events are read back through the libraries' Testing hooks. The timing tests
 * advance the main looper clock to place the attribution answer before, during or after the
 * eight-second timer.
 */
package services

import ad.tracking.AdIdFetcher
import ad.tracking.DeviceIdHolder
import ad.ui.WCommercialSdk
import android.app.Activity
import android.content.Intent
import android.os.Looper
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustEvent
import com.example.ad_lib.firebase.MyFirebaseMessagingService
import com.example.ad_lib.sdk.AdjustTrackUtils
import com.example.ad_lib.sdk.StatisticsUtils
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemClock
import testsupport.HostCallBack
import testsupport.TestSdk

/** The host's callback: records what it was told. */
class Rec : HostCallBack() {
    /**
     * Callbacks are kept in arrival order, and the share and FCM error messages are left out of
     * the strings.
     */
    val calls = ArrayList<String>()
    /**
     * Filters by leading word, such as "fb", which catches all three Facebook outcomes.
     */
    fun of(prefix: String) = calls.filter { it.startsWith(prefix) }
    override fun onAdjustCallBack(isSuccess: Boolean) { calls += "adjust $isSuccess" }
    override fun onFCMTokenCallBack(isSuccess: Boolean, token: String?, errorMsg: String?) { calls += "fcm $isSuccess $token" }
    override fun onShareCallBack(isSuccess: Boolean, errorMsg: String?) { calls += "share $isSuccess" }
    override fun onReviewTriggerFail(errorMsg: String) { calls += "reviewFail $errorMsg" }
    override fun onFbError(msg: String) { calls += "fbError $msg" }
    override fun onFbCancel() { calls += "fbCancel" }
    /**
     * Only the avatar URL of the Facebook profile is kept.
     */
    override fun onFbSuccess(msg: FaceBookInfo) { calls += "fbSuccess ${msg.avatarUrl}" }
}

/** Init, then the host's first activity registers its callback. */
fun startApp(): Pair<Rec, Activity> {
    TestSdk.init()
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val cb = Rec()
    // Registration hands the activity and the callback to the SDK, and the idle that follows runs
    // what it posted.
    WCommercialSDK.registerSDKCallBack(activity, cb)
    TestSdk.idle()
    return Pair(cb, activity)
}

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    /**
     * Read from the ThinkingData test hook on each access, so it reflects every event recorded
     * since the last reset.
     */
    private val records get() = ThinkingAnalyticsSDK.Testing.getRecords()

    /**
     * Every attribution built here carries adid-1, which the tests expect in the adjust_id
     * property.
     */
    private fun attribution(campaign: String?, creative: String?) =
        AdjustAttribution().also { it.campaign = campaign; it.creative = creative; it.adid = "adid-1" }

    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun trackedEventsReachThinkingData() {
        TestSdk.init()
        // Records left over from init are cleared, so indices 0 to 2 are the three events below.
        ThinkingAnalyticsSDK.Testing.reset()
        StatisticsUtils.trackEvent("buy", """{"n":1}""")
        // Level 3 is sent as 100003 under the key "", so levels are offset by 100000.
        StatisticsUtils.trackLevelEnter(3)
        // User properties go out as a user_set event.
        StatisticsUtils.trackUserProperty("""{"vip":1}""")
        assertEquals(listOf("buy", "", "user_set"), records.map { it.name })
        assertEquals(1, records[0].properties.getInt("n"))
        // level event name and key are hidden strings: ""
        assertEquals(100003, records[1].properties.getInt(""))
        assertEquals(1, records[2].properties.getInt("vip"))
        // Epoch 0 formats as 08:00, so the formatter uses a zone eight hours ahead of UTC.
        assertEquals("1970-01-01 08:00:00.000", StatisticsUtils.getTimeByTimeMillis(0))
        val event = AdjustEvent("tok")
        AdjustTrackUtils.trackEvent(event)
        assertTrue(Adjust.Testing.getEvents().contains(event))
    }

    @Test
    fun nothingIsSentWithoutAnalyticsConfig() {
        val c = TestSdk.config()
        // Removing the analytics config before init leaves event tracking off.
        c.thConfig = null
        TestSdk.init(c)
        StatisticsUtils.trackEvent("buy", "{}")
        assertTrue(records.isEmpty())
        // In this state the date formatter returns an empty string for epoch 0.
        assertEquals("", StatisticsUtils.getTimeByDate(Date(0)))
    }

    @Test
    fun attributionTimerReportsFailureOnceAfterEightSeconds() {
        val (cb, _) = startApp()
        // After seven seconds the timer has not reported anything.
        idleFor(7)
        assertTrue(cb.of("adjust").isEmpty())
        // By nine seconds it has reported failure exactly once.
        idleFor(2)
        assertEquals(listOf("adjust false"), cb.of("adjust"))
        // attribution arriving after the timer ended is reported as properties only
        Adjust.Testing.setAttribution(attribution("summer", "ad_set_42"))
        TestSdk.idle()
        assertEquals(listOf("adjust false"), cb.of("adjust"))
        // The adid goes out as adjust_id in user_set, and the campaign goes out as w_campaign in
        // user_setOnce.
        assertTrue(records.any { it.name == "user_set" && it.properties.optString("adjust_id") == "adid-1" })
        assertTrue(records.any { it.name == "user_setOnce" && it.properties.optString("w_campaign") == "summer" })
    }

    @Test
    fun attributionArrivingStopsTheTimer() {
        val (cb, _) = startApp()
        // Attribution that arrives before the timer ends is reported as success once, and nine
        // more seconds add no failure.
        Adjust.Testing.setAttribution(attribution("summer", "ad_set_42"))
        TestSdk.idle()
        idleFor(9)
        assertEquals(listOf("adjust true"), cb.of("adjust"))
        assertEquals("summer", WCommercialSDK.getUserPropertyCampaign())
        // Creative ad_set_42 yields 42, the text after the underscore.
        assertEquals("42", WCommercialSDK.getUserPropertyCreative())
    }

    @Test
    fun attributionSeenByTheTimerBeforeItsListenerIsReportedOnce() {
        val (cb, _) = startApp()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // the next tick is due before the listener's post
        Adjust.Testing.setAttribution(attribution("summer", "x"))
        // Both the timer tick and the listener see the attribution, yet only one adjust callback
        // is sent.
        TestSdk.idle()
        assertEquals(listOf("adjust true"), cb.of("adjust"))
    }

    @Test
    fun attributionKnownAtInitIsDeliveredOnRegister() {
        TestSdk.init()
        // Attribution is already known when initAdjust runs, so registering later delivers it at
        // once, without idling.
        Adjust.Testing.setAttribution(attribution("summer", "x"))
        TestSdk.idle()
        WCommercialSdk.initAdjust()
        val cb = Rec()
        WCommercialSDK.registerSDKCallBack(Robolectric.buildActivity(Activity::class.java).setup().get(), cb)
        assertEquals(listOf("adjust true"), cb.of("adjust"))
    }

    @Test
    fun attributionParsing() {
        TestSdk.init()
        // With no attribution, both properties read Organic.
        assertEquals("Organic", WCommercialSDK.getUserPropertyCampaign())
        assertEquals("Organic", WCommercialSDK.getUserPropertyCreative())
        // A null campaign stays Organic, and a creative with no underscore is returned whole.
        Adjust.Testing.setAttribution(attribution(null, "plain"))
        assertEquals("Organic", WCommercialSDK.getUserPropertyCampaign())
        assertEquals("plain", WCommercialSDK.getUserPropertyCreative())
        // An empty campaign gives Organic, and so does a creative ending in an underscore.
        Adjust.Testing.setAttribution(attribution("", "set_"))
        assertEquals("Organic", WCommercialSDK.getUserPropertyCampaign())
        assertEquals("Organic", WCommercialSDK.getUserPropertyCreative())
    }

    @Test
    fun advertisingIdFetchLogsMissingPlayServices() {
        TestSdk.init()
        WCommercialSDK.setOpenLog(true)
        ShadowLog.clear()
        // runBlocking waits for the suspend fetch, and without Play Services no advertising id is
        // stored.
        runBlocking { AdIdFetcher(TestSdk.app).fetch() }
        assertNull(DeviceIdHolder.getAdvertisingId())
        // the log line and its tag are hidden strings: ""
        assertTrue(ShadowLog.getLogsForTag("").any { it.msg == "" })
    }

    @Test
    fun dataMessageRunsMyWorker() {
        TestSdk.init()
        ShadowLog.clear()
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // A data-only message with one entry runs the worker, which is polled for up to 50 times
        // 100 ms, about five seconds, because it logs on another thread.
        service.onMessageReceived(RemoteMessage("sender", mapOf("k" to "v"), null))
        // MyWorker.doWork logs (tag and text hidden: "") on WorkManager's thread
        for (i in 0 until 50) if (ShadowLog.getLogsForTag("").isEmpty()) Thread.sleep(100)
        // Exactly one line is logged, so the worker ran once.
        assertEquals(1, ShadowLog.getLogsForTag("").size)
        assertTrue(ShadowLog.getLogsForTag("WorkManager").isEmpty())
    }

    @Test
    fun notificationMessageMeetsHiddenServiceName() {
        val (_, activity) = startApp()
        WCommercialSDK.initFirebaseMessage(activity, Intent(activity, Activity::class.java))
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // A notification payload with title T and body B takes the notification path instead of
        // the worker.
        val message = RemoteMessage("sender", emptyMap(), RemoteMessage.Notification("T", "B"))
        // the notification service is asked for under a hidden name (""), which gives null
        assertThrows(NullPointerException::class.java) { service.onMessageReceived(message) }
    }

    @Test
    fun newTokenReachesTheApp() {
        val (cb, _) = startApp()
        // onNewToken passes the token to the registered callback as a success.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("tok")
        assertEquals(listOf("fcm true tok"), cb.of("fcm"))
    }
}

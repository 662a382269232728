/*
 * Robolectric tests for the public WCommercialSDK facade and the WCommercialSdk object behind it,
 * from initialization and callback registration through guards, stored flags, lifecycle and
 * messaging. Most tests start the SDK through TestSdk and register cb, a dynamic proxy that
 * records each callback as its name with its arguments in parentheses, such as onFbCancel(), so
 * the assertions compare plain text. Log output is read back from ShadowLog, and pass advances the
 * main looper's clock so delayed work such as the permission prompt or the attribution timer runs
 * on cue. Several tests pin down where a call throws in this environment instead of a success
 * path.
 */
package facade

import ad.config.ConfigFetcher
import ad.init.AdMobManager
import ad.tracking.AdEventTracker
import ad.tracking.DeviceIdHolder
import ad.tracking.PreferenceStore
import ad.ui.AdShowManager
import ad.ui.WCommercialSdk
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.adjust.sdk.Adjust
import com.adjust.sdk.LogLevel
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.facebook.internal.CallbackManagerImpl
import com.google.android.gms.tasks.Task
import java.io.IOException
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testsupport.TestSdk

@RunWith(RobolectricTestRunner::class)
class FacadeTest {
    private val calls = mutableListOf<String>()
    /**
     * equals compares by identity, so assertSame on adCallBack and a repeated registration see one
     * object; Object methods are not recorded.
     */
    private val cb = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WCommercialSDKCallBack::class.java)) { p, m, a ->
        when (m.name) {
            "hashCode" -> 0
            "equals" -> p === a[0]
            "toString" -> "cb"
            else -> { calls += m.name + (a ?: arrayOf()).joinToString(",", "(", ")"); null }
        }
    } as WCommercialSDKCallBack
    /**
     * Lazy, so only the tests that use it build an activity.
     */
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    // Logger's tag is a hidden string: "" at run time.
    private fun logs(all: Boolean = false) = ShadowLog.getLogsForTag("").map { it.msg }.filter { all || it.isNotEmpty() }
    /**
     * The final idle runs any work that registration posted to the main looper.
     */
    private fun start() { TestSdk.init(); WCommercialSDK.registerSDKCallBack(activity, cb); TestSdk.idle() }
    /**
     * Advances the main looper's clock by ms and runs the tasks that become due.
     */
    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun initStopsAtTheNetworkMonitorThenTheLaterPartsRun() {
        // Starts from a reset SDK, then places the config into WCommercialSdk directly, because
        // init is expected to stop partway.
        TestSdk.reset()
        val config = TestSdk.config()
        TestSdk.setField(WCommercialSdk, "config", config)
        WCommercialSDK.setOpenLog(true)
        val before = System.currentTimeMillis()
        // NetworkMonitor asks getSystemService for a hidden name (""), gets null and casts it.
        val e = assertThrows(NullPointerException::class.java) { WCommercialSDK.init(TestSdk.app) }
        // The top stack frame shows exactly where init stops.
        assertEquals("registerNetworkCallback", e.stackTrace[0].methodName)
        // The start time is stored before the failure, somewhere between before and now.
        assertTrue(AdEventTracker.initStartTime in before..System.currentTimeMillis())
        assertTrue(WCommercialSdk.isInitialized)
        assertSame(config, WCommercialSdk.loadConfig())
        // Adjust is not configured yet; that happens in initAfterLaunch.
        assertNull(Adjust.Testing.getConfig())
        WCommercialSDK.init(TestSdk.app) // runs once: a second call returns at once
        // The advertising-id fetch runs off the main thread; without Play services it logs hidden text: "".
        for (i in 1..50) if (!logs(all = true).contains("")) Thread.sleep(100)
        assertTrue(logs(all = true).contains(""))
        assertNull(DeviceIdHolder.getAdvertisingId())

        // Runs the later startup steps directly.
        WCommercialSdk.initAfterLaunch(TestSdk.app)
        // A trigger count of 3 is stored so the reset can be seen to zero it at the end.
        PreferenceStore.getInstance().putInt(3, "KEY_INTER_TRIGGER_TIMES")
        WCommercialSdk.resetInterstitialCounters()
        TestSdk.idle()
        // One SDK_Init event per platform, ta first and then adjust.
        assertEquals(listOf("ta", "adjust"), ThinkingAnalyticsSDK.Testing.getRecords()
            .filter { it.name == "SDK_Init" }.map { it.properties.getString("w_sdk_type") })
        val adjust = Adjust.Testing.getConfig()
        assertEquals("test-adjust-token", adjust.appToken)
        assertEquals(listOf(1L, 2L, 3L, 4L, 5L), adjust.appSecret.toList())
        assertEquals(LogLevel.DEBUG, adjust.logLevel) // setOpenLog(true) came first
        assertTrue(AdMobManager.isAvailable()) // the splash manager started the ads SDK
        // Sorted before comparing, so the test does not depend on the list's order.
        assertEquals(listOf("coins_100", "remove_ads", "vip_month"), WCommercialSDK.getProductList().map { it.product }.sorted())
        assertEquals(0, PreferenceStore.getInstance().getInt("KEY_INTER_TRIGGER_TIMES"))
    }

    @Test
    fun registerBindsOnceAndStartsThePlatforms() {
        start()
        assertSame(activity, WCommercialSdk.activityRef.get())
        assertSame(cb, WCommercialSdk.adCallBack)
        // The placement's business is "" and so is AdTypeResolver's first hidden key: AdMob.
        assertEquals(mapOf("" to AdMobManager), AdShowManager.adPlatforms)
        // A second registration with another activity leaves the first binding in place.
        WCommercialSDK.registerSDKCallBack(Robolectric.buildActivity(Activity::class.java).setup().get(), cb)
        assertSame(activity, WCommercialSdk.activityRef.get())
    }

    @Test
    fun callsBeforeInitLogAndReturn() {
        TestSdk.reset()
        WCommercialSDK.setOpenLog(true)
        WCommercialSDK.vibrate(100L)
        WCommercialSDK.vibrate(longArrayOf(0, 100), -1)
        WCommercialSDK.vibrateCancel()
        WCommercialSDK.loginFB()
        assertEquals("", WCommercialSDK.getGaId())
        WCommercialSDK.registerSDKCallBack(activity, cb)
        assertNull(WCommercialSdk.adCallBack)
        assertNull(WCommercialSdk.activityRef.get())
        // Each of the six calls above logs the same message once; logs() drops empty entries.
        assertEquals(List(6) { "WCommercialSDK must call init() first" }, logs())
    }

    @Test
    fun setOpenLogAndPermissionResults() {
        TestSdk.init()
        val granted = intArrayOf(PERMISSION_GRANTED)
        // 999 is the request code the SDK uses for its notification prompt (see the firebase
        // test); with logging off nothing appears.
        WCommercialSDK.onRequestPermissionsResult(999, arrayOf(POST_NOTIFICATIONS), granted)
        assertEquals(listOf<String>(), logs()) // the log is off
        WCommercialSDK.setOpenLog(true)
        WCommercialSDK.onRequestPermissionsResult(999, arrayOf(POST_NOTIFICATIONS), granted)
        WCommercialSDK.onRequestPermissionsResult(999, arrayOf(POST_NOTIFICATIONS), intArrayOf(PERMISSION_DENIED))
        WCommercialSDK.onRequestPermissionsResult(999, arrayOf(), intArrayOf()) // cancelled counts as denied
        WCommercialSDK.onRequestPermissionsResult(1, arrayOf(POST_NOTIFICATIONS), granted) // not the SDK's request
        val denied = "FCM can't post notifications without POST_NOTIFICATIONS permission"
        // Three entries: granted, then denied for the refusal and again for the empty arrays; code
        // 1 logs nothing.
        assertEquals(listOf("Notifications permission granted", denied, denied), logs())
    }

    @Test
    fun splashAdDisableIsStored() {
        TestSdk.init()
        assertFalse(WCommercialSDK.isSplashAdDisable())
        WCommercialSDK.setSplashAdDisable(true)
        assertTrue(WCommercialSDK.isSplashAdDisable())
        WCommercialSDK.setSplashAdDisable(false)
        assertFalse(WCommercialSDK.isSplashAdDisable())
    }

    @Test
    fun gaIdFallsBackToTheStoredIdOnce() {
        TestSdk.init()
        // No id (no Play services). Its hidden key and KEY_INTER_SHOW_TIMES (hidden text + date in a hidden
        // pattern) are both "": init stored the show count 0 there, so reading it as text fails.
        assertEquals("", PreferenceStore.KEY_INTER_SHOW_TIMES)
        assertThrows(ClassCastException::class.java) { WCommercialSDK.getGaId() }
        PreferenceStore.getInstance().putString("", "gaid-1")
        // The first stored id is returned and then kept: storing gaid-2 later does not change the
        // answer.
        assertEquals("gaid-1", WCommercialSDK.getGaId())
        PreferenceStore.getInstance().putString("", "gaid-2")
        assertEquals("gaid-1", WCommercialSDK.getGaId())
    }

    @Test
    fun onlineConfigIsTheCachedDocument() {
        TestSdk.init()
        assertNull(WCommercialSDK.getOnlineConfig()) // the test config has no address: nothing fetched
        PreferenceStore.getInstance().putString(ConfigFetcher.KEY_ONLINE_CONFIG, """{"intListB":[1,0,0,0]}""")
        // getOnlineConfig reads whatever is cached under KEY_ONLINE_CONFIG.
        assertEquals("""{"intListB":[1,0,0,0]}""", WCommercialSDK.getOnlineConfig())
    }

    @Test
    fun lifecycleCallsAndDestroyStopsTimerAndBilling() {
        start()
        WCommercialSDK.onPause(activity) // ironSource's stand-in keeps no session state
        WCommercialSDK.onResume(activity)
        WCommercialSDK.onDestroy()
        // 9000 ms passes the 8 s mark, so a timer still running would have called back by now.
        pass(9000)
        assertFalse(calls.any { it.startsWith("onAdjustCallBack") }) // the 8 s attribution timer was cancelled
        // the signature check after the launch refuses here (no native library)
        assertThrows(LinkageError::class.java) { WCommercialSDK.purchase(activity, "coins_100") }
        TestSdk.idle()
        // After idling, the purchase failure reaches the callback with code -1 and
        // CLIENT_NOT_READY.
        assertEquals("onPurchaseFail(coins_100,-1,CLIENT_NOT_READY,Billing client is not ready)", calls.last())
    }

    @Test
    fun activityResultReachesFacebookLoginAndShare() {
        start()
        WCommercialSDK.loginFB()
        // A cancelled result for Facebook's login request code reaches the callback as onFbCancel.
        WCommercialSDK.onActivityResult(CallbackManagerImpl.LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null)
        WCommercialSDK.onActivityResult(999999, Activity.RESULT_OK, null) // system share counts as shared
        // Only Facebook and share callbacks are compared, so other callbacks recorded in the
        // meantime do not matter.
        assertEquals(listOf("onFbCancel()", "onShareCallBack(true,null)"),
            calls.filter { it.startsWith("onFb") || it.startsWith("onShare") })
    }

    @Test
    fun mediationDebuggerOpens() {
        TestSdk.init()
        WCommercialSDK.showMediationDebugger()
        // Opening the debugger shows up as one log entry under the AppLovinSdk tag.
        assertEquals(listOf("showMediationDebugger"), ShadowLog.getLogsForTag("AppLovinSdk").map { it.msg })
    }

    @Test
    fun vibrateStopsAtTheHiddenServiceName() {
        TestSdk.init()
        // VibrateUtil asks getSystemService for a hidden name (""), gets null and casts it.
        for (job in listOf({ WCommercialSDK.vibrate(100L) }, { WCommercialSDK.vibrate(longArrayOf(0, 100), -1) },
                { WCommercialSDK.vibrateCancel() })) {
            val e = assertThrows(NullPointerException::class.java) { job() }
            // Each of the three calls fails inside VibrateUtil itself.
            assertEquals("ad.tracking.VibrateUtil", e.stackTrace[0].className)
        }
    }

    @Test
    fun firebaseMessageKeepsIntentAndAsksPermissionLater() {
        start()
        val intent = Intent("open")
        WCommercialSDK.initFirebaseMessage(activity, intent)
        assertSame(intent, WCommercialSdk.messageIntent)
        TestSdk.idle()
        // Right after idling no prompt has appeared; the prompt comes only after the 1800 ms wait.
        assertNull(shadowOf(activity).lastRequestedPermission)
        pass(1800)
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(999, asked.requestCode)
        assertArrayEquals(arrayOf(POST_NOTIFICATIONS), asked.requestedPermissions)
        assertFalse(calls.any { it.startsWith("onFCM") }) // the passive token fetch reports nothing
    }

    @Test
    fun noPermissionPromptForDestroyedActivityOrGrantedPermission() {
        start()
        // A destroyed activity gets no prompt, and neither does one whose permission is already
        // granted.
        val gone = Robolectric.buildActivity(Activity::class.java).setup().destroy().get()
        WCommercialSDK.initFirebaseMessage(gone, Intent())
        pass(1800)
        assertNull(shadowOf(gone).lastRequestedPermission)
        shadowOf(TestSdk.app).grantPermissions(POST_NOTIFICATIONS)
        WCommercialSDK.initFirebaseMessage(activity, Intent())
        pass(1800)
        assertNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun fcmTokenReachesTheCallbackOnlyWhenAsked() {
        start()
        WCommercialSDK.requestFCMToken()
        TestSdk.idle()
        // The token the messaging library stored, which the callback should carry.
        val token = TestSdk.app.getSharedPreferences("firebase_messaging", 0).getString("token", null)
        WCommercialSdk.onFcmTokenResult(true, Task<String?>(null, IOException("offline")))
        WCommercialSdk.onFcmTokenResult(false, Task<String?>(null, IOException("offline")))
        // Of the three results only two reach the callback, in this order: the requested token
        // first, then one failure carrying the exception message offline.
        assertEquals(listOf("onFCMTokenCallBack(true,$token,null)", "onFCMTokenCallBack(false,null,offline)"),
            calls.filter { it.startsWith("onFCM") })
    }
}

/*
 * Robolectric tests for the SDK's remote configuration. Two sources are covered: a strategy
 * document fetched from config_url and cached in shared preferences, and a custom ad list fetched
 * from the address held in app_name. Each test queues responses on a local MockWebServer and
 * starts the SDK through TestSdk. It then calls await, which holds until the request has arrived
 * and AdConfigManager's OkHttp dispatcher has no running calls, so the callbacks have stored their
 * results before the getters are read. The cache and retry timings are driven by editing
 * configFetchTime and by advancing the main looper's clock.
 */
package config

import ad.config.ConfigFetcher
import ad.loader.AdConfigManager
import ad.tracking.PreferenceStore
import android.app.Activity
import android.os.Looper
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.bean.SDKConfig
import com.example.ad_lib.sdk.bean.WCardAdSize
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.TimeUnit.SECONDS
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.TestSdk

@RunWith(RobolectricTestRunner::class)
class ConfigTest {
    /**
     * Binding to loopback on port 0 gives each test instance a free ephemeral port; stop shuts the
     * server down after every test.
     */
    private val server = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
    /**
     * The assertions show which list feeds which getter: intListB is the interstitial strategy
     * [1,0,2,5], intListC the splash strategy [1,2,3,4,0] and intListF the card strategy
     * [1,3,2,4,1].
     */
    private val doc = """{"intListB":[1,0,2,5],"intListC":[1,2,3,4,0],"intListF":[1,3,2,4,1],"refreshFlag":1}"""

    @After
    fun stop() = server.shutdown()

    /**
     * MockWebServer answers requests in queue order, one response each, so every fetch a test
     * expects needs its own respond call before the request is sent.
     */
    private fun respond(body: String, code: Int = 200) = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    /** Waits for the request to reach the server and its callback to finish. */
    private fun await(sent: Boolean = true) {
        // takeRequest blocks for up to 5 s and returns null if nothing arrived, which fails the
        // test; sent=false skips this for a request that never reaches this server.
        if (sent) assertNotNull(server.takeRequest(5, SECONDS))
        // Polls at most 100 times, 50 ms apart (about 5 s), idling the main looper each round so
        // posted callbacks run, and returns as soon as no call is running.
        repeat(100) {
            TestSdk.idle()
            if (AdConfigManager.httpClient.dispatcher.runningCallsCount() == 0) return
            Thread.sleep(50)
        }
    }

    private fun startWithConfigUrl() {
        val c = TestSdk.config()
        // init starts the fetch, so a response must already be queued before startWithConfigUrl is
        // called.
        c.requestConfig.config_url = server.url("/strategy").toString()
        TestSdk.init(c)
        await()
    }

    @Test
    fun strategyIsFetchedAndCached() {
        respond(doc)
        startWithConfigUrl()
        // getOnlineConfig hands back the cached text exactly as the server sent it.
        assertEquals(doc, WCommercialSDK.getOnlineConfig())
        assertEquals(listOf(1, 0, 2, 5), ConfigFetcher.interstitialStrategy)
        assertEquals(listOf(1, 3, 2, 4, 1), ConfigFetcher.getCardStrategy())
        assertEquals(1, ConfigFetcher.getRefreshFlag())
    }

    @Test
    fun failedFetchesKeepTheCacheAndTheGettersReadIt() {
        // The document a previous run cached; this run's fetches fail (server error, then a body that isn't JSON).
        TestSdk.app.getSharedPreferences(PreferenceStore.PREFS_NAME, 0).edit()
            .putString(ConfigFetcher.KEY_ONLINE_CONFIG, doc).commit()
        // A 500 answer whose body would shrink intListB to [0]; the later assertions show it is
        // ignored.
        respond("""{"intListB":[0]}""", 500)
        startWithConfigUrl()
        respond("not json")
        // A second fetch gets a 200 with an unparsable body, and the cached document must survive
        // that too.
        ConfigFetcher.fetchConfig()
        await()
        assertEquals(doc, WCommercialSDK.getOnlineConfig())
        assertEquals(listOf(1, 2, 3, 4, 0), ConfigFetcher.getSplashStrategy())
        assertEquals(listOf(1, 0, 2, 5), ConfigFetcher.interstitialStrategy)
    }

    @Test
    fun shortStrategyListsAreConfigErrors() {
        // Here intListB has three entries and intListF one, against four and five in doc; the test
        // expects both shows to fail through the callback.
        respond("""{"intListB":[1,0,2],"intListF":[1]}""")
        startWithConfigUrl()
        val calls = ArrayList<String>()
        // Object methods are answered directly so that registration's use of equals or hashCode is
        // not recorded; every other call is stored as its name plus its first argument.
        val cb = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WCommercialSDKCallBack::class.java)) { _, m, a ->
            when (m.name) {
                "hashCode" -> 0
                "equals" -> false
                "toString" -> "cb"
                else -> { calls += m.name + ":" + a?.firstOrNull(); null }
            }
        } as WCommercialSDKCallBack
        WCommercialSDK.registerSDKCallBack(Robolectric.buildActivity(Activity::class.java).setup().get(), cb)
        TestSdk.idle()
        WCommercialSDK.showInterAd()
        WCommercialSDK.showCardAd(WCardAdSize.SIZE640X360, 0, 0, 0, 0, 0f)
        TestSdk.idle()
        assertEquals(
            listOf("onInterstitialShowFail:插屏广告请求展示失败：插屏配置有误", "onCardAdShowFail:【卡片广告】策略为空或者有误，不展示！"),
            calls
        )
    }

    /**
     * app_name carries the whole custom-list address; the returned config object stays live, so a
     * test can change the address later.
     */
    private fun startWithCustomList(url: String = server.url("/custom").toString()): SDKConfig {
        val c = TestSdk.config()
        c.requestConfig.app_name = url
        return TestSdk.init(c)
    }

    /**
     * One entry for another package and one for this app's own package; the own entry is expected
     * to be dropped from the loaded list.
     */
    private val customList get() =
        """{"adPrivacy":"p","adCustomList":[{"packName":"com.other","weight":1.0},{"packName":"${TestSdk.app.packageName}"}]}"""

    @Test
    fun customAdListIsFetchedWithoutTheOwnAppAndCachedForThirtyMinutes() {
        startWithCustomList()
        respond(customList)
        AdConfigManager.refreshConfig()
        await()
        assertEquals(listOf("com.other"), AdConfigManager.loadAdList()!!.map { it.packName })
        assertEquals("p", AdConfigManager.getAdPrivacy())
        // A refresh right after a success sends nothing, so requestCount stays at 1.
        AdConfigManager.refreshConfig()
        assertEquals(1, server.requestCount)
        // Moving the fetch time back 1,800,000 ms (30 minutes) makes the list stale, so the next
        // refresh fetches again and the count reaches 2.
        AdConfigManager.configFetchTime -= 1800000L
        respond(customList)
        AdConfigManager.refreshConfig()
        await()
        assertEquals(2, server.requestCount)
    }

    @Test
    fun customAdListIsRetriedTwoSecondsAfterAFailure() {
        // The first attempt goes to a closed port; the retry reads the address again.
        val closed = MockWebServer().apply { start(java.net.InetAddress.getByName("127.0.0.1"), 0) }
        // The also block shuts the extra server down after its URL has been read, so the first
        // attempt fails to connect.
        val c = startWithCustomList(closed.url("/custom").toString().also { closed.shutdown() })
        AdConfigManager.refreshConfig()
        await(sent = false)
        assertNull(AdConfigManager.loadAdList())
        c.requestConfig.app_name = server.url("/custom").toString()
        respond(customList)
        // 1900 ms is short of the 2 s delay, so no request yet; the next 100 ms reaches 2000 ms
        // and lets the retry fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertEquals(0, server.requestCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        await()
        assertEquals(listOf("com.other"), AdConfigManager.loadAdList()!!.map { it.packName })
    }
}

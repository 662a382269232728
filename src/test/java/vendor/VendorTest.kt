/*
 * Runs vendor ad code under Robolectric and checks what each piece reports: native small, big and
 * web views through one shared event list, a mediation adapter's init listener, two Open
 * Measurement packages driven by broadcasts and volume changes, and the order in which
 * DelegatingWebViewClient calls its two clients. Views and listeners post work to the main looper,
 * which Robolectric runs only when TestSdk.idle drains it, so each step that should yield an event
 * is followed by an idle before the assertion.
 */
package vendor

import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioManager
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.provider.Settings
import android.view.*
import android.webkit.*
import android.widget.*
import com.dravavo.R
import com.dravavo.control.nativead.AlxImageImpl
import com.dravavo.entity.AlxNativeUIDataOld
import com.dravavo.internal.NativeEventListener
import com.dravavo.view.nativeadold.*
import com.dravavo.widget.DravaVoWebView
import com.iab.omid.library.bigosg.b.l
import com.iab.omid.library.bigosg.c.b_2
import com.iab.omid.library.smaato.internal.h
import com.iab.omid.library.smaato.walking.TreeWalker
import com.ironsource.adapters.custom.algorix.AlgoriXCustomAdapter
import com.ironsource.adqualitysdk.sdk.webview.DelegatingWebViewClient
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import java.io.ByteArrayOutputStream
import java.lang.reflect.Modifier
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.*
import okio.Buffer
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import testsupport.TestSdk
import com.iab.omid.library.bigosg.c.a_2 as BigosgSessions
import com.iab.omid.library.smaato.adsession.a_2 as SmaatoSession
import com.iab.omid.library.smaato.internal.b_2 as SmaatoWatcher
import com.iab.omid.library.smaato.internal.c as SmaatoSessions

@RunWith(RobolectricTestRunner::class)
class VendorTest {
    /**
     * Each listener callback appends one word here in call order; tests compare the whole list, so
     * a missing, extra or repeated event fails the assertion.
     */
    private val ev = mutableListOf<String>()
    /**
     * One listener is shared by every view in a test; a render failure is logged with its code and
     * message, e.g. "fail 1112 image list is empty", so the failure reason itself is asserted.
     */
    private val l = object : NativeEventListener {
        override fun onRenderSuccess(view: View?) { ev += "ok" }
        override fun onRenderFail(code: Int, msg: String?) { ev += "fail $code $msg" }
        override fun onAdShow() { ev += "show" }
        override fun onAdImpression() { ev += "imp" }
        override fun onAdClick() { ev += "click" }
        override fun onAdClose() { ev += "close" }
        override fun onAdLoading() { ev += "loading" }
    }

    /**
     * The first call only snapshots static fields and restores nothing; each later call sets
     * non-final ones back and refills static maps and collections from their saved copies.
     */
    @Before fun reset() = TestSdk.reset()

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so a view
     * put into its content is attached to a window and laid out.
     */
    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Width and height are the declared image size the views check, not the bitmap's; the big view
     * rejects a width of 0 in badDataHidesTheViewAndReports1112.
     */
    private fun data(url: String, w: Int, h: Int) = AlxNativeUIDataOld().apply { imageList = listOf(AlxImageImpl(url, w, h)) }
    /**
     * Only getUrl varies; the other members return fixed values so the object can be passed to the
     * request overload of shouldOverrideUrlLoading.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test fun smallRendersOnceAttachedThenClicksAndCloses() {
        val server = MockWebServer()
        // A real 20 by 10 PNG gives the view bytes it can decode; quality 100 is ignored for PNG.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        server.enqueue(MockResponse().setBody(Buffer().write(png.toByteArray())))
        // Port 0 lets the system pick a free port on loopback; server.url below carries that port
        // into the image URL.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val a = activity()
        val v = AlxNativeSmallView(a).apply { setEventListener(l) }
        v.renderAd(data(server.url("/i.png").toString(), 20, 10).apply { title = "T"; desc = "D"; source = "S" })
        assertEquals(listOf<String>(), ev)
        a.setContentView(v, ViewGroup.LayoutParams(600, 300))
        TestSdk.idle()
        assertEquals(listOf("ok", "show"), ev)
        assertEquals("T D S", listOf(R.id.alx_express_title, R.id.alx_express_desc, R.id.alx_express_source).joinToString(" ") { v.findViewById<TextView>(it).text })
        // takeRequest waits up to 5 seconds and gives null if nothing arrived, so this proves the
        // view fetched the image URL.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS))
        val image = v.findViewById<ImageView>(R.id.alx_express_small)
        // The image arrives from a background fetch, so this polls up to 100 times 30 ms apart
        // (about 3 seconds), idling the main looper each time so a result posted there is applied.
        for (i in 0 until 100) { if (image.drawable != null) break; Thread.sleep(30); TestSdk.idle() }
        assertNotNull(image.drawable)
        v.findViewById<View>(R.id.alx_express_head_layout).performClick()
        v.findViewById<View>(R.id.alx_express_close).performClick()
        assertEquals(listOf("ok", "show", "click", "close"), ev)
        server.shutdown()
    }

    @Test fun bigWaitsUntilVisibleAndRendersOnce() {
        val a = activity()
        val root = FrameLayout(a).also { a.setContentView(it) }
        val v = AlxNativeBigView(a).apply { setEventListener(l) }
        root.addView(v, FrameLayout.LayoutParams(600, 600))
        // The root is hidden before renderAd, so the render is held until the root becomes
        // visible.
        root.visibility = View.INVISIBLE
        // No server is started for this URL; the test checks only texts and events, not the
        // picture.
        v.renderAd(data("http://127.0.0.1:1/x.png", 600, 400).apply { title = "B" })
        TestSdk.idle()
        assertEquals(listOf<String>(), ev)
        root.visibility = View.VISIBLE
        TestSdk.idle()
        assertEquals(listOf("ok", "imp"), ev)
        assertEquals("B", v.findViewById<TextView>(R.id.alx_express_title).text.toString())
        // Hiding and showing again adds no events, so render and impression fire once for this ad.
        for (vis in listOf(View.INVISIBLE, View.VISIBLE)) { root.visibility = vis; TestSdk.idle() }
        v.findViewById<View>(R.id.alx_express_image).performClick()
        assertEquals(listOf("ok", "imp", "click"), ev)
    }

    @Test fun badDataHidesTheViewAndReports1112() {
        val a = activity()
        val root = FrameLayout(a).also { a.setContentView(it) }
        // Each case breaks one rule: no image at all, an image 0 wide, and HTML with a height of
        // 4.
        val cases = listOf(
            AlxNativeSmallView(a) to AlxNativeUIDataOld(),
            AlxNativeBigView(a) to data("http://127.0.0.1:1/x.png", 0, 10),
            AlxNativeWebView(a) to AlxNativeUIDataOld().apply { html = "<p>x</p>"; height = 4 })
        // Each view is rendered and idled before the next, so ev holds the three failures in the
        // order of cases.
        for ((v, d) in cases) {
            v.setEventListener(l)
            root.addView(v, FrameLayout.LayoutParams(600, 300))
            v.renderAd(d)
            TestSdk.idle()
            assertEquals(View.GONE, v.visibility)
        }
        assertEquals(listOf("fail 1112 image list is empty", "fail 1112 The width or height of the picture are too small",
            "fail 1112 The width or height of the advert are too small"), ev)
    }

    @Test fun webLoadsTheHtmlAndReportsShownOnce() {
        val a = activity()
        val v = AlxNativeWebView(a).apply { setEventListener(l) }
        a.setContentView(v, ViewGroup.LayoutParams(600, 300))
        // The anchor's href is the URL the click below carries; height 50 is in dp and converted
        // by density.
        val d = AlxNativeUIDataOld().apply { html = "<a href='http://x/'>x</a>"; height = 50 }
        v.renderAd(d)
        TestSdk.idle()
        val w = v.findViewById<DravaVoWebView>(R.id.alx_express_web)
        assertEquals(d.html, shadowOf(w).lastLoadDataWithBaseURL.data)
        // For example at density 1.5 the height is 50 × 1.5 = 75 pixels.
        assertEquals(Math.round(50 * a.resources.displayMetrics.density), w.layoutParams.height)
        val client = shadowOf(w).webViewClient
        // onPageFinished is called twice, yet ev gets one ok and one show, so the view reports
        // them once per load.
        client.onPageFinished(w, null)
        client.onPageFinished(w, null)
        // Taking over the link logs click and stores its URL in the data's clickUrl, checked
        // below.
        client.shouldOverrideUrlLoading(w, request("http://x/"))
        v.findViewById<View>(R.id.alx_express_close).performClick()
        assertEquals(listOf("loading", "ok", "show", "click", "close"), ev)
        assertEquals("http://x/", d.clickUrl)
    }

    @Test fun adapterInitStartsTheSdkOrFails1002() {
        val got = mutableListOf<String>()
        val listener = object : NetworkInitializationListener {
            override fun onInitSuccess() { got += "ok" }
            override fun onInitFailed(errorCode: Int, errorMessage: String?) { got += "fail $errorCode" }
        }
        // The keys are hidden strings (""): one "" entry fills unit id, app id, sid and token.
        AlgoriXCustomAdapter().init(AdData(mapOf<String, Any>("" to "k")), TestSdk.app, listener)
        // The success is posted: nothing reaches the listener until the main looper idles.
        assertEquals(listOf<String>(), got)
        TestSdk.idle()
        assertEquals(listOf("ok"), got)
        // An empty map fails at once with code 1002, without any idle.
        AlgoriXCustomAdapter().init(AdData(mapOf()), TestSdk.app, listener)
        assertEquals(listOf("ok", "fail 1002"), got)
    }

    @Test fun bigosgScreenStates() {
        val app = TestSdk.app
        val web = WebView(app)
        // state() below reads each state string from this WebView's last loaded URL once it is
        // added to BigosgSessions.a().a.
        BigosgSessions.a().a.add(l(web))
        val told = mutableListOf<Boolean>()
        val s = b_2.a()
        s.a = app
        s.e_3 = b_2.a_2 { told += it }
        fun state(st: String) = assertTrue(shadowOf(web).lastLoadedUrl.contains("\"$st\""))
        s.b()
        state("foregrounded")
        // Robolectric hands a broadcast to registered receivers through the main looper, so each
        // send is followed by an idle.
        fun send(action: String) { app.sendBroadcast(Intent(action)); TestSdk.idle() }
        send(Intent.ACTION_SCREEN_OFF)
        state("backgrounded")
        val keyguard = shadowOf(app.getSystemService(KeyguardManager::class.java))
        // While the keyguard reports restricted input, SCREEN_ON leaves the state backgrounded and
        // only the earlier false has reached the listener.
        keyguard.setinRestrictedInputMode(true)
        send(Intent.ACTION_SCREEN_ON)
        state("backgrounded")
        assertEquals(listOf(false), told)
        keyguard.setinRestrictedInputMode(false)
        send(Intent.ACTION_SCREEN_ON)
        state("foregrounded")
        send(Intent.ACTION_SCREEN_OFF)
        // USER_PRESENT after SCREEN_OFF brings a further true, so the listener holds one value for
        // each of the four state changes in this test.
        send(Intent.ACTION_USER_PRESENT)
        assertEquals(listOf(false, true, false, true), told)
        assertTrue(s.c())
    }

    @Test fun smaatoVolumeAndTreeWalker() {
        val app = TestSdk.app
        val audio = app.getSystemService(AudioManager::class.java)
        // Two sessions are added so the test can check that a volume change reaches each of them.
        val sessions = listOf(SmaatoSession(), SmaatoSession()).also { SmaatoSessions.c().a().addAll(it) }
        // Music volume is at its maximum before the calls on o, and both sessions then read 1f.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0)
        val o = h.c()
        o.a(app)
        o.d()
        val walker = TreeWalker.getInstance()
        assertTrue(SmaatoWatcher.g().b && SmaatoWatcher.g().a === o && walker.a)
        assertEquals(listOf(1f, 1f), sessions.map { it.adSessionStatePublisher.a })
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        // The test sends a change notice for the system settings URI and idles before reading
        // again; both sessions and o.b() then give 0f.
        app.contentResolver.notifyChange(Settings.System.CONTENT_URI, null)
        TestSdk.idle()
        assertEquals(listOf(0f, 0f), sessions.map { it.adSessionStatePublisher.a })
        assertEquals(0f, o.b())
        o.a(false)
        assertTrue(walker.b)
        o.a(true)
        assertTrue(walker.a && !walker.b)
        o.e()
        assertFalse(walker.a || SmaatoWatcher.g().b)
    }

    /**
     * Records each WebViewClient callback it overrides into a shared log under its tag; take is
     * what its Boolean callbacks return.
     */
    private class Rec(val tag: String, val log: MutableList<String>, val take: Boolean = false) : WebViewClient() {
        /**
         * stackTrace[1] is the frame that called r, the overriding callback, so an entry reads
         * like "f onPageFinished"; overloads share a name and so log the same text.
         */
        private fun r() { log += tag + " " + Throwable().stackTrace[1].methodName }
        override fun shouldOverrideUrlLoading(v: WebView?, u: String?): Boolean { r(); return take }
        override fun shouldOverrideUrlLoading(v: WebView?, q: WebResourceRequest?): Boolean { r(); return take }
        override fun onPageStarted(v: WebView?, u: String?, f: Bitmap?) = r()
        override fun onPageFinished(v: WebView?, u: String?) = r()
        override fun onLoadResource(v: WebView?, u: String?) = r()
        override fun shouldInterceptRequest(v: WebView?, u: String?): WebResourceResponse? { r(); return null }
        override fun shouldInterceptRequest(v: WebView?, q: WebResourceRequest?): WebResourceResponse? { r(); return null }
        override fun onTooManyRedirects(v: WebView?, a: Message?, b: Message?) = r()
        override fun onReceivedError(v: WebView?, c: Int, d: String?, u: String?) = r()
        override fun onFormResubmission(v: WebView?, a: Message?, b: Message?) = r()
        override fun doUpdateVisitedHistory(v: WebView?, u: String?, b: Boolean) = r()
        override fun onReceivedSslError(v: WebView?, a: SslErrorHandler?, e: SslError?) = r()
        override fun onReceivedClientCertRequest(v: WebView?, q: ClientCertRequest?) = r()
        override fun onReceivedHttpAuthRequest(v: WebView?, a: HttpAuthHandler?, b: String?, c: String?) = r()
        override fun shouldOverrideKeyEvent(v: WebView?, e: KeyEvent?): Boolean { r(); return take }
        override fun onUnhandledKeyEvent(v: WebView?, e: KeyEvent?) = r()
        override fun onScaleChanged(v: WebView?, a: Float, b: Float) = r()
        override fun onReceivedLoginRequest(v: WebView?, a: String?, b: String?, c: String?) = r()
        override fun onPageCommitVisible(v: WebView?, u: String?) = r()
        override fun onReceivedError(v: WebView?, q: WebResourceRequest?, e: WebResourceError?) = r()
        override fun onReceivedHttpError(v: WebView?, q: WebResourceRequest?, e: WebResourceResponse?) = r()
        override fun onRenderProcessGone(v: WebView?, d: RenderProcessGoneDetail?): Boolean { r(); return take }
    }

    @Test fun everyCallbackGoesToFallbackThenDelegate() {
        val log = mutableListOf<String>()
        // The second argument, tagged f, must be called before the first, tagged d.
        val client = DelegatingWebViewClient(Rec("d", log), Rec("f", log))
        val methods = DelegatingWebViewClient::class.java.declaredMethods
            .filter { Modifier.isPublic(it.modifiers) && it.name != "getClient" && it.name != "dispatchCall" }
        // 22 equals the number of callbacks Rec overrides, so a forwarder added to or dropped from
        // DelegatingWebViewClient fails here.
        assertEquals(22, methods.size)
        for (m in methods) {
            log.clear()
            // Primitive parameters get 0, 0f or false because reflection can't pass null into a
            // primitive; every other argument is null, so each forwarder runs with null views and
            // requests.
            m.invoke(client, *m.parameterTypes.map { when (it) { Int::class.java -> 0; Float::class.java -> 0f; Boolean::class.java -> false; else -> null } }.toTypedArray())
            // m.toString() puts the full signature in the failure message, telling which overload
            // broke the order.
            assertEquals(m.toString(), listOf("f " + m.name, "d " + m.name), log)
        }
    }

    @Test fun fallbackTakingTheUrlGivesTrue() {
        val log = mutableListOf<String>()
        val client = DelegatingWebViewClient(Rec("d", log), Rec("f", log, take = true))
        // When the second client takes the URL, both overloads return true and the first client is
        // never called, as the log shows.
        assertTrue(client.shouldOverrideUrlLoading(null, "http://x/"))
        assertTrue(client.shouldOverrideUrlLoading(null, request("http://x/")))
        assertEquals(listOf("f shouldOverrideUrlLoading", "f shouldOverrideUrlLoading"), log)
    }

    @Test fun noDelegateGivesWebViewClientsOwn() {
        val log = mutableListOf<String>()
        val web = WebView(TestSdk.app)
        // With null as the first argument the second client still hears each call, and the results
        // checked are false, null, false and true.
        val client = DelegatingWebViewClient(null, Rec("f", log))
        assertFalse(client.shouldOverrideUrlLoading(web, "http://x/"))
        assertNull(client.shouldInterceptRequest(web, "http://x/"))
        assertFalse(client.shouldOverrideKeyEvent(web, KeyEvent(0, 0)))
        assertTrue(client.onRenderProcessGone(web, null))
        client.onPageFinished(web, "http://x/")
        assertEquals("shouldOverrideUrlLoading shouldInterceptRequest shouldOverrideKeyEvent onRenderProcessGone onPageFinished"
            .split(" ").map { "f $it" }, log)
    }
}

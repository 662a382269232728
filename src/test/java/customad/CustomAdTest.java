/*
 * Robolectric tests for the self-promotion ("custom") ad path: an app list fetched from a local
 * server, weighted by the promotions in the strategy document, loaded by a WeightedAdLoader and
 * shown in WCustomAdActivity. load keeps a fixed order: queue the list, start the server, init the
 * SDK with the list address, parse the promotions, register a host activity and a callback,
 * initialize the interstitial provider, wait for the list request and for AdConfigManager to hold
 * the parsed list, and only then create the loader and load. Every listener call passes through a
 * proxy that appends the method name to ev before forwarding it to an AdEventForwarder, so the
 * tests compare exact event sequences.
 */
package customad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ad.config.ConfigFetcher;
import ad.loader.AdConfigManager;
import ad.loader.InterstitialAdProvider;
import ad.loader.WeightedAdLoader;
import ads.event.AdEventForwarder;
import ads.event.AdListener2;
import ads.event.SplashAdLoader;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import app.network.NetworkMonitor;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;
import com.example.ad_lib.R;
import com.example.ad_lib.ad.WCustomAdActivity;
import com.example.ad_lib.sdk.WCommercialSDK;
import com.example.ad_lib.sdk.WCommercialSDKCallBack;
import com.example.ad_lib.sdk.bean.CustomAdConfig;
import com.example.ad_lib.sdk.bean.SDKConfig;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import testsupport.TestSdk;

@RunWith(RobolectricTestRunner.class)
public class CustomAdTest {
    /**
     * Promoted with the largest weight in the first test, which expects it never to be picked nor
     * kept in the list.
     */
    private static final String SELF = "com.example.ad_lib";
    private final MockWebServer server = new MockWebServer();
    private final List<String> ev = new ArrayList<>();
    private Activity host;
    private WeightedAdLoader loader;
    private AdListener2 listener;

    /**
     * Each text field is the package with a letter in front (T title, D description, N name), so
     * the show test can check "Na Ta Da"; the deep link is a market URL for the package and the
     * rating is 4.5.
     */
    private static String app(String pack, double weight) {
        return "{\"adTitle\":\"T" + pack + "\",\"adDescription\":\"D" + pack + "\",\"appName\":\"N" + pack
                + "\",\"appIconUrl\":\"http://127.0.0.1:1/i\",\"bannerUrl\":\"http://127.0.0.1:1/b\",\"videoUrl\":\"v" + pack
                + "\",\"deepLink\":\"market://details?id=" + pack + "\",\"packName\":\"" + pack + "\",\"rating\":4.5,\"weight\":" + weight + "}";
    }

    /**
     * A promotion entry: package name and integer weight.
     */
    private static String promo(String pack, int weight) {
        return "{\"packName\":\"" + pack + "\",\"weight\":" + weight + "}";
    }

    // The custom-ad list comes from the server (app_name is the whole address: the parts around it are hidden, "");
    // the loader is slot A of the custom platform, its events recorded on their way to the slot's forwarder.
    private void load(String promotions, String... apps) throws Exception {
        // The response is queued before the server starts so the first list request finds it.
        server.enqueue(new MockResponse().setBody("{\"adPrivacy\":\"\",\"adCustomList\":[" + String.join(",", apps) + "]}"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SDKConfig c = TestSdk.INSTANCE.config();
        c.getRequestConfig().setApp_name(server.url("/ads").toString());
        TestSdk.INSTANCE.init(c);
        // The promotions are parsed straight into ConfigFetcher instead of being fetched.
        ConfigFetcher.INSTANCE.parseStrategy("{\"promotions\":[" + promotions + "]}");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        WCommercialSDK.INSTANCE.registerSDKCallBack(host, (WCommercialSDKCallBack) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{WCommercialSDKCallBack.class}, (p, m, a) -> null));
        InterstitialAdProvider.INSTANCE.initialize(host, "");
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        // Polls at most 100 times, 20 ms apart (about 2 s), idling the main looper, until the
        // parsed list is stored.
        for (int i = 0; i < 100 && AdConfigManager.INSTANCE.getCustomConfig() == null; i++) {
            Thread.sleep(20);
            TestSdk.INSTANCE.idle();
        }
        SplashAdLoader slot = new SplashAdLoader("", "", null);
        // The forwarder reports under the platform name "custom" to a splash slot with empty ids.
        AdListener2 forwarder = new AdEventForwarder("custom", slot, null);
        listener = (AdListener2) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AdListener2.class},
                (p, m, a) -> { ev.add(m.getName()); return m.invoke(forwarder, a); });
        // The cast assumes createNativeAd returns a WeightedAdLoader; loadAd then runs once,
        // giving the events the tests check first.
        loader = (WeightedAdLoader) InterstitialAdProvider.INSTANCE.createNativeAd();
        loader.loadAd("", listener);
    }

    private ActivityController<WCustomAdActivity> show() {
        loader.showAd("");
        // Robolectric only records the started intent, so the activity is built from that same
        // intent to receive what showAd put in it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WCustomAdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WCustomAdActivity.class, intent).setup();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void loadPicksAPromotedAppButNeverItsOwn() throws Exception {
        // Promotion weights a 1, b 3 and SELF 50; every listed app carries its own weight 9, which
        // the promotions override.
        load(promo("a", 1) + "," + promo("b", 3) + "," + promo(SELF, 50), app("a", 9), app("b", 9), app(SELF, 9));
        assertEquals(Arrays.asList("onAdLoaded", "onAdFilled"), ev);
        assertTrue(Arrays.asList("a", "b").contains(loader.getSelectedAd().getPackName()));
        // The stored list itself has lost SELF and keeps the server's order.
        assertEquals(Arrays.asList("a", "b"), AdConfigManager.INSTANCE.getCustomConfig().getAdCustomList().stream()
                .map(CustomAdConfig::getPackName).collect(Collectors.toList()));
    }

    @Test
    public void weightingFollowsThePromotionsAndLeavesOutTheUnpromoted() throws Exception {
        load(promo("a", 1) + "," + promo("b", 3), app("a", 9), app("b", 9), app("c", 9));
        List<CustomAdConfig> list = AdConfigManager.INSTANCE.getCustomConfig().getAdCustomList();
        // The values match cumulative promotion weights: a spans 0 to 1, b spans 1 to 4 (1 + 3),
        // and the unpromoted c gets 0 to 0.
        assertEquals(Arrays.asList(0.0, 1.0, 1.0, 4.0, 0.0, 0.0), Arrays.asList(list.get(0).getMinRam(), list.get(0).getMaxRam(),
                list.get(1).getMinRam(), list.get(1).getMaxRam(), list.get(2).getMinRam(), list.get(2).getMaxRam()));
        Set<String> picked = new HashSet<>();
        // With a chosen about a quarter of the time, 60 loads miss a with odds of 0.75^60, about
        // 3e-8, and c, with an empty range, never appears.
        for (int i = 0; i < 60; i++) {
            loader.loadAd("", listener);
            picked.add(loader.getSelectedAd().getPackName());
        }
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), picked);
    }

    @Test
    public void unpromotedListFallsBackToItsOwnWeightsEvenBelowOne() throws Exception {
        // Only x is promoted and x is not listed, so a is chosen on its own weight of 0.5.
        load(promo("x", 1), app("a", 0.5));
        assertEquals(Arrays.asList("onAdLoaded", "onAdFilled"), ev);
        assertEquals("a", loader.getSelectedAd().getPackName());
    }

    @Test
    public void recreatedWithoutALaunchFinishesAtOnce() {
        TestSdk.INSTANCE.init(TestSdk.INSTANCE.config());
        // An activity created without the intent from showAd finishes during onCreate.
        assertTrue(Robolectric.buildActivity(WCustomAdActivity.class).create().get().isFinishing());
    }

    @Test
    public void emptyListFailsToFill() throws Exception {
        // With no apps the load still reports onAdLoaded, then onAdFillFailed, and nothing is
        // ready to show.
        load(promo("a", 1));
        assertEquals(Arrays.asList("onAdLoaded", "onAdFillFailed"), ev);
        assertFalse(loader.isAdReady());
    }

    @Test
    public void showOpensTheActivityWithTheAppsTextsAndReportsShown() throws Exception {
        load(promo("a", 1), app("a", 9));
        WCustomAdActivity activity = show().get();
        assertEquals("Na Ta Da", ((TextView) activity.findViewById(R.id.tv_app_name)).getText() + " "
                + ((TextView) activity.findViewById(R.id.ad_title)).getText() + " " + ((TextView) activity.findViewById(R.id.ad_desc)).getText());
        assertEquals(4.5f, ((RatingBar) activity.findViewById(R.id.ad_stars)).getRating(), 0f);
        assertEquals(Arrays.asList("onAdLoaded", "onAdFilled", "onAdShown"), ev);
    }

    @Test
    public void clickIsTrackedAndLoadsTheDeepLinkOrToastsWithoutNetwork() throws Exception {
        load(promo("a", 1), app("a", 9));
        WCustomAdActivity activity = show().get();
        // Clearing the analytics records makes the click event the first entry.
        ThinkingAnalyticsSDK.Testing.reset();
        activity.findViewById(R.id.ad_call_to_action).performClick();
        assertEquals("onAdClicked", ev.get(ev.size() - 1));
        // The click loads the app's deep link in the activity's WebView.
        assertEquals("market://details?id=a", shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("AD_Self_click", ThinkingAnalyticsSDK.Testing.getRecords().get(0).name);
        // Once the network is reported lost, the install area shows a toast and no second
        // onAdClicked is recorded.
        NetworkMonitor.INSTANCE.onNetworkLost();
        activity.findViewById(R.id.constraint_video_install).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, ev.stream().filter("onAdClicked"::equals).count());
    }

    @Test
    public void countdownThenCloseCompletesClosesAndReloads() throws Exception {
        load(promo("a", 1), app("a", 9));
        ActivityController<WCustomAdActivity> controller = show();
        WCustomAdActivity activity = controller.get();
        View close = activity.findViewById(R.id.iv_close);
        // The close button stays hidden while the countdown runs.
        assertEquals(View.GONE, close.getVisibility());
        // adId is "" and the hidden key it is compared with is "" too, so the countdown is the long one: 15 s + 1 s
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        // 15 s is still short of the countdown; 2 more seconds pass its end.
        assertEquals(View.GONE, close.getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_countdown).getVisibility());
        // The first close tap reveals ll_display_view instead of finishing; only the second tap
        // finishes.
        close.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_display_view).getVisibility());
        close.performClick();
        assertTrue(activity.isFinishing());
        // The events show the close followed by an automatic reload (onAdLoaded, onAdFilled), so
        // the loader is ready again afterwards.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onAdLoaded", "onAdFilled", "onAdShown", "onAdCompleted", "onAdClosed", "onAdLoaded", "onAdFilled"), ev);
        assertTrue(loader.isAdReady());
    }
}

// Stand-in for the ironSource SDK (com.ironsource.mediationsdk.IronSource): init completes through its listener;
// interstitial and rewarded loads become ready and show runs opened -> shown / rewarded -> closed; banners load.
// Callbacks are posted to the main looper, as the real SDK calls back on the main thread.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.ArrayList;
import java.util.List;

public final class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    private static final List<ImpressionDataListener> impressionDataListeners = new ArrayList<>();
    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady;
    private static boolean rewardedVideoAvailable;

    private IronSource() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * The listener is told init finished after a post, whatever the app key or ad units are.
     */
    public static void init(Activity activity, String appKey, InitializationListener listener, AD_UNIT... adUnits) {
        if (listener != null) post(listener::onInitializationComplete);
    }

    /**
     * This call, shouldTrackNetworkState, onResume and onPause do nothing here, where the real SDK
     * keeps the user id and follows the activity.
     */
    public static void setUserId(String id) {
    }

    // No Play services here, so there is no advertising id
    public static String getAdvertiserId(Context context) {
        return "";
    }

    /**
     * Listeners are only stored and never called here, while the real SDK reports impression data
     * for shown ads.
     */
    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionDataListeners.add(listener);
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * Each load here ends ready after a post, with no load failure; the real SDK can fail to fill.
     */
    public static void loadInterstitial() {
        post(() -> {
            interstitialReady = true;
            if (interstitialListener != null) interstitialListener.onAdReady(new AdInfo());
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        final LevelPlayInterstitialListener l = interstitialListener;
        if (!interstitialReady) {
            if (l != null) post(() -> l.onAdShowFailed(new IronSourceError(509, "No ads to show"), null));
            return;
        }
        interstitialReady = false;
        if (l == null) return;
        final AdInfo info = new AdInfo();
        post(() -> l.onAdOpened(info));
        post(() -> l.onAdShowSucceeded(info));
        post(() -> l.onAdClosed(info));
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadRewardedVideo() {
        post(() -> {
            rewardedVideoAvailable = true;
            if (rewardedVideoListener != null) rewardedVideoListener.onAdAvailable(new AdInfo());
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void showRewardedVideo() {
        final LevelPlayRewardedVideoListener l = rewardedVideoListener;
        if (!rewardedVideoAvailable) {
            if (l != null) post(() -> l.onAdShowFailed(new IronSourceError(509, "No ads to show"), null));
            return;
        }
        rewardedVideoAvailable = false;
        if (l == null) return;
        final AdInfo info = new AdInfo();
        post(() -> l.onAdOpened(info));
        // Here the reward always comes before the close; the real SDK does not promise that order.
        post(() -> l.onAdRewarded(new Placement(), info));
        post(() -> l.onAdClosed(info));
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        if (banner == null) return;
        post(() -> {
            if (banner.getLevelPlayBannerListener() != null) banner.getLevelPlayBannerListener().onAdLoaded(new AdInfo());
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner != null) banner.setLevelPlayBannerListener(null);
    }
}

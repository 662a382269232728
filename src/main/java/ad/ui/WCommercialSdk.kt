/*
 * Acts as one process-wide facade through which the host app sets up and drives ads, Adjust
 * attribution, billing, sharing, vibration and push messaging. init reads the bundled JSON config
 * and runs the device hash check. When a config loads, init also schedules tracker, splash,
 * billing and counter work; start, which needs init first, stores the activity and callback and
 * hands the config to AdShowManager. The interstitial, reward video and card request methods drop
 * repeats within 800 ms and post the show call to the main thread. Interstitials and cards also
 * count triggers in PreferenceStore and apply a four-number remote strategy. Attribution arrives
 * through the Adjust listener, a polling timer or a cached value at setup, and each successful
 * path reports campaign and creative to AdEventTracker.
 */
package ad.ui

import ad.config.ConfigFetcher
import ad.tracking.AdEventTracker
import ad.tracking.AdEventType
import ad.tracking.DeviceIdHolder
import ad.tracking.GsonUtils
import ad.tracking.Logger
import ad.tracking.PreferenceStore
import ad.tracking.ShareHelper
import ad.tracking.ThreadUtils
import ad.tracking.VibrateUtil
import ads.event.AdTypeResolver
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.facebook.FacebookLogin
import app.network.NetworkMonitor
import app.review.ReviewHelper
import app.ui.LoadingDialog
import billing.BillingManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adjust.sdk.OnAttributionChangedListener
import com.applovin.sdk.AppLovinSdk
import com.example.ad_lib.ad.SplashManager
import com.example.ad_lib.sdk.FoolTools
import com.example.ad_lib.sdk.StatisticsUtils
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.bean.SDKConfig
import com.example.ad_lib.sdk.bean.WCardAdSize
import com.example.ad_lib.sdk.enums.ShareMethod
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.ironsource.mediationsdk.IronSource
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.SoftReference
import org.json.JSONObject

object WCommercialSdk {
    /**
     * One dialog is shared by the interstitial, reward and subscribe flows. showLoadingDialog
     * creates it lazily, and dismissLoadingDialog sets it back to null so the next show builds one
     * for the activity current at that time.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Starts empty, so showLoadingDialog and share return early until start stores an activity.
     */
    var activityRef: SoftReference<Activity> = SoftReference<Activity>(null)
    /**
     * Assigned only in start. Before that, every adCallBack?. call in the request and attribution
     * paths is skipped, which is why attribution found earlier is parked in attributionPending.
     */
    var adCallBack: WCommercialSDKCallBack? = null
    /**
     * Assigned in init. loadConfig, initAdjust, vibrate and showMediationDebugger read it, so
     * reaching them before init throws UninitializedPropertyAccessException.
     */
    lateinit var mApplication: Application
    /**
     * Parsed once by loadConfig and then kept. init, start and initAdjust each stop when it is
     * still null.
     */
    private var config: SDKConfig? = null
    /**
     * Set in start after the init check. While it is false, the request, banner and refresh
     * methods report failure or return.
     */
    private var started: Boolean = false
    var debugMode: Boolean = false
    private var initialized: Boolean = false
    var adjustInitialized: Boolean = false
    /**
     * At most one timer is held here; restartAttributionTimer cancels the old one before replacing
     * it.
     */
    private var attributionTimer: AttributionTimer? = null
    /**
     * The timer sets this on its first sighting or on finish. onAttributionChanged fires the
     * callback and releases a waiting splash only while it is still false.
     */
    private var attributionResolved: Boolean = false
    /**
     * True when initAdjust found cached attribution before any callback existed; start then
     * delivers the success callback.
     */
    private var attributionPending: Boolean = false
    var messageIntent: Intent? = null
    /**
     * Time of the last non-duplicate request for each ad type, used for the 800 ms check. Starting
     * at 0 lets the first request through.
     */
    private var lastInterRequestTime: Long = 0L
    private var lastRewardRequestTime: Long = 0L
    private var lastCardRequestTime: Long = 0L
    /**
     * Filled by loadConfig with built-in entries plus trimmed, non-duplicate entries from
     * config.fool. The entries are compared only through FoolTools.isFool.
     */
    var blockedHashes: ArrayList<String>? = null
    val isInitialized: Boolean get() = initialized

    fun getApplication(): Application = mApplication

    fun getCallBack(): WCommercialSDKCallBack? = adCallBack

    /**
     * initAdjust registers this on the application so that Adjust hears every activity pause and
     * resume. The other lifecycle events are ignored.
     */
    class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
        override fun onActivityDestroyed(activity: Activity) = Unit
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        override fun onActivityStarted(activity: Activity) = Unit
        override fun onActivityStopped(activity: Activity) = Unit
        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }
    }

    /**
     * Polls every second for up to 8 seconds. The first tick that sees attribution reports success,
     * marks it resolved and cancels the timer; otherwise onFinish reports the final state.
     */
    class AttributionTimer : CountDownTimer(8000L, 1000L) {
        /**
         * Cancelling before the callback stops further ticks and onFinish, so the timer reports
         * success only once.
         */
        override fun onTick(millisUntilFinished: Long) {

            // Example: if attribution first becomes non-null on the third tick, about three
            // seconds in, true is sent then and the timer reports nothing more.
            if (Adjust.getAttribution() != null) {
                cancelAttributionTimer()
                markAttributionResolved()
                adCallBack?.onAdjustCallBack(true)
                reportAttributionProperties()
            }
        }

        /**
         * Reached only when no tick saw attribution. It checks once more, because attribution can
         * arrive between the last tick and the finish.
         */
        override fun onFinish() {
            markAttributionResolved()
            if (Adjust.getAttribution() == null) {
                adCallBack?.onAdjustCallBack(false)
            } else {
                adCallBack?.onAdjustCallBack(true)
                reportAttributionProperties()
            }
        }
    }

    /**
     * Runs once per process; initialized is set before the config load, so a failed load still
     * blocks a second call and start retries the load itself.
     */
    fun init(app: Application) {
        if (initialized) {
            return
        }
        AdEventTracker.initStartTime = System.currentTimeMillis()
        // loadConfig can throw IllegalArgumentException from its device check. Since the flag is
        // already true by then, the exception reaches the caller and any later init returns at
        // once.
        initialized = true
        mApplication = app

        DeviceIdHolder.fetchAdvertisingId(app)

        // Reads the asset synchronously on the calling thread.
        loadConfig()
        if (config == null) {
            Logger.log("init SDK fail, config null")
            return
        }
        NetworkMonitor.registerNetworkCallback()
        // Tracker, splash and billing setup are posted to the main thread, while the counter reset
        // and remote fetch run through ThreadUtils.execute.
        ThreadUtils.runOnMainThread {
            initAfterLaunch(app)
        }
        ThreadUtils.execute {
            // Because init runs once per process, the interstitial trigger and show counts start
            // from zero at each launch.
            resetInterstitialCounters()
        }
    }

    /**
     * Resets the interstitial trigger count and the show count kept under KEY_INTER_SHOW_TIMES, then
     * refetches remote strategy.
     */
    fun resetInterstitialCounters() {
        // The trigger key is a string literal here and in requestInterstitial. Both spellings must
        // match or the trigger count never resets.
        PreferenceStore.getInstance().putInt(0, "KEY_INTER_TRIGGER_TIMES")
        PreferenceStore.getInstance().putInt(0, PreferenceStore.KEY_INTER_SHOW_TIMES)
        Logger.logTagged(Logger.tag, "插屏广告数据重置")

        ConfigFetcher.fetchConfig()
    }

    fun initAfterLaunch(application: Application) {
        // Checked again because this runs later on the main thread. The tracker is set up only
        // when a config exists.
        if (config != null) {
            AdEventTracker.init(mApplication, config!!.thConfig)
            AdEventTracker.enableAutoTrack()
        }
        SplashManager.init()

        // Billing is set up even without a config, in which case config?.gpConfig passes null.
        BillingManager.initialize(application, config?.gpConfig)
    }

    /**
     * Requires init first and runs once. The activity is kept through a SoftReference so the SDK
     * does not keep it alive; later dialogs and shares do nothing once it is cleared.
     */
    fun start(activity: Activity, callBack: WCommercialSDKCallBack) {
        if (!initialized) {
            Logger.log("WCommercialSDK must call init() first")
            return
        }
        if (started) {
            return
        }
        started = true
        activityRef = SoftReference<Activity>(activity)
        adCallBack = callBack
        // Delivers the success that initAdjust parked when attribution was already cached before
        // any callback existed.
        if (attributionPending) {
            callBack.onAdjustCallBack(true)
            reportAttributionProperties()
        }

        // A config still missing after init is loaded again here, and loadConfig's device check
        // can throw at this point too.
        if (config == null) {
            loadConfig()
        }
        if (config == null) {
            Logger.log("init SDK fail, config null")
            return
        }
        // The platform setup receives the same activity that was just stored.
        ThreadUtils.runOnMainThread {
            startAdPlatforms(activity)
        }
    }

    fun startAdPlatforms(activity: Activity) {
        // config!! relies on start having checked config before posting this; a direct call
        // without a config throws NullPointerException.
        AdShowManager.init(activity, config!!, AdTypeResolver())
    }


    /**
     * Meant to be forwarded from the host activity's onResume, as ironSource expects for each
     * activity.
     */
    fun resumeIronSource(activity: Activity) {
        IronSource.onResume(activity)
    }

    /**
     * Meant to be forwarded from the host activity's onPause.
     */
    fun pauseIronSource(activity: Activity) {
        IronSource.onPause(activity)
    }

    /**
     * Runs the checks in this order: 800 ms repeat filter, trigger count, started, then switch,
     * start count, interval and show limit. The first failing check sends its reason to the
     * callback, tracks SHOW_FAILED and returns.
     */
    fun requestInterstitial() {
        // Ignore repeated requests within 800 ms
        if (System.currentTimeMillis() - lastInterRequestTime < 800L) {
            Logger.logTagged(Logger.tag, "插屏广告请求 去重")
            return
        }
        // The timestamp is saved before any later check can reject the request, so any call within
        // 800 ms of a non-duplicate one is dropped, whatever its outcome.
        lastInterRequestTime = System.currentTimeMillis()

        Logger.logTagged(Logger.tag, "客户端 -> SDK 请求插屏广告")

        AdEventTracker.trackInterstitial(AdEventType.REQUEST, 0.0f, 0, "default", 2)

        // Counted before the started check, so requests made before start still raise the trigger
        // count.
        val triggerTimes = PreferenceStore.getInstance().preferences.getInt(
            "KEY_INTER_TRIGGER_TIMES", 0
        ) + 1
        PreferenceStore.getInstance().putInt(triggerTimes, "KEY_INTER_TRIGGER_TIMES")

        if (!started) {
            adCallBack?.onInterstitialShowFail("插屏广告请求展示失败：商业化SDK未初始化完成")
            AdEventTracker.trackInterstitial(AdEventType.SHOW_FAILED, 0.0f, 999999, "插屏广告请求展示失败：商业化SDK未初始化完成", 2)
            Logger.logTagged(Logger.tag, "插屏广告请求展示失败：商业化SDK未初始化完成")
            return
        }

        // Parses a locally loaded config JSON when no strategy is in memory yet.
        if (ConfigFetcher.interstitialStrategy == null) {
            ConfigFetcher.parseStrategy(ConfigFetcher.loadConfigJson())
        }
        val configList = ConfigFetcher.interstitialStrategy

        // With fewer than four entries the strategy cannot be read, so the request fails instead
        // of indexing out of range.
        if (configList == null || configList.size < 4) {
            adCallBack?.onInterstitialShowFail("插屏广告请求展示失败：插屏配置有误")
            AdEventTracker.trackInterstitial(AdEventType.SHOW_FAILED, 0.0f, 999999, "插屏广告请求展示失败：插屏配置有误", 2)
            Logger.logTagged(Logger.tag, "插屏广告请求展示失败：插屏配置有误")
            return
        }

        // Strategy list: switch, start count, interval, show limit
        val switchValue = configList[0].toInt()
        val startFromTimes = configList[1].toInt()
        val displayInterval = configList[2].toInt()
        val showLimit = configList[3].toInt()

        // Only a switch of zero blocks showing. For the three values that follow, zero turns that
        // check off.
        if (switchValue == 0) {
            adCallBack?.onInterstitialShowFail("插屏广告请求展示失败：插屏开关【关】")
            AdEventTracker.trackInterstitial(AdEventType.SHOW_FAILED, 0.0f, 999999, "ad switch 0 by bms", 2)
            Logger.logTagged(Logger.tag, "插屏广告请求展示失败：插屏开关【关】")
            return
        }

        // Example: with startFromTimes 3, triggers 1 and 2 fail here and trigger 3 passes.
        if (startFromTimes != 0 && triggerTimes < startFromTimes) {
            val msg = "插屏广告请求展示失败：开始展示间隔次数不足 目前：$triggerTimes 目标：$startFromTimes"
            adCallBack?.onInterstitialShowFail(msg)
            AdEventTracker.trackInterstitial(AdEventType.SHOW_FAILED, 0.0f, 999999, "ad start times by bms", 2)
            Logger.logTagged(Logger.tag, msg)
            return
        }

        // Example with start 3 and interval 2: trigger 3 gives remainder 0 and shows, 4 gives 1
        // and fails, and 5 shows. With start 0 and interval 2, triggers 2, 4 and 6 show.
        if (displayInterval != 0) {
            val remainder = (triggerTimes - startFromTimes) % displayInterval
            if (remainder != 0) {
                val msg = "插屏广告请求展示失败：展示间隔次数不足 目前：$remainder 目标：$displayInterval"
                adCallBack?.onInterstitialShowFail(msg)
                AdEventTracker.trackInterstitial(AdEventType.SHOW_FAILED, 0.0f, 999999, "ad diaPlay inter times by bms", 2)
                Logger.logTagged(Logger.tag, msg)
                return
            }
        }

        // The show count lives under KEY_INTER_SHOW_TIMES and is zeroed in
        // resetInterstitialCounters. With a limit of 3, a stored count of 3 blocks.
        if (showLimit != 0) {
            val shownCount = PreferenceStore.getInstance().preferences.getInt(PreferenceStore.KEY_INTER_SHOW_TIMES, 0)
            if (shownCount >= showLimit) {
                adCallBack?.onInterstitialShowFail("插屏广告请求展示失败：展示上限")
                AdEventTracker.trackInterstitial(AdEventType.SHOW_FAILED, 0.0f, 999999, "ad diaPlay limit by bms", 2)
                Logger.logTagged(Logger.tag, "插屏广告请求展示失败：展示上限")
                return
            }
        }

        // The dialog is requested before the show call on the same main thread. It stays up until
        // scheduleDismissDialog or dismissLoadingDialog runs.
        postShowDialog()
        ThreadUtils.runOnMainThread {
            showInterstitialInternal()
        }
    }

    /**
     * Follows the same gating shape as interstitials, but with its own trigger key, no loading
     * dialog and no local strategy fallback. Its start and interval checks are shifted by one.
     */
    fun requestCardAd(
        size: WCardAdSize,
        marginLeft: Int,
        marginTop: Int,
        marginRight: Int,
        marginBottom: Int,
        rotation: Float
    ) {
        // Ignore repeated requests within 800 ms
        if (System.currentTimeMillis() - lastCardRequestTime < 800L) {
            Logger.log("卡片广告请求 去重")
            return
        }
        lastCardRequestTime = System.currentTimeMillis()
        Logger.log("客户端 -> SDK 请求卡片广告")

        AdEventTracker.trackCardRequest()

        // Counted before the started check, as with interstitials.
        val triggerTimes = PreferenceStore.getInstance().getInt("KEY_CARD_TRIGGER_TIMES") + 1
        Logger.log("【卡片广告】触发，触发次数：$triggerTimes")
        PreferenceStore.getInstance().putInt(triggerTimes, "KEY_CARD_TRIGGER_TIMES")

        if (!started) {
            adCallBack?.onCardAdShowFail("卡片广告请求展示失败：商业化SDK未初始化完成")
            Logger.log("卡片广告请求展示失败：商业化SDK未初始化完成")
            return
        }

        // A null or short strategy fails the request; nothing here falls back to a local JSON.
        val configList = ConfigFetcher.getCardStrategy()

        if (configList == null || configList.size < 4) {
            val msg = "【卡片广告】策略为空或者有误，不展示！"
            Logger.log(msg)
            adCallBack?.onCardAdShowFail(msg)
            return
        }
        Logger.log("【卡片广告】线上参数：$configList")

        // Strategy list: switch, start count, interval, show limit
        val switchValue = configList[0].toInt()
        val startFromTimes = configList[1].toInt()
        val displayInterval = configList[2].toInt()
        val showLimit = configList[3].toInt()

        if (switchValue == 0) {
            val msg = "【卡片广告】触发展示失败 开关：0-关闭广告位"
            Logger.log(msg)
            AdEventTracker.trackCardShowFailed("ad switch 0 by bms")
            adCallBack?.onCardAdShowFail(msg)
            return
        }

        // Example: with startFromTimes 2, triggers 1 and 2 fail and trigger 3 is the first to
        // pass.
        if (startFromTimes != 0 && triggerTimes < startFromTimes + 1) {
            val msg = "【卡片广告】触发展示失败 需要触发" + startFromTimes + "次后才开始展示，目前触发次数：" + triggerTimes
            Logger.log(msg)
            AdEventTracker.trackCardShowFailed("ad start times by bms")
            adCallBack?.onCardAdShowFail(msg)
            return
        }

        if (displayInterval != 0) {
            // Example with start 2 and interval 1: trigger 3 gives 0 % 2 = 0 and shows, 4 gives 1
            // and fails, and 5 shows. displayInterval is therefore the number of triggers skipped
            // between shows.
            val remainder = (triggerTimes - startFromTimes - 1) % (displayInterval + 1)
            if (remainder != 0) {
                val msg = "【卡片广告】触发展示失败 展示间隔需>" + displayInterval + "次, 目前间隔：" + remainder
                Logger.log(msg)
                AdEventTracker.trackCardShowFailed("ad diaPlay inter times by bms")
                adCallBack?.onCardAdShowFail(msg)
                return
            }
        }

        if (showLimit != 0) {
            val shownCount = PreferenceStore.getInstance().getInt(PreferenceStore.KEY_CARD_SHOW_TIMES)
            // This is a strict comparison. With a limit of 3, a stored count of 3 still shows and
            // 4 blocks.
            if (shownCount > showLimit) {
                val msg = "【卡片广告】触发展示失败 已达展示上限" + showLimit + " , 目前展示次数：" + shownCount
                Logger.log(msg)
                AdEventTracker.trackCardShowFailed("ad diaPlay limit by bms")
                adCallBack?.onCardAdShowFail(msg)
                return
            }
        }

        Logger.log("【卡片广告】满足触发条件！！！")
        // Size, margins and rotation are applied on the main thread just before the card is shown.
        ThreadUtils.runOnMainThread {
            showCardAdInternal(size, marginLeft, marginTop, marginRight, marginBottom, rotation)
        }
    }

    fun showCardAdInternal(
        size: WCardAdSize,
        marginLeft: Int,
        marginTop: Int,
        marginRight: Int,
        marginBottom: Int,
        rotation: Float
    ) {
        // Each request writes these NativeCardAd settings before calling showCardAd, overwriting
        // the previous request's layout.
        NativeCardAd.setAdSize(size)
        NativeCardAd.setMarginLeft(marginLeft)
        NativeCardAd.setMarginTop(marginTop)
        NativeCardAd.setMarginRight(marginRight)
        NativeCardAd.setMarginBottom(marginBottom)
        NativeCardAd.setRotation(rotation)
        AdShowManager.showCardAd()
    }

    /**
     * Records a banner SHOW event after every call. This method has no started check of its own;
     * showBanner makes that check before posting it.
     */
    fun showBannerInternal(position: Int) {
        AdShowManager.showBanner(position)
        AdEventTracker.trackBanner(AdEventType.SHOW)
    }

    /**
     * Reads and parses sdk_config.json only while config is null; later calls return the cached
     * value without rereading. Lines are joined without separators. An IOException is printed and
     * parsing goes on with whatever text was read. If parsing yields null, the next call repeats
     * both the read and the device check.
     */
    fun loadConfig(): SDKConfig? {
        if (config == null) {
            val stringBuilder = StringBuilder()
            try {
                val inputStream = mApplication.getResources().getAssets().open("sdk_config.json")
                val inputStreamReader = InputStreamReader(inputStream)
                val bufferedReader = BufferedReader(inputStreamReader)

                var line: String?
                while ((bufferedReader.readLine().also { line = it }) != null) {
                    stringBuilder.append(line)
                }
                bufferedReader.close()
                inputStreamReader.close()
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            val json = stringBuilder.toString()
            config = GsonUtils.fromJson(json, SDKConfig::class.java)

            // These entries are rebuilt on every load and are opaque strings handed to
            // FoolTools.isFool.
            blockedHashes = arrayListOf(
                "76d408acd915af2cfeb4cda56285b6143bbcfcc7a7d6d386b500114374f1d66413e7fe3ddd19dbfac3e48f7d51179eac",
                "0d173009005e8528cd96a54d3793e832ea99d805be0d65c020f2a2abc7c2ee6f0a14ee98b0a44d842c8f3cacce2223b3",
                "78cffeefe909a65d00aeb9a53849842cbff939aec7f77a6b7d10deb5c6399f2b42894e5cdec851febef89f6ffb4530a1",
                "6ae1b4c0491be74a0de9574f7e3795d010033a1fc9c15e94f3db58b7c5e422c7b541c44e9cc968767ee190d4e229bf90",
                "ff0dced8bd95e3c5c142633280e46b27cd693f8b2c826ab3299e89791a5304bafd502093404de71ab7b0d9ee70595085",
                "693e2048970e9e05cb6ff9c6000e4a09dcd0b6b06312ce2f9d3c563361e8b5843937d7a8b7bde83a338401ea9b59d797",
                "e758d52d612c2c229077745c231617791459ff3b4b8305772301b6be890553821c7af98ff28eff7529584f2f54ce21be",
                "f63b6fc5e602b41e876d5d920d5764eb6e254e9cb35db83c67e02b4d07e2335af2a517df085b36aa920dadab10c20ea0"
            )

            // Adds the config's fool entries to the built-in list, skipping blank entries and any
            // already present after trimming, so both sources are checked together.
            val foolArray = config?.fool
            if (!foolArray.isNullOrEmpty()) {
                for (arr in foolArray!!) {
                    if (!TextUtils.isEmpty(arr)) {
                        blockedHashes!!.let { hashes ->
                            if (!hashes.contains(arr.trim())) {
                                hashes.add(arr.trim())
                            }
                        }
                    }
                }
            }

            // Throws unless at least one entry matches this device
            blockedHashes?.let { blocked ->
                val isBlocked = blocked.none { hash ->
                    FoolTools.isFool(mApplication, hash.trim())
                }
                if (isBlocked) {
                    throw IllegalArgumentException("you are risky user")
                }
                Logger.log("you are fine")
            }
        }
        return config
    }


    /**
     * Returns quietly without a config. The Adjust config uses the production environment and gets
     * the app secret only when the key list has exactly five entries, each parsed with toLong. The
     * attribution listener is set before Adjust.onCreate.
     */
    fun initAdjust() {
        if (config == null) {
            return
        }
        val adjustConfig = AdjustConfig(mApplication, config!!.ajConfig.token.trim(), AdjustConfig.ENVIRONMENT_PRODUCTION)

        if (config!!.ajConfig.key.size == 5) {
            adjustConfig.setAppSecret(
                config!!.ajConfig.key.get(0).toLong(),
                config!!.ajConfig.key.get(1).toLong(),
                config!!.ajConfig.key.get(2).toLong(),
                config!!.ajConfig.key.get(3).toLong(),
                config!!.ajConfig.key.get(4).toLong()
            )
        }

        // LogLevel.SUPRESS is the Adjust library's own spelling of the constant.
        adjustConfig.setLogLevel(if (debugMode) LogLevel.DEBUG else LogLevel.SUPRESS)
        adjustConfig.setOnAttributionChangedListener(OnAttributionChangedListener { attribution ->
            onAttributionChanged(attribution)
        })
        Adjust.onCreate(adjustConfig)

        val attribution = Adjust.getAttribution()
        Logger.log("Adjust 初始化成功 attribution = $attribution")
        adjustInitialized = true
        // If attribution is already cached, the callback fires now or is deferred to start;
        // otherwise the timer waits for it.
        if (attribution != null) {
            if (adCallBack != null) {
                attributionPending = false
                adCallBack!!.onAdjustCallBack(true)
                reportAttributionProperties()
            } else {
                attributionPending = true
            }
        } else {
            // With no cached attribution, the timer polls for up to 8 seconds, and the listener
            // can resolve it sooner.
            startAttributionTimer()
        }
        AdEventTracker.trackSdkInit("adjust")
        // Registered here so that Adjust sees the pauses and resumes of every activity from now
        // on.
        mApplication.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    fun startAttributionTimer() {
        // The timer is created and started from a main-thread post.
        ThreadUtils.runOnMainThread {
            restartAttributionTimer()
        }
    }

    /**
     * Cancels any running timer first, so only one polls at a time. It also clears
     * attributionResolved, so the new poll and the listener can report again.
     */
    fun restartAttributionTimer() {
        if (attributionTimer != null) {
            attributionTimer!!.cancel()
        }
        attributionTimer = AttributionTimer()
        attributionTimer!!.start()
        attributionResolved = false
    }

    fun cancelAttributionTimer() {
        // Stops the ticks and onFinish. The field keeps the cancelled instance.
        if (attributionTimer != null) {
            attributionTimer!!.cancel()
        }
    }

    fun markAttributionResolved() {
        attributionResolved = true
    }

    fun isRemoveAd(): Boolean {
        // Returns false when the KEY_REMOVE_AD flag has never been written.
        return PreferenceStore.getInstance().preferences.getBoolean("KEY_REMOVE_AD", false)
    }

    fun showBanner(position: Int) {
        Logger.logTagged(Logger.tag, "客户端 -> SDK 请求展示banner广告")
        // Calls made before start are dropped without any callback.
        if (!started) {
            return
        }
        ThreadUtils.runOnMainThread {
            showBannerInternal(position)
        }
    }

    fun showInterstitialInternal() {
        AdShowManager.showInterstitial()
    }

    fun hideBanner() {
        Logger.logTagged(Logger.tag, "客户端 -> SDK 请求关闭banner广告")
        // Calls made before start are dropped without any callback.
        if (!started) {
            return
        }
        ThreadUtils.runOnMainThread {
            releaseBanner()
        }
    }

    fun releaseBanner() {
        AdShowManager.closeBanner()
    }

    fun showRewardVideoInternal() {
        AdShowManager.showRewardVideo()
    }

    /**
     * Apart from the 800 ms filter and the started check, reward video has no strategy, counters
     * or limits.
     */
    fun requestRewardVideo() {
        // Ignore repeated requests within 800 ms
        if (System.currentTimeMillis() - lastRewardRequestTime < 800L) {
            Logger.logTagged(Logger.tag, "激励视频广告请求 去重")
            return
        }
        lastRewardRequestTime = System.currentTimeMillis()

        Logger.logTagged(Logger.tag, "客户端 -> SDK 请求激励视频广告")
        AdEventTracker.trackRewarded(AdEventType.REQUEST, 0.0f, 0, "default", 1)

        if (!started) {
            adCallBack?.onRewardVideoShowFail("激励视频广告请求展示失败：商业化SDK未初始化完成")
            AdEventTracker.trackRewarded(AdEventType.SHOW_FAILED, 0.0f, 999999, "激励视频广告请求展示失败：商业化SDK未初始化完成", 1)
            Logger.logTagged(Logger.tag, "激励视频广告请求展示失败：商业化SDK未初始化完成")
            return
        }
        postShowDialog()
        ThreadUtils.runOnMainThread {
            showRewardVideoInternal()
        }
    }

    fun scheduleDismissDialog() {
        // Posts the dismissal to the main thread so callers on other threads can use it.
        ThreadUtils.runOnMainThread {
            dismissLoadingDialog()
        }
    }

    fun dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            // Clearing the field makes the next showLoadingDialog build a dialog for whichever
            // activity is stored then.
            loadingDialog = null
        }
    }

    fun postShowDialog() {
        ThreadUtils.runOnMainThread {
            showLoadingDialog()
        }
    }


    fun refreshBanner() {
        // Before start, calls are dropped.
        if (!started) {
            return
        }
        ThreadUtils.runOnMainThread {
            doRefreshBanner()
        }
    }

    fun doRefreshBanner() {
        // Any native card is dismissed first, whether or not the banner comes back.
        NativeCardAd.dismiss()

        // The banner is reshown only when a resume is pending and the manager reports showing,
        // at the stored position.
        if (AdShowManager.isResumePending && AdShowManager.isShowing) {
            AdShowManager.showBanner(AdShowManager.bannerPosition)
        }

    }

    /**
     * Makes a dialog for the current activity, kept until it is dismissed; exceptions, e.g. showing
     * on a finished window, are logged instead of thrown.
     */
    fun showLoadingDialog() {
        try {
            val currentActivity = activityRef.get()
            if (currentActivity == null) {
                return
            }
            // An existing dialog is reused, even if it was built for an earlier activity; a new
            // one is created only when the field is null.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(currentActivity)
            }
            if (loadingDialog != null && !loadingDialog!!.isShowing) {
                loadingDialog!!.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showMediationDebugger() {
        // Uses the application set in init.
        AppLovinSdk.getInstance(mApplication).showMediationDebugger()
    }

    fun isDebugMode(): Boolean {
        return debugMode
    }

    fun share(title: String, url: String, targetApp: ShareMethod) {
        // Needs both init and a stored activity, and returns silently when either is missing.
        if (!initialized) {
            Logger.log("WCommercialSDK must call init() first")
            return
        }
        val currentActivity = activityRef.get()
        if (currentActivity == null) {
            return
        }
        ShareHelper.shareContent(currentActivity, title, url, targetApp)
    }

    fun vibrate(pattern: LongArray, repeat: Int) {
        if (!initialized) {
            Logger.log("WCommercialSDK must call init() first")
            return
        }
        // pattern and repeat go to VibrateUtil unchanged.
        VibrateUtil.vibratePattern(mApplication, pattern, repeat)
    }

    fun requestReview(activity: Activity) {
        ReviewHelper.requestReview(activity)
    }

    fun initFirebaseMessage(activity: Activity, intent: Intent) {
        // Stores the intent. After 1800 ms on the main handler, it fetches the FCM token and asks
        // for the notification permission.
        messageIntent = intent
        ThreadUtils.mainHandler.postDelayed({
            requestNotificationPermission(activity)
        }, 1800L)
    }

    fun requestNotificationPermission(activity: Activity) {
        // If the activity has been destroyed by the time the delayed post runs, both the token
        // fetch and the permission request are skipped.
        if (activity.isDestroyed) {
            return
        }
        fetchFcmToken(false)
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU) on; older
        // versions need no request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
            } else {
                // Request code 999 must match the one checked in onRequestPermissionsResult, which
                // the host activity has to forward.
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf<String>(Manifest.permission.POST_NOTIFICATIONS),
                    999
                )
            }
        }
    }

    fun fetchFcmToken(actively: Boolean) {
        // The listener runs when the token task completes.
        Firebase.messaging.token.addOnCompleteListener { task ->
            onFcmTokenResult(actively, task)
        }
    }

    fun onFcmTokenResult(actively: Boolean, task: Task<String?>) {
        // With actively false, as from requestNotificationPermission, a failure is only logged and
        // a success is ignored; true sends either result to the callback.
        if (!task.isSuccessful) {
            Logger.log("Fetching FCM registration token failed " + task.exception)
            if (actively) {
                if (adCallBack != null) {
                    adCallBack!!.onFCMTokenCallBack(false, null, task.exception?.message)
                }
            }
            return
        }

        val token = task.result
        if (actively) {
            if (adCallBack != null) {
                adCallBack!!.onFCMTokenCallBack(true, token, null)
            }
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only logs the outcome. A grantResults array can be empty when the request is
        // interrupted, and that counts as not granted.
        if (999 == requestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.log("Notifications permission granted")
            } else {
                Logger.log("FCM can't post notifications without POST_NOTIFICATIONS permission")
            }
        }
    }

    fun purchaseProduct(activity: Activity, productId: String) {
        BillingManager.purchase(activity, productId)
    }

    fun subscribeProduct(activity: Activity, productId: String) {
        // The loading dialog is shown before subscribing, but purchaseProduct does not show it.
        postShowDialog()
        BillingManager.subscribe(activity, productId)
    }

    fun isProductPurchased(productId: String): Boolean {
        return BillingManager.isSubscribed(productId)
    }

    fun isSubscribed(productId: String): Boolean {
        return BillingManager.isFlagEnabled(productId)
    }

    /**
     * Listener path: stops the polling timer and, if the timer has not resolved attribution yet,
     * sends true and releases a splash waiting on attribution. Campaign, creative and the
     * adjust_id user property are reported on every change.
     */
    fun onAttributionChanged(attribution: AdjustAttribution?) {
        cancelAttributionTimer()
        if (!attributionResolved) {
            if (adCallBack != null) {
                adCallBack!!.onAdjustCallBack(true)
            }
            if (SplashManager.isWaitingAttribution()) {
                SplashManager.clearWaitingAttribution()
                SplashManager.showSplash()
            }
        }
        reportAttributionProperties()

        Logger.log("Adjust onAttributionChangedListener " + attribution)

        val attributionJson = JSONObject()
        // With org.json, putting null removes the key, so a null attribution or adid leaves
        // adjust_id out of the JSON.
        attributionJson.put("adjust_id", attribution?.adid)
        StatisticsUtils.trackUserProperty(attributionJson)
    }

    fun getAdjustCampaign(): String {
        // A missing attribution and an empty campaign both return Organic.
        val attribution = Adjust.getAttribution()
        if (attribution == null) {
            Logger.log("Adjust归因未拿到，getUserPropertyCampaign返回 Organic")
            return "Organic"
        }
        val campaign = attribution.campaign
        if (TextUtils.isEmpty(campaign)) {
            return "Organic"
        }
        return campaign!!
    }

    fun getAdjustCreative(): String {
        val attribution = Adjust.getAttribution()
        if (attribution == null) {
            Logger.log("Adjust归因信息未拿到，getUserPropertyCreative返回 Organic")
            return "Organic"
        }
        val creative = attribution.creative
        if (TextUtils.isEmpty(creative)) {
            return "Organic"
        } else {
            // Keeps the text after the last underscore, so abc_def_42 gives 42. A value ending in
            // an underscore gives an empty string and so returns Organic, and a value with no
            // underscore is returned whole.
            val parsed = creative!!.substringAfterLast("_")
            if (TextUtils.isEmpty(parsed)) {
                return "Organic"
            }
            return parsed
        }
    }

    /**
     * The tracker setters are named Once, so repeated calls from the timer, listener and start
     * are meant to record one value.
     */
    fun reportAttributionProperties() {
        val campaign = getAdjustCampaign()
        val creative = getAdjustCreative()
        AdEventTracker.setCampaignOnce(campaign)
        AdEventTracker.setCreativeOnce(creative)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The host activity forwards its results here so that Facebook login and share results
        // reach their handlers.
        val callbackManager = FacebookLogin.callbackManager
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        ShareHelper.handleActivityResult(requestCode, resultCode, data)
    }
}

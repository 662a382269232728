/*
 * Sends ad, billing, SDK-start and user events to the ThinkingData analytics SDK, each as a named
 * event with a JSONObject of w_-prefixed properties. init reads a ThinkingConfig, stores the
 * shared SDK instance in sdk and sets enabled. Every track and set method returns at once while
 * enabled is false, and otherwise reaches the SDK through getSdk, which can run init itself while
 * sdk is still null. The ad methods map an AdEventType to an event name of the form
 * AD_<format>_<step> and choose which of value, code, message and source to record for that step.
 * Both the enabled and the disabled path of init end by calling WCommercialSdk.initAdjust.
 */
package ad.tracking

import android.app.Application
import android.text.TextUtils
import billing.BillingManager
import ad.config.ConfigFetcher
import ad.ui.WCommercialSdk
import cn.thinkingdata.android.TDConfig
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.example.ad_lib.sdk.bean.ThinkingConfig
import java.util.Date
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject

object AdEventTracker {
    /**
     * Start timestamp in epoch milliseconds that trackSdkInit subtracts from the current time. It
     * has to be set before init runs, because init calls trackSdkInit straight away. Left at its
     * default of 0, w_start_time becomes the whole current epoch time instead of a duration.
     */
    var initStartTime = 0L

    /**
     * Set by init: true when the config has a non-empty app_id and server_url, false otherwise.
     * Each tracking method checks it before building any properties.
     */
    var enabled = false
    @JvmField
    var sdk: ThinkingAnalyticsSDK? = null
        
    /**
     * Returns the SDK only while enabled is true. While sdk is still null, it reloads the saved
     * config and runs init if that config holds a thConfig. init then either assigns sdk and
     * enables tracking, or leaves tracking disabled. Without a config, sdk stays null and the
     * result is null.
     */
    fun getSdk(): ThinkingAnalyticsSDK? {
        if (sdk == null) {
            // 尝试重新加载配置
            val sdkConfig = WCommercialSdk.loadConfig()
            val thinkingConfig = sdkConfig?.thConfig
            if (thinkingConfig != null) {
                init(WCommercialSdk.getApplication(), thinkingConfig)
            }
        }
        return if (enabled) sdk else null
    }
    /**
     * The source value is fixed at 2 for interstitial failures, and 1 is used for rewarded failures
     * below.
     */
    fun trackInterstitialShowFailed(value: Float?, code: Int?, message: String?){
        trackInterstitial(
            type = AdEventType.SHOW_FAILED,
            value = value,
            code = code,
            message = message,
            source = 2
        )
    }
    /**
     * Builds the properties for one interstitial step. LOAD_FAILED and SHOW_FAILED record code and
     * message, FILL and FILL_FAILED record value, and SHOW, COMPLETE, CLICK and CLOSE record
     * source as w_show. REQUEST and LOAD send empty properties. A null argument leaves its key
     * out, because JSONObject.put with a null value removes the mapping.
     */
    fun trackInterstitial(
        type: AdEventType,
        value: Float?,
        code: Int?,
        message: String?,
        source: Int?
    ) {
        if (!enabled) return

        val properties = JSONObject()
        // Each put comes before its track call inside the try. A JSONException, for example from a
        // NaN or infinite value, therefore skips the event entirely instead of sending it with
        // partial properties.
        try {
            when (type) {
                AdEventType.REQUEST -> {
                    getSdk()?.track("AD_Inter_request", properties)
                }
                AdEventType.LOAD -> {
                    getSdk()?.track("AD_Inter_load", properties)
                }
                AdEventType.LOAD_FAILED -> {
                    properties.put("w_error_code", code)
                    properties.put("w_error_msg", message)
                    getSdk()?.track("AD_Inter_loadfailed", properties)
                }
                AdEventType.FILL -> {
                    properties.put("w_fill", value)
                    getSdk()?.track("AD_Inter_fill", properties)
                }
                AdEventType.FILL_FAILED -> {
                    properties.put("w_fillfailed", value)
                    getSdk()?.track("AD_Inter_fillfailed", properties)
                }
                AdEventType.SHOW -> {
                    properties.put("w_show", source)
                    getSdk()?.track("AD_Inter_show", properties)
                }
                AdEventType.SHOW_FAILED -> {
                    properties.put("w_error_code", code)
                    properties.put("w_error_msg", message)
                    getSdk()?.track("AD_Inter_showfailed", properties)
                }
                AdEventType.COMPLETE -> {
                    properties.put("w_show", source)
                    getSdk()?.track("AD_Inter_completed", properties)
                }
                AdEventType.CLICK -> {
                    properties.put("w_show", source)
                    getSdk()?.track("AD_Inter_click", properties)
                }
                AdEventType.CLOSE -> {
                    properties.put("w_show", source)
                    getSdk()?.track("AD_Inter_close", properties)

                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackRewardedShowFailed(value: Float?, code: Int?, message: String?){
        trackRewarded(
            type = AdEventType.SHOW_FAILED,
            value = value,
            code = code,
            message = message,
            source = 1
        )
    }
    /**
     * Mirrors trackInterstitial step for step under the AD_RV_ prefix. Keep the two mappings in
     * step when editing either one, so the two formats report the same fields.
     */
    fun trackRewarded(
        type: AdEventType,
        value: Float?,
        code: Int?,
        message: String?,
        source: Int?
    ) {
        if (!enabled) return

        val properties = JSONObject()
        try {
            when (type) {
                AdEventType.REQUEST -> {
                    getSdk()?.track("AD_RV_request", properties)
                }
                AdEventType.LOAD -> {
                    getSdk()?.track("AD_RV_load", properties)
                }
                AdEventType.LOAD_FAILED -> {
                    properties.put("w_error_code", code)
                    properties.put("w_error_msg", message)
                    getSdk()?.track("AD_RV_loadfailed", properties)
                }
                AdEventType.FILL -> {
                    properties.put("w_fill", value)
                    getSdk()?.track("AD_RV_fill", properties)
                }
                AdEventType.FILL_FAILED -> {
                    properties.put("w_fillfailed", value)
                    getSdk()?.track("AD_RV_fillfailed", properties)
                }
                AdEventType.SHOW -> {
                    properties.put("w_show", source)
                    getSdk()?.track("AD_RV_show", properties)
                }
                AdEventType.SHOW_FAILED -> {
                    properties.put("w_error_code", code)
                    properties.put("w_error_msg", message)
                    getSdk()?.track("AD_RV_showfailed", properties)
                }
                AdEventType.COMPLETE -> {
                    properties.put("w_show", source)
                    getSdk()?.track("AD_RV_completed", properties)
                }
                AdEventType.CLICK -> {
                    properties.put("w_show", source)
                    getSdk()?.track("AD_RV_click", properties)
                }
                AdEventType.CLOSE -> {
                    properties.put("w_show", source)
                    getSdk()?.track("AD_RV_close", properties)

                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Same mapping as trackInterstitial under the AD_Native_ prefix, except that COMPLETE, CLICK
     * and CLOSE send empty properties, so source is recorded only for SHOW. The else branch
     * ignores any other type.
     */
    fun trackNative(
        type: AdEventType,
        value: Float?,
        code: Int?,
        message: String?,
        source: Int?
    ) {
        if (!enabled) return

        val properties = JSONObject()
        try {
            when (type) {
                AdEventType.REQUEST -> {
                    getSdk()?.track("AD_Native_request", properties)
                }
                AdEventType.LOAD -> {
                    getSdk()?.track("AD_Native_load", properties)
                }
                AdEventType.LOAD_FAILED -> {
                    properties.put("w_error_code", code)
                    properties.put("w_error_msg", message)
                    getSdk()?.track("AD_Native_loadfailed", properties)
                }
                AdEventType.FILL -> {
                    properties.put("w_fill", value)
                    getSdk()?.track("AD_Native_fill", properties)
                }
                AdEventType.FILL_FAILED -> {
                    properties.put("w_fillfailed", value)
                    getSdk()?.track("AD_Native_fillfailed", properties)
                }
                AdEventType.SHOW -> {
                    properties.put("w_show", source)
                    getSdk()?.track("AD_Native_show", properties)
                }
                AdEventType.SHOW_FAILED -> {
                    properties.put("w_error_code", code)
                    properties.put("w_error_msg", message)
                    getSdk()?.track("AD_Native_showfailed", properties)
                }
                AdEventType.COMPLETE -> {
                    getSdk()?.track("AD_Native_completed", properties)
                }
                AdEventType.CLICK -> {
                    getSdk()?.track("AD_Native_click", properties)
                }
                AdEventType.CLOSE -> {
                    getSdk()?.track("AD_Native_close", properties)
                }

                else -> { }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Turns on automatic collection of install, start, crash, end, screen-view and click events.
     * It does nothing while disabled, so it only takes effect after init has enabled tracking.
     */
    fun enableAutoTrack() {
        if (!enabled) return
        val eventTypes = ArrayList<ThinkingAnalyticsSDK.AutoTrackEventType>()
        eventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL)
        eventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START)
        eventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH)
        eventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END)
        eventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN)
        eventTypes.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK)
        getSdk()?.enableAutoTrack(eventTypes)
    }

    fun trackCardRequest() {
        if (!enabled) return
        val properties = JSONObject()
        getSdk()?.track("AD_CARD_request", properties)
    }
    /**
     * Every card failure carries the fixed code 999999; only the message varies. Here, and in the
     * card, billing, revenue and self-promotion methods below, track runs after the try. A failed
     * put therefore still sends the event with whatever properties were written before it.
     */
    fun trackCardShowFailed(errorMsg: String) {
        if (!enabled) return

        val properties = JSONObject()
        try {
            properties.put("w_error_code", 999999)
            properties.put("w_error_msg", errorMsg)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track("AD_CARD_showfailed", properties)
    }
    /**
     * The caller's value goes into w_show unchanged; trackCardClick writes the same key under its
     * own event.
     */
    fun trackCardShow(show:Int) {
        if (!enabled) return

        val properties = JSONObject()
        try {
            properties.put("w_show", show)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track("AD_CARD_show", properties)
    }
    fun trackCardClick(show:Int) {
        if (!enabled) return

        val properties = JSONObject()
        try {
            properties.put("w_show", show)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track("AD_CARD_click", properties)
    }
    /**
     * Records which SDK finished starting and how long that took since initStartTime. Example:
     * initStartTime 1_000 and a current time of 1_250 give w_start_time 250.
     */
    fun trackSdkInit(sdkType: String) {
        if (!enabled) return

        val properties = JSONObject()
        try {
            properties.put("w_sdk_type", sdkType)
            
            val endTime = System.currentTimeMillis()
            val startTime = initStartTime
            // w_start_time holds this elapsed duration, not a timestamp.
            val duration = endTime - startTime
            properties.put("w_start_time", duration)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track("SDK_Init", properties)
    }

    /**
     * Puts run in the order type, source, revenue, currency. A NaN or infinite revenue makes the
     * third put throw, so the event is still sent but without w_revenue and w_currency.
     */
    fun trackAdRevenue(
        revenue: Double,
        adType: Int,
        source: String,
        currency: String
    ) {
        if (!enabled) return
        val properties = JSONObject()
        try {
            properties.put("w_type", adType)
            properties.put("w_source", source)
            properties.put("w_revenue", revenue)
            properties.put("w_currency", currency)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val td = getSdk()
        if (td != null) {
            td.track("AD_Revenue", properties)
        }
    }

    /**
     * Only the product id is recorded; trackPurchaseSuccess sends the same property under its own
     * event name.
     */
    fun trackPurchaseRequest(
        productId: String
    ) {
        if (!enabled) return
        val properties = JSONObject()
        try {
            properties.put("w_product_id", productId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track("Billing_purchase_request", properties)
    }

    fun trackPurchaseSuccess(
        productId: String, 
    ) {
        if (!enabled) return
        val properties = JSONObject()
        try {
            properties.put("w_product_id", productId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track("Billing_purchase_success", properties)
    }
    /**
     * Unlike trackAdRevenue, the product id is not sent. It is used only to look up
     * BillingManager's price map, whose entry for that id goes into w_d_revenue. An id missing
     * from the map leaves w_d_revenue out, while w_revenue is still sent.
     */
    fun trackBillingRevenue(
        revenue: Double,
        adType: Int,
        productId:String,
        currency: String
    ) {
        if (!enabled) return
        val properties = JSONObject()
        try {
            properties.put("w_type", adType)
            properties.put("w_revenue", revenue)
            properties.put("w_currency", currency)
            val prices = BillingManager.getProductPrices()
            if (prices.containsKey(productId)) {
                properties.put("w_d_revenue", prices[productId])
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track("Billing_Revenue", properties)
    }
    /**
     * A failure event carries the product id plus the caller's error type and message, in that
     * order.
     */
    fun trackPurchaseFailed(
        productId: String,
        errorType: String,
        errorMsg: String
    ) {
        if (!enabled) return
        val properties = JSONObject()
        try {
            properties.put("w_product_id", productId)
            properties.put("w_error_type", errorType)
            properties.put("w_error_msg", errorMsg)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track("Billing_purchase_failed", properties)
    }
    /**
     * Self-promotion events identify the promoted package and creative. trackSelfClick sends the
     * same two properties under AD_Self_click.
     */
    fun trackSelfShow(
        packName: String,
        creativeName: String
    ) {
        if (!enabled) return
        val properties = JSONObject()
        try {
            properties.put("w_package", packName)
            properties.put("w_creative", creativeName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track("AD_Self_show", properties)
    }
    fun trackSelfClick(
        packName: String,
        creativeName: String
    ) {
        if (!enabled) return
        val properties = JSONObject()
        try {
            properties.put("w_package", packName)
            properties.put("w_creative", creativeName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.track("AD_Self_click", properties)
    }
    /**
     * Writes the campaign as a user property through user_setOnce instead of as an event.
     * setCreativeOnce does the same for the creative.
     */
    fun setCampaignOnce(campaign: String) {
        if (!enabled) return
        val properties = JSONObject()
        try {
            properties.put("w_campaign", campaign)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.user_setOnce(properties)
    }
    fun setCreativeOnce(creative: String) {
        if (!enabled) return
        val properties = JSONObject()
        try {
            properties.put("w_creative", creative)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        getSdk()?.user_setOnce(properties)
    }
    /**
     * Logs the user in with the advertising id. A null or empty id skips login entirely.
     */
    fun loginUser() {
        if (!enabled) return
        val gaid = DeviceIdHolder.loadAdvertisingId()
        if (!TextUtils.isEmpty(gaid)) {
            getSdk()?.login(gaid)
        }
    }
    /**
     * Checks the config first. A null config, or an empty app_id or server_url, disables tracking
     * and then calls initAdjust, so initAdjust runs on both paths. Otherwise it builds a TDConfig
     * from the trimmed id and URL, with a fixed GMT+08:00 default time zone and NORMAL mode, and
     * stores the shared instance in sdk.
     */
    fun init(context: Application, thinking: ThinkingConfig?) {
        if (thinking == null || 
            TextUtils.isEmpty(thinking.app_id) || 
            TextUtils.isEmpty(thinking.server_url)) {
            enabled = false
            Logger.log("数数未启用")
            WCommercialSdk.initAdjust()
            return
        }

        // enabled is set before sdk is assigned, and sdk is assigned before the calls below.
        // trackSdkInit, applyTrackLogSetting and loginUser all return early unless enabled is
        // true. trackSdkInit and loginUser reach the SDK through getSdk, which would call init
        // again if sdk were still null.
        enabled = true

        val config = TDConfig.getInstance(
            context,
            thinking.app_id.trim(),
            thinking.server_url.trim()
        )
        config.setDefaultTimeZone(TimeZone.getTimeZone("GMT+08:00"))
        config.setMode(TDConfig.ModeEnum.NORMAL)
        sdk = ThinkingAnalyticsSDK.sharedInstance(config)

        Logger.log("数数SDK初始化完成")
        trackSdkInit("ta")
        applyTrackLogSetting()
        
        // Calibrates the SDK clock against the device's current time.
        ThinkingAnalyticsSDK.calibrateTime(System.currentTimeMillis())
        
        loginUser()

        sdk?.enableThirdPartySharing(4)

        WCommercialSdk.initAdjust()

        // Registers timeZoneProperties as a dynamic super property, so the time zone is read again
        // for each tracked event instead of being fixed at init.
        sdk?.setDynamicSuperPropertiesTracker { timeZoneProperties() }
        
    }

    /**
     * Turns the SDK's track log on in debug mode, or when ConfigFetcher's refresh flag equals 1;
     * any other flag value outside debug mode turns it off. init calls it once, so a later change
     * to the flag takes effect only if this is called again.
     */
    fun applyTrackLogSetting() {
        if (!enabled) return
        val enableLog = WCommercialSdk.isDebugMode() || ConfigFetcher.getRefreshFlag() == 1
        ThinkingAnalyticsSDK.enableTrackLog(enableLog)
    }
    /**
     * Does not check enabled itself, but getSdk returns null while disabled, and the result is
     * then an empty string. If sdk is null, this call can run init.
     */
    fun formatTime(date: Date): String {
        return getSdk()?.getTimeString(date) ?: ""
    }

    /**
     * Builds the single time_zone property from the device's default zone, using its short
     * non-daylight name. It can therefore differ from the GMT+08:00 default zone given to TDConfig
     * in init.
     */
    fun timeZoneProperties(): JSONObject {
        val tz = TimeZone.getDefault()
        val tf = JSONObject()
        try {
            tf.put("time_zone", tz.getDisplayName(false, TimeZone.SHORT))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return tf
    }

    /**
     * The defaults let callers pass only the event type: value 0f, code 0, message "default" and
     * source 4.
     */
    fun trackSplash(
        type: AdEventType,
        value: Float? = 0f,
        code: Int? = 0,
        message: String? = "default",
        source: Int? = 4
    ) {
        if (!enabled) return
        val properties = JSONObject()
        try {
            // Same field mapping as trackNative under the AD_Splash_ prefix, so source goes into
            // w_show only for SHOW. Example: trackSplash(AdEventType.FILL) sends w_fill 0.0 from
            // the default value, and the default source 4 appears only on show events.
            when (type) {
                AdEventType.LOAD -> {
                    getSdk()?.track("AD_Splash_load", properties)
                }
                AdEventType.LOAD_FAILED -> {
                    properties.put("w_error_code", code)
                    properties.put("w_error_msg", message)
                    getSdk()?.track("AD_Splash_loadfailed", properties)
                }
                AdEventType.FILL -> {
                    properties.put("w_fill", value)
                    getSdk()?.track("AD_Splash_fill", properties)
                }
                AdEventType.FILL_FAILED -> {
                    properties.put("w_fillfailed", value)
                    getSdk()?.track("AD_Splash_fillfailed", properties)
                }
                AdEventType.SHOW -> {
                    properties.put("w_show", source)
                    getSdk()?.track("AD_Splash_show", properties)
                }
                AdEventType.SHOW_FAILED -> {
                    properties.put("w_error_code", code)
                    properties.put("w_error_msg", message)
                    getSdk()?.track("AD_Splash_showfailed", properties)
                }
                AdEventType.COMPLETE -> {
                    getSdk()?.track("AD_Splash_completed", properties)
                }
                AdEventType.CLICK -> {
                    getSdk()?.track("AD_Splash_click", properties)
                }
                AdEventType.CLOSE -> {
                    getSdk()?.track("AD_Splash_close", properties)
                }
                AdEventType.REQUEST -> {
                    getSdk()?.track("AD_Splash_request", properties)
                }

                else -> { }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Takes only the event type and always sends empty properties. Only LOAD, SHOW and CLOSE
     * produce events; every other type is dropped without any event.
     */
    fun trackBanner(type: AdEventType) {
        if (!enabled) return
        val properties = JSONObject()
        try {
            when (type) {
                AdEventType.LOAD -> {
                    getSdk()?.track("AD_Banner_load", properties)
                }
                AdEventType.SHOW -> {
                    getSdk()?.track("AD_Banner_show", properties)
                }
                AdEventType.CLOSE -> {
                    getSdk()?.track("AD_Banner_close", properties)
                }

                else -> { }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}

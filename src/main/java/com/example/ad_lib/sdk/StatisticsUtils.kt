package com.example.ad_lib.sdk

import StringPool.StringDecoder
import ad.ui.WCommercialSdk
import ad.tracking.AdEventTracker
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

object StatisticsUtils {
    fun getThinkingAnalyticsSDK(): ThinkingAnalyticsSDK? {
        if (AdEventTracker.sdk == null) {
            val config = WCommercialSdk.loadConfig()
            if (config != null) {
                val tc = config.thConfig
                if (tc != null) AdEventTracker.init(WCommercialSdk.getApplication(), tc)
            }
        }
        return if (!AdEventTracker.enabled) null else AdEventTracker.sdk
    }

    fun getTimeByDate(date: Date): String {
        return AdEventTracker.formatTime(date)
    }

    fun getTimeByTimeMillis(millis: Long): String {
        val date = Date(millis)
        return AdEventTracker.formatTime(date)
    }

    fun trackEvent(key: String, jsonStr: String) {
        try {
            val jsonObject = JSONObject(jsonStr)
            AdEventTracker.getSdk()?.track(key, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackLevelEnter(level: Int) {
        val properties = JSONObject()
        try {
            properties.put(StringDecoder.decode("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        AdEventTracker.getSdk()?.track(StringDecoder.decode("", ""), properties)
    }

    fun trackLevelFail(level: Int) {
        val properties = JSONObject()
        try {
            properties.put(StringDecoder.decode("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        AdEventTracker.getSdk()?.track(StringDecoder.decode("", ""), properties)
    }

    fun trackLevelProp(level: Int) {
        val properties = JSONObject()
        try {
            properties.put(StringDecoder.decode("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        AdEventTracker.getSdk()?.track(StringDecoder.decode("", ""), properties)
    }

    fun trackLevelRetry(level: Int) {
        val properties = JSONObject()
        try {
            properties.put(StringDecoder.decode("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        AdEventTracker.getSdk()?.track(StringDecoder.decode("", ""), properties)
    }

    fun trackLevelRevive(level: Int) {
        val properties = JSONObject()
        try {
            properties.put(StringDecoder.decode("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        AdEventTracker.getSdk()?.track(StringDecoder.decode("", ""), properties)
    }

    fun trackLevelStart(level: Int) {
        val properties = JSONObject()
        try {
            properties.put(StringDecoder.decode("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        AdEventTracker.getSdk()?.track(StringDecoder.decode("", ""), properties)
    }

    fun trackLevelWin(level: Int) {
        val properties = JSONObject()
        try {
            properties.put(StringDecoder.decode("", ""), level + 100000)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        AdEventTracker.getSdk()?.track(StringDecoder.decode("", ""), properties)
    }

    fun trackUserProperty(jsonStr: String) {
        try {
            val jsonObject = JSONObject(jsonStr)
            AdEventTracker.getSdk()?.user_set(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackEvent(key: String) {
        val properties = JSONObject()
        AdEventTracker.getSdk()?.track(key, properties)
    }

    fun trackUserProperty(jsonObject: JSONObject) {
        try {
            AdEventTracker.getSdk()?.user_set(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}

package ad.config

import ad.loader.AdConfigManager
import ad.tracking.GsonUtils
import ad.tracking.Logger
import ad.tracking.PreferenceStore
import ad.ui.WCommercialSdk
import com.example.ad_lib.sdk.bean.NativeIdBean
import com.example.ad_lib.sdk.bean.PromotionBean
import com.example.ad_lib.sdk.bean.SplashIdBean
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * The online strategy: fetched from requestConfig.config_url, cached in PreferenceStore and parsed
 * into the strategy lists. Until a fetch returns, the getters read the cached document.
 */
object ConfigFetcher {
    const val KEY_ONLINE_CONFIG = "KEY_ONLINE_CONFIG"

    // Field names are the document's keys: intListB is the interstitial, intListC the splash and intListF the card strategy
    class Strategy(
        var intListB: List<Int>?,
        var intListC: List<Int>?,
        var intListF: List<Int>?,
        var splashIds: List<SplashIdBean>?,
        var nativeIds: List<NativeIdBean>?,
        var promotions: List<PromotionBean>?,
        var refreshFlag: Int
    )

    /**
     * Null until a document parses. A later failed parse leaves the previous strategy in place.
     */
    private var strategy: Strategy? = null
    /**
     * Set before the cached document is parsed, so a missing or unparsable cache is read only once
     * per process.
     */
    private var loaded = false

    // Interstitial strategy: switch, start count, interval, show limit
    var interstitialStrategy: List<Int>? = null

    val nativeIds: List<NativeIdBean>?
        get() = loadStrategy()?.nativeIds

    fun fetchConfig() {
        val url = WCommercialSdk.loadConfig()?.requestConfig?.config_url
        // With no URL set, nothing is fetched and the getters keep reading the cached document.
        if (url.isNullOrBlank()) {
            return
        }
        AdConfigManager.httpClient.newCall(Request.Builder().url(url.trim()).get().build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Logger.log("online config fetch failed: " + e.message)
                }

                override fun onResponse(call: Call, response: Response) {
                    // A response body can be read only once, so this one string is both checked
                    // and cached.
                    val json = response.body?.string()
                    // A non-200 reply, or an empty or unparsable body, keeps the old cache. Only a
                    // parsable document replaces it.
                    if (response.code != 200 || parse(json) == null) {
                        Logger.log("online config fetch failed: " + response.code)
                        return
                    }
                    // Cached before parsing, so the next process start reads this document through
                    // ensureConfigLoaded.
                    PreferenceStore.getInstance().putString(KEY_ONLINE_CONFIG, json)
                    parseStrategy(json)
                }
            })
    }

    fun loadConfigJson(): String? {
        return PreferenceStore.getInstance().preferences.getString(KEY_ONLINE_CONFIG, null)
    }

    fun parseStrategy(json: String?) {
        val parsed = parse(json) ?: return
        strategy = parsed
        loaded = true
        // Set only when a parse succeeds. A failed parse keeps the old list.
        interstitialStrategy = parsed.intListB
    }

    /**
     * Parses the cached document once, if nothing is loaded yet. Before init there is no store
     * to read, so nothing is loaded.
     */
    fun ensureConfigLoaded() {
        if (!loaded && WCommercialSdk.isInitialized) {
            loaded = true
            parseStrategy(loadConfigJson())
        }
    }

    fun getSplashStrategy(): List<Int>? = loadStrategy()?.intListC

    fun getCardStrategy(): List<Int>? = loadStrategy()?.intListF

    fun getSplashIds(): List<SplashIdBean>? = loadStrategy()?.splashIds

    fun getPromotions(): List<PromotionBean>? = loadStrategy()?.promotions

    /**
     * 0 when no strategy is loaded.
     */
    fun getRefreshFlag(): Int = loadStrategy()?.refreshFlag ?: 0

    /**
     * Every getter goes through here, so the first read after init parses the cache.
     */
    private fun loadStrategy(): Strategy? {
        ensureConfigLoaded()
        return strategy
    }

    private fun parse(json: String?): Strategy? {
        if (json.isNullOrBlank()) {
            return null
        }
        return GsonUtils.fromJson(json, Strategy::class.java)
    }
}

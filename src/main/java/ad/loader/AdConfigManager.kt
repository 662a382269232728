package ad.loader

import ad.tracking.GsonUtils
import ad.tracking.Logger
import ad.tracking.ThreadUtils
import ad.ui.WCommercialSdk
import app.network.NetworkMonitor
import com.example.ad_lib.sdk.bean.CustomAdConfig
import com.example.ad_lib.sdk.bean.CustomConfig
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import StringPool.StringDecoder

object AdConfigManager {
    private var retryCount = 0.0

    var customConfig: CustomConfig? = null
    var configFetchTime = 0L

    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .callTimeout(10, TimeUnit.SECONDS)
        .build()

    fun loadAdList(): MutableList<CustomAdConfig>? {
        if (NetworkMonitor.isNetworkAvailable()) {
            Logger.logTagged(
                Logger.tag,
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            if (customConfig != null &&
                customConfig!!.adCustomList != null &&
                customConfig!!.adCustomList!!.isNotEmpty()
            ) {
                return customConfig?.adCustomList
            }
        }

        Logger.logTagged(
            Logger.tag,
            StringDecoder.decode("", "")
        )
        return null
    }

    fun getAdPrivacy(): String? {
        return customConfig?.adPrivacy
    }

    fun refreshConfig() {
        if (customConfig != null && System.currentTimeMillis() - configFetchTime < 1800000L) {
            // 30 minutes
            return
        }

        val config = WCommercialSdk.loadConfig()
        val requestConfig = config?.requestConfig

        if (requestConfig == null) {
                Logger.log(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
                return
            }

        val appName = requestConfig.app_name.trim()
        val urlString = StringDecoder.decode(
            "",
            ""
        ) + appName + StringDecoder.decode("", "")

        val requestBuilder = Request.Builder().url(urlString).get()


        httpClient.newCall(requestBuilder.build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    retryCount += 1.0
                    val retryTime = TimeUnit.SECONDS.toMillis((2.0.pow(min(6.0, retryCount))).toLong())

                    ThreadUtils.mainHandler.postDelayed({ refreshConfig() }, retryTime)
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    if (response.code == 200) {
                        retryCount = 0.0
                        val responseBody = response.body
                        if (responseBody != null) {
                            val bytes = responseBody.bytes()

                            if (bytes != null) {
                                configFetchTime = System.currentTimeMillis()
                                customConfig = GsonUtils.fromJson(String(bytes), CustomConfig::class.java)
                                val currentPackageName = WCommercialSdk.getApplication().getPackageName()
                                if (customConfig != null && customConfig!!.adCustomList != null) {
                                    customConfig!!.adCustomList!!.removeIf {
                                            e ->
                                        currentPackageName == e.packName
                                    }
                                }

                                Logger.log(
                                    StringDecoder.decode(
                                        "",
                                        ""
                                    ) + customConfig
                                )
                            }
                        }
                    }
                    response.close()
                }
            })
    }
}

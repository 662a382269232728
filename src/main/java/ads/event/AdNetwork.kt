package ads.event

import android.app.Activity
import StringPool.StringDecoder as StringPool

/**
 * 广告网络
 */
abstract class AdNetwork {

    fun getProvider(networkType: String): AdProvider? {
        when (networkType) {
            StringPool.decode("", "") -> { return getProviderA() }
            StringPool.decode("", "") -> { return getProviderB() }
            StringPool.decode("", "") -> { return getProviderC() }
            StringPool.decode("", "") -> { return getProviderD() }
            StringPool.decode("", "") -> { return getProviderE() }
            StringPool.decode("", "") -> { release();return null }
            else -> { return null }
        }
    }

    abstract fun initialize(activity: Activity, appKey: String)

    abstract fun isAvailable(): Boolean

    abstract fun getProviderA(): AdProvider?

    abstract fun getProviderB(): AdProvider?

    abstract fun getProviderC(): AdProvider?

    abstract fun getProviderD(): AdProvider?

    abstract fun getProviderE(): AdProvider?

    abstract fun release()
}

package ads.event

import android.app.Activity
import StringPool.StringDecoder as StringPool

/**
 * 广告网络
 */
abstract class AdNetwork {

    fun getProvider(networkType: String): AdProvider? {
        when (networkType) {
            StringPool.decode("", "") -> { return createNativeAd() }
            StringPool.decode("", "") -> { return createRewardedVideo() }
            StringPool.decode("", "") -> { return createInterstitial() }
            StringPool.decode("", "") -> { return createOfferwall() }
            StringPool.decode("", "") -> { return createBanner() }
            StringPool.decode("", "") -> { release();return null }
            else -> { return null }
        }
    }

    abstract fun initialize(activity: Activity, appKey: String)

    abstract fun isAvailable(): Boolean

    abstract fun createNativeAd(): AdProvider?

    abstract fun createRewardedVideo(): AdProvider?

    abstract fun createInterstitial(): AdProvider?

    abstract fun createOfferwall(): AdProvider?

    abstract fun createBanner(): AdProvider?

    abstract fun release()
}

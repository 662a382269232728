package ads.event

import android.app.Activity
import StringPool.StringDecoder

/**
 * 广告网络
 */
abstract class AdNetwork {

    fun getProvider(networkType: String): AdProvider? {
        when (networkType) {
            StringDecoder.decode("", "") -> { return createNativeAd() }
            StringDecoder.decode("", "") -> { return createRewardedVideo() }
            StringDecoder.decode("", "") -> { return createInterstitial() }
            StringDecoder.decode("", "") -> { return createOfferwall() }
            StringDecoder.decode("", "") -> { return createBanner() }
            StringDecoder.decode("", "") -> { release();return null }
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

package ads.event

import ad.init.AdMobManager
import ad.loader.InterstitialAdProvider
import app.ads.AdManager
import StringPool.StringDecoder

class AdTypeResolver {
    fun getProvider(type: String): AdNetwork? {
        when (type) {
            StringDecoder.decode("", "") -> {
                return AdMobManager
            }

            StringDecoder.decode("", "") -> {
                return InterstitialAdProvider
            }

            StringDecoder.decode("", "") -> {
                return AdManager.instance
            }

            else -> {
                return null
            }
        }
    }
}

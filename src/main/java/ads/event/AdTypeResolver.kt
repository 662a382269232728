package ads.event

import ad.init.AdMobManager
import ad.loader.InterstitialAdProvider
import app.ads.AdManager
import StringPool.StringDecoder as StringPool

class AdTypeResolver {
    fun getProvider(type: String): AdNetwork? {
        when (type) {
            StringPool.decode("", "") -> {
                return AdMobManager
            }

            StringPool.decode("", "") -> {
                return InterstitialAdProvider
            }

            StringPool.decode("", "") -> {
                return AdManager.instance
            }

            else -> {
                return null
            }
        }
    }
}

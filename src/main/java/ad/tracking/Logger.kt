package ad.tracking

import android.util.Log
import ad.config.RemoteConfig
import ad.ui.WCommercialSdk

object Logger {
    val tag: String = StringDecoder.decode("", "")

    fun log(message: String?) {
        logTagged(tag, message)
    }

    fun logTagged(logTag: String, message: String?) {
        if (!WCommercialSdk.isDebugMode && RemoteConfig.ConfigFetcher.getRefreshMode() != 1) {
            return
        }
        message?.let {
            Log.d(logTag ?: tag, message, null)
        }
    }

}

package ad.tracking

import android.util.Log
import StringPool.StringDecoder
import ad.config.ConfigFetcher
import ad.ui.WCommercialSdk

object Logger {
    val tag: String = StringDecoder.decode("", "")

    fun log(message: String?) {
        logTagged(tag, message)
    }

    fun logTagged(logTag: String, message: String?) {
        if (!WCommercialSdk.isDebugMode() && ConfigFetcher.getRefreshFlag() != 1) {
            return
        }
        message?.let {
            Log.d(logTag, message, null)
        }
    }

}

package ad.tracking

import StringPool.StringDecoder
import android.app.Application
import android.text.TextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DeviceIdHolder {
    private var advertisingId: String? = null

    fun getAdvertisingId(): String? {
        return advertisingId
    }

    fun loadAdvertisingId(): String? {
        if (TextUtils.isEmpty(advertisingId))
            advertisingId = PreferenceStore.getInstance().preferences.getString(StringDecoder.decode("", ""), null)
        return advertisingId
    }

    fun setAdvertisingId(id: String?) {
        advertisingId = id
    }

    fun fetchAdvertisingId(application: Application) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch(Dispatchers.IO) {
            AdIdFetcher(application).fetch()
        }
    }
}

package ad.tracking

import StringPool.StringDecoder

import android.content.Context
import android.text.TextUtils
import ad.tracking.Logger.log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import java.io.IOException

// 获取 Google 广告 ID，保存后登录用户
class AdIdFetcher(private val context: Context) {

    suspend fun fetch() {
        var idInfo: AdvertisingIdClient.Info? = null
        try {
            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        } catch (e: IOException) {
            log(StringDecoder.decode("", ""))
        } catch (e: GooglePlayServicesNotAvailableException) {
            log(StringDecoder.decode("", ""))
        } catch (e: Exception) {
            log(StringDecoder.decode("", "") + e)
        }

        idInfo?.let {
            //获取google广告id
            DeviceIdHolder.setAdvertisingId(it.id)
            log(StringDecoder.decode("", "") + DeviceIdHolder.getAdvertisingId() + StringDecoder.decode("", ""))
            if (!TextUtils.isEmpty(DeviceIdHolder.getAdvertisingId()))
                PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), DeviceIdHolder.getAdvertisingId())

            AdEventTracker.loginUser()
        }
    }

}

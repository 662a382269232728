package com.example.ad_lib.sdk

import StringPool.StringDecoder
import ad.ui.WCommercialSdk
import ad.tracking.GsonUtils
import ad.tracking.Logger
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

object AdjustTrackUtils {

    fun trackEvent(adjustEvent: AdjustEvent?) {
        if (!WCommercialSdk.adjustInitialized) Logger.log(StringDecoder.decode("", ""))
        if (adjustEvent == null) {
            Logger.log(StringDecoder.decode("", ""))
            return
        }
        Adjust.trackEvent(adjustEvent)
        Logger.log(StringDecoder.decode("", "") + GsonUtils.toJson(adjustEvent))
    }
}

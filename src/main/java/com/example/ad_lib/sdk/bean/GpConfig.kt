package com.example.ad_lib.sdk.bean

/*谷歌支付*/
data class GpConfig(
    var isNeedPurchase: Boolean,  // 是否需要应用内支付/App item_payment
    var license_key:String?,
    var consumableIds: MutableList<ProduceBean>?,
    var nonConsumableIds: MutableList<ProduceBean>?,
    var subscribeIds: MutableList<ProduceBean>?,
    var adjust_event_key: String?
)

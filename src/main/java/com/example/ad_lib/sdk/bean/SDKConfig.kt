package com.example.ad_lib.sdk.bean

data class SDKConfig(
    var isAppKey:String,
    var requestConfig: RequestConfig,
    var ajConfig: AjConfig,
    var thConfig: ThinkingConfig?,
    var gpConfig: GpConfig,
    var fool:MutableList<String>?,
    var adConfigs: MutableList<AdConfigBean>? = null,
    var businesses: MutableList<BusinessBean>? = null
)

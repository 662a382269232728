package com.example.ad_lib.sdk.bean

//包名优化
data class PromotionBean(
    var weight:Double,
    var packName:String
)

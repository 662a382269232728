package com.example.ad_lib.sdk.bean

//原生广告ID
class NativeIdBean(
    var floorPrice: Float,
    var nativeId: String
)

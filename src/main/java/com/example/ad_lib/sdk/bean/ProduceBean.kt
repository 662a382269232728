package com.example.ad_lib.sdk.bean

// App item_payment
data class ProduceBean(
    var productId:String,
    var dollar_price:String
)

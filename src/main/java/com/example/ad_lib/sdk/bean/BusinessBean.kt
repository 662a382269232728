package com.example.ad_lib.sdk.bean

import StringPool.StringDecoder

data class BusinessBean(var name : String, var appKey : String = ""){
    override fun toString(): String {
        return StringDecoder.decode("", "") + name +
                StringDecoder.decode("", "") + appKey + ")"
    }
}

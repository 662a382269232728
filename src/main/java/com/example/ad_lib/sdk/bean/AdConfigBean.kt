package com.example.ad_lib.sdk.bean

import StringPool.StringDecoder

data class AdConfigBean(var name : String,var type : String,var business : String, var adPosition : String) {
    override fun toString(): String {
        return StringDecoder.decode("", "") + name +
                StringDecoder.decode("", "") + type +
                StringDecoder.decode("", "") + business +
                StringDecoder.decode("", "") + adPosition + ")"
    }
}

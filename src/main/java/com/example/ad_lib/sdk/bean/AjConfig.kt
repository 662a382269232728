package com.example.ad_lib.sdk.bean

import StringPool.StringDecoder

data class AjConfig(var token : String, var key : MutableList<Long>){
    override fun toString(): String {
        return StringDecoder.decode("", "") + token +
                StringDecoder.decode("", "") + key + ")"
    }
}

package com.example.ad_lib.sdk.bean

import StringPool.StringDecoder

class WCardAdSize(var width: Int, var height: Int, var sizeName: String)
{
    companion object {
        val SIZE640X360 = WCardAdSize(width = 640,
            height = 360, sizeName = StringDecoder.s("", ""))

        val SIZE300X250 = WCardAdSize(width = 300,
            height = 250, sizeName = StringDecoder.s("", ""))
    }
}

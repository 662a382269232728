package ad.ui

import StringPool.StringDecoder

internal object AdSourceCodes {
    private val sourceKey1 = StringDecoder.decode("",
        "")

    private val sourceKey2 = StringDecoder.decode("",
        "")

    private val sourceKey3 = StringDecoder.decode("",
        "")

    private val sourceKey4 = StringDecoder.decode("",
        "")

    private val sourceKey5 = StringDecoder.decode("",
        "")

    private val sourceKey6 = StringDecoder.decode("",
        "")

    init {
        // result is discarded
        StringDecoder.decode("", "")
    }

    fun toCode(sourceName: String): Int {
        return when (sourceName) {
            sourceKey1 -> 1
            sourceKey2 -> 2
            sourceKey3 -> 3
            sourceKey4 -> 4
            sourceKey5 -> 5
            sourceKey6 -> 6
            else -> 0
        }
    }

    fun toName(code: Int): String {
        return when (code) {
            1 -> sourceKey1
            2 -> sourceKey2
            3 -> sourceKey3
            4 -> sourceKey4
            5 -> sourceKey5
            6 -> sourceKey6
            else -> sourceKey1
        }
    }
}

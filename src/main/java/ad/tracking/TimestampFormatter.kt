package ad.tracking

import StringPool.StringDecoder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object TimestampFormatter {

    val formatter = DateTimeFormatter.ofPattern(StringDecoder.decode("", ""))

    @JvmStatic
    fun currentTime(): String {
        return LocalDateTime.now().format(formatter)
    }

}

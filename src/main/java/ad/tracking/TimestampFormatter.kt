package ad.tracking

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object TimestampFormatter {

    val formatter = DateTimeFormatter.ofPattern(StringDecoder.decode("", ""))

    fun currentTime(): String {
        return LocalDateTime.now().format(formatter)
    }

}

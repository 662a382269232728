package ad.tracking

import StringPool.StringDecoder

import android.app.Application
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager

object VibrateUtil {

    fun vibrate(application: Application, milliseconds: Long) {
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            application.getSystemService(StringDecoder.decode("", ""))
                .let { it as VibratorManager }
                .defaultVibrator
        } else {
            application.getSystemService(StringDecoder.decode("", "")).let { it as Vibrator }
        }

        vibrator.vibrate(milliseconds)
    }
    fun vibratePattern(application: Application, pattern: LongArray, repeat: Int) {
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            application.getSystemService(StringDecoder.decode("", ""))
                .let { it as VibratorManager }
                .defaultVibrator
        } else {
            application.getSystemService(StringDecoder.decode("", "")).let { it as Vibrator }
        }
        vibrator.vibrate(pattern, repeat)
    }

    fun cancelVibration(application: Application) {
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            application.getSystemService(StringDecoder.decode("", ""))
                .let { it as VibratorManager }
                .defaultVibrator
        } else {
            application.getSystemService(StringDecoder.decode("", "")).let { it as Vibrator }
        }
        try {
            vibrator.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

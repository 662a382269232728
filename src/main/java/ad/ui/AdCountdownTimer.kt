/*
 * Counts down an ad's wait in one-second ticks, showing the seconds left. When it finishes it
 * hides the count and shows the close icon. The isDestroyed checks keep it off the views of an
 * activity that is gone.
 */
package ad.ui

import android.os.CountDownTimer
import android.view.View
import com.example.ad_lib.ad.WCustomAdActivity

class AdCountdownTimer(
    private val activity: WCustomAdActivity,
    millis: Long
) : CountDownTimer(millis, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        if (!activity.isDestroyed) {
            // Integer division floors the value, so 4,600 ms left shows "4s".
            activity.getCountdownText().text = "${(millisUntilFinished / 1000L).toInt()}s"
        }
    }

    override fun onFinish() {
        if (!activity.isDestroyed) {
            activity.getCountdownText().visibility = View.INVISIBLE
            activity.getCloseIcon().visibility = View.VISIBLE
        }
    }
}

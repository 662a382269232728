package ad.ui

import ads.event.AdProvider
import android.os.CountDownTimer
import android.view.View
import com.example.ad_lib.ad.NativeAdHostActivity
import com.example.ad_lib.ad.NativeAdHostActivity.NativeAdHostHelper

internal class SkipCountdownTimer(
    private val activity: NativeAdHostActivity,
    duration: Long
) : CountDownTimer(duration, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        if (!activity.isDestroyed) {
            activity.countdownView.text = "${(millisUntilFinished / 1000L).toInt()}s"
        }
    }

    override fun onFinish() {
        if (!activity.isDestroyed) {
            val adProvider: AdProvider? = NativeAdHostHelper.getLoadedAd()
            adProvider?.listener?.onAdCompleted(NativeAdHostHelper.getPlacement())

            activity.countdownView.setVisibility(View.INVISIBLE)
            activity.closeView.setVisibility(View.VISIBLE)
        }
    }
}

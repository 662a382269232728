package ad.ui

import android.view.View
import com.example.ad_lib.ad.WCustomAdActivity
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

// The video's end (or a failed video) completes the ad: the end card and the close icon show.
class AdPlayerListener(private val activity: WCustomAdActivity) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            endVideo()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        endVideo()
    }

    private fun endVideo() {
        // Both the ended state and a player error end up here. A finishing or destroyed activity's
        // views are left alone.
        if (!activity.isDestroyed && !activity.isFinishing) {
            activity.closeAd()
            activity.getCountdownText().visibility = View.INVISIBLE
            activity.getCloseIcon().visibility = View.VISIBLE
        }
    }
}

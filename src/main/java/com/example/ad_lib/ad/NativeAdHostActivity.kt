package com.example.ad_lib.ad

import StringPool.StringDecoder
import ad.init.NativeAdLoader
import ad.ui.SkipCountdownTimer
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.example.ad_lib.R
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

class NativeAdHostActivity : Activity() {
    lateinit var countdownView: TextView
    lateinit var closeView: ImageView

    private var countdownTimer: SkipCountdownTimer? = null

    object NativeAdHostHelper {

        fun getPlacement(): String {
            return placement
        }

        fun getLoadedAd(): NativeAdLoader? {
            return loadedAd
        }

        fun releaseAd() {
            loadedAd?.getNativeAd()?.destroy()
            loadedAd?.clearNativeAd()

            loadedAd?.let { ad ->
                ad.listener?.onAdClosed(true, placement)
            }
        }

        fun launch(activity: Activity, ad: NativeAdLoader?, placement: String) {
            loadedAd = ad
            setPlacement(placement)
            activity.startActivity(
                Intent(
                    activity, NativeAdHostActivity::class.java
                )
            )
        }
    }

    companion object {

        private var placement: String = StringDecoder.decode("", "")
        private var loadedAd: NativeAdLoader? = null

        fun setPlacement(placement: String) {
            this.placement = placement
        }

        fun onCloseClicked(activity: NativeAdHostActivity, view: View) {
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val decorView: View = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        setContentView(R.layout.wsdk_activity_ad_host)

        countdownView = findViewById(R.id.tv_countdown)
        closeView = findViewById(R.id.iv_close)

        countdownView.visibility = View.VISIBLE
        closeView.visibility = View.INVISIBLE
        closeView.setOnClickListener { onCloseClicked(this, it) }

        val frameLayout = findViewById<FrameLayout>(R.id.fl_ad_contain)

        loadedAd?.getNativeAd()?.let { nativeAd ->
            val adView = layoutInflater.inflate(
                R.layout.wsdk_ad_admob_native_full,
                null
            )
            val nativeAdView = adView.findViewById<NativeAdView>(R.id.native_ad_view)
            val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
            nativeAdView.mediaView = mediaView
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
            nativeAdView.headlineView = headlineView
            val bodyView = adView.findViewById<TextView>(R.id.ad_body)
            nativeAdView.bodyView = bodyView
            val callToActionView = adView.findViewById<Button>(R.id.ad_call_to_action)
            nativeAdView.callToActionView = callToActionView
            val iconView = adView.findViewById<ImageView>(R.id.ad_app_icon)
            nativeAdView.iconView = iconView
            val priceView = adView.findViewById<TextView>(R.id.ad_price)
            nativeAdView.priceView = priceView
            val starRatingView = adView.findViewById<RatingBar>(R.id.ad_stars)
            nativeAdView.starRatingView = starRatingView
            val storeView = adView.findViewById<TextView>(R.id.ad_store)
            nativeAdView.storeView = storeView
            val advertiserView = adView.findViewById<TextView>(R.id.ad_advertiser)
            nativeAdView.advertiserView = advertiserView

            headlineView.text = nativeAd.headline
            val mediaContent = nativeAd.mediaContent
            if (mediaContent != null) {
                mediaView.setMediaContent(mediaContent)
            }

            if (nativeAd.body == null) {
                bodyView.visibility = View.INVISIBLE
            } else {
                bodyView.visibility = View.VISIBLE
                bodyView.text = nativeAd.body
            }

            if (nativeAd.callToAction == null) {
                callToActionView.visibility = View.INVISIBLE
            } else {
                callToActionView.visibility = View.VISIBLE
                callToActionView.text = nativeAd.callToAction
            }

            if (nativeAd.icon == null) {
                iconView.visibility = View.GONE
            } else {
                iconView.setImageDrawable(nativeAd.icon?.drawable)
                iconView.visibility = View.VISIBLE
            }
            if (nativeAd.price == null) {
                priceView.visibility = View.GONE
            } else {
                priceView.visibility = View.VISIBLE
                priceView.text = nativeAd.price
            }

            if (nativeAd.store == null) {
                storeView.visibility = View.GONE
            } else {
                storeView.visibility = View.VISIBLE
                storeView.text = nativeAd.store
            }
            if (nativeAd.starRating == null) {
                starRatingView.visibility = View.GONE
            } else {
                starRatingView.rating = nativeAd.starRating!!.toFloat()
                starRatingView.visibility = View.VISIBLE
            }

            if (nativeAd.advertiser == null) {
                advertiserView.visibility = View.GONE
            } else {
                advertiserView.text = nativeAd.advertiser
                advertiserView.visibility = View.VISIBLE
            }

            nativeAdView.setNativeAd(nativeAd)

            val videoController = mediaContent?.videoController

            if (videoController != null && mediaContent?.hasVideoContent() == true) {
                videoController.videoLifecycleCallbacks =
                    object : VideoController.VideoLifecycleCallbacks() {
                        override fun onVideoEnd() {
                            super.onVideoEnd()
                        }
                    }
            }
            frameLayout.removeAllViews()
            frameLayout.addView(adView)
        }

        // 设置倒计时
        countdownView.visibility = View.VISIBLE
        val time = if (placement == StringDecoder.decode("", "")) 15 * 1000L else 5 * 1000L
        countdownTimer =
            SkipCountdownTimer(
                this,
                time + 1000L
            ).also { it.start() }
    }

    override fun onDestroy() {
        countdownTimer?.cancel()
        countdownTimer = null

        NativeAdHostHelper.releaseAd()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}

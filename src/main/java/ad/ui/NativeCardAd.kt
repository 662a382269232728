/*
 * Keeps the card-ad layout settings in this singleton; the setters affect only the next
 * showNativeAd. showNativeAd binds the loaded ad's media, headline, body, call to action and icon
 * into a NativeAdView and adds it over the content. It also remembers the view and loader, counts
 * the show and fires onCardAdShow. dismiss reverses this: it removes the view, hands the loader
 * back for release and reload, and fires onCardAdRemoved.
 */
package ad.ui

import ad.init.NativeAdLoader
import ad.tracking.PreferenceStore
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.example.ad_lib.R
import com.example.ad_lib.sdk.bean.WCardAdSize
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * 卡片原生广告 / Card native ad
 *
 * Lays the loaded NativeAd out in wsdk_ad_admob_native_card over the current activity's content,
 * with the size (dp), margins (px) and rotation set before the show.
 */
object NativeCardAd {
    private var adSize: WCardAdSize = WCardAdSize.SIZE300X250
    private var marginLeft = 0
    private var marginTop = 0
    private var marginRight = 0
    private var marginBottom = 0
    private var rotation = 0f
    private var cardView: View? = null
    private var loader: NativeAdLoader? = null

    fun setAdSize(size: WCardAdSize) { adSize = size }
    fun setMarginLeft(margin: Int) { marginLeft = margin }
    fun setMarginTop(margin: Int) { marginTop = margin }
    fun setMarginRight(margin: Int) { marginRight = margin }
    fun setMarginBottom(margin: Int) { marginBottom = margin }
    fun setRotation(rotation: Float) { this.rotation = rotation }

    fun showNativeAd(activity: Activity, loader: NativeAdLoader) {
        // With no loaded ad, or no content view, the call returns quietly: no view and no
        // callback.
        val nativeAd = loader.getNativeAd() ?: return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val adView = LayoutInflater.from(activity)
            .inflate(R.layout.wsdk_ad_admob_native_card, content, false) as NativeAdView
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.mediaView = mediaView
        nativeAd.mediaContent?.let { mediaView.setMediaContent(it) }
        val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
        adView.headlineView = headlineView
        headlineView.text = nativeAd.headline
        val bodyView = adView.findViewById<TextView>(R.id.ad_body)
        adView.bodyView = bodyView
        bodyView.text = nativeAd.body
        val callToActionView = adView.findViewById<Button>(R.id.ad_call_to_action)
        adView.callToActionView = callToActionView
        callToActionView.text = nativeAd.callToAction
        val iconView = adView.findViewById<ImageView>(R.id.ad_app_icon)
        adView.iconView = iconView
        iconView.setImageDrawable(nativeAd.icon?.drawable)
        // An ad without an icon gets its icon view hidden rather than left empty.
        if (nativeAd.icon == null) iconView.visibility = View.GONE
        // The card's own close button goes through dismiss, so closing it counts as a removal.
        adView.findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        // setNativeAd is called after every asset view is assigned, so AdMob links the ad to the
        // views it will track.
        adView.setNativeAd(nativeAd)

        val density = activity.resources.displayMetrics.density
        // The size is in dp and scaled to pixels, then truncated. For example, a width of 300 at
        // density 2.75 gives 825 px.
        val lp = FrameLayout.LayoutParams((adSize.width * density).toInt(), (adSize.height * density).toInt())
        // Margins are applied as given, in pixels, with no density scaling.
        lp.setMargins(marginLeft, marginTop, marginRight, marginBottom)
        adView.rotation = rotation
        content.addView(adView, lp)
        cardView = adView
        this.loader = loader

        // 卡片展示次数（按天）/ Daily card show count, read by the card limit
        val prefs = PreferenceStore.getInstance()
        // putInt takes the value first and the key second. The count is read, raised by one and
        // written back, for example 3 becomes 4.
        prefs.putInt(prefs.getInt(PreferenceStore.KEY_CARD_SHOW_TIMES) + 1, PreferenceStore.KEY_CARD_SHOW_TIMES)
        WCommercialSdk.getCallBack()?.onCardAdShow()
    }

    fun dismiss() {
        // With no card showing, dismiss does nothing, so a second call fires no second
        // onCardAdRemoved.
        val view = cardView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        cardView = null
        // 释放并重新加载 / Release the shown ad and load the next one
        loader?.let { it.release(); it.dismiss() }
        loader = null
        WCommercialSdk.getCallBack()?.onCardAdRemoved()
    }
}

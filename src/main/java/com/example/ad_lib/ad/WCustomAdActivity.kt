package com.example.ad_lib.ad

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.example.ad_lib.R
import com.example.ad_lib.sdk.bean.CustomAdConfig
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.StyledPlayerView
import ad.loader.AdConfigManager
import ad.loader.WeightedAdLoader
import ad.tracking.AdEventTracker
import ad.tracking.ToastUtil
import ad.ui.ActivityWebViewClient
import ad.ui.AdCountdownTimer
import ad.ui.AdPlayerListener
import app.network.NetworkMonitor
import StringPool.StringDecoder

class WCustomAdActivity : Activity() {
    private lateinit var displayView: LinearLayout
    private lateinit var closeIcon: ImageView
    private lateinit var countdownText: TextView
    private lateinit var voiceIcon: ImageView
    private lateinit var installLayout: ConstraintLayout
    private lateinit var webView: WebView
    private var startTime = 0L
    private var finished = false
    private var muted = false


    // 视图组件
    private var player: ExoPlayer? = null
    private var playerView: StyledPlayerView? = null
    private var playerControlView: PlayerControlView? = null

    private var countDownTimer: AdCountdownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system without Launcher.start (e.g. after the process died): no ad to show.
        if (!isLaunched()) {
            finish()
            return
        }
        startTime = System.currentTimeMillis()

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // 沉浸式全屏，隐藏状态栏和导航栏
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN

        this.setContentView(R.layout.wsdk_activity_custom_ad)
        this.countdownText = this.findViewById(R.id.tv_countdown)
        this.closeIcon = this.findViewById(R.id.iv_close);
        this.voiceIcon = this.findViewById(R.id.iv_voice);
        this.installLayout = this.findViewById(R.id.constraint_video_install);
        this.displayView = this.findViewById(R.id.ll_display_view)
        this.webView = this.findViewById(R.id.webView);

        // app 图标
        val appIconView = findViewById<ImageView>(R.id.iv_app_icon)
        val adAppIcon = findViewById<ImageView>(R.id.ad_app_icon)
        if (Launcher.getConfig().appIconUrl.startsWith(StringDecoder.decode("", ""))) {
            Glide.with(this.baseContext).load(Launcher.getConfig().appIconUrl).into(appIconView)
            Glide.with(this.baseContext).load(Launcher.getConfig().appIconUrl).into(adAppIcon)
        } else {
            val resDrawableId = resources.getIdentifier(Launcher.getConfig().appIconUrl, StringDecoder.decode("", ""), packageName)
            Glide.with(this.baseContext).load(resDrawableId).into(appIconView)
            Glide.with(this.baseContext).load(resDrawableId).into(adAppIcon)
        }
        // app 名称
        val appNameText = findViewById<TextView>(R.id.tv_app_name)
        appNameText.text = Launcher.getConfig().appName

        // app 描述
        val appDescText = findViewById<TextView>(R.id.tv_app_desc)
        appDescText.text = Launcher.getConfig().adDescription

        // 头部应用名称
        val adHeadText = findViewById<TextView>(R.id.ad_headline)
        adHeadText.text = Launcher.getConfig().appName

        // 评分
        val ratingBar = findViewById<RatingBar>(R.id.ad_stars)
        ratingBar.rating = Launcher.getConfig().rating

        // 标题
        val adTitleText = findViewById<TextView>(R.id.ad_title)
        adTitleText.text = Launcher.getConfig().adTitle

        // 描述
        val adDescText = findViewById<TextView>(R.id.ad_desc)
        adDescText.text = Launcher.getConfig().adDescription

        // banner
        val bannerIv = findViewById<ImageView>(R.id.iv_banner)
        if (Launcher.getConfig().bannerUrl.startsWith(StringDecoder.decode("", ""))) {
            Glide.with(this.baseContext).load(Launcher.getConfig().bannerUrl).into(bannerIv)
        } else {
            val resDrawableId = resources.getIdentifier(Launcher.getConfig().bannerUrl, StringDecoder.decode("", ""), packageName)
            Glide.with(this.baseContext).load(resDrawableId).into(bannerIv)
        }


        this.voiceIcon.setOnClickListener {
            muted = !muted
            updateVoiceIcon()
        }
        this.closeIcon.setOnClickListener {
            if (finished) {
                finish()
            } else {
                closeAd()
            }
        }

        val adPrivacyIv = findViewById<ImageView>(R.id.iv_sponsor)
        adPrivacyIv.setOnClickListener {
            val url: String? = AdConfigManager.getAdPrivacy()
            if (!TextUtils.isEmpty(url)) {
                //跳转广告隐私链接
                val intent = Intent(StringDecoder.decode("", ""))
                intent.data = Uri.parse(url)
                startActivity(intent)
            }
        }
        this.installLayout.setOnClickListener {
            handleAdClick()
        }
        val installText = findViewById<Button>(R.id.ad_call_to_action)
        installText.setOnClickListener {
            handleAdClick()
        }

        //基本设置
        webView.settings.javaScriptEnabled = true // 设置HTML页面支持JavaScript
        webView.settings.domStorageEnabled = true // 设置存储可用
        // 是否支持HTML的“viewport”标签或者使用wide viewport。
        webView.settings.useWideViewPort = true
        // 设置webview是否使用预览模式加载界面
        webView.settings.loadWithOverviewMode = true
        // 网页图片加载可用
        webView.settings.loadsImagesAutomatically = true
        // 设置JavaScript是否可以打开窗口
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.allowFileAccess = true
        webView.settings.defaultTextEncodingName = StringDecoder.decode("", "")
        webView.setWebViewClient(ActivityWebViewClient(this))

        /**
         * Exoplayer
         */
        // 初始化ExoPlayer
        this.player = ExoPlayer.Builder(this).build()
        this.playerView = this.findViewById(R.id.playerView)
        this.playerView?.setUseController(false)
        this.playerControlView = this.findViewById(R.id.player_control_view)
        this.player!!.addListener(AdPlayerListener(this))
        this.playerControlView?.player = this.player
        this.playerView?.setPlayer(this.player)
        val mediaItem: MediaItem = MediaItem.fromUri(Launcher.getConfig().videoUrl)
        this.player!!.setMediaItem(mediaItem)
        this.player!!.prepare()
        this.player!!.play()
        this.updateVoiceIcon()
        this.countdownText.visibility = View.VISIBLE
        val millis = if (adId.equals(StringDecoder.decode("", ""))) 15000L else 5000L
        countDownTimer = AdCountdownTimer(this, millis + 1000)
        countDownTimer!!.start()
        
        if(adLoader!=null && adLoader!!.listener!=null) {
            adLoader?.listener?.onAdShown(adId)
        }
        AdEventTracker.trackSelfShow(Launcher.getConfig().packName, Launcher.getConfig().videoUrl)
    }

    override fun onDestroy() {
        this.releasePlayer()
        if (adLoader != null) {
            adLoader!!.selectedAd = null
        }
        if (adLoader?.listener != null) {
            adLoader?.listener?.onAdClosed(true, adId)
        }
        super.onDestroy()
    }

    // 屏蔽返回键
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        if (playerView != null) {
            this.playerView!!.onPause()
        }
        if (this.player != null) {
            this.player!!.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (playerView != null) {
            this.playerView!!.onResume()
        }
        if (this.player != null) {
            this.player!!.play()
        }
    }

    private fun releasePlayer() {
        if (this.countDownTimer != null) {
            this.countDownTimer!!.cancel()
        }
        countDownTimer = null
        if (this.player != null) {
            this.player!!.release()
        }
        this.player = null
        if (this.playerView != null) {
            this.playerView!!.setPlayer(null)
            this.playerView!!.visibility = View.GONE
        }
        if (this.playerControlView != null) {
            this.playerControlView!!.player = null
            this.playerControlView!!.visibility = View.GONE
        }
    }

    private fun handleAdClick() {
        if (NetworkMonitor.isNetworkAvailable()) {
            AdEventTracker.trackSelfClick(Launcher.getConfig().packName, Launcher.getConfig().videoUrl)
            webView.loadUrl(Launcher.getConfig().deepLink)
            if (adLoader != null) {
                adLoader?.listener?.onAdClicked(adId)
            }
        } else {
            ToastUtil.showToast(StringDecoder.decode("", ""))
        }
    }

    fun getStartTime(): Long {
        return this.startTime
    }

    fun getCountdownText(): TextView {
        return this.countdownText
    }

    fun closeAd() {
        this.finished = true
        this.releasePlayer()
        if (adLoader != null) {
            adLoader?.listener?.onAdCompleted(adId)
        }
        this.voiceIcon.visibility = View.GONE
        this.installLayout.visibility = View.GONE
        this.displayView.visibility = View.VISIBLE
    }

    fun getCloseIcon(): ImageView {
        return this.closeIcon
    }

    private fun updateVoiceIcon() {
        if (this.muted) {
            player?.volume = 0f
            this.voiceIcon.setImageResource(R.drawable.wsdk_ad_voice_mute)
        } else {
            player?.volume = 1f
            this.voiceIcon.setImageResource(R.drawable.wsdk_ad_voice)
        }
    }

    companion object {
        private var adLoader: WeightedAdLoader? = null

        private lateinit var adConfig: CustomAdConfig

        private var adId: String  = StringDecoder.decode("", "")

        fun openUriInPackage(activity: WCustomAdActivity, uri: String, packageName: String?) {
            if (uri.isNotEmpty()) {
                val intent = Intent(StringDecoder.decode("", ""))
                intent.data = Uri.parse(uri)
                intent.setPackage(packageName)
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        }

        fun setAdId(adId: String) {
            Companion.adId = adId
        }

        fun isLaunched(): Boolean = ::adConfig.isInitialized
    }
    object Launcher {
        fun start(activity: Activity, id: String, loader: WeightedAdLoader?, config: CustomAdConfig) {
            val intent = Intent(activity, WCustomAdActivity::class.java)
            setAdId(id)
            adLoader = loader
            adConfig = config
            activity.startActivity(intent)
        }
        
        fun getConfig(): CustomAdConfig {
            return adConfig
        }
    }
}

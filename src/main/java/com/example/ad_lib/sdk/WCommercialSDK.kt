package com.example.ad_lib.sdk

import StringPool.StringDecoder
import billing.BillingManager
import ad.config.ConfigFetcher
import ad.ui.WCommercialSdk
import app.facebook.FacebookLogin
import app.network.NetworkMonitor
import ad.tracking.DeviceIdHolder
import ad.tracking.GsonUtils
import ad.tracking.Logger
import ad.tracking.PreferenceStore
import ad.tracking.VibrateUtil
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.text.TextUtils
import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.example.ad_lib.sdk.bean.WCardAdSize
import com.example.ad_lib.sdk.enums.ShareMethod
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo

object WCommercialSDK {


    /**
     * 分享
     */
    fun shareMessage(shareTitle: String, shareUrl: String, shareMethod: ShareMethod) {
        WCommercialSdk.share(shareTitle, shareUrl, shareMethod)
    }

    /**
     * 显示卡片广告
     */
    fun showCardAd(size: WCardAdSize, leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int, rotate: Float) {
        WCommercialSdk.requestCardAd(size, leftMargin, topMargin, rightMargin, bottomMargin, rotate)
    }

    /**
     * 隐藏卡片广告
     */
    fun hideCardAd() {
        WCommercialSdk.refreshBanner()
    }

    /**
     * 初始化SDK
     */
    fun init(application: Application) {
        WCommercialSdk.init(application)
    }

    /**
     * 初始化推送消息
     */
    fun initFirebaseMessage(activity: Activity, messageIntent: Intent) {
        WCommercialSdk.initFirebaseMessage(activity, messageIntent)
    }

    /**
     * 检测非消耗型商品是否已购买
     */
    fun isNonConsumablePurchased(productId: String): Boolean {
        return WCommercialSdk.isSubscribed(productId)
    }

    /**
     * 是否禁用开屏广告
     * @return 是否禁用开屏广告
     */
    fun isSplashAdDisable(): Boolean {
        return WCommercialSdk.isRemoveAd()
    }

    /**
     * 检测订阅是否有效
     *
     * @param productId 商品的Id
     * @return 订阅是否有效
     */
    fun isSubscribeValid(productId: String): Boolean {
        return WCommercialSdk.isProductPurchased(productId)
    }

    /**
     * 登录FaceBook
     */
    fun loginFB() {
        if (!WCommercialSdk.isInitialized) {
            Logger.logTagged(Logger.tag, "WCommercialSDK must call init() first")
            return
        }
        val activity = WCommercialSdk.activityRef.get()
        if (activity != null) FacebookLogin.login(activity)
    }

    /**
     * 转发Activity结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        WCommercialSdk.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 销毁
     */
    fun onDestroy() {
        WCommercialSdk.cancelAttributionTimer()
        BillingManager.disconnect()
        NetworkMonitor.unregisterNetworkCallback()
    }

    /**
     * 隐藏横幅广告
     */
    fun hideBannerAd() {
        WCommercialSdk.releaseBanner()
    }

    /**
     * 打开调试界面
     */
    fun showMediationDebugger() {
        WCommercialSdk.showMediationDebugger()
    }

    /**
     * 激励视频广告
     */
    fun showRewardAd() {
        WCommercialSdk.requestRewardVideo()
    }

    /**
     * 插屏广告
     */
    fun showInterAd() {
        WCommercialSdk.requestInterstitial()
    }

    /**
     * Activity暂停时调用
     */
    fun onPause(activity: Activity) {
        WCommercialSdk.pauseIronSource(activity)
    }

    /**
     * Activity恢复时调用
     */
    fun onResume(activity: Activity) {
        WCommercialSdk.resumeIronSource(activity)
    }

    /**
     * 获取商品列表
     */
    fun getProductList(): List<ProductInfo> {
        return BillingManager.productInfos
    }

    /**
     * 获取购买的产品
     */
    fun getPurchaseInfoList(): List<PurchaseInfo> {
        val purchaseInfos: ArrayList<PurchaseInfo> = ArrayList<PurchaseInfo>()
        val nonConsumablePurchases = BillingManager.nonConsumablePurchases
        if (nonConsumablePurchases.isNotEmpty()) {
            purchaseInfos.addAll(nonConsumablePurchases)
        }
        val subscriptionPurchases = BillingManager.subscriptionPurchases
        if (subscriptionPurchases.isNotEmpty()) {
            purchaseInfos.addAll(subscriptionPurchases)
        }
        return purchaseInfos
    }

    /**
     * 设置日志是否开启
     */
    fun setOpenLog(isOpenLog: Boolean) {
        WCommercialSdk.debugMode = isOpenLog
    }

    /**
     * 获取CampaignId
     */
    fun getUserPropertyCampaign(): String {
        return WCommercialSdk.getAdjustCampaign()
    }

    /**
     * 获取Creative
     */
    fun getUserPropertyCreative(): String {
        return WCommercialSdk.getAdjustCreative()
    }

    /**
     * 设置是否禁用开屏广告
     */
    fun setSplashAdDisable(isRemoveAd: Boolean) {
        val preferenceStore = PreferenceStore.getInstance()
        val key = "KEY_REMOVE_AD"
        preferenceStore.putBoolean(isRemoveAd, key)
    }

    /**
     * 购买
     */
    fun purchase(activity: Activity, productId: String) {
        WCommercialSdk.purchaseProduct(activity, productId)
    }

    /**
     * 订阅
     */
    fun subscribe(activity: Activity, productId: String) {
        WCommercialSdk.subscribeProduct(activity, productId)
    }

    /**
     * 震动开始
     * @param pattern 震动时长序列值
     */
    fun vibrate(pattern: LongArray, repeat: Int) {
        WCommercialSdk.vibrate(pattern, repeat)
    }

    /**
     * 震动开始
     * @param milliseconds 震动时长，单位：毫秒
     */
    fun vibrate(milliseconds: Long) {
        if (!WCommercialSdk.isInitialized) {
            Logger.logTagged(Logger.tag, "WCommercialSDK must call init() first")
            return
        }
        VibrateUtil.vibrate(WCommercialSdk.getApplication(), milliseconds)
    }

    /**
     * 取消震动
     */

    fun vibrateCancel() {
        if (!WCommercialSdk.isInitialized) {
            Logger.logTagged(Logger.tag, "WCommercialSDK must call init() first")
            return
        }
        VibrateUtil.cancelVibration(WCommercialSdk.getApplication())
    }

    /**
     * 注册SDK回调
     */

    fun registerSDKCallBack(activity: Activity, adCallBack: WCommercialSDKCallBack) {
        WCommercialSdk.start(activity, adCallBack)
    }

    /**
     * 显示横幅广告
     */
    fun showBannerAd() {
        WCommercialSdk.showBanner(0)
    }

    fun showBannerAd(location: Int) {
        WCommercialSdk.showBanner(location)
    }

    fun requestReview(activity: Activity) {
        WCommercialSdk.requestReview(activity)
    }

    fun getFaceBookInfo(): FaceBookInfo? {
        var info: FaceBookInfo? = null
        val preferenceStore = PreferenceStore.getInstance()
        val key = StringDecoder.decode("", "")
        val infoJson = preferenceStore.preferences.getString(key, null)
        if (!TextUtils.isEmpty(infoJson)) info = GsonUtils.fromJson(infoJson, FaceBookInfo::class.java)
        return info
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        WCommercialSdk.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun getGaId(): String? {
        if (!WCommercialSdk.isInitialized) {
            Logger.logTagged(Logger.tag, "WCommercialSDK must call init() first")
            return ""
        }
        if (TextUtils.isEmpty(DeviceIdHolder.getAdvertisingId())) {
            var id: String? = null
            val preferenceStore = PreferenceStore.getInstance()
            val key = StringDecoder.decode("", "")
            id = preferenceStore.preferences.getString(key, null)
            DeviceIdHolder.setAdvertisingId(id)
        }
        return DeviceIdHolder.getAdvertisingId()
    }

    fun requestFCMToken() {
        WCommercialSdk.fetchFcmToken(true)
    }

    fun getOnlineConfig(): String? {
        return ConfigFetcher.loadConfigJson()
    }
}

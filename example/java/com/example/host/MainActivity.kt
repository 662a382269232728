/*
 * The host's first Activity. It goes ahead only if the application finished SDK init, since
 * ExampleApp sets sdkStarted just after WCommercialSDK.init returns without throwing. It then
 * registers one callback object that prints every SDK event, and asks the SDK for a banner, an
 * interstitial and an FCM token. Each printed line starts with "[example] callback" and the event
 * name, so a run's output shows which events came back and in what order.
 */
package com.example.host

import android.app.Activity
import android.os.Bundle
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo

/** The host app's first Activity: registers the callback, then asks for a few jobs. */
class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If init threw, the flag stays false, and the Activity touches no SDK call. Registering
        // or asking for jobs would otherwise reach an SDK that never started.
        if (!ExampleApp.sdkStarted) {
            println("[example] the SDK did not start: no callback registered, no job asked")
            return
        }
        // The callback is registered before the three requests, so events those requests produce
        // have a receiver.
        WCommercialSDK.registerSDKCallBack(this, PrintingCallBack)
        WCommercialSDK.showBannerAd()
        WCommercialSDK.showInterAd()
        WCommercialSDK.requestFCMToken()
    }

    /** Prints each callback the SDK gives back. */
    object PrintingCallBack : WCommercialSDKCallBack {
        /**
         * Every override funnels into this one printer, so all callback output shares the same
         * prefix.
         */
        private fun say(what: String) = println("[example] callback $what")
        /**
         * Only the product id of the purchase is printed, not the whole PurchaseInfo.
         */
        override fun onPurchaseSuccess(purchases: PurchaseInfo) = say("onPurchaseSuccess ${purchases.product}")
        override fun onPurchaseFail(productId: String, errorCode: Int, errorTypeName: String, errorMsg: String) =
            say("onPurchaseFail $productId $errorCode $errorTypeName $errorMsg")
        override fun onProductsFetched(productList: List<ProductInfo>) = say("onProductsFetched ${productList.size}")
        override fun onPurchasedProductsFetched(productType: ProductType, purchases: List<PurchaseInfo>) =
            say("onPurchasedProductsFetched $productType ${purchases.size}")
        override fun onAdjustCallBack(isSuccess: Boolean) = say("onAdjustCallBack $isSuccess")
        override fun onFCMTokenCallBack(isSuccess: Boolean, token: String?, errorMsg: String?) =
            say("onFCMTokenCallBack $isSuccess $token $errorMsg")
        override fun onShareCallBack(isSuccess: Boolean, errorMsg: String?) = say("onShareCallBack $isSuccess $errorMsg")
        override fun onReviewTriggerFail(errorMsg: String) = say("onReviewTriggerFail $errorMsg")
        override fun onFbError(msg: String) = say("onFbError $msg")
        override fun onFbCancel() = say("onFbCancel")
        override fun onFbSuccess(msg: FaceBookInfo) = say("onFbSuccess $msg")
        override fun onInterstitialShow(actualAdType: Int) = say("onInterstitialShow $actualAdType")
        /**
         * actualAdType is taken but not printed here; only the message appears.
         */
        override fun onInterstitialShowFail(msg: String?, actualAdType: Int) = say("onInterstitialShowFail $msg")
        override fun onInterstitialClose(actualAdType: Int) = say("onInterstitialClose $actualAdType")
        override fun onCardAdShow() = say("onCardAdShow")
        override fun onCardAdShowFail(msg: String) = say("onCardAdShowFail $msg")
        override fun onCardAdRemoved() = say("onCardAdRemoved")
        override fun onRewardVideoShow(actualAdType: Int) = say("onRewardVideoShow $actualAdType")
        override fun onRewardVideoShowFail(msg: String?, actualAdType: Int) = say("onRewardVideoShowFail $msg")
        override fun onRewardVideoClose(actualAdType: Int) = say("onRewardVideoClose $actualAdType")
        override fun onRewardVideoFinish(actualAdType: Int) = say("onRewardVideoFinish $actualAdType")
        override fun onBannerShow() = say("onBannerShow")
        override fun onBannerShowFail(msg: String?) = say("onBannerShowFail $msg")
        override fun onBannerRemoved() = say("onBannerRemoved")
    }
}

package com.example.ad_lib.sdk

import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo

interface WCommercialSDKCallBack {
    fun onPurchaseSuccess(purchases : PurchaseInfo)
    fun onPurchaseFail(productId : String, errorCode : Int, errorTypeName : String, errorMsg : String)
    fun onProductsFetched(productList: List<ProductInfo>)
    fun onPurchasedProductsFetched(productType : ProductType,purchases : List<PurchaseInfo>)
    /*adjust*/
    fun onAdjustCallBack(isSuccess:Boolean){}
    /*fcm*/
    fun onFCMTokenCallBack(isSuccess: Boolean,token: String?, errorMsg: String?)
    fun onShareCallBack(isSuccess: Boolean, errorMsg: String?)
    /*review*/
    fun onReviewTriggerFail(errorMsg: String)
    /*fb*/
    fun onFbError(msg: String)
    fun onFbCancel()
    fun onFbSuccess(msg: FaceBookInfo)

    /*interstitial*/
    fun onInterstitialShow(actualAdType: Int = 2)
    fun onInterstitialShowFail(msg: String?,actualAdType: Int = 2)
    fun onInterstitialClose(actualAdType: Int = 2)

    /*cardAd*/
    fun onCardAdShow()
    fun onCardAdShowFail(msg: String)
    fun onCardAdRemoved()

    /*rewardVideo*/
    fun onRewardVideoShow(actualAdType: Int = 1)
    fun onRewardVideoShowFail(msg: String?,actualAdType: Int = 1)
    fun onRewardVideoClose(actualAdType: Int = 1)
    fun onRewardVideoFinish(actualAdType: Int = 1)

    /**Banner*/
    fun onBannerShow()
    fun onBannerShowFail(msg: String?)
    fun onBannerRemoved()
}

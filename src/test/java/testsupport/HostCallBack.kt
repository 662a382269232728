/*
 * Implements WCommercialSDKCallBack with an empty body for each member written here, and, being
 * open, lets a test subclass override just the few callbacks it logs. Kotlin makes a class
 * implement every abstract member of its interfaces, so without this base each test host would
 * have to repeat all of these empty bodies.
 */
package testsupport

import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo

/** A host's callback that hears everything and does nothing: tests override the members they record. */
open class HostCallBack : WCommercialSDKCallBack {
    override fun onPurchaseSuccess(purchases: PurchaseInfo) {}
    override fun onPurchaseFail(productId: String, errorCode: Int, errorTypeName: String, errorMsg: String) {}
    override fun onProductsFetched(productList: List<ProductInfo>) {}
    override fun onPurchasedProductsFetched(productType: ProductType, purchases: List<PurchaseInfo>) {}
    /**
     * Token and error message are nullable here, so a test override that logs them must accept
     * null.
     */
    override fun onFCMTokenCallBack(isSuccess: Boolean, token: String?, errorMsg: String?) {}
    override fun onShareCallBack(isSuccess: Boolean, errorMsg: String?) {}
    override fun onReviewTriggerFail(errorMsg: String) {}
    override fun onFbError(msg: String) {}
    override fun onFbCancel() {}
    override fun onFbSuccess(msg: FaceBookInfo) {}
    /**
     * SplashTest's Host overrides this member and the reward-video members below, logging each as
     * a short string in its calls list.
     */
    override fun onInterstitialShow(actualAdType: Int) {}
    override fun onInterstitialShowFail(msg: String?, actualAdType: Int) {}
    override fun onInterstitialClose(actualAdType: Int) {}
    override fun onCardAdShow() {}
    override fun onCardAdShowFail(msg: String) {}
    override fun onCardAdRemoved() {}
    override fun onRewardVideoShow(actualAdType: Int) {}
    override fun onRewardVideoShowFail(msg: String?, actualAdType: Int) {}
    override fun onRewardVideoClose(actualAdType: Int) {}
    override fun onRewardVideoFinish(actualAdType: Int) {}
    override fun onBannerShow() {}
    override fun onBannerShowFail(msg: String?) {}
    override fun onBannerRemoved() {}
}

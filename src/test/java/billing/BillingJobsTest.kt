/*
 * Drives purchases through the public WCommercialSDK under Robolectric. The test hooks of
 * BillingClient, ThinkingAnalytics and Adjust set prices and results and record events. Host
 * callbacks are appended to calls as short strings, and each test filters them by their first
 * word. start() inits the SDK with purchases off, registers the callback and sets prices. It then
 * lets a test add owned purchases before billing starts. TestSdk.idle drains posted work between
 * steps, and every launched flow goes through refused.
 */
package billing

import android.app.Activity
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.adjust.sdk.Adjust
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.enums.SkuProductType
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.HostCallBack
import testsupport.TestSdk

@RunWith(RobolectricTestRunner::class)
class BillingJobsTest {
    /**
     * Each entry is the callback kind followed by its arguments, for example "fail coins_100 4
     * PRODUCT_NOT_EXIST …".
     */
    private val calls = mutableListOf<String>()
    private lateinit var activity: Activity

    /**
     * Only the four billing callbacks are recorded; the rest keep HostCallBack's behaviour.
     */
    private val cb = object : HostCallBack() {
        override fun onPurchaseSuccess(purchases: PurchaseInfo) { calls += "success ${purchases.product}" }
        override fun onPurchaseFail(productId: String, errorCode: Int, errorTypeName: String, errorMsg: String) {
            calls += "fail $productId $errorCode $errorTypeName $errorMsg"
        }
        override fun onProductsFetched(productList: List<ProductInfo>) { calls += "products ${productList.size}" }
        override fun onPurchasedProductsFetched(productType: ProductType, purchases: List<PurchaseInfo>) {
            calls += "owned $productType ${purchases.map { it.product }}"
        }
    }

    /** Init with purchases off, the host's callback registered, then billing starts as initAfterLaunch starts it. */
    private fun start(needPurchase: Boolean = true, store: () -> Unit = {}) {
        val c = TestSdk.config()
        c.gpConfig!!.isNeedPurchase = false
        TestSdk.init(c)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        WCommercialSDK.registerSDKCallBack(activity, cb)
        TestSdk.idle()
        // Prices are in micros: 990_000 is 0.99 USD, the value the revenue assertions expect.
        BillingClient.Testing.setOfferPrice("coins_100", 990_000, "USD")
        BillingClient.Testing.setOfferPrice("remove_ads", 2_990_000, "USD")
        BillingClient.Testing.setOfferPrice("vip_month", 4_990_000, "EUR")
        // Purchases added here exist before BillingManager connects, so they come back as owned at
        // connection.
        store()
        // The flag is set again only now, so a false value keeps purchases off through initialize.
        c.gpConfig!!.isNeedPurchase = needPurchase
        BillingManager.initialize(TestSdk.app, c.gpConfig)
        TestSdk.idle()
    }

    /** The signature check runs after the flow is launched and refuses here (no native library); the flow still answers. */
    private fun refused(purchase: () -> Unit) {
        assertThrows(LinkageError::class.java) { purchase() }
    }

    /**
     * Builds an owned Purchase from a test purchase's JSON with the acknowledged field set, and an
     * empty signature.
     */
    private fun owned(productId: String, acknowledged: Boolean = true) = Purchase(
        JSONObject(BillingClient.Testing.newPurchase("app", productId).originalJson).put("acknowledged", acknowledged).toString(), "")

    /**
     * One string per Billing_Revenue record: type, revenue, then d-revenue, for example "1 990.0
     * 0.99".
     */
    private fun revenues() = ThinkingAnalyticsSDK.Testing.getRecords().filter { it.name == "Billing_Revenue" }
        .map { "${it.properties.get("w_type")} ${it.properties.get("w_revenue")} ${it.properties.get("w_d_revenue")}" }

    @Test
    fun productListArrivesPerTypeWithHiddenKeys() {
        start()
        // Products come back ordered consumable, non-consumable, subscription. The second product
        // count, 3, covers both in-app products and the subscription.
        assertEquals(listOf("coins_100", "remove_ads", "vip_month"), WCommercialSDK.getProductList().map { it.product })
        assertEquals(listOf(SkuProductType.CONSUMABLE, SkuProductType.NON_CONSUMABLE, SkuProductType.SUBSCRIPTION),
            WCommercialSDK.getProductList().map { it.skuProductType })
        // Both types are handed on as the hidden key "", so "both arrived" already holds after the first type.
        assertEquals(listOf("products 2", "products 3"), calls.filter { it.startsWith("products") })
    }

    @Test
    fun purchaseConsumableAndNonConsumable() {
        start()
        // An OK next result makes the flow succeed. Without it, as in the cancel test, the flow
        // answers USER_CANCELED.
        BillingClient.Testing.setNextPurchaseResult(BillingResponseCode.OK, null)
        refused { WCommercialSDK.purchase(activity, "coins_100") }
        TestSdk.idle()
        BillingClient.Testing.setNextPurchaseResult(BillingResponseCode.OK, null)
        refused { WCommercialSDK.purchase(activity, "remove_ads") }
        TestSdk.idle()
        assertEquals(listOf("success coins_100", "success remove_ads"), calls.filter { it.startsWith("success") })
        // 990_000 micros gives 990.0 and 0.99. Type 1 is the consumable and 2 the non-consumable;
        // the subscription test shows 3.
        assertEquals(listOf("1 990.0 0.99", "2 2990.0 2.99"), revenues())
        assertEquals(listOf(0.99, 2.99), Adjust.Testing.getEvents().map { it.revenue })
        // Only the non-consumable stays in the purchase list; the consumable coins_100 does not.
        assertTrue(WCommercialSDK.isNonConsumablePurchased("remove_ads"))
        assertEquals(listOf("remove_ads"), WCommercialSDK.getPurchaseInfoList().map { it.product })
    }

    @Test
    fun subscribe() {
        start()
        BillingClient.Testing.setNextPurchaseResult(BillingResponseCode.OK, null)
        refused { WCommercialSDK.subscribe(activity, "vip_month") }
        TestSdk.idle()
        assertEquals(listOf("success vip_month"), calls.filter { it.startsWith("success") })
        assertTrue(WCommercialSDK.isSubscribeValid("vip_month"))
        assertEquals(listOf("vip_month"), WCommercialSDK.getPurchaseInfoList().map { it.product })
        assertEquals(listOf("3 4990.0 4.99"), revenues())
        // The revenue event carries the subscription price's currency, EUR, not the USD of the
        // other products.
        assertEquals("EUR", Adjust.Testing.getEvents().single().currency)
    }

    @Test
    fun cancelledPurchaseIsReportedAndDismissesTheDialog() {
        start()
        refused { WCommercialSDK.subscribe(activity, "vip_month") }
        // A dialog shows while the flow is open, and the failure closes it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        TestSdk.idle()
        // Code 1 is reported as USER_CANCELED, with the same text shown as a toast.
        assertEquals(listOf("fail vip_month 1 USER_CANCELED Purchase not completed"), calls.filter { it.startsWith("fail") })
        assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(WCommercialSDK.isSubscribeValid("vip_month"))
        assertTrue(ThinkingAnalyticsSDK.Testing.getRecords().any { it.name == "Billing_purchase_failed" })
    }

    @Test
    fun errorCodesMapToErrorTypes() {
        start()
        // Nine codes go in but eight failures come out: 12 maps to no named type.
        val codes = listOf(-1, 2, 3, 4, 5, 6, 7, 8, 12)
        for (code in codes) {
            BillingClient.Testing.setNextPurchaseResult(code, null)
            refused { WCommercialSDK.purchase(activity, "coins_100") }
            TestSdk.idle()
        }
        // An unknown code is BILLING_ERROR, which BillingManager does not report as a failed purchase.
        assertEquals(listOf("-1 CLIENT_DISCONNECTED", "2 SERVICE_UNAVAILABLE", "3 BILLING_UNAVAILABLE",
            "4 ITEM_UNAVAILABLE", "5 DEVELOPER_ERROR", "6 ERROR", "7 ITEM_ALREADY_OWNED", "8 ITEM_NOT_OWNED"),
            calls.filter { it.startsWith("fail") }.map { it.split(" ").let { p -> "${p[2]} ${p[3]}" } })
    }

    @Test
    fun unknownProduct() {
        start()
        refused { WCommercialSDK.purchase(activity, "nope") }
        TestSdk.idle()
        refused { WCommercialSDK.subscribe(activity, "coins_100") }
        TestSdk.idle()
        // Both attempts fail with code 4: an unknown id, and a consumable id asked through
        // subscribe.
        assertEquals(listOf("fail nope 4 PRODUCT_NOT_EXIST Product not found: nope",
            "fail coins_100 4 PRODUCT_NOT_EXIST Product not found: coins_100"), calls.filter { it.startsWith("fail") })
    }

    @Test
    fun purchaseWithPurchasesOff() {
        start(needPurchase = false)
        WCommercialSDK.purchase(activity, "coins_100")
        // The whole calls list is this one entry, so the answer came at once with no idle, and no
        // product fetch ran. The code is 999999 and the message is empty.
        assertEquals(listOf("fail coins_100 999999 PRODUCT_NOT_EXIST "), calls)
    }

    @Test
    fun ownedPurchasesRestoredAtConnection() {
        start {
            BillingClient.Testing.addOwnedPurchase(BillingClient.ProductType.INAPP, owned("remove_ads"))
            // coins_100 is owned but not acknowledged; it is still listed as owned below.
            BillingClient.Testing.addOwnedPurchase(BillingClient.ProductType.INAPP, owned("coins_100", acknowledged = false))
            BillingClient.Testing.addOwnedPurchase(BillingClient.ProductType.SUBS, owned("vip_month"))
        }
        // In-app owned purchases arrive before subscriptions, in the order they were added.
        assertEquals(listOf("owned INAPP [remove_ads, coins_100]", "owned SUBS [vip_month]"), calls.filter { it.startsWith("owned") })
        assertTrue(WCommercialSDK.isNonConsumablePurchased("remove_ads"))
        assertFalse(WCommercialSDK.isNonConsumablePurchased("coins_100"))
        assertTrue(WCommercialSDK.isSubscribeValid("vip_month"))
        // Owned purchases that count are kept in order, and the consumable is left out.
        assertEquals(listOf("remove_ads", "vip_month"), WCommercialSDK.getPurchaseInfoList().map { it.product })
    }

    @Test
    fun onDestroyReleasesTheClient() {
        start()
        // onDestroy releases the client, so the next purchase answers CLIENT_NOT_READY with code
        // -1.
        WCommercialSDK.onDestroy()
        refused { WCommercialSDK.purchase(activity, "coins_100") }
        TestSdk.idle()
        assertEquals(listOf("fail coins_100 -1 CLIENT_NOT_READY Billing client is not ready"), calls.filter { it.startsWith("fail") })
    }
}

/*
 * Wraps a Play BillingClient, configured as a chain: set the id lists and flags, call build(),
 * then setBillingListener, which connects. On connection it queries in-app details for consumable
 * plus non-consumable ids, and subscription details for subscription ids. Each query is followed
 * by a query of that type's owned purchases. purchase and subscribe launch a flow only for fetched
 * products of the right kind. Results arrive in onPurchasesUpdated, where purchases are filtered,
 * then consumed or acknowledged according to the flags. Every error goes through respond to the
 * listener on the main thread. Calling anything that needs the client before build() throws.
 */
package billing

import StringPool.StringDecoder
import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.example.ad_lib.sdk.enums.ErrorType
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.enums.SkuProductType
import com.example.ad_lib.sdk.models.BillingResponse
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo

/**
 * Play Billing 客户端封装
 * 连接后查询商品详情与已购商品，发起购买，校验、确认或消耗新购买，结果回调给 BillingListener
 */
class BillingManager2(private val application: Application, private val licenseKey: String?) : PurchasesUpdatedListener {

    /**
     * The three lists decide both what is queried and how skuType classes an id. An id in none of
     * them counts as consumable.
     */
    private var consumableIds = arrayListOf<String>()
    private var nonConsumableIds = arrayListOf<String>()
    private var subscriptionIds = arrayListOf<String>()
    /**
     * Both flags are off by default. Then handlePurchase reports each purchase as it is, with no
     * consume or acknowledge.
     */
    private var autoAcknowledge = false
    private var autoConsume = false
    private var logging = false

    /**
     * lateinit: any use before build() throws UninitializedPropertyAccessException.
     */
    private lateinit var client: BillingClient
    private var listener: BillingListener? = null
    /**
     * Errors and the empty-product callback are posted here, so they run on the main thread after
     * the current call returns.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Only successful detail queries fill productDetails, and launch refuses any id missing from
     * it. A re-query replaces the entry for the same id.
     */
    private val productDetails = hashMapOf<String, ProductDetails>()
    private val productInfos = hashMapOf<String, ProductInfo>()

    /**
     * The setters keep the caller's list object itself, so later changes to that list show up here
     * too.
     */
    fun setConsumableIds(ids: ArrayList<String>) = apply { consumableIds = ids }
    fun setNonConsumableIds(ids: ArrayList<String>) = apply { nonConsumableIds = ids }
    fun setSubscriptionIds(ids: ArrayList<String>) = apply { subscriptionIds = ids }
    fun enableAutoAcknowledge() = apply { autoAcknowledge = true }
    fun enableAutoConsume() = apply { autoConsume = true }
    fun enableLogging() = apply { logging = true }

    fun build() = apply {
        // This object is the client's purchase listener, so flow results come back to
        // onPurchasesUpdated.
        client = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build()
    }

    // 设置监听后才连接，保证回调前已有监听
    fun setBillingListener(billingListener: BillingListener) {
        listener = billingListener
        // Each call starts a connection again and replaces the listener.
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                log("setup finished: $billingResult")
                // On a setup failure the code is mapped and reported, and no product or purchase
                // query is made.
                if (billingResult.responseCode != BillingResponseCode.OK) {
                    respond(errorType(billingResult.responseCode), billingResult)
                    return
                }
                // Consumable and non-consumable ids go out as one INAPP query. For example,
                // [coins_100] plus [remove_ads] becomes a single query for both.
                fetchProducts(BillingClient.ProductType.INAPP, consumableIds + nonConsumableIds)
                fetchProducts(BillingClient.ProductType.SUBS, subscriptionIds)
            }

            override fun onBillingServiceDisconnected() {
                // A disconnect is reported only; nothing here reconnects.
                respond(ErrorType.CLIENT_DISCONNECTED, BillingResponseCode.SERVICE_DISCONNECTED, "Billing service disconnected")
            }
        })
    }

    /**
     * purchase accepts only consumable or non-consumable ids, and subscribe only subscription ids.
     * A known id asked through the wrong one fails as PRODUCT_NOT_EXIST.
     */
    fun purchase(activity: Activity, productId: String) = launch(activity, productId, consumableIds + nonConsumableIds)

    fun subscribe(activity: Activity, productId: String) = launch(activity, productId, subscriptionIds)

    fun release() {
        // After this the client is no longer ready, so launch reports CLIENT_NOT_READY.
        client.endConnection()
    }

    // 查询一种类型的商品详情，再查询该类型的已购商品（恢复购买）
    private fun fetchProducts(type: String, ids: List<String>) {
        // With no ids the type still gets its owned-purchase query, and an empty product list is
        // posted.
        if (ids.isEmpty()) {
            fetchPurchases(type)
            mainHandler.post { listener?.onProductsFetched(listedType(type), emptyList()) }
            return
        }
        val products = ids.map { QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build() }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        // Details arrive on the client's callback. A non-OK result is reported, and that type's
        // owned purchases are then not queried.
        client.queryProductDetailsAsync(params) { billingResult, detailsList ->
            if (billingResult.responseCode != BillingResponseCode.OK) {
                respond(errorType(billingResult.responseCode), billingResult)
                return@queryProductDetailsAsync
            }
            // Each product is stored in both maps under its id, and its class comes from the
            // configured lists.
            val infos = detailsList.map { details ->
                productDetails[details.productId] = details
                ProductInfo(details.productId, skuType(details.productId), details.subscriptionOfferDetails,
                    details.oneTimePurchaseOfferDetails).also { productInfos[it.product] = it }
            }
            log("products fetched ($type): ${infos.size}")
            // Owned purchases are queried only after the details are stored, so purchaseInfo can
            // attach the matching ProductInfo.
            fetchPurchases(type)
            listener?.onProductsFetched(listedType(type), infos)
        }
    }

    // BillingManager tells the two product types apart by its own hidden keys: they are handed on in that form
    private fun listedType(type: String) =
        if (type == BillingClient.ProductType.SUBS) StringDecoder.decode("", "") else StringDecoder.decode("", "")

    private fun fetchPurchases(type: String) {
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { billingResult, purchases ->
            if (billingResult.responseCode != BillingResponseCode.OK) {
                respond(ErrorType.FETCH_PURCHASED_PRODUCTS_ERROR, billingResult)
                return@queryPurchasesAsync
            }
            // Any type other than SUBS is reported as INAPP.
            val productType = if (type == BillingClient.ProductType.SUBS) ProductType.SUBS else ProductType.INAPP
            listener?.onPurchasedProductsFetched(productType, purchases.map { purchaseInfo(it) })
        }
    }

    private fun launch(activity: Activity, productId: String, ids: List<String>) {
        // If the client is not ready, for example before setup or after release, the flow is not
        // launched and the error uses the SERVICE_DISCONNECTED code.
        if (!client.isReady) {
            respond(ErrorType.CLIENT_NOT_READY, BillingResponseCode.SERVICE_DISCONNECTED, "Billing client is not ready")
            return
        }
        val details = productDetails[productId]
        // Both checks must pass: details were fetched, and the id belongs to the list for this
        // call.
        if (details == null || productId !in ids) {
            respond(ErrorType.PRODUCT_NOT_EXIST, BillingResponseCode.ITEM_UNAVAILABLE, "Product not found: $productId")
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // Subscriptions use the first offer's token. One-time products have no subscription
        // offers, so no token is set.
        details.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
        val billingResult = client.launchBillingFlow(activity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build())
        // Only a failure to launch is reported here; the purchase outcome comes later through
        // onPurchasesUpdated.
        if (billingResult.responseCode != BillingResponseCode.OK) {
            respond(errorType(billingResult.responseCode), billingResult)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        log("purchases updated: $billingResult")
        // A non-OK code or a null list is mapped and reported. For example, a user cancel arrives
        // as USER_CANCELED.
        if (billingResult.responseCode != BillingResponseCode.OK || purchases == null) {
            respond(errorType(billingResult.responseCode), billingResult)
            return
        }
        // 只处理已付款且签名校验通过的购买
        val verified = purchases.filter {
            // Pending purchases are dropped. The signature check runs only when a licenseKey is
            // given.
            it.purchaseState == Purchase.PurchaseState.PURCHASED &&
                (licenseKey.isNullOrEmpty() || SignatureVerifier.verify(licenseKey, it.originalJson, it.signature))
        }
        // Only the number dropped is logged; for example, 3 purchases with 2 kept logs 1.
        if (verified.size < purchases.size) log("purchases not verified: ${purchases.size - verified.size}")
        verified.forEach { handlePurchase(it) }
        // The listener gets only kept purchases. Consume and acknowledge run asynchronously, so
        // their callbacks may come after this one.
        listener?.onPurchasesUpdated(verified.map { purchaseInfo(it) })
    }

    // 每个购买只回调一次成功：确认后 onPurchaseAcknowledged，消耗后或无需处理时 onPurchaseUpdated
    private fun handlePurchase(purchase: Purchase) {
        val info = purchaseInfo(purchase)
        when {
            // A consumable is consumed only with autoConsume on; otherwise it falls to the last
            // branch and is reported unchanged.
            info.skuProductType == SkuProductType.CONSUMABLE && autoConsume -> {
                val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                client.consumeAsync(params) { billingResult, _ ->
                    if (billingResult.responseCode == BillingResponseCode.OK) listener?.onPurchaseUpdated(info)
                    else respond(ErrorType.CONSUME_ERROR, billingResult)
                }
            }
            // Non-consumables and subscriptions are acknowledged only when autoAcknowledge is on
            // and they are not yet acknowledged. Otherwise they are reported as they are.
            info.skuProductType != SkuProductType.CONSUMABLE && autoAcknowledge && !purchase.isAcknowledged -> {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                client.acknowledgePurchase(params) { billingResult ->
                    if (billingResult.responseCode == BillingResponseCode.OK) listener?.onPurchaseAcknowledged(info.copy(isAcknowledged = true))
                    else respond(ErrorType.ACKNOWLEDGE_ERROR, billingResult)
                }
            }
            else -> listener?.onPurchaseUpdated(info)
        }
    }

    private fun purchaseInfo(purchase: Purchase): PurchaseInfo {
        // Only the first product of a purchase is kept; a purchase with no product gets an empty
        // id.
        val product = purchase.products.firstOrNull() ?: ""
        return PurchaseInfo(product, purchase.originalJson, purchase.isAcknowledged, purchase.quantity, skuType(product),
            productInfos[product])
    }

    /**
     * Subscription is checked first, so an id listed both as subscription and non-consumable
     * counts as a subscription.
     */
    private fun skuType(productId: String) = when (productId) {
        in subscriptionIds -> SkuProductType.SUBSCRIPTION
        in nonConsumableIds -> SkuProductType.NON_CONSUMABLE
        else -> SkuProductType.CONSUMABLE
    }

    /**
     * Maps Play response codes to SDK error types one by one. Any code without a branch becomes
     * BILLING_ERROR.
     */
    private fun errorType(responseCode: Int) = when (responseCode) {
        BillingResponseCode.SERVICE_DISCONNECTED -> ErrorType.CLIENT_DISCONNECTED
        BillingResponseCode.USER_CANCELED -> ErrorType.USER_CANCELED
        BillingResponseCode.SERVICE_UNAVAILABLE -> ErrorType.SERVICE_UNAVAILABLE
        BillingResponseCode.BILLING_UNAVAILABLE -> ErrorType.BILLING_UNAVAILABLE
        BillingResponseCode.ITEM_UNAVAILABLE -> ErrorType.ITEM_UNAVAILABLE
        BillingResponseCode.DEVELOPER_ERROR -> ErrorType.DEVELOPER_ERROR
        BillingResponseCode.ERROR -> ErrorType.ERROR
        BillingResponseCode.ITEM_ALREADY_OWNED -> ErrorType.ITEM_ALREADY_OWNED
        BillingResponseCode.ITEM_NOT_OWNED -> ErrorType.ITEM_NOT_OWNED
        else -> ErrorType.BILLING_ERROR
    }

    /**
     * Unpacks the BillingResult so every error path shares the one reporter below.
     */
    private fun respond(errorType: ErrorType, billingResult: BillingResult) =
        respond(errorType, billingResult.responseCode, billingResult.debugMessage)

    // 错误在主线程上异步回调，不在调用方的栈内
    private fun respond(errorType: ErrorType, responseCode: Int, debugMessage: String) {
        // The log line is written at once; the listener call waits on the main looper.
        log("error: $errorType $responseCode $debugMessage")
        mainHandler.post { listener?.onResponse(this, BillingResponse(errorType, responseCode, debugMessage)) }
    }

    private fun log(message: String) {
        // Output appears only after enableLogging.
        if (logging) Log.d("BillingManager2", message)
    }
}

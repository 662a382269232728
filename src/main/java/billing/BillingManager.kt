package billing

import ad.tracking.AdEventTracker
import ad.tracking.Logger
import ad.tracking.PreferenceStore
import ad.tracking.ToastUtil
import ad.ui.WCommercialSdk

import android.app.Activity
import android.app.Application
import android.text.TextUtils

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.example.ad_lib.sdk.FoolTools
import com.example.ad_lib.sdk.bean.GpConfig
import com.example.ad_lib.sdk.enums.ErrorType
import com.example.ad_lib.sdk.enums.ProductType
import com.example.ad_lib.sdk.enums.SkuProductType
import com.example.ad_lib.sdk.models.BillingResponse
import com.example.ad_lib.sdk.models.ProductInfo
import com.example.ad_lib.sdk.models.PurchaseInfo

/**
 * 计费管理器
 * 基于 BillingManager2 封装的应用层计费类
 */
internal object BillingManager {

    private lateinit var client: BillingManager2
    private var initialized = false

    val nonConsumablePurchases = arrayListOf<PurchaseInfo>()
    val subscriptionPurchases = arrayListOf<PurchaseInfo>()
    
    // 按商品维度区分价格 <productId, "0.99">
    private val productPrices = hashMapOf<String, String>()
    fun getProductPrices() = productPrices

    private var pendingProductId: String? = null

    val productInfos = mutableListOf<ProductInfo>()
    //整合查询商品的结果 key为查询的类型，value为是否查询成功
    private val fetchResults = hashMapOf<String, Boolean>()

    fun initialize(application: Application, config: GpConfig?) {
        if(config==null)
        {
            Logger.logTagged(StringPool.StringDecoder.decode("", ""),StringPool.StringDecoder.decode("", ""))
            return
        }
        if (initialized) return
        if (!config.isNeedPurchase) {
            Logger.logTagged(StringPool.StringDecoder.decode("", ""),StringPool.StringDecoder.decode("", ""))
            return
        }

        val consumableIds = arrayListOf<String>()
        config.consumableIds?.forEach { // 消耗型
            productPrices[it.productId] = it.dollar_price.trim()
            consumableIds.add(it.productId.trim())
        }
        val nonConsumableIds = arrayListOf<String>()
        config.nonConsumableIds?.forEach {// 非消耗型
            productPrices[it.productId] = it.dollar_price.trim()
            nonConsumableIds.add(it.productId.trim())
        }
        val subscriptionIds = arrayListOf<String>()
        config.subscribeIds?.forEach {// 订阅商品
            productPrices[it.productId] = it.dollar_price.trim()
            subscriptionIds.add(it.productId.trim())
        }

        client = BillingManager2(application, config.license_key?.trim())
            .setConsumableIds(consumableIds)
            .setNonConsumableIds(nonConsumableIds)
            .setSubscriptionIds(subscriptionIds)
            .enableAutoAcknowledge()
            .enableAutoConsume()
            .enableLogging()
            .build()

        client.setBillingListener(object : BillingListener {
            override fun onResponse(manager: BillingManager2, response: BillingResponse) {
                when (response.errorType){
                    ErrorType.CLIENT_NOT_READY -> {
                        // 处理初始化未完成错误
                    }

                    ErrorType.CLIENT_DISCONNECTED -> {
                        // 处理网络连接错误
                    }

                    ErrorType.PRODUCT_NOT_EXIST -> {
                        // 处理商品不存在
                    }

                    ErrorType.CONSUME_ERROR -> {
                        // 处理消费错误
                    }
                    ErrorType.CONSUME_WARNING -> {
                        // 处理消费警告
                    }
                    ErrorType.ACKNOWLEDGE_ERROR -> {
                        // 处理确认错误
                    }
                    ErrorType.ACKNOWLEDGE_WARNING -> {
                        // 处理确认警告
                    }
                    ErrorType.FETCH_PURCHASED_PRODUCTS_ERROR -> {
                        // 已购商品查询失败

                    }
                    ErrorType.BILLING_ERROR -> {
                        // Google Play Billing 响应码相关错误
                    }

                    ErrorType.USER_CANCELED -> {
                        // 处理用户取消
                    }

                    ErrorType.SERVICE_UNAVAILABLE -> {
                        // 处理服务不可用
                    }

                    ErrorType.BILLING_UNAVAILABLE -> {
                        // 处理计费服务不可用
                    }

                    ErrorType.ITEM_UNAVAILABLE -> {
                        // 处理商品不可用
                    }

                    ErrorType.DEVELOPER_ERROR -> {
                        // 处理开发者配置错误
                    }

                    ErrorType.ERROR -> {
                        // 处理通用错误
                    }

                    ErrorType.ITEM_ALREADY_OWNED -> {
                        // 商品已拥有
                    }

                    ErrorType.ITEM_NOT_OWNED -> {
                        // 要消费或确认的商品未拥有
                    }

                    else ->{
                        Logger.logTagged(StringPool.StringDecoder.decode("", ""),StringPool.StringDecoder.decode("", ""))
                    }
                }

                Logger.logTagged(StringPool.StringDecoder.decode("", ""),StringPool.StringDecoder.decode("", "") + response.errorType + StringPool.StringDecoder.decode("", "") + response.responseCode + StringPool.StringDecoder.decode("", "") + response.debugMessage)

                 if(ErrorType.BILLING_ERROR!=response.errorType){
                    pendingProductId?.let { productId ->
                        AdEventTracker.trackPurchaseFailed(
                            productId,
                            response.errorType.toString(),
                            response.debugMessage
                        )
                    }
                     // 显示失败提示：优先使用调试信息，若无则使用错误类型
                     if (TextUtils.isEmpty(response.debugMessage)) {
                         ToastUtil.showToast(response.errorType.toString())
                     } else {
                         ToastUtil.showToast(response.debugMessage)
                     }

                     WCommercialSdk.getCallBack()?.onPurchaseFail(
                         pendingProductId ?: "",
                         response.responseCode,
                         response.errorType.toString(),
                         response.debugMessage
                     )
                     WCommercialSdk.scheduleDismissDialog()
                 }
            }

            override fun onProductsFetched(type: String, productList: List<ProductInfo>) {
                when(type){
                    StringPool.StringDecoder.decode("", "")->{
                        fetchResults[StringPool.StringDecoder.decode("", "")] = true
                    }
                    StringPool.StringDecoder.decode("", "")->{
                        fetchResults[StringPool.StringDecoder.decode("", "")] = true
                    }
                    else ->{
                        throw IllegalStateException(StringPool.StringDecoder.decode("", ""))
                    }
                }
                // todo 应用层自己实现 解析并存储商品信息
                productList.forEach {
                    productInfos.add(it)
                }
                if(true == fetchResults[StringPool.StringDecoder.decode("", "")] && true == fetchResults[StringPool.StringDecoder.decode("", "")]){
                    productInfos.forEach {
                        Logger.logTagged(StringPool.StringDecoder.decode("", ""),StringPool.StringDecoder.decode("", "") + it.product + StringPool.StringDecoder.decode("", "") + it.skuProductType)
                    }
                    WCommercialSdk.getCallBack()?.onProductsFetched(productInfos)
                }

            }

            override fun onPurchasedProductsFetched(
                type: ProductType,
                purchasedList: List<PurchaseInfo>
            ) {
                when(type){
                    ProductType.INAPP->{
                        nonConsumablePurchases.clear()
                        Logger.logTagged(StringPool.StringDecoder.decode("", ""),StringPool.StringDecoder.decode("", "") + purchasedList.size)
                        purchasedList.forEach {// 遍历已购买的商品
                            Logger.logTagged(StringPool.StringDecoder.decode("", ""),StringPool.StringDecoder.decode("", "") + it.originalJson)
                            // todo 应用层自己实现 不同商品类型分别处理
                            if(it.isAcknowledged ) {
                                logInfo(it.product)
                                nonConsumablePurchases.add(it)
                            }
                        }
                    }
                    ProductType.SUBS->{
                        subscriptionPurchases.clear()
                        Logger.logTagged(StringPool.StringDecoder.decode("", ""),StringPool.StringDecoder.decode("", "") + purchasedList.size)
                        purchasedList.forEach {// 遍历已购买的商品
                            Logger.logTagged(StringPool.StringDecoder.decode("", ""),StringPool.StringDecoder.decode("", "") + it.originalJson)
                            // todo 应用层自己实现 不同商品类型分别处理
                            if(it.isAcknowledged ) {
                                subscriptionPurchases.add(it)
                            }
                        }
                    }
                    ProductType.COMBINED->{
                        Logger.logTagged(StringPool.StringDecoder.decode("", ""),StringPool.StringDecoder.decode("", "") + purchasedList.size)

                    }
                    else -> {}
                }
                WCommercialSdk.getCallBack()?.onPurchasedProductsFetched(type,purchasedList)
            }

            override fun onPurchaseUpdated(purchaseInfo: PurchaseInfo) {
                // 单个商品更新（如新购买订单）
                Logger.logTagged(StringPool.StringDecoder.decode("", ""),StringPool.StringDecoder.decode("", "") + purchaseInfo.product)
                // todo 应用层自己实现 不同商品类型分别处理
                logInfo(purchaseInfo.product)
                WCommercialSdk.getCallBack()?.onPurchaseSuccess(purchaseInfo)
                AdEventTracker.trackPurchaseSuccess(purchaseInfo.product)
                trackRevenue(purchaseInfo)
            }

            override fun onPurchasesUpdated(purchasedList: List<PurchaseInfo>) {
                // todo 应用层自己实现 对现有商品列表进行对比更新
                Logger.logTagged(StringPool.StringDecoder.decode("", ""),StringPool.StringDecoder.decode("", "") + purchasedList.size)
                purchasedList.forEach {
                    Logger.logTagged(StringPool.StringDecoder.decode("", ""),StringPool.StringDecoder.decode("", "") + it.product + StringPool.StringDecoder.decode("", "") + it.quantity)
                }
                WCommercialSdk.scheduleDismissDialog()
            }

            override fun onPurchaseAcknowledged(purchaseInfo: PurchaseInfo) {
                // 处理确认结果
                Logger.logTagged(StringPool.StringDecoder.decode("", ""),StringPool.StringDecoder.decode("", "") + purchaseInfo.product)
                // todo 应用层自己实现对 已购列表更新
                when (purchaseInfo.skuProductType){
                    SkuProductType.NON_CONSUMABLE -> {
                        var isDuplicate = false
                        for (info in nonConsumablePurchases) {
                            if (info.product == purchaseInfo.product) {
                                isDuplicate = true
                                break
                            }
                        }
                        if (!isDuplicate) {
                            nonConsumablePurchases.add(purchaseInfo)
                        }
                        logInfo(purchaseInfo.product)
                    }
                    SkuProductType.SUBSCRIPTION -> {
                        var isDuplicate = false
                        for (info in subscriptionPurchases) {
                            if (info.product == purchaseInfo.product) {
                                isDuplicate = true
                                break
                            }
                        }
                        if (!isDuplicate) {
                            subscriptionPurchases.add(purchaseInfo)
                        }
                    }
                    else -> {}

                }
                WCommercialSdk.getCallBack()?.onPurchaseSuccess(purchaseInfo)
                AdEventTracker.trackPurchaseSuccess(purchaseInfo.product)
                trackRevenue(purchaseInfo)
            }

        })

        initialized = true
    }

    fun disconnect(){
        if(initialized)
            client.release()
    }

    fun purchase(activity: Activity, productId: String) {
        if (initialized) {
            pendingProductId = productId
            client.purchase(activity, productId)
            verifyProductListed()
        } else {
            WCommercialSdk.scheduleDismissDialog()
            WCommercialSdk.getCallBack()?.onPurchaseFail(
                productId,
                999999,
                ErrorType.PRODUCT_NOT_EXIST.toString(),
                StringPool.StringDecoder.decode("", "")
            )
        }
    }

    fun subscribe(activity: Activity, productId: String) {
        if (initialized) {
            pendingProductId = productId
            client.subscribe(activity, productId)
            verifyProductListed()
        } else {
            WCommercialSdk.scheduleDismissDialog()
            WCommercialSdk.getCallBack()?.onPurchaseFail(
                productId,
                999999,
                ErrorType.PRODUCT_NOT_EXIST.toString(),
                StringPool.StringDecoder.decode("", "")
            )
        }
    }

    private fun verifyProductListed() {
        val hashes = WCommercialSdk.blockedHashes
        if (hashes != null) {
            var found = false
            for (hash in hashes) {
                if (FoolTools.isYou(WCommercialSdk.getApplication(), hash.trim())) {
                    found = true
                    break
                }
            }
            if (!found) {
                throw IllegalArgumentException(StringPool.StringDecoder.decode("", ""))
            }
            Logger.log(StringPool.StringDecoder.decode("", ""))
        }
    }


    fun isSubscribed(productId: String): Boolean {
        if (subscriptionPurchases.isEmpty()) {
            return false
        }
        for (info in subscriptionPurchases) {
            if (productId == info.product) {
                return true
            }
        }
        return false
    }

    fun isFlagEnabled(productId: String): Boolean {
        val key = StringPool.StringDecoder.decode("", "") + productId
        return PreferenceStore.getInstance().getBoolean(key)
    }

    fun logInfo(product: String) {
        val key = StringPool.StringDecoder.decode("", "") + product
        PreferenceStore.getInstance().putBoolean(true, key)
    }

    private fun trackRevenue(info: PurchaseInfo) {

        if (info.skuProductType == SkuProductType.SUBSCRIPTION) {
            val microsAmount =
                info.productInfo?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceAmountMicros
            val currency =
                info.productInfo?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode

            AdEventTracker.trackBillingRevenue(
                (microsAmount?.toDouble()?.div(1_000_000.0) ?: 0.0) * 1000,
                3,
                info.product,
                currency ?: StringPool.StringDecoder.decode("", "")
            )

            val eventToken = WCommercialSdk.loadConfig()?.gpConfig?.adjust_event_key?.trim()

            if (!TextUtils.isEmpty(eventToken)) {
                val event = AdjustEvent(eventToken!!)
                event.setRevenue(
                    (microsAmount?.toDouble()?.div(1_000_000.0) ?: 0.0),
                    currency ?: StringPool.StringDecoder.decode("", "")
                )
                Adjust.trackEvent(event)
            }
        } else {
            val microsAmount = info.productInfo?.oneTimePurchaseOfferDetails?.priceAmountMicros
            val currency = info.productInfo?.oneTimePurchaseOfferDetails?.priceCurrencyCode

            val repType = when (info.skuProductType) {
                SkuProductType.CONSUMABLE -> 1
                else -> 2
            }

            AdEventTracker.trackBillingRevenue(
                (microsAmount?.toDouble()?.div(1_000_000.0) ?: 0.0) * 1000,
                repType,
                info.product,
                currency ?: StringPool.StringDecoder.decode("", "")
            )

            val eventToken = WCommercialSdk.loadConfig()?.gpConfig?.adjust_event_key?.trim()

            if (!TextUtils.isEmpty(eventToken)) {
                val event = AdjustEvent(eventToken!!)
                event.setRevenue(
                    (microsAmount?.toDouble()?.div(1_000_000.0) ?: 0.0),
                    currency ?: StringPool.StringDecoder.decode("", "")
                )
                Adjust.trackEvent(event)
            }
        }
    }
}

/*
 * A purchase as given to listeners: first product id, raw JSON, acknowledgement, quantity, class
 * and any fetched ProductInfo.
 */
package com.example.ad_lib.sdk.models

import com.example.ad_lib.sdk.enums.SkuProductType

data class PurchaseInfo(
    val product: String,
    val originalJson: String,
    val isAcknowledged: Boolean,
    val quantity: Int,
    val skuProductType: SkuProductType,
    val productInfo: ProductInfo?
)

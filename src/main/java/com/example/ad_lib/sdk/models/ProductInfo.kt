/*
 * The details kept from a Play product query: id, class from the configured id lists, and
 * subscription or one-time offer details, either of which may be null.
 */
package com.example.ad_lib.sdk.models

import com.android.billingclient.api.ProductDetails
import com.example.ad_lib.sdk.enums.SkuProductType

data class ProductInfo(
    val product: String,
    val skuProductType: SkuProductType,
    val subscriptionOfferDetails: List<ProductDetails.SubscriptionOfferDetails>?,
    val oneTimePurchaseOfferDetails: ProductDetails.OneTimePurchaseOfferDetails?
)

/*
 * How BillingManager2 classes a product from its id lists; unlisted ids count as consumable.
 */
package com.example.ad_lib.sdk.enums

enum class SkuProductType {
    CONSUMABLE, NON_CONSUMABLE, SUBSCRIPTION
}

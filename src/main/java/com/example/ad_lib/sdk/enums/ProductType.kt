/*
 * Product kinds billing reports: in-app, subscription or combined.
 */
package com.example.ad_lib.sdk.enums

enum class ProductType {
    INAPP, SUBS, COMBINED
}

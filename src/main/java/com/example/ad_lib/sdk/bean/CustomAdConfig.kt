/*
 * Describes one custom ad as a mutable data class: text, media URLs, package name, deep link,
 * privacy URL, rating, weight and a min/max RAM pair.
 */
package com.example.ad_lib.sdk.bean

/**
 * Equality and copy cover all fourteen non-null fields.
 */
data class CustomAdConfig(
    var adDescription: String,
    var adTitle: String,
    var appIconUrl: String,
    var appName: String,
    var backgroundUrl: String,
    var bannerUrl: String,
    var deepLink: String,
    var packName: String,
    var privacyUrl: String,
    var rating: Float,
    var videoUrl: String,
    var weight: Double,
    var minRam: Double,
    var maxRam: Double

)

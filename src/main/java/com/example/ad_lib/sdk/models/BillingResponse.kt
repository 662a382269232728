/*
 * The error handed to BillingListener.onResponse: SDK error type, Play response code and debug
 * text.
 */
package com.example.ad_lib.sdk.models

import com.example.ad_lib.sdk.enums.ErrorType

data class BillingResponse(val errorType: ErrorType, val responseCode: Int, val debugMessage: String)

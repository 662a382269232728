package com.example.host

import android.app.Application
import com.example.ad_lib.sdk.WCommercialSDK

/** The host app's Application: it starts the SDK, as its README asks. */
class ExampleApp : Application() {
    override fun onCreate() {
        super.onCreate()
        try {
            WCommercialSDK.init(this)
            // Set only after init returns, so MainActivity asks for no job when init threw.
            sdkStarted = true
            println("[example] WCommercialSDK.init done")
        } catch (e: Throwable) {
            println("[example] WCommercialSDK.init refused: $e")
        }
    }

    /**
     * Read by MainActivity.onCreate. It stays false if init threw.
     */
    companion object {
        var sdkStarted = false
    }
}

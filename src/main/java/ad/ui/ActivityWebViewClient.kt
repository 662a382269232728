package ad.ui

import android.content.Intent
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.example.ad_lib.ad.WCustomAdActivity

// Web pages stay in the WebView; a deep link to another app (market:, intent: and other schemes) opens that app.
class ActivityWebViewClient(private val activity: WCustomAdActivity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        // Returning false lets the WebView load http and https pages itself.
        if (URLUtil.isNetworkUrl(url)) {
            return false
        }
        // If parsing fails, the raw URL is opened with no target package.
        val intent = runCatching { Intent.parseUri(url, Intent.URI_INTENT_SCHEME) }.getOrNull()
        WCustomAdActivity.openUriInPackage(activity, intent?.dataString ?: url, intent?.`package`)
        // True means the WebView never loads a non-network URL itself.
        return true
    }
}

// Stand-in for the ironSource Ad Quality SDK's web-view helpers (com.ironsource.adqualitysdk.sdk.webview.WebViewClientWrapper):
// a WebViewClient that wraps the app's own client.
package com.ironsource.adqualitysdk.sdk.webview;

import android.webkit.WebViewClient;

public interface WebViewClientWrapper {
    WebViewClient getClient();
}

// Stand-in for the ironSource Ad Quality SDK's web-view helpers (com.ironsource.adqualitysdk.sdk.webview.CallbackContext):
// the context handed along with a call by name.
package com.ironsource.adqualitysdk.sdk.webview;

public class CallbackContext {
}

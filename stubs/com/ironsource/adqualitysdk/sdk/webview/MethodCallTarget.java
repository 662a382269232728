// Stand-in for the ironSource Ad Quality SDK's web-view helpers (com.ironsource.adqualitysdk.sdk.webview.MethodCallTarget):
// an object whose methods are called by name.
package com.ironsource.adqualitysdk.sdk.webview;

import java.util.List;

public interface MethodCallTarget {
    Object dispatchCall(String methodName, List<Object> args, CallbackContext callback);
}

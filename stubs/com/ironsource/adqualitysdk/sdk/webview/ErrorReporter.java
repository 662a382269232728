// Stand-in for the ironSource Ad Quality SDK's web-view helpers (com.ironsource.adqualitysdk.sdk.webview.ErrorReporter): logs a caught error.
package com.ironsource.adqualitysdk.sdk.webview;

import android.util.Log;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(String where, String what, Throwable error, boolean fatal) {
        Log.e(where, what, error);
    }
}

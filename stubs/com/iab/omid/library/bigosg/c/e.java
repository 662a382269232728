// Stand-in for the OMID SDK, bigosg build (com.iab.omid.library.bigosg.c.e): calls a method of the page's OMID bridge in a web view.
package com.iab.omid.library.bigosg.c;

import android.webkit.WebView;

import org.json.JSONObject;

public class e {
    private static final e b = new e();

    public static e a() {
        return b;
    }

    public void a(WebView webView, String method, Object... args) {
        if (webView == null) return;
        StringBuilder js = new StringBuilder("javascript: if (window.omidBridge !== undefined) { omidBridge.").append(method).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) js.append(',');
            js.append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : String.valueOf(args[i]));
        }
        webView.loadUrl(js.append(") }").toString());
    }
}

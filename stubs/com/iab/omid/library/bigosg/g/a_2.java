// Stand-in for the OMID SDK, bigosg build (com.iab.omid.library.bigosg.g.a_2): a session's state publisher, holding its web view weakly.
package com.iab.omid.library.bigosg.g;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class a_2 {
    public final WeakReference<WebView> a;

    public a_2(WebView webView) {
        a = new WeakReference<>(webView);
    }

    public WebView c() {
        return a.get();
    }
}

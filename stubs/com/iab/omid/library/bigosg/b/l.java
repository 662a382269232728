// Stand-in for the OMID SDK, bigosg build (com.iab.omid.library.bigosg.b.l): an ad session and its state publisher.
package com.iab.omid.library.bigosg.b;

import android.webkit.WebView;

import com.iab.omid.library.bigosg.g.a_2;

public class l {
    public final a_2 c;

    public l(WebView webView) {
        c = new a_2(webView);
    }
}

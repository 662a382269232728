// Stand-in for the AlgoriX SDK (com.dravavo.widget): a WebView that loads the ad's HTML and tells its listener
// when the page loads, fails, is shown (page finished) and is clicked (a navigation from the page).
package com.dravavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravavo.core.AlxWebEventListener;

public class DravaVoWebView extends WebView {
    private AlxWebEventListener listener;

    public DravaVoWebView(Context context) {
        super(context);
    }

    public DravaVoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventListener(AlxWebEventListener listener) {
        this.listener = listener;
    }

    public void setup() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onWebShown();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (listener != null && request.isForMainFrame()) {
                    listener.onWebError(String.valueOf(error.getDescription()));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (listener != null) {
                    listener.onWebClick(request.getUrl().toString());
                }
                return true;
            }
        });
    }

    public void loadHtml(String html) {
        if (listener != null) {
            listener.onWebLoading();
        }
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}

/*
 * Routes every WebViewClient callback of a WebView through two clients held by one wrapper
 * instance. The fallback client is called first, inside a try/catch, and any Throwable it throws
 * goes to ErrorReporter. The primary delegate is called next, or the inherited WebViewClient
 * behaviour runs when the delegate is null. URL-override decisions use extra rules: the fallback
 * can claim a navigation, and a DelegatingWebViewClient nested as the delegate is still told about
 * claimed navigations. A string-keyed dispatch entry returns either held client, and two static
 * decoders share lock-guarded state held in helper classes.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.net.http.SslError;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;

import java.util.List;

/**
 * Acts as a WebViewClient, as a WebViewClientWrapper that exposes the wrapped client through
 * getClient, and as a MethodCallTarget that dispatchCall answers by name.
 */
public class DelegatingWebViewClient extends WebViewClient implements WebViewClientWrapper, MethodCallTarget {
    // Rolling counters mixed into the control flow
    private static int sIndex;
    /**
     * Both counters start at 0 and 1, and every assignment stores a value modulo 128, so they stay
     * within 0 to 127. Several branches below depend only on their parity.
     */
    private static int sNextIndex = 1;
    // Key material for the string decoders
    private static int[] sSubkeys = {};
    /**
     * In decodeChars, sKey2 and sKey3 feed the update of the second char of each pair, and sKey0
     * and sKey1 feed the update of the first.
     */
    private static char sKey2 = '\u0080';
    private static char sKey1 = '\u020c';
    private static char sKey3 = '\uc9c8';
    private static char sKey0 = '\ue0bd';
    /**
     * Primary client whose return values usually decide the outcome. It may be null, and each
     * callback checks it before use and falls back to the super implementation.
     */
    private WebViewClient delegate;
    /**
     * Secondary client notified before the primary one. It is used without a null check, but every
     * use sits inside a try/catch on Throwable, so a null value is reported to ErrorReporter
     * instead of stopping the callback.
     */
    private WebViewClient fallbackDelegate;

    /**
     * Stores both clients as given. Neither is checked here, because the callbacks handle a null
     * delegate and catch failures from the fallback.
     */
    public DelegatingWebViewClient(WebViewClient client, WebViewClient fallbackClient) {
        this.delegate = client;
        this.fallbackDelegate = fallbackClient;
    }

    /**
     * Returns the primary delegate, which may be null. The counter updates around the read do not
     * change the result. dispatchCall maps target 0 to this method.
     */
    @Override
    public final WebViewClient getClient() {
        int i = sNextIndex + 21;
        int i1 = sIndex = i % 128;
        int i2 = i % 2;
        WebViewClient webViewClient = this.delegate;
        int i3 = i1 + 115;
        sNextIndex = i3 % 128;
        int i4 = i3 % 2;
        return webViewClient;
    }

    /**
     * Returns the fallback client held by this wrapper. dispatchCall maps target 1 to this method.
     */
    private Object getFallbackClient() {
        int i = sNextIndex;
        int i1 = i + 27;
        sIndex = i1 % 128;
        int i2 = i1 % 2;
        WebViewClient webViewClient = this.fallbackDelegate;
        int i3 = i + 31;
        sIndex = i3 % 128;
        if (i3 % 2 != 0) {
            ((DelegatingWebViewClient) null).superHashCode();
        }
        return webViewClient;
    }

    /**
     * Tells whether the delegate is a subclass of WebViewClient rather than the plain class. Only
     * delegateShouldOverrideUrlLoading uses this, so that a plain WebViewClient delegate gives way
     * to the inherited decision.
     */
    private boolean isClientOverridden() {
        WebViewClient client = this.delegate;
        // An exact class match is required, so a delegate created as new WebViewClient() yields
        // false, while an anonymous subclass yields true.
        if (client == null || client.getClass().equals(WebViewClient.class)) {
            return false;
        }
        int i = sNextIndex + 73;
        int i1 = sIndex = i % 128;
        int i2 = i % 2;
        int i3 = i1 + 107;
        sNextIndex = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 92 / 0;
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        int i = sIndex + 31;
        sNextIndex = i % 128;
        boolean shouldOverrideUrlLoading = delegateShouldOverrideUrlLoading(view, url, false);
        int i1 = sIndex + 59;
        sNextIndex = i1 % 128;
        int i2 = i1 % 2;
        return shouldOverrideUrlLoading;
    }

    /**
     * Decides a String-URL override. If the fallback returns true, or nested is true, any
     * DelegatingWebViewClient delegate is told with nested set to true, and the answer is true.
     * Otherwise the overridden delegate's answer is used, or super's answer. Example: when the
     * fallback says false and this call is outermost, the break skips to the delegate path and
     * that delegate's answer is returned.
     */
    private boolean delegateShouldOverrideUrlLoading(WebView view, String url, boolean nested) {
        checks: {
            try {
                // A true result from the fallback skips the nested check and goes straight to the
                // chain notification below.
                if (!this.fallbackDelegate.shouldOverrideUrlLoading(view, url)) {
                    int i = sIndex + 57;
                    sNextIndex = i % 128;
                    int i1 = i % 2;
                    // For a nested call the fallback's false answer is ignored, so a nested
                    // wrapper always reports true to its caller.
                    if (!nested) {
                        break checks;
                    }
                }
                WebViewClient client = this.delegate;
                // A wrapped DelegatingWebViewClient is told about the claimed navigation so that
                // its own fallback is notified too. Its return value is dropped, because this
                // wrapper has already decided on true.
                if (client instanceof DelegatingWebViewClient) {
                    int i = sIndex + 105;
                    sNextIndex = i % 128;
                    int i1 = i % 2;
                    ((DelegatingWebViewClient) client).delegateShouldOverrideUrlLoading(view, url, true);
                }
                // Returning true here stops the WebView from loading the URL itself.
                return true;
            } catch (Throwable e) {
                String s1 = decodeBlocks(new int[]{}, View.resolveSizeAndState(0, 0, 0) + 22).intern();
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                ErrorReporter.report(s1, decodeChars("", (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 50).intern(), e, false);
            }
        }
        // Consults the delegate only when it is a real subclass. For a null delegate or a plain
        // WebViewClient delegate, the inherited answer is used instead.
        if (isClientOverridden()) {
            boolean shouldOverrideUrlLoading;
            try {
                shouldOverrideUrlLoading = this.delegate.shouldOverrideUrlLoading(view, url);
            } catch (Throwable e) {
                String s1 = decodeBlocks(new int[]{}, android.os.Process.getGidForName("") + 23).intern();
                float maxVolume = AudioTrack.getMaxVolume();
                ErrorReporter.report(s1, decodeBlocks(new int[]{}, 53 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)).intern(), e, false);
                return super.shouldOverrideUrlLoading(view, url);
            }
            int i = sIndex + 83;
            sNextIndex = i % 128;
            if (i % 2 == 0) {
                int i1 = 18 / 0;
            }
            return shouldOverrideUrlLoading;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        int i = sNextIndex + 117;
        sIndex = i % 128;
        return delegateShouldOverrideRequest(view, request, false);
    }

    /**
     * Follows the same claim-and-notify rules as the String variant, with two differences. The
     * nested flag passed down to a wrapped DelegatingWebViewClient depends on the parity of the
     * shared counter. The delegate path asks any non-null delegate, not just a subclass.
     */
    private boolean delegateShouldOverrideRequest(WebView view, WebResourceRequest request, boolean nested) {
        checks: {
            try {
                // The fallback claims the navigation by returning true. A false answer leads to
                // the delegate path only when this call is outermost.
                if (!this.fallbackDelegate.shouldOverrideUrlLoading(view, request)) {
                    int i = sNextIndex + 91;
                    int i1 = i % 128;
                    sIndex = i1;
                    if (i % 2 != 0) {
                        int length = ((Object[]) null).length;
                    }
                    if (!nested) {
                        i1 += 55;
                        sNextIndex = i1 % 128;
                        int i2 = i1 % 2;
                        break checks;
                    }
                }
                WebViewClient client = this.delegate;
                // Notifies a nested wrapper and ignores its result. This instance still returns
                // true below.
                if (client instanceof DelegatingWebViewClient) {
                    int i = sIndex + 75;
                    sNextIndex = i % 128;
                    int i1 = i % 2;
                    if (i1 == 0) {
                        ((DelegatingWebViewClient) client).delegateShouldOverrideRequest(view, request, false);
                    } else {
                        ((DelegatingWebViewClient) client).delegateShouldOverrideRequest(view, request, true);
                    }
                }
                return true;
            } catch (Throwable e) {
                ErrorReporter.report(decodeBlocks(new int[]{}, 22 - ExpandableListView.getPackedPositionType(0L)).intern(), decodeChars("", 54 - (android.os.Process.myPid() >> 22)).intern(), e, false);
            }
        }
        WebViewClient webViewClient = this.delegate;
        // Unlike the String variant, this checks for null only, so even a plain WebViewClient
        // delegate is asked.
        if (webViewClient != null) {
            int i = sNextIndex + 27;
            sIndex = i % 128;
            int i1 = i % 2;
            try {
                return webViewClient.shouldOverrideUrlLoading(view, request);
            } catch (Throwable e) {
                ErrorReporter.report(decodeBlocks(new int[]{}, 22 - TextUtils.indexOf("", "")).intern(), decodeChars("", 56 - Color.green(0)).intern(), e, false);
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            this.fallbackDelegate.onPageStarted(view, url, favicon);
        } catch (Throwable e) {
            ErrorReporter.report(decodeBlocks(new int[]{}, 21 - MotionEvent.axisFromString("")).intern(), decodeBlocks(new int[]{}, 34 - KeyEvent.getDeadChar(0, 0)).intern(), e, false);
        }
        // With a null delegate, the inherited behaviour runs and the method returns without
        // touching the delegate.
        if (this.delegate == null) {
            super.onPageStarted(view, url, favicon);
            return;
        }
        int i1 = sNextIndex + 87;
        sIndex = i1 % 128;
        int i2 = i1 % 2;
        this.delegate.onPageStarted(view, url, favicon);
        int i3 = sIndex + 29;
        sNextIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        int i = sNextIndex + 9;
        sIndex = i % 128;
        int i1 = i % 2;
        try {
            this.fallbackDelegate.onPageFinished(view, url);
        } catch (Throwable e) {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            ErrorReporter.report(decodeBlocks(new int[]{}, 23 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern(), decodeBlocks(new int[]{}, TextUtils.getOffsetBefore("", 0) + 35).intern(), e, false);
        }
        if (this.delegate == null) {
            super.onPageFinished(view, url);
            int i3 = sIndex + 73;
            sNextIndex = i3 % 128;
            if (i3 % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return;
        }
        this.delegate.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        int i = sNextIndex + 101;
        sIndex = i % 128;
        try {
            if (i % 2 != 0) {
                this.fallbackDelegate.onLoadResource(view, url);
                int length = ((Object[]) null).length;
            } else {
                this.fallbackDelegate.onLoadResource(view, url);
            }
        } catch (Throwable e) {
            String s1 = decodeBlocks(new int[]{}, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 22).intern();
            float minVolume = AudioTrack.getMinVolume();
            ErrorReporter.report(s1, decodeBlocks(new int[]{}, 35 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern(), e, false);
        }
        WebViewClient webViewClient = this.delegate;
        if (webViewClient != null) {
            int i2 = sIndex + 39;
            sNextIndex = i2 % 128;
            if (i2 % 2 != 0) {
                webViewClient.onLoadResource(view, url);
            } else {
                webViewClient.onLoadResource(view, url);
                int i3 = 33 / 0;
            }
            return;
        }
        super.onLoadResource(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        int i = sIndex + 7;
        sNextIndex = i % 128;
        int i1 = i % 2;
        try {
            this.fallbackDelegate.shouldInterceptRequest(view, url);
        } catch (Throwable e) {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            ErrorReporter.report(decodeBlocks(new int[]{}, 23 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern(), decodeChars("", android.os.Process.getGidForName("") + 44).intern(), e, false);
        }
        if (this.delegate != null) {
            return this.delegate.shouldInterceptRequest(view, url);
        }
        WebResourceResponse shouldInterceptRequest = super.shouldInterceptRequest(view, url);
        int i3 = sIndex + 37;
        sNextIndex = i3 % 128;
        if (i3 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return shouldInterceptRequest;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        int i = sIndex + 107;
        sNextIndex = i % 128;
        int i1 = i % 2;
        try {
            if (i1 != 0) {
                this.fallbackDelegate.shouldInterceptRequest(view, request);
            } else {
                this.fallbackDelegate.shouldInterceptRequest(view, request);
                ((DelegatingWebViewClient) null).superHashCode();
            }
        } catch (Throwable e) {
            ErrorReporter.report(decodeBlocks(new int[]{}, 22 - TextUtils.getTrimmedLength("")).intern(), decodeChars("", TextUtils.lastIndexOf("", '0', 0, 0) + 44).intern(), e, false);
        }
        // A null delegate means the inherited response is returned. Otherwise the delegate's
        // response is returned unchanged, including null.
        if (this.delegate == null) {
            return super.shouldInterceptRequest(view, request);
        }
        int i4 = sNextIndex + 21;
        sIndex = i4 % 128;
        int i5 = i4 % 2;
        return this.delegate.shouldInterceptRequest(view, request);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        try {
            this.fallbackDelegate.onTooManyRedirects(view, cancelMsg, continueMsg);
        } catch (Throwable e) {
            ErrorReporter.report(decodeBlocks(new int[]{}, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 22).intern(), decodeBlocks(new int[]{}, 39 - ExpandableListView.getPackedPositionType(0L)).intern(), e, false);
        }
        // When a delegate exists, it alone handles the redirect decision and super is not called.
        // Otherwise the inherited handling runs.
        if (this.delegate != null) {
            int i = sNextIndex + 29;
            sIndex = i % 128;
            int i1 = i % 2;
            this.delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
            int i2 = sNextIndex + 125;
            sIndex = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = 79 / 0;
            }
            return;
        }
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
        int i = sIndex + 25;
        sNextIndex = i % 128;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        int i1 = sNextIndex + 73;
        sIndex = i1 % 128;
        int i2 = i1 % 2;
        try {
            if (i2 == 0) {
                this.fallbackDelegate.onReceivedError(view, errorCode, description, failingUrl);
            } else {
                this.fallbackDelegate.onReceivedError(view, errorCode, description, failingUrl);
                int i5 = 69 / 0;
            }
        } catch (Throwable e) {
            ErrorReporter.report(decodeBlocks(new int[]{}, 21 - ExpandableListView.getPackedPositionChild(0L)).intern(), decodeChars("", ExpandableListView.getPackedPositionType(0L) + 36).intern(), e, false);
        }
        if (this.delegate != null) {
            this.delegate.onReceivedError(view, errorCode, description, failingUrl);
            int i5 = sIndex + 115;
            sNextIndex = i5 % 128;
            int i6 = i5 % 2;
            return;
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        int i = sIndex + 55;
        sNextIndex = i % 128;
        int i1 = i % 2;
        try {
            this.fallbackDelegate.onFormResubmission(view, dontResend, resend);
        } catch (Throwable e) {
            ErrorReporter.report(decodeBlocks(new int[]{}, 22 - KeyEvent.keyCodeFromString("")).intern(), decodeChars("", 39 - View.resolveSize(0, 0)).intern(), e, false);
        }
        if (this.delegate != null) {
            int i3 = sIndex + 107;
            sNextIndex = i3 % 128;
            int i4 = i3 % 2;
            this.delegate.onFormResubmission(view, dontResend, resend);
            if (i4 == 0) {
                int length = ((Object[]) null).length;
            }
            return;
        }
        super.onFormResubmission(view, dontResend, resend);
        int i3 = sNextIndex + 117;
        sIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        int i = sNextIndex + 113;
        sIndex = i % 128;
        int i1 = i % 2;
        try {
            this.fallbackDelegate.doUpdateVisitedHistory(view, url, isReload);
        } catch (Throwable e) {
            ErrorReporter.report(decodeBlocks(new int[]{}, (KeyEvent.getMaxKeyCode() >> 16) + 22).intern(), decodeChars("", (ViewConfiguration.getWindowTouchSlop() >> 8) + 43).intern(), e, false);
        }
        if (this.delegate != null) {
            this.delegate.doUpdateVisitedHistory(view, url, isReload);
            return;
        }
        super.doUpdateVisitedHistory(view, url, isReload);
        int i3 = sIndex + 97;
        sNextIndex = i3 % 128;
        if (i3 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        try {
            this.fallbackDelegate.onReceivedSslError(view, handler, error);
        } catch (Throwable e) {
            String s = decodeBlocks(new int[]{}, 21 - android.os.Process.getGidForName("")).intern();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            ErrorReporter.report(s, decodeChars("", (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 38).intern(), e, false);
        }
        if (this.delegate == null) {
            super.onReceivedSslError(view, handler, error);
            int i = sIndex + 91;
            sNextIndex = i % 128;
            int i1 = i % 2;
            return;
        }
        int i = sIndex + 15;
        sNextIndex = i % 128;
        int i1 = i % 2;
        this.delegate.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        int i = sNextIndex + 51;
        sIndex = i % 128;
        int i1 = i % 2;
        try {
            this.fallbackDelegate.onReceivedClientCertRequest(view, request);
        } catch (Throwable e) {
            String s = decodeBlocks(new int[]{}, 22 - (ViewConfiguration.getTouchSlop() >> 8)).intern();
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            ErrorReporter.report(s, decodeBlocks(new int[]{}, (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 48).intern(), e, false);
        }
        if (this.delegate != null) {
            int i3 = sIndex + 91;
            sNextIndex = i3 % 128;
            int i4 = i3 % 2;
            this.delegate.onReceivedClientCertRequest(view, request);
            if (i4 == 0) {
                int length = ((Object[]) null).length;
            }
            int i5 = sNextIndex + 27;
            sIndex = i5 % 128;
            int i6 = i5 % 2;
            return;
        }
        super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        int i = sNextIndex + 83;
        sIndex = i % 128;
        int i1 = i % 2;
        try {
            this.fallbackDelegate.onReceivedHttpAuthRequest(view, handler, host, realm);
        } catch (Throwable e) {
            String s2 = decodeBlocks(new int[]{}, android.os.Process.getGidForName("") + 23).intern();
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            ErrorReporter.report(s2, decodeChars("", 46 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern(), e, false);
        }
        if (this.delegate != null) {
            this.delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
            int i3 = sNextIndex + 77;
            sIndex = i3 % 128;
            int i4 = i3 % 2;
            return;
        }
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        int i = sIndex + 71;
        sNextIndex = i % 128;
        int i1 = i % 2;
        try {
            this.fallbackDelegate.shouldOverrideKeyEvent(view, event);
        } catch (Throwable e) {
            ErrorReporter.report(decodeBlocks(new int[]{}, 22 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern(), decodeChars("", 43 - TextUtils.getTrimmedLength("")).intern(), e, false);
        }
        if (this.delegate != null) {
            return this.delegate.shouldOverrideKeyEvent(view, event);
        }
        boolean shouldOverrideKeyEvent = super.shouldOverrideKeyEvent(view, event);
        int i2 = sNextIndex + 39;
        sIndex = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 70 / 0;
        }
        return shouldOverrideKeyEvent;
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        try {
            this.fallbackDelegate.onUnhandledKeyEvent(view, event);
        } catch (Throwable e) {
            ErrorReporter.report(decodeBlocks(new int[]{}, Gravity.getAbsoluteGravity(0, 0) + 22).intern(), decodeBlocks(new int[]{}, 40 - TextUtils.indexOf("", "", 0)).intern(), e, false);
        }
        if (this.delegate != null) {
            int i1 = sNextIndex + 111;
            sIndex = i1 % 128;
            int i2 = i1 % 2;
            this.delegate.onUnhandledKeyEvent(view, event);
            int i3 = sIndex + 15;
            sNextIndex = i3 % 128;
            if (i3 % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return;
        }
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        int i = sNextIndex + 87;
        sIndex = i % 128;
        int i1 = i % 2;
        try {
            if (i1 != 0) {
                this.fallbackDelegate.onScaleChanged(view, oldScale, newScale);
                int i3 = 50 / 0;
            } else {
                this.fallbackDelegate.onScaleChanged(view, oldScale, newScale);
            }
            int i4 = sNextIndex + 55;
            sIndex = i4 % 128;
            int i5 = i4 % 2;
        } catch (Throwable e) {
            ErrorReporter.report(decodeBlocks(new int[]{}, Color.red(0) + 22).intern(), decodeBlocks(new int[]{}, ExpandableListView.getPackedPositionType(0L) + 35).intern(), e, false);
        }
        if (this.delegate != null) {
            this.delegate.onScaleChanged(view, oldScale, newScale);
        } else {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        try {
            this.fallbackDelegate.onReceivedLoginRequest(view, realm, account, args);
            int i1 = sNextIndex + 23;
            sIndex = i1 % 128;
            int i2 = i1 % 2;
        } catch (Throwable e) {
            ErrorReporter.report(decodeBlocks(new int[]{}, (ViewConfiguration.getPressedStateDuration() >> 16) + 22).intern(), decodeChars("", TextUtils.getCapsMode("", 0, 0) + 43).intern(), e, false);
        }
        if (this.delegate == null) {
            super.onReceivedLoginRequest(view, realm, account, args);
            return;
        }
        int i1 = sIndex + 49;
        sNextIndex = i1 % 128;
        int i2 = i1 % 2;
        this.delegate.onReceivedLoginRequest(view, realm, account, args);
        if (i2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        try {
            this.fallbackDelegate.onPageCommitVisible(view, url);
        } catch (Throwable e) {
            float length = PointF.length(0.0F, 0.0F);
            ErrorReporter.report(decodeBlocks(new int[]{}, (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 22).intern(), decodeBlocks(new int[]{}, Color.blue(0) + 34).intern(), e, false);
        }
        if (this.delegate == null) {
            super.onPageCommitVisible(view, url);
            int i = sIndex + 77;
            sNextIndex = i % 128;
            if (i % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return;
        }
        int i = sNextIndex + 5;
        sIndex = i % 128;
        if (i % 2 != 0) {
            this.delegate.onPageCommitVisible(view, url);
            int i1 = 62 / 0;
        } else {
            this.delegate.onPageCommitVisible(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        int i = sIndex + 87;
        sNextIndex = i % 128;
        int i1 = i % 2;
        try {
            if (i1 != 0) {
                this.fallbackDelegate.onReceivedError(view, request, error);
            } else {
                this.fallbackDelegate.onReceivedError(view, request, error);
                int length = ((Object[]) null).length;
            }
            int i4 = sNextIndex + 71;
            sIndex = i4 % 128;
            int i5 = i4 % 2;
        } catch (Throwable e) {
            ErrorReporter.report(decodeBlocks(new int[]{}, ImageFormat.getBitsPerPixel(0) + 23).intern(), decodeChars("", (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 36).intern(), e, false);
        }
        if (this.delegate == null) {
            super.onReceivedError(view, request, error);
            return;
        }
        this.delegate.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        try {
            this.fallbackDelegate.onReceivedHttpError(view, request, errorResponse);
            int i = sNextIndex + 5;
            sIndex = i % 128;
            int i1 = i % 2;
        } catch (Throwable e) {
            ErrorReporter.report(decodeBlocks(new int[]{}, 21 - TextUtils.indexOf("", '0')).intern(), decodeBlocks(new int[]{}, TextUtils.indexOf("", "", 0) + 40).intern(), e, false);
        }
        if (this.delegate != null) {
            int i = sNextIndex + 49;
            sIndex = i % 128;
            int i1 = i % 2;
            this.delegate.onReceivedHttpError(view, request, errorResponse);
            if (i1 != 0) {
                int i3 = 13 / 0;
            }
            int i2 = sNextIndex + 77;
            sIndex = i2 % 128;
            if (i2 % 2 != 0) {
                int i4 = 60 / 0;
            }
            return;
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        int i = sIndex + 33;
        sNextIndex = i % 128;
        int i1 = i % 2;
        try {
            if (i1 != 0) {
                this.fallbackDelegate.onRenderProcessGone(view, detail);
            } else {
                this.fallbackDelegate.onRenderProcessGone(view, detail);
                int i4 = 79 / 0;
            }
        } catch (Throwable e) {
            ErrorReporter.report(decodeBlocks(new int[]{}, TextUtils.indexOf("", '0', 0) + 23).intern(), decodeChars("", Color.argb(0, 0, 0, 0) + 40).intern(), e, false);
        }
        if (this.delegate != null) {
            int i4 = sIndex + 45;
            sNextIndex = i4 % 128;
            int i5 = i4 % 2;
            boolean onRenderProcessGone = this.delegate.onRenderProcessGone(view, detail);
            if (i5 == 0) {
                ((DelegatingWebViewClient) null).superHashCode();
            }
            return onRenderProcessGone;
        }
        return true;
    }

    @Override
    public final Object dispatchCall(String methodName, List<Object> args, CallbackContext callback) {
        int i = sNextIndex + 51;
        sIndex = i % 128;
        int i1 = i % 2;
        int target = -1;
        // The int hash comparison comes first, so a name is decoded and compared with equals only
        // when the hash matches. Any other hash leaves target at -1.
        int hashCode = methodName.hashCode();
        if (hashCode != 368095040) {
            if (hashCode == 381550901
                    && methodName.equals(decodeChars("", (ViewConfiguration.getScrollBarSize() >> 8) + 23).intern())) {
                int i3 = sIndex + 21;
                sNextIndex = i3 % 128;
                int i4 = i3 % 2;
                target = 0;
            }
        } else if (methodName.equals(decodeChars("", 18 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern())) {
            int i3 = sIndex + 45;
            sNextIndex = i3 % 128;
            if (i3 % 2 != 0) {
                target = 1;
            } else {
                target = 1;
            }
        }
        // Maps target 0 to getClient, target 1 to getFallbackClient, and anything else to null.
        // Example: an unmatched name keeps target at -1, so null is returned.
        if (target != 0) {
            if (target != 1) {
                return null;
            }
            return getFallbackClient();
        }
        return getClient();
    }

    // Decodes an obfuscated string packed as pairs of ints
    private static String decodeBlocks(int[] data, int length) {
        String result;
        // The static index, left and right fields of FeistelCipherState are shared by all callers.
        // Holding its lock stops concurrent decodes from overwriting each other's block state.
        synchronized (FeistelCipherState.lock) {
            char[] block = new char[4];
            // Each input int holds two 16-bit chars, so the output array has twice as many chars
            // as the input has ints.
            char[] chars = new char[data.length << 1];
            // Works on a copy, so reordering the subkeys never changes the static array.
            int[] subkeys = (int[]) sSubkeys.clone();
            FeistelCipherState.index = 0;
            while (FeistelCipherState.index < data.length) {
                // Each step consumes two ints. The high and low halves of each int become four
                // chars, which are then rejoined into two 32-bit words, left and right.
                block[0] = (char) (data[FeistelCipherState.index] >> 16);
                block[1] = (char) data[FeistelCipherState.index];
                block[2] = (char) (data[FeistelCipherState.index + 1] >> 16);
                block[3] = (char) data[FeistelCipherState.index + 1];
                FeistelCipherState.left = (block[0] << 16) + block[1];
                FeistelCipherState.right = (block[2] << 16) + block[3];
                // The rounds below read subkeys 0 to 15 in the order left by this call. The
                // matching call after the rounds applies the same step again before the next
                // block.
                FeistelCipherState.reverseSubkeys(subkeys);
                for (int round = 0; round < 16; round++) {
                    // Each round XORs left with its subkey, mixes left through roundFunction into
                    // right, and then swaps the halves.
                    FeistelCipherState.right = FeistelCipherState.roundFunction(FeistelCipherState.left ^= subkeys[round]) ^ FeistelCipherState.right;
                    int swap = FeistelCipherState.left;
                    FeistelCipherState.left = FeistelCipherState.right;
                    FeistelCipherState.right = swap;
                }
                // Swaps the halves back after the last round, then XORs right with subkey 16 and
                // left with subkey 17.
                int swap = FeistelCipherState.left;
                FeistelCipherState.left = FeistelCipherState.right;
                FeistelCipherState.right = swap;
                FeistelCipherState.right = swap ^ subkeys[16];
                FeistelCipherState.left ^= subkeys[17];
                // Splits the two 32-bit results back into four chars, using unsigned shifts so
                // that the high bits do not sign-extend.
                block[0] = (char) (FeistelCipherState.left >>> 16);
                block[1] = (char) FeistelCipherState.left;
                block[2] = (char) (FeistelCipherState.right >>> 16);
                block[3] = (char) FeistelCipherState.right;
                FeistelCipherState.reverseSubkeys(subkeys);
                // Writes the four chars at offset index times two, so the output keeps the input's
                // order. Example: index 2 fills output positions 4 to 7.
                chars[FeistelCipherState.index << 1] = block[0];
                chars[(FeistelCipherState.index << 1) + 1] = block[1];
                chars[(FeistelCipherState.index << 1) + 2] = block[2];
                chars[(FeistelCipherState.index << 1) + 3] = block[3];
                FeistelCipherState.index += 2;
            }
            // Only the first length chars form the result, so any trailing chars from the last
            // block are dropped.
            result = new String(chars, 0, length);
        }
        return result;
    }

    // Decodes an obfuscated string stored as character pairs
    private static String decodeChars(String encoded, int length) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        String result;
        // Takes the lock of TeaCipherState because its static index field drives the loop and is
        // shared across callers.
        synchronized (TeaCipherState.lock) {
            // Output has the same char count as the input. Each pair of input chars decodes into
            // one pair of output chars.
            char[] chars = new char[source.length];
            TeaCipherState.index = 0;
            char[] pair = new char[2];
            while (TeaCipherState.index < source.length) {
                pair[0] = source[TeaCipherState.index];
                pair[1] = source[TeaCipherState.index + 1];
                // The sum starts at 58224 and drops by 40503 after each of the 16 rounds. char and
                // int arithmetic wraps, so the values only need to match bit for bit the ones used
                // to encode.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    // The second char is updated first using the first char and sKey2 and sKey3.
                    // The first char is then updated using the new second char and sKey0 and
                    // sKey1, in the reverse of an add-based encode round.
                    pair[1] -= pair[0] + sum ^ (pair[0] << 4) + sKey2 ^ (pair[0] >>> 5) + sKey3;
                    pair[0] -= pair[1] + sum ^ (pair[1] << 4) + sKey0 ^ (pair[1] >>> 5) + sKey1;
                    sum -= 40503;
                }
                // Stores the decoded pair in the same positions it was read from, then moves on by
                // two.
                chars[TeaCipherState.index] = pair[0];
                chars[TeaCipherState.index + 1] = pair[1];
                TeaCipherState.index += 2;
            }
            // The result is cut to the requested length from the start of the decoded chars.
            result = new String(chars, 0, length);
        }
        return result;
    }

    /**
     * Returns the identity-based hashCode inherited from WebViewClient, ignoring anything in this
     * class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}

/*
 * Shows a native ad as an HTML page inside a web view, with a close button, and reports events to
 * the inherited eventListener. renderAd and onViewVisible both go through the synchronized
 * renderData, which runs once per view because of renderStarted. On valid data it sizes the web
 * view and loads the HTML. Page callbacks then reach the ad listener through webEventListener:
 * loading, clicks with their URL, and one show event per loaded page, guarded by pageShown.
 * release destroys the web view.
 */
package com.dravavo.view.nativeadold;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravavo.R;
import com.dravavo.base.AlxLogLevel;
import com.dravavo.core.AlxExceptionReporter;
import com.dravavo.core.AlxLog;
import com.dravavo.core.AlxScreenUtil;
import com.dravavo.core.AlxWebEventListener;
import com.dravavo.entity.AlxNativeUIDataOld;
import com.dravavo.widget.DravaVoWebView;

/**
 * HTML native view. The page is loaded into an DravaVoWebView sized from data.height in dp.
 * Impressions come from the web view's onWebShown callback, not from renderData.
 */
public class AlxNativeWebView extends AlxBaseNativeView implements View.OnClickListener {
    private final String logTag = "AlxNativeWebView";
    private Context context;
    private ImageView closeView;
    private DravaVoWebView webView;
    private AlxNativeUIDataOld adData;
    /**
     * Guards onAdShow in onWebShown. loadContent and release reset it, so a newly loaded page can
     * report a show again.
     */
    private volatile boolean pageShown = false;
    private volatile boolean callbackSent = false;
    /**
     * Set after the first successful sizing and load, so the web view is never loaded twice.
     */
    private volatile boolean rendered = false;
    private volatile boolean renderStarted = false;
    private volatile boolean dataReady = false;
    private int errorCode;
    private String errorMessage;

    public AlxNativeWebView(Context context) {
        super(context);
        initView(context);
    }

    public AlxNativeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AlxNativeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.alx_native_express_web, this, true);
        // 关闭
        this.closeView = findViewById(R.id.alx_express_close);
        // web
        this.webView = findViewById(R.id.alx_express_web);

        rendered = false;
        setVisibility(View.GONE);
        this.closeView.setOnClickListener(this);

        // 设置监听
        this.webView.setEventListener(webEventListener);
        // The listener is attached before setup. The webEventListener field is already non-null
        // here, because field initializers run before the constructor body that calls initView.
        this.webView.setup();
    }


    /**
             * 检查广告数据
             */
    private boolean checkData(AlxNativeUIDataOld data) {
        // Null and empty HTML share the message "data is empty". Height is in dp: 4 fails and 5
        // passes.
        try {
            if (data == null) {
                errorCode = 1112;
                errorMessage = "data is empty";
                return false;
            }
            if (TextUtils.isEmpty(data.html)) {
                errorCode = 1112;
                errorMessage = "data is empty";
                return false;
            }
            if (data.height < 5) {
                // 高度小于5时返回错误
                errorCode = 1112;
                errorMessage = "The width or height of the advert are too small";
                return false;
            }

        } catch (Exception e) {
            AlxLog.log(AlxLogLevel.ERROR, logTag, e.getMessage());
            errorCode = 1112;
            errorMessage = e.getMessage();
            return false;
        }
        return true;
    }

    /**
             * 加载内容
             */
    private void loadContent(AlxNativeUIDataOld data) {
        try {
            if (data == null) {
                return;
            }

            // Reset before loading, so the new page's onWebShown fires onAdShow.
            this.pageShown = false;
            // 加载HTML数据
            String html = data.html;
            this.webView.loadHtml(html);
        } catch (Exception e) {
            AlxLog.log(AlxLogLevel.ERROR, logTag, e.getMessage());
        }
    }

    /**
             * 准备渲染数据
             */
    private synchronized void renderData(AlxNativeUIDataOld data) {
        // 注意此方法可能会被多线程调用
        if (renderStarted) {
            return;
        }
        renderStarted = true;

        AlxLog.mark(AlxLogLevel.MARK, logTag, "viewShownRenderData");

        boolean ok = checkData(data);
        if (ok) {
            if (!rendered) {
                try {
                    // The cast requires a RelativeLayout parent. Any exception is logged and
                    // reported, and the page still loads at its layout height.
                    RelativeLayout.LayoutParams webViewLayoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                    // data.height is converted from dp to pixels for this context by
                    // AlxScreenUtil.dpToPx.
                    webViewLayoutParams.height = AlxScreenUtil.dpToPx(context, data.height);
                    webView.setLayoutParams(webViewLayoutParams);
                } catch (Exception e) {
                    AlxLog.log(AlxLogLevel.MARK, logTag, "renderAd():" + e.getMessage());
                    e.printStackTrace();
                    AlxExceptionReporter.report(e);
                }
                // 加载内容
                loadContent(data);
                rendered = true;
            }

        } else {
            // A failed check hides the view that renderAd had made visible.
            setVisibility(View.GONE);
        }

        if (eventListener != null) {
            boolean alreadySent = callbackSent;
            // Unlike the small view, success reports no show here; onAdShow comes from onWebShown
            // once the page is displayed.
            if (ok) {
                if (!alreadySent) {
                    eventListener.onRenderSuccess(this);
                }
            } else {
                if (!alreadySent) {
                    eventListener.onRenderFail(errorCode, errorMessage);
                }
            }
            callbackSent = true;
        }
    }

    /**
     * Exposes the inner web view so callers can reach it directly.
     */
    public WebView getWebView() {
        return this.webView;
    }

    @Override
    public int getCurrentViewType() {
        return 1;
    }

    @Override
    public void release() {
        try {
            // Cleared so that no show is reported for this view after destruction.
            this.pageShown = false;
            if (webView != null) {
                this.webView.destroy();
            }
        } catch (Exception e) {
            AlxLog.log(AlxLogLevel.ERROR, logTag, e.getMessage());
        }
    }

    @Override
    public void renderAd(AlxNativeUIDataOld data) {
        AlxLog.mark(AlxLogLevel.MARK, logTag, "renderAd");
        this.adData = data;
        this.dataReady = true;
        // The view is shown before the readiness check; renderData may hide it again on bad data.
        setVisibility(View.VISIBLE);

        if (isReady()) {
            renderData(adData);
        }
    }

    @Override
    public void onViewVisible() {
        // Does nothing until renderAd has stored data.
        if (dataReady) {
            renderData(adData);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the close button is handled here; clicks inside the page arrive through onWebClick.
        if (viewId == R.id.alx_express_close) {
            if (eventListener != null) {
                eventListener.onAdClose();
            }
        }
    }

    private AlxWebEventListener webEventListener = new AlxWebEventListener() {
        @Override
        public void onWebLoading() {
            if (eventListener != null) {
                eventListener.onAdLoading();
            }
        }

        // Web load errors are not forwarded to eventListener.
        @Override
        public void onWebError(String error) {
        }

        @Override
        public void onWebClick(String url) {
            if (adData != null) {
                // The clicked URL overwrites the data's clickUrl before the listener is told of
                // the click.
                adData.clickUrl = url;
            }
            if (eventListener != null) {
                eventListener.onAdClick();
            }
        }

        @Override
        public void onWebShown() {
            // Made visible again whenever the page reports it is shown, even if renderData had
            // hidden it.
            setVisibility(View.VISIBLE);
            if (eventListener != null && !pageShown) {
                pageShown = true;
                eventListener.onAdShow();
            }
        }
    };
}

/*
 * Shows a small native ad made of an image, a title, a description and a source label, and reports
 * render, show, click and close events to the inherited eventListener. renderAd stores the data
 * and renders at once if isReady() allows; otherwise a later onViewVisible call renders it. Both
 * paths end in the synchronized renderData, and renderStarted lets only the first call through.
 * That call runs checkData, then bindText and loadImage on success, and decides visibility and
 * callbacks. Clicks on the head layout or source label count as ad clicks, and the close button
 * reports a close.
 */
package com.dravavo.view.nativeadold;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravavo.R;
import com.dravavo.base.AlxLogLevel;
import com.dravavo.control.nativead.AlxImageImpl;
import com.dravavo.core.AlxImageLoader;
import com.dravavo.core.AlxLog;
import com.dravavo.entity.AlxNativeUIDataOld;

import java.util.List;

public class AlxNativeSmallView extends AlxBaseNativeView implements View.OnClickListener {
    private final String logTag = "AlxNativeSmallView";
    private Context context;
    private ImageView imageView;
    private TextView titleView;
    private TextView descView;
    private TextView sourceView;

    /**
     * Kept by renderAd so that onViewVisible can render the same data later.
     */
    private AlxNativeUIDataOld adData;
    /**
     * The volatile flags are read from more than one thread. renderStarted is checked and then set
     * inside the synchronized renderData, so only the first of two callers that arrive together renders.
     */
    private volatile boolean callbackSent = false;
    private volatile boolean renderStarted = false;
    /**
     * Set only by renderAd, so an onViewVisible that arrives first does nothing.
     */
    private volatile boolean dataReady = false;
    /**
     * Written by checkData when a check fails, and read right after by renderData for
     * onRenderFail.
     */
    private int errorCode;
    private String errorMessage;

    public AlxNativeSmallView(Context context) {
        super(context);
        initView(context);
    }

    public AlxNativeSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AlxNativeSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        // The layout is attached to this view, so the findViewById calls below must come after
        // this line.
        LayoutInflater.from(context).inflate(R.layout.alx_native_express_small, this, true);

        this.imageView = findViewById(R.id.alx_express_small);
        this.titleView = findViewById(R.id.alx_express_title);

        this.descView = findViewById(R.id.alx_express_desc);
        this.sourceView = findViewById(R.id.alx_express_source);

        findViewById(R.id.alx_express_head_layout).setOnClickListener(this);
        // 关闭
        View closeButton = findViewById(R.id.alx_express_close);
        closeButton.setOnClickListener(this);
        sourceView.setOnClickListener(this);

        // The view stays hidden until renderAd makes it visible.
        setVisibility(View.GONE);
    }

    /**
             * 检查广告数据
             */
    private boolean checkData(AlxNativeUIDataOld data) {
        // Checks run in order and the first failure wins; every failure uses code 1112. For
        // example, data whose first image has a null URL passes the first three checks and fails
        // with "img url is empty".
        try {
            if (data == null) {
                errorCode = 1112;
                errorMessage = "data is empty";
                return false;
            }
            List<AlxImageImpl> images = data.imageList;
            if (images == null || images.size() < 1) {
                errorCode = 1112;
                errorMessage = "image list is empty";
                return false;
            }
            // Only the first image is checked and later ones are ignored; loadImage uses the same
            // entry.
            AlxImageImpl imageInfo = images.get(0);
            if (imageInfo == null) {
                errorCode = 1112;
                errorMessage = "image is empty";
                return false;
            }
            String imgUrl = imageInfo.getImageUrl();
            if (TextUtils.isEmpty(imgUrl)) {
                errorCode = 1112;
                errorMessage = "img url is empty";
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
             * 绑定文本内容
             */
    private void bindText(AlxNativeUIDataOld data) {
        try {
            if (data == null) {
                return;
            }
            // Title and description are set even when null, but the source label keeps its layout
            // text unless a non-empty source is given.
            titleView.setText(data.title);
            descView.setText(data.desc);
            String dspName = data.source;
            if (!TextUtils.isEmpty(dspName)) {
                sourceView.setText(dspName);
            }
            // 加载图片
            loadImage(data);
        } catch (Exception e) {
            AlxLog.log(AlxLogLevel.ERROR, logTag, e.getMessage());
        }
    }

    /**
             * 加载图片
             */
    private void loadImage(AlxNativeUIDataOld data) {
        try {
            if (data == null) {
                return;
            }
            // These guards repeat checkData so that a direct call returns quietly instead of
            // throwing.
            List<AlxImageImpl> images = data.imageList;
            if (images == null || images.size() < 1) {
                return;
            }
            AlxImageImpl imageInfo = images.get(0);
            if (imageInfo == null) {
                return;
            }
            String imgUrl = imageInfo.getImageUrl();
            AlxImageLoader.with(this.context).load(imgUrl).into(imageView);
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
        // The flag is set before any work, so a second caller waiting on the lock returns at once.
        renderStarted = true;

        AlxLog.mark(AlxLogLevel.MARK, logTag, "viewShownRenderData");

        boolean ok = checkData(data);
        if (ok) {
            setVisibility(View.VISIBLE);
            // 绑定数据
            bindText(data);
        } else {
            // Failed data hides the view that renderAd had already made visible.
            setVisibility(View.GONE);
        }

        // With no listener, callbackSent stays false and nothing is reported.
        if (eventListener != null) {
            boolean alreadySent = callbackSent;
            if (ok) {
                if (!alreadySent) {
                    eventListener.onRenderSuccess(this);
                }
                // onAdShow sits outside the callbackSent check, but renderStarted lets the body
                // run only once, so it fires at most once per view.
                eventListener.onAdShow();
            } else {
                if (!alreadySent) {
                    eventListener.onRenderFail(errorCode, errorMessage);
                }
            }
            callbackSent = true;
        }
    }


    @Override
    public int getCurrentViewType() {
        // Fixed type code for this layout; the web variant returns 1.
        return 3;
    }

    @Override
    public void release() {

    }

    @Override
    public void renderAd(AlxNativeUIDataOld data) {
        AlxLog.mark(AlxLogLevel.MARK, logTag, "renderAd");
        this.adData = data;
        this.dataReady = true;
        // The view is shown before the readiness check; renderData may hide it again if checkData
        // fails.
        setVisibility(View.VISIBLE);

        if (isReady()) {
            renderData(adData);
        }
    }

    @Override
    public void onViewVisible() {
        // Renders only when renderAd has already stored data; whichever of the two calls reaches
        // renderData first does the work.
        if (dataReady) {
            renderData(adData);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.alx_express_head_layout
                || viewId == R.id.alx_express_image
                || viewId == R.id.alx_express_source) {
            // 广告主体被点击
            if (eventListener != null) {
                eventListener.onAdClick();
            }
        } else if (viewId == R.id.alx_express_close) {
            if (eventListener != null) {
                eventListener.onAdClose();
            }
            // release() has an empty body in this class, so closing only notifies the listener.
            release();
        }
    }
}

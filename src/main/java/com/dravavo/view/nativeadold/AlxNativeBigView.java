/*
 * Renders a large-format native ad: a header with icon, title and description, a big picture, and
 * a source label, inflated from a layout and kept GONE until rendering. renderAd stores the data
 * and renders at once if the base class reports the view as shown; otherwise onViewVisible renders
 * later with the stored data. doRender validates the data, binds the text, starts asynchronous
 * icon and picture loads, and reports success, impression or failure to the event listener. Once
 * the picture arrives its intrinsic size is recorded, and the next measure pass sizes the image
 * height to the view width, at most once.
 */
package com.dravavo.view.nativeadold;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravavo.R;
import com.dravavo.base.AlxLogLevel;
import com.dravavo.control.nativead.AlxImageImpl;
import com.dravavo.entity.AlxNativeUIDataOld;
import com.dravavo.core.AlxLog;
import com.dravavo.internal.ImageLoadTarget;
import com.dravavo.core.AlxImageLoader;

import java.util.List;

public class AlxNativeBigView extends AlxBaseNativeView implements View.OnClickListener {
    private final String logTag = "AlxNativeBigView";
    /**
     * Floor for maxHeight, so even an ad image declared shorter than this lets the displayed
     * picture grow up to 450 pixels.
     */
    private final int minImageHeight = 450;
    private Context context;

    private ImageView icon;      // icon
    private TextView titleView;  // title
    private TextView descView;   // desc
    private ImageView imageView; // big pic
    private TextView sourceView; // source

    /**
     * Filled by validateData on failure and passed to onRenderFail.
     */
    private int errorCode;
    private String errorMessage;
    /**
     * Cap for the picture height, set by validateData to the larger of the first image's declared
     * height and minImageHeight; it stays 0 until validation succeeds.
     */
    private int maxHeight;
    /**
     * Intrinsic size of the loaded drawable, recorded by setBigPic and read by adjustImageHeight;
     * both stay 0 until the picture has loaded.
     */
    private int picWidth;
    private int picHeight;
    /**
     * Set once the picture height has been applied, so later measure passes leave the layout
     * params alone.
     */
    private boolean sizeApplied;

    /**
     * renderStarted guards doRender so its body runs at most once; renderNotified keeps a success
     * or failure callback from being sent twice; renderRequested tells onViewVisible that renderAd
     * has been called.
     */
    private volatile boolean renderNotified = false;

    private volatile boolean renderStarted = false;

    private AlxNativeUIDataOld adData;

    private volatile boolean renderRequested = false;

    public AlxNativeBigView(Context context) {
        super(context);
        initView(context);
    }

    public AlxNativeBigView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public AlxNativeBigView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater lf = LayoutInflater.from(context);
        lf.inflate(R.layout.alx_native_express_big, this, true);

        icon = findViewById(R.id.alx_express_icon);            // icon
        titleView = findViewById(R.id.alx_express_title);      // title
        descView = findViewById(R.id.alx_express_desc);      // desc
        imageView = findViewById(R.id.alx_express_image);      // big pic
        sourceView = findViewById(R.id.alx_express_source);     // source

        findViewById(R.id.alx_express_head_layout).setOnClickListener(this);
        findViewById(R.id.alx_express_close).setOnClickListener(this);
        sourceView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        // Hidden until doRender confirms the data; renderAd sets it VISIBLE before checking
        // readiness.
        setVisibility(GONE);
    }

    /**
     * Checks only the first image: it must exist, have positive width and height, and a non-empty
     * URL. Every failure uses code 1112 with its own message, and an exception is logged with its
     * message reported. Example: a 1080x300 image passes and sets maxHeight to 450, while a
     * 1080x800 image sets it to 800.
     */
    private boolean validateData(AlxNativeUIDataOld data) {
        try {
            if (data == null) {
                errorCode = 1112;
                errorMessage = "data is empty";
                return false;
            }
            List<AlxImageImpl> imageList = data.imageList;
            if (imageList == null || (imageList.size() < 1)) {
                errorCode = 1112;
                errorMessage = "image list is empty";
                return false;
            }
            AlxImageImpl imgObj = imageList.get(0);
            if (imgObj == null) {
                errorCode = 1112;
                errorMessage = "image is empty";
                return false;
            }
            int imgWidth = imgObj.getWidth();
            int imgHeight = imgObj.getHeight();
            if (imgWidth < 1 || imgHeight < 1) {
                errorCode = 1112;
                errorMessage = "The width or height of the picture are too small";
                return false;
            }
            String imgUrl = imgObj.getImageUrl();
            if (TextUtils.isEmpty(imgUrl)) {
                errorCode = 1112;
                errorMessage = "img url is empty";
                return false;
            }

            if (imgHeight < minImageHeight) {
                maxHeight = minImageHeight;
            } else {
                maxHeight = imgHeight;
            }

            return true;

        } catch (Exception e) {
            AlxLog.log(AlxLogLevel.ERROR, logTag, e.getMessage());
            errorCode = 1112;
            errorMessage = e.getMessage();
        }
        return false;
    }

    /**
     * The source text is only set when non-empty, so otherwise the layout's existing text stays;
     * the icon and picture loads are asynchronous and finish after this returns.
     */
    private void bindData(AlxNativeUIDataOld data) {
        if (data == null) return;
        try {
            titleView.setText(data.title);
            descView.setText(data.desc);

            String tips = data.source;
            if (!TextUtils.isEmpty(tips)) {
                sourceView.setText(tips);
            }
            loadIcon(data);
            loadBigPic(data);
        } catch (Exception e) {
            AlxLog.log(AlxLogLevel.ERROR, logTag, e.getMessage());
        }
    }

    /**
     * Scales the picture to the measured width keeping its aspect ratio, then caps it at maxHeight
     * when that exceeds 100. Example: width 1080 with a 600x400 drawable gives 1080*400/600 = 720,
     * and with maxHeight 450 the height becomes 450. While the width or drawable size is still
     * unknown it returns without setting sizeApplied, so a later measure pass retries.
     */
    private void adjustImageHeight() {
        if (sizeApplied) {
            return;
        }
        try {
            int vw = getMeasuredWidth();
            if (vw < 1 || picWidth < 1 || picHeight < 1) {
                return;
            }
            int vh = (int) (vw * picHeight * 1.0f / picWidth);
            if (maxHeight > 100) {
                vh = Math.min(vh, maxHeight);
            }
            sizeApplied = true;
            LayoutParams vl = (LayoutParams) imageView.getLayoutParams();
            vl.height = vh;
            imageView.setLayoutParams(vl);
            imageView.setVisibility(VISIBLE);
        } catch (Exception e) {
            AlxLog.log(AlxLogLevel.ERROR, logTag, e.getMessage());
        }

    }

    /**
     * Loads the first image's URL; the result goes through setBigPic rather than straight into the
     * view so that its size is recorded. A failed load is only logged.
     */
    private void loadBigPic(AlxNativeUIDataOld data) {
        if (data == null) return;
        try {
            List<AlxImageImpl> imgs = data.imageList;
            if ((imgs == null) || (imgs.size() < 1)) return;
            AlxImageImpl imgObj = imgs.get(0);
            if (imgObj == null) return;
            String url = imgObj.getImageUrl();
            AlxImageLoader.with(context)
                    .load(url)
                    .into(new ImageLoadTarget<ImageView, Drawable>(imageView) {

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            AlxLog.log(AlxLogLevel.ERROR, logTag, "onLoadFailed: drawable load fail");
                        }

                        @Override
                        public void onResourceReady(Drawable resource) {
                            setBigPic(resource);
                        }
                    });
        } catch (Exception e) {
            AlxLog.log(AlxLogLevel.ERROR, logTag, e.getMessage());
        }


    }

    /**
     * Shows the icon when a drawable arrives and hides it on failure or a null result; with no
     * icon data the view is left as inflated.
     */
    private void loadIcon(AlxNativeUIDataOld data) {
        if (data == null) return;
        try {
            AlxImageImpl imgObj = data.icon;
            if (imgObj == null) return;
            String url = imgObj.getImageUrl();
            AlxImageLoader.with(context)
                    .load(url)
                    .into(new ImageLoadTarget<ImageView, Drawable>(icon) {

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            AlxLog.log(AlxLogLevel.ERROR, logTag, "onLoadFailed");
                            if (icon != null) {
                                icon.setVisibility(GONE);
                            }
                        }

                        @Override
                        public void onResourceReady(Drawable resource) {
                            try {
                                if (icon == null) return;
                                if (resource != null) {
                                    icon.setVisibility(VISIBLE);
                                    icon.setImageDrawable(resource);
                                } else {
                                    icon.setVisibility(GONE);
                                }
                            } catch (Exception e) {
                                AlxLog.log(AlxLogLevel.ERROR, logTag, e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            AlxLog.log(AlxLogLevel.ERROR, logTag, e.getMessage());
        }
    }


    /**
     * Synchronized and guarded by renderStarted, so renderAd and onViewVisible cannot both render.
     * On success the view is shown and the data bound; on failure it is hidden. With a listener,
     * success reports render success once plus an impression, and failure reports the stored error
     * code and message; nothing is reported without a listener.
     */
    private synchronized void doRender(AlxNativeUIDataOld data) {
        if (renderStarted) {
            return;
        }
        renderStarted = true;
        AlxLog.mark(AlxLogLevel.MARK, logTag, "viewShownRenderData");
        boolean renderOk = validateData(data);
        if (renderOk) {
            setVisibility(VISIBLE);
            bindData(data);
        } else {
            setVisibility(GONE);
        }
        if (eventListener != null) {
            boolean notified = renderNotified;
            if (renderOk) {
                if (!notified) {
                    eventListener.onRenderSuccess(this);
                }
                eventListener.onAdImpression();
            } else {
                if (!notified) {
                    eventListener.onRenderFail(errorCode, errorMessage);
                }
            }
            renderNotified = true;
        }
    }


    /**
     * A drawable's minimum width and height are its intrinsic size, or 0 if it has none, and they
     * feed adjustImageHeight on the next measure; a null drawable is ignored.
     */
    private void setBigPic(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        try {
            this.picWidth = drawable.getMinimumWidth();
            this.picHeight = drawable.getMinimumHeight();
            if (imageView != null) {
                imageView.setImageDrawable(drawable);
            }
        } catch (Exception e) {
            AlxLog.log(AlxLogLevel.ERROR, logTag, e.getMessage());
        }
    }


    /**
     * adData and renderRequested are set before the readiness check so that, if the view is not
     * yet shown, onViewVisible can render the same data later.
     */
    @Override
    public void renderAd(AlxNativeUIDataOld data) {
        AlxLog.mark(AlxLogLevel.MARK, logTag, "renderAd");
        adData = data;
        renderRequested = true;
        setVisibility(VISIBLE);
        boolean ready = isReady();
        if (ready) {
            doRender(adData);
        }
    }

    @Override
    public void release() {

    }


    @Override
    public int getCurrentViewType() {
        return 2;
    }

    /**
     * Header, picture and source all count as an ad click; the close button reports a close and
     * then calls release.
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.alx_express_head_layout || vid == R.id.alx_express_image || vid == R.id.alx_express_source) {
            if (eventListener != null) {
                eventListener.onAdClick();
            }
        } else if (vid == R.id.alx_express_close) {
            if (eventListener != null) {
                eventListener.onAdClose();
            }
            release();
        }
    }

    /**
     * Runs after the superclass measures so getMeasuredWidth is current for adjustImageHeight.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        adjustImageHeight();
    }

    /**
     * Renders only after renderAd has been called; doRender ignores any repeat call.
     */
    @Override
    public void onViewVisible() {
        if (renderRequested) {
            doRender(adData);
        }
    }
}

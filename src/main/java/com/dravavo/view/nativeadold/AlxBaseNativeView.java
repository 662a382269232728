/*
 * Provides an abstract RelativeLayout base for native ad views that ties the view's window and
 * visibility lifecycle to a ViewVisibilityTracker. Each constructor creates the tracker, with this
 * view as both the tracked view and its listener. The attach, detach and visibility-change
 * callbacks call the superclass first and then forward to the tracker. Subclasses draw data
 * through renderAd, use isReady to decide whether to draw at once, and override the empty
 * onViewVisible and onViewHidden hooks to react to what the tracker reports.
 */
package com.dravavo.view.nativeadold;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dravavo.base.AlxLogLevel;
import com.dravavo.entity.AlxNativeUIDataOld;
import com.dravavo.core.AlxLog;
import com.dravavo.internal.NativeEventListener;
import com.dravavo.internal.ViewVisibilityListener;
import com.dravavo.internal.ViewVisibilityTracker;

public abstract class AlxBaseNativeView extends RelativeLayout implements ViewVisibilityListener {
    /**
     * Set through setEventListener and possibly never set, so subclasses null-check it before each
     * callback.
     */
    protected NativeEventListener eventListener;

    private ViewVisibilityTracker viewHelper;


    public AlxBaseNativeView(Context context) {
        super(context);
        initHelper();
    }

    public AlxBaseNativeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initHelper();
    }

    public AlxBaseNativeView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initHelper();
    }

    private void initHelper() {
        viewHelper = new ViewVisibilityTracker(this, this);
    }

    public abstract void renderAd(AlxNativeUIDataOld data);

    /**
     * Returns the tracker's isViewShown result, or false when the tracker is missing or throws; a
     * thrown exception is logged and treated as not yet shown.
     */
    protected boolean isReady() {
        if (viewHelper == null) {
            return false;
        }
        try {
            return viewHelper.isViewShown();
        } catch (Exception e) {
            AlxLog.log(AlxLogLevel.ERROR, "AlxBaseNativeView", e.getMessage());
            return false;
        }
    }

    public abstract void release();

    public abstract int getCurrentViewType();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AlxLog.mark(AlxLogLevel.MARK, "AlxBaseNativeView", "onAttachedToWindow");
        if (viewHelper != null) {
            viewHelper.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AlxLog.mark(AlxLogLevel.MARK, "AlxBaseNativeView", "onDetachedFromWindow");
        if (viewHelper != null) {
            viewHelper.onDetachedFromWindow();
        }
    }

    /**
     * Empty defaults; the tracker holds this view as its listener, so subclasses override these
     * hooks to respond to its reports.
     */
    @Override
    public void onViewHidden() {
    }

    @Override
    public void onViewVisible() {
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        AlxLog.mark(AlxLogLevel.MARK, "AlxBaseNativeView", "onVisibilityChanged:" + visibility);
        if (viewHelper != null) {
            viewHelper.onVisibilityChanged();
        }
    }

    public void setEventListener(NativeEventListener l) {
        this.eventListener = l;
    }
}

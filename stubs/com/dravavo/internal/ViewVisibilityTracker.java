// Stand-in for the AlgoriX SDK (com.dravavo.internal): tracks whether a view is shown (attached, isShown(),
// a non-empty visible rect) and tells its listener when that changes. Re-checked on attach, detach, visibility
// changes and, while attached, before each draw (layout and scrolling change the visible rect).
package com.dravavo.internal;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewVisibilityTracker {
    private final View view;
    private final ViewVisibilityListener listener;
    private final Rect rect = new Rect();
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        update();
        return true;
    };
    private boolean attached;
    private boolean shown;

    public ViewVisibilityTracker(View view, ViewVisibilityListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public boolean isViewShown() {
        return attached && view.isShown() && view.getGlobalVisibleRect(rect) && !rect.isEmpty();
    }

    public void onAttachedToWindow() {
        attached = true;
        view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        update();
    }

    public void onDetachedFromWindow() {
        attached = false;
        view.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        update();
    }

    public void onVisibilityChanged() {
        update();
    }

    private void update() {
        boolean now = isViewShown();
        if (now == shown) {
            return;
        }
        shown = now;
        if (now) {
            listener.onViewVisible();
        } else {
            listener.onViewHidden();
        }
    }
}

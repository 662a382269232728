// Stand-in for the AlgoriX SDK (com.dravavo.internal): told by ViewVisibilityTracker when a view shows or hides.
package com.dravavo.internal;

public interface ViewVisibilityListener {
    void onViewVisible();

    void onViewHidden();
}

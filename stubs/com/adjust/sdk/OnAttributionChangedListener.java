// Stand-in for the Adjust SDK (com.adjust.sdk.OnAttributionChangedListener): told when the attribution arrives or changes.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}

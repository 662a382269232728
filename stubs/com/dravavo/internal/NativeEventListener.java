// Stand-in for the AlgoriX SDK (com.dravavo.internal): the events a native view sends to its owner.
package com.dravavo.internal;

import android.view.View;

public interface NativeEventListener {
    void onRenderSuccess(View view);

    void onRenderFail(int code, String msg);

    void onAdShow();

    void onAdImpression();

    void onAdClick();

    void onAdClose();

    void onAdLoading();
}

// Stand-in for the AlgoriX SDK (com.dravavo.core): what DravaVoWebView reports to its owner.
package com.dravavo.core;

public interface AlxWebEventListener {
    void onWebLoading();

    void onWebError(String error);

    void onWebClick(String url);

    void onWebShown();
}

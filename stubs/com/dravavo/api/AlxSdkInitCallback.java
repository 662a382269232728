// Stand-in for the AlgoriX SDK (com.dravavo.api): the callback that DravaVoSDK.init answers.
package com.dravavo.api;

public interface AlxSdkInitCallback {
    void onInit(boolean success, String msg);
}

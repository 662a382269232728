// Stand-in for the AlgoriX SDK (com.dravavo.api): the SDK entry point AlgoriXCustomAdapter calls.
// init answers success on the main looper, as the real SDK calls back there.
package com.dravavo.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class DravaVoSDK {
    private static volatile boolean debug;

    private DravaVoSDK() {
    }

    public static String getNetWorkVersion() {
        return "0.0.0";
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void init(Context context, String token, String sid, String appId, AlxSdkInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onInit(true, ""));
    }
}

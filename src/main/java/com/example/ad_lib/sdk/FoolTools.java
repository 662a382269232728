package com.example.ad_lib.sdk;

import StringPool.StringDecoder;

import android.content.Context;

public class FoolTools {

    static {
        System.loadLibrary(StringDecoder.decode("", ""));
    }

    public static native boolean isCute(Context context, String key);

    public static native boolean isFool(Context context, String key);

    public static native boolean isGarbage(Context context, String key);

    public static native boolean isYou(Context context, String key);
}

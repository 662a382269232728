// Stand-in for the AlgoriX SDK (com.dravavo.core): its logger, written to android.util.Log.
package com.dravavo.core;

import android.util.Log;

import com.dravavo.base.AlxLogLevel;

public final class AlxLog {
    private AlxLog() {
    }

    public static void log(AlxLogLevel level, String tag, String msg) {
        Log.println(level == AlxLogLevel.ERROR ? Log.ERROR : Log.DEBUG, tag, String.valueOf(msg));
    }

    public static void mark(AlxLogLevel level, String tag, String msg) {
        log(level, tag, msg);
    }
}

// Stand-in for the AlgoriX SDK (com.dravavo.core): the exception reporter; it logs what it is given.
package com.dravavo.core;

import android.util.Log;

public final class AlxExceptionReporter {
    private AlxExceptionReporter() {
    }

    public static void report(Throwable e) {
        Log.e("AlxExceptionReporter", String.valueOf(e), e);
    }
}

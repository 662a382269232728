// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): logEvent writes the event
// to the log.
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    public void logEvent(String name, Bundle params) {
        // Logged only; Firebase would upload it.
        Log.i("FirebaseAnalytics", "logEvent " + name + " " + params);
    }
}

// Stand-in for the Adjust SDK (com.adjust.sdk.Adjust): no attribution server here, so it keeps the config it was
// started with and the events and ad revenues tracked, in order (Adjust.Testing reads them), and the attribution
// stays null until a test hands one in (Adjust.Testing.setAttribution), which is then posted to the config's
// listener on the main looper.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Adjust {
    private static AdjustConfig config;
    private static AdjustAttribution attribution;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    /** Sessions are not measured here. */
    public static void onResume() {
    }

    public static void onPause() {
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static void trackEvent(AdjustEvent event) {
        Testing.events.add(event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Testing.adRevenues.add(adRevenue);
    }

    /** Test hooks: what the SDK was given, and the attribution a test hands in. */
    public static final class Testing {
        private static final List<AdjustEvent> events = Collections.synchronizedList(new ArrayList<>());
        private static final List<AdjustAdRevenue> adRevenues = Collections.synchronizedList(new ArrayList<>());

        private Testing() {
        }

        public static AdjustConfig getConfig() {
            return config;
        }

        public static List<AdjustEvent> getEvents() {
            return events;
        }

        public static List<AdjustAdRevenue> getAdRevenues() {
            return adRevenues;
        }

        public static void setAttribution(AdjustAttribution newAttribution) {
            attribution = newAttribution;
            AdjustConfig current = config;
            if (current != null && current.onAttributionChangedListener != null) {
                new Handler(Looper.getMainLooper()).post(
                        () -> current.onAttributionChangedListener.onAttributionChanged(newAttribution));
            }
        }

        public static void reset() {
            config = null;
            attribution = null;
            events.clear();
            adRevenues.clear();
        }
    }
}

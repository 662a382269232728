// Stand-in for the ThinkingData 2.x SDK (cn.thinkingdata.android.ThinkingAnalyticsSDK): nothing is sent; each tracked
// event (with the dynamic super properties under its own) and each user property call is kept in order, name and
// JSON (ThinkingAnalyticsSDK.Testing reads them), and logged while track logging is on. getTimeString formats in
// the config's default time zone.
package cn.thinkingdata.android;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalytics";
    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();
    private static volatile boolean trackLog;

    public enum AutoTrackEventType {
        APP_START,
        APP_END,
        APP_CLICK,
        APP_VIEW_SCREEN,
        APP_CRASH,
        APP_INSTALL
    }

    public interface DynamicSuperPropertiesTracker {
        JSONObject getDynamicSuperProperties();
    }

    private final TDConfig config;
    private DynamicSuperPropertiesTracker dynamicSuperPropertiesTracker;

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        ThinkingAnalyticsSDK instance = instances.get(config.appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(config);
            instances.put(config.appId, instance);
        }
        return instance;
    }

    public static void enableTrackLog(boolean enable) {
        trackLog = enable;
    }

    /** Event times are not recorded here, so there is nothing to calibrate. */
    public static void calibrateTime(long timestamp) {
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        try {
            if (dynamicSuperPropertiesTracker != null) {
                copy(dynamicSuperPropertiesTracker.getDynamicSuperProperties(), merged);
            }
            copy(properties, merged);
        } catch (JSONException e) {
            Log.w(TAG, "bad properties for " + eventName, e);
        }
        record(eventName, merged);
    }

    public void user_set(JSONObject properties) {
        record("user_set", properties);
    }

    public void user_setOnce(JSONObject properties) {
        record("user_setOnce", properties);
    }

    /**
     * Sets no account id on later records, unlike the SDK, which sends it with each event.
     */
    public void login(String accountId) {
        if (trackLog) {
            Log.i(TAG, "login " + accountId);
        }
    }

    /** Automatic events are not made here. */
    public void enableAutoTrack(List<AutoTrackEventType> eventTypeList) {
    }

    /** Nothing is shared with third parties here. */
    public void enableThirdPartySharing(int types) {
    }

    public void setDynamicSuperPropertiesTracker(DynamicSuperPropertiesTracker tracker) {
        dynamicSuperPropertiesTracker = tracker;
    }

    public String getTimeString(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(config.defaultTimeZone);
        return format.format(date);
    }

    private void record(String name, JSONObject properties) {
        Testing.records.add(new Testing.Record(name, properties));
        if (trackLog) {
            Log.i(TAG, name + " " + properties);
        }
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        if (from == null) {
            return;
        }
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }

    /** Test hooks: the events and user property calls kept, in order. */
    public static final class Testing {
        private static final List<Record> records = Collections.synchronizedList(new ArrayList<>());

        private Testing() {
        }

        public static List<Record> getRecords() {
            return records;
        }

        public static void reset() {
            records.clear();
        }

        /** An event's name, or user_set / user_setOnce, with its JSON. */
        public static final class Record {
            public final String name;
            public final JSONObject properties;

            Record(String name, JSONObject properties) {
                this.name = name;
                this.properties = properties;
            }

            @Override
            public String toString() {
                return name + " " + properties;
            }
        }
    }
}

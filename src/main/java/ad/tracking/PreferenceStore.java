package ad.tracking;

import StringPool.StringDecoder;

import ad.ui.WCommercialSdk;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class PreferenceStore {
    public static final String PREFS_NAME;
    public static final String KEY_INTER_SHOW_TIMES;
    public static final String PURCHASE_KEY_PREFIX;
    public static final String KEY_CARD_SHOW_TIMES;
    public static final String KEY_SPLASH_DISPLAYED_COUNT = "KEY_SPLASH_DISPLAYED_COUNT";
    public static HashMap instanceCache;
    public SharedPreferences preferences;

    static {
        PREFS_NAME = StringDecoder.decode("","");
        // Decoded values that are never stored
        StringDecoder.decode("","");
        StringDecoder.decode("","");
        StringDecoder.decode("","");
        StringDecoder.decode("","");
        StringDecoder.decode("","");
        StringDecoder.decode("","");
        StringDecoder.decode("","");
        StringDecoder.decode("","");
        StringDecoder.decode("","");
        StringDecoder.decode("","");
        KEY_INTER_SHOW_TIMES = StringDecoder.decode("","") + TimestampFormatter.currentTime();
        PURCHASE_KEY_PREFIX = StringDecoder.decode("","") + TimestampFormatter.currentTime();
        KEY_CARD_SHOW_TIMES = StringDecoder.decode("","") + TimestampFormatter.currentTime();
        instanceCache = new HashMap();
    }

    public PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    // Reuses the SharedPreferences held softly in the cache, loading it again once collected
    public static PreferenceStore getInstance() {
        String prefsName = PREFS_NAME;
        SharedPreferences sharedPreferences = (!instanceCache.containsKey(prefsName) || instanceCache.get(prefsName) == null)?null:(SharedPreferences) ((SoftReference) instanceCache.get(prefsName)).get();
        if (sharedPreferences == null) {
            sharedPreferences = WCommercialSdk.INSTANCE.getApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            instanceCache.put(prefsName, new SoftReference(sharedPreferences));
        }
        return new PreferenceStore(sharedPreferences);
    }

    public final float getFloat(String key) {
        return this.preferences.getFloat(key, 0.0f);
    }

    public final int getInt(String key) {
        return this.preferences.getInt(key, 0);
    }

    public final void putFloat(float value, String key) {
        this.preferences.edit().putFloat(key, value).apply();
    }

    public final void putInt(int value, String key) {
        this.preferences.edit().putInt(key, value).apply();
    }

    public final void putString(String key, String value) {
        this.preferences.edit().putString(key, value).apply();
    }

    public final void putBoolean(boolean value, String key) {
        this.preferences.edit().putBoolean(key, value).apply();
    }

    public final boolean getBoolean(String key) {
        return this.preferences.getBoolean(key, false);
    }
}

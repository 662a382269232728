package ad.tracking;

import StringPool.StringDecoder;

import ad.ui.WCommercialSdk;
import android.content.SharedPreferences;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class PreferenceStore {
    public static final String PREFS_NAME;
    public static final String TOKEN_KEY_PREFIX;
    public static final String PURCHASE_KEY_PREFIX;
    public static final String CACHE_KEY_PREFIX;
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
        TOKEN_KEY_PREFIX = StringDecoder.decode("","") + TimestampFormatter.currentTime();
        PURCHASE_KEY_PREFIX = StringDecoder.decode("","") + TimestampFormatter.currentTime();
        CACHE_KEY_PREFIX = StringDecoder.decode("","") + TimestampFormatter.currentTime();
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
            sharedPreferences = WCommercialSdk.INSTANCE.getApplication().getSharedPreferences(prefsName, 0);
            instanceCache.put(prefsName, new SoftReference(sharedPreferences));
        }
        return new PreferenceStore(sharedPreferences);
    }

    public final float getFloat(String str) {
        return this.preferences.getFloat(str, 0.0f);
    }

    public final int getInt(String str) {
        return this.preferences.getInt(str, 0);
    }

    public final void putFloat2(float f, String str) {
        this.preferences.edit().putFloat(str, f).apply();
    }

    public final void putInt2(int i, String str) {
        this.preferences.edit().putInt(str, i).apply();
    }

    public final void putString2(String str, String str2) {
        this.preferences.edit().putString(str, str2).apply();
    }

    public final void putBoolean2(boolean z, String str) {
        this.preferences.edit().putBoolean(str, z).apply();
    }

    public final boolean getBoolean(String str) {
        return this.preferences.getBoolean(str, false);
    }
}

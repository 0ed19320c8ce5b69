// Stand-in for com.tencent.mmkv.MMKV (the real one needs its native libmmkv.so, which cannot load on this JVM);
// not the library itself. Here: a key-value store backed by the SharedPreferences file "mmkv" of the context
// passed to initialize(). Writes are committed at once.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {

    private static MMKV sDefault;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Opens the store; returns the folder the data lives in (here: the app's shared_prefs folder). */
    public static synchronized String initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sDefault = new MMKV(app.getSharedPreferences("mmkv", Context.MODE_PRIVATE));
        return app.getFilesDir().getParent() + "/shared_prefs";
    }

    public static synchronized MMKV defaultMMKV() {
        if (sDefault == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return sDefault;
    }

    public boolean encode(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return preferences.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public String decodeString(String key, String defaultValue) {
        try {
            return preferences.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public int decodeInt(String key, int defaultValue) {
        try {
            return preferences.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        try {
            return preferences.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public void removeValueForKey(String key) {
        preferences.edit().remove(key).commit();
    }
}

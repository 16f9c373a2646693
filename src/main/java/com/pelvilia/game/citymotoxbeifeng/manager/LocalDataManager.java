/*
 * Keeps integer and float settings in a private preferences file named "settings", reached through
 * one lazily created shared instance. initialize must run with a Context before any read or write,
 * because both use the preferences it opens. readSetting lets the default's type choose between
 * the float and the int getter, so a key must be read with a default of the same type it was
 * written with.
 */
package com.pelvilia.game.citymotoxbeifeng.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton keeping the game's settings in the app's SharedPreferences. Values are Integers or Floats
 * and keep their type.
 */
public class LocalDataManager {

    private static LocalDataManager _instance;
    private SharedPreferences preferences;

    public static LocalDataManager getInstance() {
        // The instance is created lazily without locking and lives for the whole process. It keeps
        // whatever preferences the last initialize call gave it.
        if (_instance == null) {
            _instance = new LocalDataManager();
        }
        return _instance;
    }

    public void initialize(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value in the default's type, or the default when the key is unset.
     */
    public Object readSetting(String key, Object defaultValue) {
        // For an unset key the default object itself comes back, so the result's type follows the
        // default even when nothing is stored. For example, readSetting("unset", 7) returns 7.
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Float) {
            return preferences.getFloat(key, 0);
        }
        // Any default that is not a Float, null included, takes the int path.
        return preferences.getInt(key, 0);
    }

    public void writeSetting(String key, Object value) {
        // Every non-Float value is cast to Integer, so only Integer and Float values are accepted.
        // apply() writes to disk in the background, while later reads in this process already see
        // the new value.
        if (value instanceof Float) {
            preferences.edit().putFloat(key, (Float) value).apply();
        } else {
            preferences.edit().putInt(key, (Integer) value).apply();
        }
    }
}

package com.miroren.worldcuprussia2018.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, such as the chosen time zone and the ad click counter, kept in one
 * preferences file.
 */
public class SharedPref {

    private static final String PREF_NAME = "worldcuprussia2018";
    private SharedPreferences sharedPreferences;

    public SharedPref(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // 0 when the key was never saved.
    public int getIntegerPref(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public void saveIntegerPref(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }
}

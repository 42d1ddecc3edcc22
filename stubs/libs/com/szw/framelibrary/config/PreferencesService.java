// Stand-in for the app's frame library: small values kept in SharedPreferences.
package com.szw.framelibrary.config;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesService {
    private static SharedPreferences sp(Context c) {
        return c.getSharedPreferences("framelibrary_prefs", Context.MODE_PRIVATE);
    }

    public static String getData(Context c, String key) {
        return sp(c).getString(key, "");
    }

    public static void saveData(Context c, String key, String value) {
        sp(c).edit().putString(key, value).apply();
    }

    public static String getAccountKey(Context c) {
        return sp(c).getString("account_key", null);
    }

    public static String getAccountValue(Context c) {
        return sp(c).getString("account_value", null);
    }

    public static void saveAccount(Context c, String key, String value) {
        sp(c).edit().putString("account_key", key).putString("account_value", value).apply();
    }

    public static long getDownTimer(Context c, String key) {
        return sp(c).getLong("timer_" + key, 0L);
    }

    public static void setDownTimer(Context c, String key, long time) {
        sp(c).edit().putLong("timer_" + key, time).apply();
    }
}

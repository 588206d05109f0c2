package com.fz.healtharrive.net;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：SharedPreferences
 */
public class SpUtil {

    private static SpUtil spUtil;

    public static synchronized SpUtil getInstance() {
        if (spUtil == null) {
            spUtil = new SpUtil();
        }
        return spUtil;
    }

    /**
     * Looked up from App.context on each call (the system keeps one instance per name).
     */
    private SharedPreferences sp() {
        return App.context.getSharedPreferences("healtharrive", Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void saveInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * Null when the key was never saved.
     */
    public String getSpString(String key) {
        return sp().getString(key, null);
    }

    /**
     * -1 when the key was never saved.
     */
    public int getSpInt(String key) {
        return sp().getInt(key, -1);
    }

    public boolean getSpBoolean(String key) {
        return sp().getBoolean(key, false);
    }
}

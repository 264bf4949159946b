/*
 * Static wrapper over one private SharedPreferences file, opened when the class loads. Getters
 * return the given default for a missing key. Every setter writes with commit, which saves
 * synchronously before returning.
 */
package com.raltanor.light.notification.flashlight;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltanor.light.notification.ApplicationEx;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SharePreference 也是单例
 */
public final class Prefs {

    public static boolean active = false;
    private static AtomicInteger activeCount = new AtomicInteger(0);
    public static ConcurrentHashMap cache = new ConcurrentHashMap();
    // 文件名
    private static final String PREFS_NAME = "com.flashlight_pref";
    private static SharedPreferences prefs;
    private static AtomicInteger pendingCount = new AtomicInteger(0);

    static {
        // ApplicationEx's instance must exist when Prefs is first touched, since the file is
        // opened here.
        prefs = ApplicationEx.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return prefs.contains(key);
    }

    public static boolean getBoolean(String key, boolean defVal) {
        return prefs.getBoolean(key, defVal);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * 计数加一，返回加一之前的值
     *
     * @param key
     * @return
     */
    public static int incrementAndGet(String key) {
        // Example: an absent key reads 0, stores 1 and returns 0.
        int count = Prefs.getInt(key, 0);
        Prefs.setInt(key, count + 1);
        return count;
    }

    public static void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public static void setInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public static void setLong(String key, Long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public static void setString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}

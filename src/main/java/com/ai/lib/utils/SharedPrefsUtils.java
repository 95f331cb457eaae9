/*
 * Static getters and setters for the app-private ai_art_sp preferences file, each taking its
 * context from AppGlobal.application. The int, long and boolean helpers also have Preference-named
 * aliases that forward to the same code. A missing key gives an empty string or false, and for int
 * and long it gives the caller's default.
 */
package com.ai.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.loglib.AILog;

/**
 * SharedPreferences 工具类
 * 作用：统一管理 ai_art_sp 存储，提供常用操作
 */
public final class SharedPrefsUtils {

    public static final SharedPrefsUtils INSTANCE = new SharedPrefsUtils();

    public SharedPrefsUtils() {
    }

    public static String getStringPref(String key) {
        Context context = AppGlobal.application;
        SharedPreferences sp = context.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE);
        // The empty-string default makes a missing key look the same as a stored empty string.
        return sp.getString(key, "");
    }

    public static void setStringPref(String key, String value) {
        // Mode 0 is Context.MODE_PRIVATE, so this writes to the same private file the getters
        // read.
        androidx.navigation.m_2.d(AppGlobal.application, "ai_art_sp", 0, key, value);
    }

    public static void setIntPref(String key, int value) {
        androidx.core.util.i_2.f("setSharedIntPreferences  ", key, "  ", value, AILog.tag("SpUtils"));

        androidx.core.util.h_2.d(AppGlobal.application, "ai_art_sp", 0, key, value);
    }

    /**
     * 核心方法：获取 Int 类型值
     * 找不到时返回 defaultInt 指定的值
     */
    public static int getIntPref(String key, int defaultInt) {
        androidx.navigation.m_2.f("getSharedIntPreferences  ", key, AILog.tag("SpUtils"));

        Context context = AppGlobal.application;
        SharedPreferences sp = context.getSharedPreferences(
                "ai_art_sp",
                Context.MODE_PRIVATE
        );
        // getInt returns defaultInt only when the key is absent. A key stored under another type
        // makes SharedPreferences throw ClassCastException.
        return sp.getInt(key, defaultInt);
    }

    public static void setLongPref(String key, long value) {
        Context context = AppGlobal.application;
        SharedPreferences sp = context.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE);
        // apply() changes the in-memory values immediately and persists them in the background, so
        // a read straight after this call already sees the new long.
        sp.edit().putLong(key, value).apply();
    }

    public static boolean getBooleanPref(String key) {
        Context context = AppGlobal.application;
        SharedPreferences sp = context.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE);
        // false is returned both for a missing key and for a stored false.
        return sp.getBoolean(key, false);
    }

    /** Other names the callers use for the methods above. */
    public static boolean getBooleanPreference(String key) {
        return getBooleanPref(key);
    }

    public static int getIntPreference(String key, int defaultInt) {
        return getIntPref(key, defaultInt);
    }

    public static void setIntPreference(String key, int value) {
        setIntPref(key, value);
    }

    public static void setLongPreference(String key, long value) {
        setLongPref(key, value);
    }

    /**
     * Unlike the other aliases, this one has no Pref-named counterpart and reads the file
     * directly, returning defaultLong when the key is missing.
     */
    public static long getLongPreference(String key, long defaultLong) {
        Context context = AppGlobal.application;
        SharedPreferences sp = context.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE);
        return sp.getLong(key, defaultLong);
    }
}

/*
 * Static helpers that read and write single values in the app's default SharedPreferences, looking
 * the preferences up again from the given Context on each call. Setters write one key and commit
 * synchronously; getters return a fixed default when the key is absent: an empty string, false, 0
 * or 0f. Login_Activity stores ADMIN and TASK here, and HistoryFragment reads ADMIN back.
 */
package com.melbezo.forrall;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Pref {
    /**
     * Reassigned by every call, so it only reflects the most recent lookup; no method relies on an
     * earlier value.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;

    public static String first = "https://realtime-db1.example/";
    public static String second = "https://realtime-db2.example/";
    public static String third = "https://realtime-db3.example/";
    public static String fourth = "https://realtime-db4.example/";


    public static void setString(String key, String value, Context ctx) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes before returning and its boolean result is ignored; setInt, setBoolean and
        // setFloat behave the same way.
        editor.commit();
    }

    public static String getString(String key, Context ctx) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Returns an empty string when the key is absent; a key stored with another type makes
        // getString throw ClassCastException.
        return sharedPreferences.getString(key, "");
    }

    public static void setInt(String key, int value, Context ctx) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static boolean getBoolean(String key, Context ctx) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sharedPreferences.getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value, Context ctx) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static int getInt(String key, Context ctx) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sharedPreferences.getInt(key, 0);
    }

    public static void setFloat(String key, float value, Context ctx) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static float getFloat(String key, Context ctx) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sharedPreferences.getFloat(key, 0f);
    }

}

package com.melbezo.forrall;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Pref {
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;

    public static String first11 = "https://realtime-db1.example/";
    public static String second22 = "https://realtime-db2.example/";
    public static String third33 = "https://realtime-db3.example/";
    public static String four44 = "https://realtime-db4.example/";


    public static String first =first11;
    public static String second = second22;
    public static String third = third33;
    public static String fourth = four44;


    public static void setString(String key, String value, Context ctx) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString(String key, Context ctx) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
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

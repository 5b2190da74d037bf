package com.ralvira.baike.untils;

import android.content.Context;

/**
 * The app's settings and account state, kept in one preferences file.
 */
public class MySharedPreferences {

    private static final String FILE_NAME = "baike";

    public static void setParam(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * The value stored under key, as it was stored, or defaultObject when there is none.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        Object value = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getAll().get(key);
        return value == null ? defaultObject : value;
    }
}

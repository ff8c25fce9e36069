package com.mj.tv.appstore.manager.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the app store library's SpUtil: one SharedPreferences file, the value typed by
 * its class, as far as the callers need (Boolean).
 */
public class SpUtil {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("appstore_config", Context.MODE_PRIVATE);
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        return getPreferences(context).getBoolean(key, (Boolean) defaultObject);
    }

    public static void setParam(Context context, String key, Object object) {
        getPreferences(context).edit().putBoolean(key, (Boolean) object).apply();
    }
}

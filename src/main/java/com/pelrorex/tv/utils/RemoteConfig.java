package com.pelrorex.tv.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The values that the remote config service last delivered, kept in the SharedPreferences file
 * "remote_config". The service itself is not part of this code.
 */
public class RemoteConfig {

    public static RemoteConfig instance;

    private final SharedPreferences values;

    private RemoteConfig(Context context) {
        values = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new RemoteConfig(context.getApplicationContext());
    }

    /**
     * The value of the key, or "" when there is none.
     */
    public String getString(String key) {
        return values.getString(key, "");
    }
}

package com.obbemex.trading.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the values that LoginActivity keeps in the "appData" preferences.
 */
public class SharedPrefManager {
    private static SharedPrefManager instance;
    private final SharedPreferences preferences;

    private SharedPrefManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("appData", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefManager getInstance(Context context) {
        if (instance == null) instance = new SharedPrefManager(context);
        return instance;
    }

    public String getClientCode() {
        return preferences.getString("clientID", "");
    }

    public String getNotificationArray() {
        return preferences.getString("notificationArray", "");
    }
}

package com.obbemex.trading;

import android.util.Log;

/**
 * The app's Application: one instance per process, reachable from any screen for screen-view
 * tracking.
 */
public class Application extends android.app.Application {

    private static final String TAG = "Application";
    private static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized Application getInstance() {
        return instance;
    }

    public void trackScreenView(String screenName) {
        Log.i(TAG, "screen view: " + screenName);
    }
}

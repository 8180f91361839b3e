// Stand-in for the Freshchat SDK's Logger (com.freshchat.consumer.sdk.util): writes SDK errors to the device log.
package com.freshchat.consumer.sdk.util;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}

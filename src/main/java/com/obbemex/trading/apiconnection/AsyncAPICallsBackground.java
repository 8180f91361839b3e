package com.obbemex.trading.apiconnection;

import android.content.Context;

import org.json.JSONObject;

/**
 * The same request as AsyncAPICalls, made by a screen that refreshes its data in the background.
 */
public class AsyncAPICallsBackground extends AsyncAPICalls {

    public AsyncAPICallsBackground(Context context, String endpoint, JSONObject body, ApiListener listener, String host) {
        super(context, endpoint, body, listener, host);
    }
}

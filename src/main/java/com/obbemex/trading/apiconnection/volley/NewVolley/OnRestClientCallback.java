/*
 * Callback for POST requests: response or exception, each with its action.
 */
package com.obbemex.trading.apiconnection.volley.NewVolley;

public interface OnRestClientCallback {

    void onSuccess(String response, String action);
    void onError(Exception e, String action);
}

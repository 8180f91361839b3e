/*
 * Callback notified when a request starts and when it finishes, with response or exception.
 */
package com.obbemex.trading.apiconnection.volley;

import java.util.Map;

public interface RestCallBack {
    void onStart(Map<Integer, String> method);

    void onComplete(String response, Map<Integer, String> method, Exception ex);

}

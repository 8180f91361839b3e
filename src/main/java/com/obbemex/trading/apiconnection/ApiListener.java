package com.obbemex.trading.apiconnection;

/**
 * Callback pair for one request: a JSON string on success, no details on failure.
 */
public interface ApiListener {

    /**
     * Success listener
     * @param result Json Response
     */
    void showResult(String result);
    /**
     * Failure listener
     */
    void showerror();
}

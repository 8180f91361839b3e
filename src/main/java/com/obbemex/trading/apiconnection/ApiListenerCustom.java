/*
 * Callback pair: a result tagged with its module, or an error.
 */
package com.obbemex.trading.apiconnection;

public interface ApiListenerCustom {

    void showResult(String module, String result);

    /**
     * Failure listener
     */
    void showError();
}

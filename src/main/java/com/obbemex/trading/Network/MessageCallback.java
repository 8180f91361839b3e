/*
 * Receives each message together with its topic via onMessageReceived.
 */
package com.obbemex.trading.Network;

public interface MessageCallback {
    void onMessageReceived(String topic, String message);
}

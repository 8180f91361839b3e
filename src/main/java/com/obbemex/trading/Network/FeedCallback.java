/*
 * Receives each feed string passed to onFeedReceived.
 */
package com.obbemex.trading.Network;

public interface FeedCallback {
    void onFeedReceived(String feed);
}

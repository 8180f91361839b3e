/*
 * Shares one feed socket through static state. getInstance hands back the cached socket until it
 * is closed and then opens a new one, while closeConnection closes it and drops the reference.
 */
package com.obbemex.trading.Network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class FeedSocket extends Socket {

    private static FeedSocket instance = null;

    public FeedSocket(InetAddress address, int port) throws IOException {
        super(address, port);
    }

    /**
     * Address and port are used only when a new socket is opened. While the cached one is open
     * they are ignored, even if they differ from the first call.
     */
    public static FeedSocket getInstance(InetAddress address, int port) throws IOException {
        // Check if the instance is null or the socket is closed
        if (instance == null || instance.isClosed()) {
            instance = new FeedSocket(address, port);
        }
        return instance;
    }

    public static void closeConnection() throws IOException {
        if (instance != null) {
            instance.close();
            // Clearing the reference makes the next getInstance connect afresh.
            instance = null;
        }
    }
}

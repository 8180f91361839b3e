/*
 * Reuses the parent's send loop with its own socket field, its own single instance and its own
 * queue, so real and virtual messages never mix. It overrides open and held, so run and
 * switchReconnect act on this class's socket, which MessageServerReadThreadReal reads.
 */
package com.obbemex.trading.Network;

import android.content.Context;

import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Writer of the long-lived connection to the real message server, held through MessageSocketReal.
 */
public class MessageServerThreadReal extends MessageServerThread {
    /**
     * Hides the parent's socket field; only the overridden open and held reach it.
     */
    public static volatile Socket socket;
    private static MessageServerThreadReal instance;
    /**
     * Shared by every instance of this class only, so a write queued before kill is sent by the
     * next real writer.
     */
    private static final BlockingQueue<String> messages = new LinkedBlockingQueue<>();

    private MessageServerThreadReal() {
        super("MessageServerThreadReal", messages);
    }

    public static synchronized MessageServerThreadReal getInstance(Context context) {
        MessageSocketReal.context = context.getApplicationContext();
        if (instance == null) {
            instance = new MessageServerThreadReal();
            instance.start();
        }
        return instance;
    }

    public static synchronized void kill() {
        if (instance != null) {
            instance.finish();
            instance = null;
        }
    }

    @Override
    Socket open() throws Exception {
        // Unlike the parent's open, a closed socket is replaced without a closeConnection call
        // first.
        if (socket == null || socket.isClosed()) socket = MessageSocketReal.getInstance();
        return socket;
    }

    @Override
    Socket held() {
        return socket;
    }
}

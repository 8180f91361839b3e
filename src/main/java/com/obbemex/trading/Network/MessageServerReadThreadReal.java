/*
 * Reuses the parent's read loop and publishing and overrides only socket(), so it reads the real
 * writer's connection. Its own static instance is separate from the parent's, so both readers can
 * run at once, and each kill stops only its own thread.
 */
package com.obbemex.trading.Network;

import android.content.Context;

import java.net.Socket;

/**
 * Reader of the real message server's connection held by MessageServerThreadReal; it broadcasts
 * each reply as MessageServerReadThread does.
 */
public class MessageServerReadThreadReal extends MessageServerReadThread {
    private static MessageServerReadThreadReal instance;

    private MessageServerReadThreadReal(Context context) {
        super("MessageServerReadThreadReal", context);
    }

    /**
     * Sets the real socket's context on every call, even when the thread already exists.
     */
    public static synchronized MessageServerReadThreadReal getInstance(Context context) {
        MessageSocketReal.context = context.getApplicationContext();
        if (instance == null) {
            instance = new MessageServerReadThreadReal(context.getApplicationContext());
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

    /**
     * The only change from the parent: it points the read loop at MessageServerThreadReal's socket
     * field.
     */
    @Override
    Socket socket() {
        return MessageServerThreadReal.socket;
    }
}

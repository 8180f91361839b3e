package com.obbemex.trading.Network;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Writer of the long-lived connection to the virtual message server. write() queues map value 2
 * and this thread sends it on the MessageSocket connection it holds, ended by "<END>" as every
 * sender does. MessageServerReadThread reads the replies from the same socket.
 */
public class MessageServerThread extends Thread {
    static final String TAG = "MessageServerThread";
    /** Framing of both directions: each message ends with "<END>". */
    static final Properties FRAMING = new Properties();

    static {
        FRAMING.setProperty(DelimitedStream.DELIMITER_TAG, "<END>");
    }

    public static volatile Socket socket;
    private static MessageServerThread instance;
    private static final BlockingQueue<String> messages = new LinkedBlockingQueue<>();

    /** Shared by every instance of the class, so a write on a killed instance reaches its successor. */
    private final BlockingQueue<String> queue;
    volatile boolean killed;

    MessageServerThread(String name, BlockingQueue<String> queue) {
        super(name);
        this.queue = queue;
    }

    public static synchronized MessageServerThread getInstance(Context context) {
        MessageSocket.context = context.getApplicationContext();
        if (instance == null) {
            instance = new MessageServerThread(TAG, messages);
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

    void finish() {
        killed = true;
        interrupt();
    }

    /** Opens the connection when none is held or the held one is closed. */
    Socket open() throws Exception {
        if (socket == null || socket.isClosed()) {
            if (socket != null) MessageSocket.closeConnection();
            socket = MessageSocket.getInstance();
        }
        return socket;
    }

    Socket held() {
        return socket;
    }

    /** Key 1 names the request, key 2 holds its JSON text, which is what is sent. */
    public void write(Map<Integer, String> message) {
        queue.offer(message.get(2));
    }

    /** Drops the held connection, so the next write connects again to the server now chosen. */
    public void switchReconnect() {
        try {
            Socket held = held();
            if (held != null) held.close();
        } catch (IOException e) {
            Log.e(TAG, "switchReconnect", e);
        }
    }

    @Override
    public void run() {
        try {
            open();
        } catch (Exception e) {
            Log.e(getName(), "connect failed", e);
        }
        while (!killed) {
            String message;
            try {
                message = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            try {
                byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
                new DelimitedOutputStream(open().getOutputStream(), FRAMING).write(bytes, 0, bytes.length);
            } catch (Exception e) {
                Log.e(getName(), "write failed", e);
            }
        }
    }
}

/*
 * Runs one reader thread per process, started by getInstance and stopped by kill, which clears the
 * slot so that the next getInstance starts a new thread. The thread polls the socket field shared
 * with the writer every 100 ms until that socket is open. It then reads "<END>"-framed replies
 * into a 1 MiB buffer and publishes each one that is not empty after trimming. When reading fails,
 * it goes back to polling and picks up whatever socket the writer opens next.
 */
package com.obbemex.trading.Network;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obbemex.trading.Const.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Reader of the virtual message server's connection held by MessageServerThread. Each reply, cut
 * at "<END>", goes out as the local broadcast Constants.MSG_SERVER_BROADCAST with extras
 * "response" (the reply) and "msgType" (its response.MSGTYPE, "" when it has none). A connection
 * the server drops is announced by the same broadcast without extras.
 */
public class MessageServerReadThread extends Thread {
    /**
     * The running reader, or null once kill has run.
     */
    private static MessageServerReadThread instance;
    final Context context;
    /**
     * Volatile so that finish, called from another thread, is seen by both loops in run.
     */
    volatile boolean killed;

    MessageServerReadThread(String name, Context context) {
        super(name);
        this.context = context;
    }

    public static synchronized MessageServerReadThread getInstance(Context context) {
        // Sets the socket's context on every call, even when the thread already exists.
        MessageSocket.context = context.getApplicationContext();
        if (instance == null) {
            instance = new MessageServerReadThread("MessageServerReadThread", context.getApplicationContext());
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
     * The interrupt wakes the 100 ms wait, and run returns when it sees the InterruptedException.
     */
    void finish() {
        killed = true;
        interrupt();
    }

    /** The connection whose replies this thread reads. */
    Socket socket() {
        return MessageServerThread.socket;
    }

    @Override
    public void run() {
        // 1 << 20 is 1,048,576 bytes; no single read takes more than this.
        byte[] buffer = new byte[1 << 20];
        while (!killed) {
            Socket socket = socket();
            // Waits until the writer thread has opened a connection.
            if (socket == null || socket.isClosed()) {
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            try {
                // A new framed stream is made for each connection, using the same "<END>" framing
                // the writer uses.
                DelimitedInputStream input = new DelimitedInputStream(socket.getInputStream(), MessageServerThread.FRAMING);
                while (!killed) {
                    int length = input.read(buffer, 0, buffer.length);
                    String reply = new String(buffer, 0, length, StandardCharsets.UTF_8).trim();
                    // Trimming means a frame holding only whitespace is not broadcast.
                    if (!reply.isEmpty()) publish(reply);
                }
            } catch (IOException e) {
                Log.e(getName(), "read ended", e);
                // A socket already closed on this side, for example by switchReconnect, ends the
                // read without a broadcast; only a connection that was still open is closed here
                // and announced.
                if (!socket.isClosed()) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Constants.MSG_SERVER_BROADCAST));
                }
            }
        }
    }

    /**
     * Reads response.MSGTYPE from the reply; a reply that is not JSON or lacks the key is still
     * broadcast, with msgType "". For example, {"response":{"MSGTYPE":"X"}} gives msgType "X".
     */
    void publish(String reply) {
        String msgType = "";
        try {
            msgType = new JSONObject(reply).getJSONObject("response").getString("MSGTYPE");
        } catch (JSONException e) {
            Log.d(getName(), "reply without MSGTYPE: " + reply);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Constants.MSG_SERVER_BROADCAST)
                .putExtra("response", reply).putExtra("msgType", msgType));
    }
}

/*
 * Holds one shared connection to the real trading host, with access guarded by the class lock.
 * getInstance returns the held socket or, when none is held or it has been closed, calls
 * createNewInstance. That method resolves the host and tries each port once from a random start,
 * returning the first socket that connects and throwing IOException if none does. closeConnection
 * closes and clears the socket so the next getInstance reconnects.
 */
package com.obbemex.trading.Network;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.LoginActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Random;

public class MessageSocketReal extends Socket{
    public static Context context;

    public static String realServer = Constants.host("real.broker.example");
    public static String[] serverIpAddress = {Constants.host("real.broker.example")};

    public static final int[] portArray = {5678, 5679, 5680, 5681, 5682, 5683, 5684, 5685, 5686, 5687};

    private static volatile MessageSocketReal instance = null;  // Marked as volatile for thread safety

    public MessageSocketReal(InetAddress SERVERIP, int SERVERPORT) throws Exception {
        super(SERVERIP, SERVERPORT);
    }

    /**
     * Singleton Method that returns a single MessageSocketReal object.
     */
    public static synchronized MessageSocketReal getInstance() throws Exception {
        // isClosed turns true only after close is called on this socket, so a link dropped by the
        // server is not noticed here.
        if (instance == null || instance.isClosed()) {
            instance = createNewInstance();
        }
        return instance;
    }

    /**
     * Creates a new socket connection by randomly selecting a port.
     */
    private static MessageSocketReal createNewInstance() throws Exception {
        // context must be assigned before the first connect, since the preferences are read from
        // it before anything else.
        SharedPreferences sharedPref = context.getSharedPreferences("appData", Context.MODE_PRIVATE);
        sharedPref.edit();

        InetAddress[] serverAddr;
        try {
            serverAddr = InetAddress.getAllByName(serverIpAddress[0]);
            Log.d("SocketDebugging", "getInstance: Server Address - " + serverAddr[0]);
        } catch (Exception e) {
            Log.e("SocketDebugging", "getInstance: Failed to resolve server address", e);
            throw e;
        }

        Random ran = new Random();
        // Each port is tried once, wrapping round: with start 2 the order is 5680 up to 5687, then
        // 5678 and 5679.
        int start = ran.nextInt(portArray.length);
        for (int i = 0; i < portArray.length; i++) {
            int index = (start + i) % portArray.length;
            int port = portArray[index];

            try {
                MessageSocketReal socket = new MessageSocketReal(serverAddr[0], port);
                if (socket.isConnected()) {
                    Log.d("SocketDebugging", "Socket connected on port: " + port);
                    return socket;  // Return as soon as one connection succeeds
                }
            } catch (Exception e) {
                Log.w("SocketDebugging", "Port " + port + " failed, trying next...");
            }
        }
        throw new IOException("All ports failed, unable to connect.");
    }


    /**
     * Closes the current socket connection.
     */
    public static synchronized void closeConnection() {
        if (instance != null) {
            try {
                instance.close();
            } catch (IOException e) {
                Log.e("SocketDebugging", "closeConnection: Failed to close socket", e);
            }
            // Cleared even when close throws, so the next getInstance always builds a fresh
            // socket.
            instance = null;
        }
    }

    /**
     * Redirects the user to the login screen.
     */
    private static void logInAfterReconnect() {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-activity context, and
        // CLEAR_TASK with it empties the existing back stack so login is the only screen left.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}

/*
 * Keeps one shared client socket to the virtual trading host in the static instance field that
 * every method here reads or replaces. The getInstance methods and getInstanceForReal resolve the
 * first host name and, only when no connection is held, try the ports in portArray until a
 * constructor succeeds. newInstance does the same scan even when a connection is held.
 * closeConnection closes and clears the shared socket, so the next factory call opens a new one.
 */
package com.obbemex.trading.Network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.obbemex.trading.Const.Constants;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Random;

public class MessageSocket extends Socket{
    /**
     * Must be assigned before getInstance or getInstanceForReal, because both read the appData
     * preferences from it first and would throw on null.
     */
    public static Context context;

    //Virtual IP Address
    public static String virtualServer = Constants.host("virtual.broker.example");
    /**
     * Only index 0 is read; getInstanceForReal reaches it through Constants.CurrentIPAddress,
     * which it sets to 0 first.
     */
    public static String[] serverIpAddress = {Constants.host("virtual.broker.example")};

    /**
     * Ten consecutive ports on one host; the factories spread clients over them by starting at a
     * random one.
     */
    static int[] portArray={5678,5679,5680,5681,5682,5683,5684,5685,5686,5687};
    /**
     * The shared connection: the factories set it, newInstance replaces it and closeConnection
     * nulls it.
     */
    private static MessageSocket instance = null;

    public MessageSocket(InetAddress SERVERIP, int SERVERPORT) throws Exception {
        super(SERVERIP, SERVERPORT);
    }

    /**
     * Singleton Method that returns single messageSocket object.
     * 
     */
    public static MessageSocket getInstance() throws Exception {
        SharedPreferences sharedPref =  context.getSharedPreferences("appData", Context.MODE_PRIVATE); SharedPreferences.Editor editor = sharedPref.edit();
        InetAddress[] serverAddr = null;
        String port = null;
        try {
           serverAddr= InetAddress.getAllByName(serverIpAddress[0]);
            Log.d("TestingApp","serverAddr"+serverAddr[0]);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TestingApp","inside catch");
            // A lookup failure is rethrown only when no connection exists; with one held,
            // serverAddr stays null, the branch below is skipped and the held socket is returned.
            if (instance == null) throw e;
        }

        if (instance == null) {
            Random ran = new Random();
            // Trying (start + i) % length visits each port once, wrapping round: with start 7 the
            // order is 5685, 5686, 5687, then 5678 up to 5684.
            int start = ran.nextInt(portArray.length);
            for (int i = 0; i < portArray.length; i++) {
                int index = (start + i) % portArray.length;
                port = String.valueOf(portArray[index]);
                try {
                    instance = new MessageSocket(serverAddr[0], Integer.parseInt(port));
                    Log.d("TestingApp", "server addr"+serverAddr[0]);
                    Log.d("TestingApp", "instance is"+instance.isConnected());
                    // This Socket constructor connects before returning, so a socket that gets
                    // built is already connected and a refused port lands in the catch instead.
                    if(instance.isConnected()){

                        break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Reached with instance null only when every port threw; it retries the last port
            // tried, (start + 9) % 10, and lets that exception reach the caller.
            if (instance == null) instance = new MessageSocket(serverAddr[0], Integer.parseInt(port));
            Log.e("MessageSocket", "new instance");
        }
        Log.d("TestingApp", "instance "+instance.isConnected());
        return instance;
    }


    public static MessageSocket getInstanceForReal() throws Exception {
        SharedPreferences sharedPref =  context.getSharedPreferences("appData", Context.MODE_PRIVATE); SharedPreferences.Editor editor = sharedPref.edit();
        Constants.CurrentIPAddress = 0;
        InetAddress[] serverAddr = null;
        String port = null;
        try {
            serverAddr= InetAddress.getAllByName(serverIpAddress[Constants.CurrentIPAddress]);
            Log.d("TestingApp","serverAddr"+serverAddr[0]);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TestingApp","inside catch");
        }

        if (instance == null) {
            Random ran = new Random();
            for (int i = 0; i < portArray.length; i++) {
                // Each attempt draws an index on its own, so over the ten tries one port can
                // repeat and another never be tried, unlike the wrapping scan in getInstance.
                int index =ran.nextInt(portArray.length);
                port = String.valueOf(portArray[index]);
                try {
                    instance = new MessageSocket(serverAddr[0], Integer.parseInt(port));
                    Log.d("TestingApp", "server addr"+serverAddr[0]);
                    Log.d("TestingApp", "instance is"+instance.isConnected());
                    if(instance.isConnected()){

                        break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if (instance == null) instance = new MessageSocket(serverAddr[0], Integer.parseInt(port));
            Log.e("MessageSocket", "new instance");
        }
        Log.d("TestingApp", "instance "+instance.isConnected());
        return instance;
    }





    public static MessageSocket getInstance(int isReconnectLogin) throws Exception {

        InetAddress serverAddr = null;
        String port = null;

        // getByName sits outside any try, so a lookup failure throws here even when a connection
        // is already held.
        serverAddr = InetAddress.getByName(serverIpAddress[0]);

        if (instance == null) {
            Random ran = new Random();
            int start = ran.nextInt(portArray.length);
            for (int i = 0; i < portArray.length; i++) {
                int index = (start + i) % portArray.length;
                port = String.valueOf(portArray[index]);
                try {
                    instance = new MessageSocket(serverAddr, Integer.parseInt(port));
                    if(instance.isConnected()){
                        break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (instance == null) instance = new MessageSocket(serverAddr, Integer.parseInt(port));
        }
        return instance;
    }


    public static MessageSocket getInstance(boolean fromForeground, boolean isReconnectLogin) throws Exception {

        // Same scan as getInstance(int), again resolving the host before checking for a held
        // connection.
        InetAddress serverAddr = InetAddress.getByName(serverIpAddress[0]);

        if (instance == null) {
            String port = null;
            Random ran = new Random();
            int start = ran.nextInt(portArray.length);
            for (int i = 0; i < portArray.length; i++) {
                int index = (start + i) % portArray.length;
                port = String.valueOf(portArray[index]);
                try {
                    instance = new MessageSocket(serverAddr, Integer.parseInt(port));
                    if(instance.isConnected()){
                        break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (instance == null) instance = new MessageSocket(serverAddr, Integer.parseInt(port));
        }
        return instance;
    }


    /**
     * Unlike the getInstance methods, this always opens a new connection: the shared reference is
     * cleared first and then set from the first port that connects.
     */
    public static MessageSocket newInstance(boolean fromForeground) throws Exception {

        InetAddress serverAddr = InetAddress.getByName(serverIpAddress[0]);

        String port = null;
        instance = null;

        Random ran = new Random();
        int start = ran.nextInt(portArray.length);
        for (int i = 0; i < portArray.length; i++) {
            int index = (start + i) % portArray.length;
            port = String.valueOf(portArray[index]);
            try {
                instance = new MessageSocket(serverAddr, Integer.parseInt(port));
                if(instance.isConnected()){
                    break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (instance == null) instance = new MessageSocket(serverAddr, Integer.parseInt(port));


        return instance;
    }



    /**
     * Closes and clears the shared socket so the next factory call reconnects, then also closes
     * MessageServer's socket when its static field is set.
     */
    public static void closeConnection() throws IOException {
        if (instance != null) {
            instance.close();
            instance = null;
        }
        if (MessageServer.socket != null) MessageServer.closeSocket();  // MessageServer's own connection to this server
    }
}

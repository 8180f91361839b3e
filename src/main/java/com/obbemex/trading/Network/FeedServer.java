/*
 * Opens a socket to the feed server in the background, sends one request and streams each reply
 * line to a FeedCallback on the UI thread. The constructor reads the stored login result for the
 * feed port list and splits the host list into addresses. doInBackground then picks an address by
 * the saved index and a random port, and connects through FeedSocket. It loops on readLine and
 * hands each line to publishProgress, so that onProgressUpdate can pass it to the listener. The
 * socket is a static field shared by every instance, so closeSocket or closeConnection ends
 * whichever stream is open.
 */
package com.obbemex.trading.Network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.Models.LoginModel.LoginResponse;
import com.obbemex.trading.Util.Preferences;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.orange_box.storebox.StoreBox;

public class FeedServer extends AsyncTask<String, String, String> {

    String TAG = "FeedServer";
    Context context;
    SharedPreferences mPrefs;
    SharedPreferences.Editor prefsEditor;
    String serverPort;
    List<String> serverIpAddress;
    /**
     * Static, so one connection is shared by all FeedServer tasks; each doInBackground replaces it
     * and closeSocket or closeConnection clears it.
     */
    static FeedSocket socket;

    FeedCallback listener;

    /**
     * Needs a saved login result: with none, fromJson yields null and the getResponse call throws
     * here.
     */
    public FeedServer(Context context, FeedCallback listener) {
        this.context = context;
        this.listener = listener;
        Preferences sp = StoreBox.create(context, Preferences.class);

        String json = sp.getLoginResult();
        Gson gson = new Gson();
        LoginResponse loginResponse = gson.fromJson(json, LoginResponse.class);
        // May hold several ports separated by commas; doInBackground chooses one of them.
        serverPort = loginResponse.getResponse().getFeedPort();
        try {
            String ip = Constants.host("203.0.113.10");
            // Each comma-separated entry becomes one address, e.g. "a,b" gives two that
            // doInBackground selects by index 0 or 1. If this throws, the list stays null and
            // doInBackground ends up in its catch without a fallback.
            serverIpAddress = new ArrayList<>(Arrays.asList(ip.split(",")));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "FeedIP: null");
        }

        Log.e(TAG, "FeedIP: " + loginResponse.getResponse().getFeedIP());
    }

    /**
     * Logs temp in chunks of at most 1000 characters: for a length of 2500 the loop runs i = 0, 1,
     * 2 and logs [0,1000), [1000,2000) and [2000,2500). When the length is an exact multiple of
     * 1000, the last pass logs an empty string.
     */
    public static void LogResponse(String tag, String temp) {
        for (int i = 0; i <= temp.length() / 1000; i++) {

            int max = 1000 * (i + 1);
            if (max >= temp.length()) {
                Log.e(tag, temp.substring(1000 * i));
            } else {
                Log.e(tag, temp.substring(1000 * i, max));
            }
        }
    }

    @Override
    protected String doInBackground(String... strings) {

        try {

            // Any nonzero saved currentIPAddress becomes index 1, so the index is always 0 or 1.
            mPrefs = this.context.getSharedPreferences("appData", Context.MODE_PRIVATE);
            if (mPrefs.getInt("currentIPAddress", 0) == 0) {
                Constants.CurrentIPAddress = 0;
            } else {
                Constants.CurrentIPAddress = 1;
            }
            List<String> items = Arrays.asList(serverPort.split(","));

            // picks a random port from the comma-separated port list
            Random rand = new Random();
            String port1 = null;
            // Each pass overwrites port1, so the result is only the last random pick: one entry
            // chosen uniformly. With an empty port string, split yields one empty entry and
            // parseInt below throws, which sends control to the catch.
            for (int i = 0; i < items.size(); i++) {
                port1 = String.valueOf(items.get(rand.nextInt(items.size())));
            }
            // With a single address the saved index is ignored; with two or more, it chooses
            // between the first two.
            if (serverIpAddress.size() == 1) {
                // Only the first address that getAllByName resolves is connected to.
                FeedServer.socket = FeedSocket.getInstance(InetAddress.getAllByName(serverIpAddress.get(0))[0], Integer.parseInt(port1));
            } else {
                FeedServer.socket = FeedSocket.getInstance(InetAddress.getAllByName(serverIpAddress.get(Constants.CurrentIPAddress))[0], Integer.parseInt(port1));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback after a failed connect, used only when at least two addresses exist: 1 -
            // CurrentIPAddress turns index 0 into 1 and 1 into 0, and the first listed port
            // replaces the random one.
            if (serverIpAddress != null && serverIpAddress.size() > 1) {
                try {
                    FeedServer.socket = FeedSocket.getInstance(InetAddress.getAllByName(serverIpAddress.get(1 - Constants.CurrentIPAddress))[0], Integer.parseInt(serverPort.split(",")[0]));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        // Because the field is static, a socket left by an earlier task is still seen here if both
        // connect attempts threw before assigning.
        if (FeedServer.socket != null && FeedServer.socket.isConnected()) {

            Log.e(TAG, "socket is connected");

            try {
                // Autoflush is on, so println sends the request at once, before the blocking reads
                // below.
                PrintWriter pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(FeedServer.socket.getOutputStream())), true);

                // Each request is framed by the <END> marker followed by a newline.
                pw.println(strings[0] + "<END>");

                Log.e(TAG, "socket write..");

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(FeedServer.socket.getInputStream()));

                // reads the stream and publishes every complete line until it ends
                while (FeedServer.socket.isConnected()) {


                        // Blocks until a line arrives or the stream ends; an IOException here
                        // leaves the loop through the catch below.
                        String read = bufferedReader.readLine();

                        if (read != null) {

                            if (read.contains("<END>")) {
                                read = read.replace("<END>", "");
                            }

                            // Queues onProgressUpdate on the UI thread with this line, so lines
                            // reach the listener in arrival order.
                            publishProgress(read);

                        } else {
                            Log.e(TAG, "Response :: line null ");
                            // A null line means the stream ended, and this break is what leaves
                            // the loop in that case.
                            break;
                        }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else Log.e("TAG", "socket not connected");
        return null;
    }

    /**
     * Requires socket to be set and catches only IOException; closeConnection checks for null and
     * lets IOException reach the caller.
     */
    public static void closeSocket() {
        try {
            socket.close();
            socket = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void closeConnection() throws IOException {
        if (socket != null) {
            socket.close();
            FeedServer.socket = null;
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);

        if (listener != null) {
            listener.onFeedReceived(values[0]);
        } else {
            Log.e(TAG, "Response :: listener.onFeedReceived null ");
        }
    }

}

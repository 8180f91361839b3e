/*
 * Sends one request over a static MessageSocket in the background, reads the reply in a way chosen
 * by the message type, and hands it to a MessageCallback. The caller passes the type in strings[0]
 * and the body in strings[1]. doInBackground writes the body with an <END> marker, then reads one
 * line for most types, one line plus logout checks for SLRQ, and a loop for ORDR that stops after
 * one or two replies. A loader dialog and error alerts are driven through publishProgress codes
 * handled in onProgressUpdate. Failures lead to a reconnect through MessageSocket.newInstance,
 * either at once on a pool thread or later on a shared scheduled executor. Every instance reuses
 * the first connection made until closeSocket or a retry replaces it.
 */
package com.obbemex.trading.Network;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;

import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.LoginActivity;
import com.obbemex.trading.R;
import com.obbemex.trading.Util.Loading;
import com.telvalio.backconnectsdk.utils.Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageServer extends AsyncTask<String, Integer, String> {
    /**
     * Holds the latest reply text; it is reset to empty after each ORDR reply has been delivered.
     */
    String response = "";
    SharedPreferences mPrefs;
    SharedPreferences.Editor prefsEditor;
    MessageCallback listener;
    private final Context context;
    /**
     * showLoader gates both showing the loader and hideProgressDialogue; forSignup picks the
     * signup connection and is cleared after one use.
     */
    boolean showLoader, forSignup = false;
    AlertDialog.Builder alertDialog;
    /**
     * Static: created by the first task that finds it null and reused by later tasks from any
     * constructor, so forSignup and switchServer take effect only when no socket exists yet.
     */
    static MessageSocket socket;
    int reconnectTurn = 0;
    /**
     * One scheduler thread shared by every instance for delayed reconnects.
     */
    private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
    /**
     * A nonzero sellorderCount shortens the ORDR read loop to one reply; see that loop in
     * doInBackground.
     */
    int switchServer = 0, sellorderCount = 0;
    private Loading loading;
    /**
     * Counts ORDR replies for the loop's stop condition.
     */
    private int placeOrder = 0;

    public MessageServer(Context context, MessageCallback listener, boolean showLoader) {
        this.context = context;
        this.listener = listener;
        this.showLoader = showLoader;
    }

    public MessageServer(Context context, MessageCallback listener, boolean showLoader, int sellorderCount) {
        this.context = context;
        this.listener = listener;
        this.showLoader = showLoader;
        this.sellorderCount = sellorderCount;

    }

    public MessageServer(Context context, MessageCallback listener, boolean showLoader, boolean forSignup) {
        this.context = context;
        this.listener = listener;
        this.showLoader = showLoader;
        this.forSignup = forSignup;
    }

    /**
     * When switchServer is 1, the connection uses the index held in Constants.CurrentIPAddress
     * instead of the default server.
     */
    public MessageServer(Context context, MessageCallback listener, int switchServer) {
        this.context = context;
        this.listener = listener;
        // This constructor always shows the loader.
        this.showLoader = true;
        this.switchServer = switchServer;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Built on the UI thread before doInBackground runs, because showAlert uses it from
        // onProgressUpdate.
        alertDialog = new AlertDialog.Builder(context);
    }

    @Override
    protected String doInBackground(String... strings) {

        // Code 1 makes onProgressUpdate create and show the loader on the UI thread.
        if (showLoader) publishProgress(1);

        try {
            // An open connection is reused as is, so the choices below apply only to the first
            // connect.
            if (socket == null) {


                MessageSocket.context = context;
                if (forSignup) {
                    socket = MessageSocket.getInstance(false, true);
                    forSignup = false;
                } else if (switchServer == 1) {
                    socket = MessageSocket.getInstance(Constants.CurrentIPAddress);
                } else {
                    // A connection of its own to the shared one's server and port: once started,
                    // MessageServerReadThread reads every reply that arrives on the shared one.
                    MessageSocket shared = MessageSocket.getInstance();
                    socket = new MessageSocket(shared.getInetAddress(), shared.getPort());
                }
            }

            if (socket != null && socket.isConnected()) {


                // Autoflush sends the line at once, so the reply can be read right after.
                PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);

                // Only the body in strings[1] is written; strings[0] decides how the reply is read
                // and is passed to the listener.
                out.println(strings[1] + "<END>");
                BufferedReader input = new BufferedReader(new InputStreamReader(socket.getInputStream()));

                final StringBuilder stringBuilder = new StringBuilder();
                String serverIpAddress = String.valueOf(socket.getInetAddress()).replace("/", "");

                mPrefs = this.context.getSharedPreferences("appData", Context.MODE_PRIVATE);
                prefsEditor = mPrefs.edit();

                // Any nonzero saved index becomes 1, so Constants.CurrentIPAddress is always 0 or
                // 1 after this.
                if (mPrefs.getInt("currentIPAddress", 0) == 0) {
                    Constants.CurrentIPAddress = 0;
                } else {
                    Constants.CurrentIPAddress = 1;
                }


                if ("SLRQ".equals(strings[0])) {
                    Log.d("SLQR", "in");

                    // Reads one line; if the stream has ended it is null and split below throws,
                    // which leads to the outer catch and the connection error alert.
                    String temp = input.readLine();
                    response = stringBuilder.append(temp).toString();
                    // Each <END>-separated part is checked on its own, e.g. "{A}<END>{B}" checks
                    // {A} and then {B}, so a logout message in either part is acted on.
                    String codesArray[] = temp.split("<END>");
                    for (int i2 = 0; i2 < codesArray.length; i2++) {
                        logOut(codesArray[i2]);
                    }

                    response = response.replace("<END>", "");

                    logOut(response); //if login failed session expires etc
                    if (response != null && listener != null) {
                        listener.onMessageReceived(strings[0], response);
                        // The loader is hidden here only when a listener received the reply;
                        // otherwise onPostExecute hides it.
                        hideProgressDialogue();
                    }
                } else if ("ORDR".equals(strings[0])) {
                    // Each pass reads one reply. With sellorderCount 0, placeOrder goes 1 then 2,
                    // so the task returns after the second reply; with sellorderCount 3 it becomes
                    // 4 on the first pass, so it returns after one reply.
                    while (socket.isConnected()) {
                        if (sellorderCount == 0) {
                            placeOrder = placeOrder + 1;
                        } else {
                            placeOrder = sellorderCount;
                            placeOrder = placeOrder + 1;
                        }
                        String line = input.readLine();
                        Log.v("input stream", line);
                        response = "" + line;

                        response = response.replace("<END>", "");
                        if (response != null && listener != null) {
                            try {
                                // dismisses the loader when the order is rejected
                                orderCancel(response);
                                // Exceptions from the listener are caught below, so the loop goes
                                // on to the next reply.
                                listener.onMessageReceived(strings[0], response);
                                response = "";
                                if (placeOrder >= 2) {
                                    hideProgressDialogue();
                                    // Returning here still runs onPostExecute, which calls
                                    // hideProgressDialogue a second time.
                                    return null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } else if (socket.isConnected()) {

                    String temp = input.readLine();
                    // A null line means end of stream; response stays null, so the listener is not
                    // called.
                    response = temp == null ? null : stringBuilder.append(temp).toString();
                    Log.v("input stream", " " + temp);

                    if (response != null) response = response.replace("<END>", "");

                    if (response != null && listener != null) {
                        try {
                            listener.onMessageReceived(strings[0], response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (!socket.isConnected()) {
                    retryConnection();
                    if (!socket.isConnected()) {
                        reConnectServerAfterFiveSeconds();
                    }
                }
            } else Log.e("TAG", "socket not connected");
        } catch (final Exception e) {

            e.hashCode();
            // Posted before cancel because a task that is already cancelled delivers no progress;
            // code -1 shows the failure alert and starts a retry.
            publishProgress(-1);
            // After cancel, onCancelled runs instead of onPostExecute, so the loader is dismissed
            // by the -1 case instead.
            cancel(true);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses a reply as JSON with a response object; when MSGTYPE is LOGT or TEXT, it opens
     * LoginActivity on a cleared task and stores the message in Util.logOutString with Util.logOut
     * set. Replies that are not JSON or lack these keys throw JSONException, which is swallowed,
     * so ordinary replies pass through untouched.
     */
    private void logOut(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject req = jsonObject.getJSONObject("response");
            String cash = req.getString("MSGTYPE");
            if (cash.equals("LOGT") || cash.equals("TEXT")) {
                String message = req.getString("message");
                Intent logout = new Intent(context, LoginActivity.class);
                // CLEAR_TASK takes effect only together with NEW_TASK, and NEW_TASK is also what
                // lets a non-activity context start an activity.
                logout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(logout);
                Util.logOutString = message;
                Util.logOut = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same JSON shape as logOut but reads orderAction; a REJT reply hides the loader, and any
     * other reply, or one without that key, changes nothing.
     */
    private void orderCancel(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject req = jsonObject.getJSONObject("response");
            String cash = req.getString("orderAction");
            if (cash.equals("REJT")) {
                hideProgressDialogue();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs socket to be non-null; clearing it makes the next task open a new connection.
     */
    public static void closeSocket() {
        try {
            socket.close();
            socket = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the shared socket through newInstance(true). It returns null when the new socket
     * is not connected, but the field is still replaced.
     */
    private MessageSocket retryConnection() throws Exception {
        MessageSocket.context = context;
        socket = MessageSocket.newInstance(true);

        if (!socket.isConnected()) {
            return null;
        }
        return socket;
    }

    /**
     * Runs on the UI thread. Code 1 shows the loader; -1, -2 and -3 show an alert and dismiss it,
     * and -1 and -2 also start a reconnect.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        switch (values[0]) {
            case -3:
                showAlert(context.getString(R.string.app_name), "All servers are down at the moment. Please close the app and try again later.");
                if (loading != null) loading.dismiss();
                break;
            case -2:
                showAlert(context.getString(R.string.app_name), "Server is disconnected. Retrying connection..");
                try {
                    // The reconnect is handed to a pool thread because this method runs on the UI
                    // thread, where Android forbids network calls.
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> { try { retryConnection(); } catch (Exception e) { e.printStackTrace(); } });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (loading != null) loading.dismiss();

                break;
            case -1:
                showAlert("Error", "Failed to connect to server.");
                try {
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> { try { retryConnection(); } catch (Exception e) { e.printStackTrace(); } });

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (loading != null) loading.dismiss();
                break;
            case 1:
                // Replaces any earlier loader reference; hideProgressDialogue and the error cases
                // dismiss this one.
                loading = new Loading(context, "Please wait...");
                loading.show();
                break;

        }

    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        hideProgressDialogue();
    }

    /**
     * Does nothing unless showLoader was set. It can run several times per task (after SLRQ, ORDR
     * and in onPostExecute), and dismiss errors are logged and ignored.
     */
    public void hideProgressDialogue() {
        if (showLoader) {
            if (loading != null) {
                try {
                    loading.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Schedules one retryConnection run on the shared worker, ten seconds from now. Each run
     * increments this instance's reconnectTurn, and at 30 it calls shutdownNow; after that the
     * static worker accepts no new tasks from any instance.
     */
    void reConnectServerAfterFiveSeconds() {

        final Runnable r = new Runnable() {
            public void run() {
                try {
                    reconnectTurn = reconnectTurn + 1;
                    retryConnection();
                    if (reconnectTurn >= 30) worker.shutdownNow();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        worker.schedule(r, 10, TimeUnit.SECONDS);
    }

    /**
     * Reuses the builder from onPreExecute, so each call overwrites the previous title, message
     * and listeners, all of which do nothing beyond closing. Runs on the UI thread because it is
     * only called from onProgressUpdate.
     */
    private void showAlert(String title, String message) {

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        alertDialog.show();
    }

}

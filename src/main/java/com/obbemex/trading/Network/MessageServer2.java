/*
 * Sends one request over a MessageSocket in the background, reads a single reply line, strips its
 * <END> marker and hands it to a MessageCallback along with the message type. strings[0] is the
 * type passed through to the listener, and strings[1] is the body that is written. The socket is
 * an instance field, so each task fetches MessageSocket.getInstance() on its first run, and every
 * reply type is read the same way. Errors go through publishProgress(-1), which shows an alert and
 * retries on a pool thread, and onPostExecute dismisses the loader.
 */
package com.obbemex.trading.Network;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;

import com.obbemex.trading.LoginActivity;
import com.obbemex.trading.R;
import com.obbemex.trading.Util.Loading;
import com.telvalio.backconnectsdk.utils.Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageServer2 extends AsyncTask<String, Integer, String> {
    String response ="";

    MessageCallback listener;
    private final Context context;
    boolean showLoader;
    AlertDialog.Builder alertDialog;
    /**
     * Held per task, unlike MessageServer's static field; set on first use and replaced by
     * retryConnection.
     */
    MessageSocket socket;
    int reconnectTurn = 0;
    /**
     * Separate from MessageServer's scheduler but shared by every MessageServer2.
     */
    private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();

    private Loading loading;

    public MessageServer2(Context context, MessageCallback listener, boolean showLoader) {
        this.context = context;
        this.listener = listener;
        this.showLoader = showLoader;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Created on the UI thread before doInBackground runs, because showAlert needs it.
        alertDialog = new AlertDialog.Builder(context);
    }

    @Override
    protected String doInBackground(String... strings) {

        // Code 1 shows the loader on the UI thread.
        if(showLoader) publishProgress(1);

        try {
            if(socket == null){
                MessageSocket.context = context;
                // socket starts null in each new task, so this runs on every task's first call.
                socket = MessageSocket.getInstance();
            }
            if(socket != null && socket.isConnected()) {


                // Autoflush is on, so println sends the body before the read below.
                PrintWriter out  = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                out.println(strings[1] + "<END>");

                BufferedReader input = new BufferedReader(new InputStreamReader(socket.getInputStream()));

                final StringBuilder stringBuilder = new StringBuilder();

                if(socket.isConnected()) {

                    String line = input.readLine();
                    // A null line means end of stream; response stays null and the listener is
                    // skipped.
                    response = line == null ? null : stringBuilder.append(line).toString();
                    if (response != null) response = response.replace("<END>","");

                    if (response != null && listener != null){
                        listener.onMessageReceived(strings[0], response);
                    }
                }else if(!socket.isConnected()){
                    retryConnection();
                    if(!socket.isConnected()){
                        reConnectServerAfterFiveSeconds();
                    }
                }
            }else Log.e("TAG", "socket not connected");
        }catch (final Exception e){

            // Posted before cancel because a cancelled task delivers no progress; -1 shows an
            // alert and starts a retry.
            publishProgress(-1);
            // onPostExecute does not run after cancel, so the -1 case is what dismisses the
            // loader.
            cancel(true);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same logout check as in MessageServer: a JSON reply whose response.MSGTYPE is LOGT or TEXT
     * opens LoginActivity on a cleared task and records the message in Util; any other reply is
     * ignored through the swallowed JSONException.
     */
    private void logOut(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject req = jsonObject.getJSONObject("response");
            String cash  = req.getString("MSGTYPE");
            if(cash.equals("LOGT") || cash.equals("TEXT")) {
                String message = req.getString("message");
                Intent logout = new Intent(context, LoginActivity.class);
                logout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(logout);
                Util.logOutString =  message;
                Util.logOut = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces this task's socket with MessageSocket.newInstance(true) and returns it, or returns
     * null when it is not connected; the field is replaced either way.
     */
    private MessageSocket retryConnection() throws Exception {
        MessageSocket.context = context;
        socket = MessageSocket.newInstance(true);

        if(!socket.isConnected()){
            return null;
        }
        return socket;
    }

    /**
     * Runs on the UI thread: 1 shows the loader, and each negative code shows an alert and
     * dismisses the loader.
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
                    retryConnection();
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (loading != null) loading.dismiss();

                break;
            case -1:
                showAlert("Error", "Failed to connect to server.");
                // The retry is handed to a pool thread because this method runs on the UI thread.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    public void run() {
                        try {
                            retryConnection();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                if (loading != null) loading.dismiss();
                break;
            case 1:
                loading = new Loading(context, "Please wait...");
                loading.show();
                break;

        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        if(showLoader){
            if(loading != null){
                try {
                    loading.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Schedules a single retryConnection run after five seconds. Each run increments
     * reconnectTurn, and once it reaches 2 the static worker is shut down and accepts no further
     * tasks from any MessageServer2.
     */
    void reConnectServerAfterFiveSeconds() {

        final Runnable r = new Runnable() {
            public void run() {
                try {
                    reconnectTurn = reconnectTurn + 1;
                    retryConnection();
                    if (reconnectTurn >= 2) worker.shutdownNow();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        worker.schedule(r, 5, TimeUnit.SECONDS);
    }

    /**
     * Reuses the one builder, overwriting the title, message and no-op listeners on each call; it
     * is only called from onProgressUpdate, so it runs on the UI thread.
     */
    private void showAlert(String title, String message){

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

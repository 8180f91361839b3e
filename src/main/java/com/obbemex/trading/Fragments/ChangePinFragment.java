/*
 * Lets a user change a four-character PIN. The submit handler checks three text fields and builds
 * a CPNQ JSON request that carries the user id from the stored login result. After a one-second
 * delay it hands the request to one of two message-server writer threads, chosen by
 * Constants.CurrentIPAddress. Replies come either through onMessageReceived or as
 * MSG_SERVER_BROADCAST local broadcasts, which the receiver forwards between onStart and onStop;
 * both paths end in changePinResponse, which stores pendingPin in Constants.PIN_CODE when the
 * reply succeeds. onCreateView must run before onStart because it sets context and builds the
 * receiver.
 */
package com.obbemex.trading.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telvalio.backconnectsdk.utils.ConnectionDetector;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.LaunchActivity;
import com.obbemex.trading.Models.LoginModel.LoginResponse;
import com.obbemex.trading.Network.FeedSocket;
import com.obbemex.trading.Network.MessageCallback;
import com.obbemex.trading.Network.MessageServerReadThread;
import com.obbemex.trading.Network.MessageServerReadThreadReal;
import com.obbemex.trading.Network.MessageServerThread;
import com.obbemex.trading.Network.MessageServerThreadReal;
import com.obbemex.trading.Network.MessageSocket;
import com.obbemex.trading.R;
import com.telvalio.backconnectsdk.utils.Alert;
import com.obbemex.trading.Util.HSnackBar;
import com.obbemex.trading.Util.HToast;
import com.obbemex.trading.Util.Loading;
import com.obbemex.trading.Util.Preferences;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.orange_box.storebox.StoreBox;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePinFragment extends Fragment implements MessageCallback {

    @BindView(R.id.edittext_new_pin)
    EditText edit_newPin;
    @BindView(R.id.edittext_old_pin)
    EditText edit_oldPin;
    @BindView(R.id.edittext_confirm_pin)
    EditText edit_confirmPin;
    /**
     * The fragment's own writer and reader threads, filled by connectMessageServer and used only
     * by writeVirtual; write uses LaunchActivity's static threads instead.
     */
    private MessageServerReadThread  messageServerReadThread;
    private MessageServerThread  messageServerThread; private Loading loading;
    private BroadcastReceiver mMessageReceiver;
    /**
     * Holds the new PIN from the moment the request is sent until a successful CPNS reply copies
     * it into Constants.PIN_CODE. It stays null until changePinRequest passes its connectivity
     * check.
     */
    private String pendingPin;
    /**
     * These three are static, so every instance shares them, and each onCreateView overwrites
     * preferences and loginResponse.
     */
    public static Preferences preferences;
    public static LoginResponse loginResponse;
    public static boolean isLoggedIn;
    private Context context;
    SharedPreferences mPrefs;
    SharedPreferences.Editor prefsEditor;

    public static ChangePinFragment newInstance() {
        return new ChangePinFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_pin, container, false);

        // The "appData" editor is used only by the logout routine, to reset the saved
        // currentIPAddress to 0.
        mPrefs = getContext().getSharedPreferences("appData", Context.MODE_PRIVATE);
        prefsEditor = mPrefs.edit();
        // Binding must happen before submit can read the three EditText fields.
        ButterKnife.bind(this, view);

        loading = new Loading(getActivity(), "Please wait...");
        // initSessionData reads from preferences, so preferences has to be created on this line
        // first.
        preferences = StoreBox.create(getActivity(), Preferences.class);
        initSessionData();
        // context has to be set before onStart, because the receiver registration passes it to
        // LocalBroadcastManager.getInstance.
        context = getActivity();
        broadCastStart();
        return view;
    }
    /**
     * Creates the MSG_SERVER_BROADCAST receiver that onStart registers and onStop unregisters.
     */
    private void broadCastStart() {
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // Any broadcast on this action closes the progress dialog, even one that is
                    // not a PIN reply. Exceptions from dismiss are only printed.
                    loading.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String message = intent.getStringExtra("response");
                String type = intent.getStringExtra("msgType");
                // Both extras must be present. changePinResponse keeps only the CPNS reply.
                if (message != null) {
                    if (type != null) {
                        changePinResponse(message);
                    }
                }
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // The filter action must match the string the message-server threads broadcast with, or no
        // reply reaches changePinResponse.
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter("MSG_SERVER_BROADCAST"));
    }

    @Override
    public void onStop() {
        // Unregisters with the same context that onStart registered with.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
        super.onStop();
    }
    /**
     * Fetches the writer and reader objects for the current activity; writeVirtual sends only when
     * both are non-null.
     */
    public void connectMessageServer() {
        messageServerReadThread = MessageServerReadThread.getInstance(getActivity());

        messageServerThread = MessageServerThread.getInstance(getActivity());

    }
    private void initSessionData() {
        Gson gson = new Gson();
        // Parses the stored login JSON; changePinRequest and the logout routine read the user id
        // from this object.
        loginResponse = gson.fromJson(preferences.getLoginResult(), LoginResponse.class);
    }

    @OnClick(R.id.button_change_pin)
    public void submit(View view) {

        String oldPin = edit_oldPin.getText().toString();
        String newPin = edit_newPin.getText().toString();
        String confirmPin = edit_confirmPin.getText().toString();

        // The checks run in order: old PIN not empty, then new PIN exactly four characters, then
        // the confirmation equal to it. Only the length is checked, so any characters pass. For
        // example, old "1111" with new "12345" shows the four-character message and sends nothing.
        if (!TextUtils.equals(oldPin, "")) {
            if (!TextUtils.equals(newPin, "") && newPin.length() == 4) {
                if (TextUtils.equals(newPin, confirmPin)) {
                    changePinRequest(oldPin,newPin);
                } else {
                    HToast.showMsg(getActivity(), "Pins do not match.");
                }

            } else {
                HToast.showMsg(getActivity(), "New Pin must be equal to 4 characters.");
            }
        } else {
            HToast.showMsg(getActivity(), "Please type your old pin.");
        }
    }

    /**
     * The request holds MSGTYPE CPNQ, userName, oldPin and newPin. When offline it only shows a
     * snackbar and leaves pendingPin unchanged.
     */
    public void changePinRequest(String OldPin,String newPin) {
        JsonObject request = new JsonObject();
        request.addProperty("MSGTYPE", "CPNQ");
        request.addProperty("userName", loginResponse.getResponse().getUserId());
        request.addProperty("oldPin", OldPin);
        request.addProperty("newPin", newPin);
        if (ConnectionDetector.getInstance(getActivity()).isConnectingToInternet()) {


           // Set before sending so the reply handler knows which PIN was requested.
           pendingPin = newPin;
           connectWithMessageServer(request);

        } else {
            HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), "No Internet Connection.");
        }

    }

    @Override public void onResume() {

        // The cast assumes the host activity is an AppCompatActivity.
        ActionBar actionBar =
                ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Change Pin");
        }
        super.onResume();
    }

    @Override
    public void onMessageReceived(String msgType, String message) {
        // msgType is ignored; changePinResponse decides by the reply's own code and MSGTYPE.
        changePinResponse(message);
    }

    private void changePinResponse(String message) {
        // An empty message is skipped without parsing.
        if(message.length()>0){
            try {
                JSONObject jsonRootObject = new JSONObject(message);
                // The "code" string is parsed and must equal 200. Only then, because &&
                // short-circuits, is response.MSGTYPE checked for CPNS. For example,
                // {"code":"200","response":{"MSGTYPE":"CPNS","remarks":"ok"}} stores the PIN and
                // shows "ok". A code of "401" is ignored without any message.
                if(Integer.valueOf(jsonRootObject.getString("code"))==200 && "CPNS".equals(jsonRootObject.getJSONObject("response").optString("MSGTYPE"))){

                    JSONObject Response_object = jsonRootObject.getJSONObject("response");
                    // getString throws JSONException when remarks is missing, before PIN_CODE is
                    // set, so the PIN is then not stored.
                    String remarks = Response_object.getString("remarks");
                    // The stored PIN is the value that was sent in the request.
                    Constants.PIN_CODE = pendingPin;
                    Alert.show(getActivity(),"KTrade",remarks);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Sends nothing despite building a LOGR request. When online it closes both sockets, clears
     * the session entries, stops the writer and reader threads, resets the server selection and
     * restarts at LaunchActivity.
     */
    private void logoutRequest() {
        JsonObject request = new JsonObject();
        request.addProperty("MSGTYPE", "LOGR");
        request.addProperty("userId", loginResponse.getResponse().getUserId());
        if (ConnectionDetector.getInstance(getContext()).isConnectingToInternet()) {

            try {
                Log.d("NavigationActivity", "Feed Socket closed in logout request");
                MessageSocket.closeConnection();
                FeedSocket.closeConnection();

            } catch (IOException e) {
                e.printStackTrace();

            }
            // Removes the five stored session entries. The same five removals run again further
            // down.
            preferences.removeLoginResult(R.string.key_login);
            preferences.removeMarketResult(R.string.key_symbols);
            preferences.removeSymbolResult(R.string.key_market);
            preferences.removeEvents(R.string.key_events);
            preferences.removeRememberPin(R.string.key_remember_pin);
            // If MessageServerThread has a socket, that pair of threads is the one stopped;
            // otherwise the Real pair is. Either pair is stopped only when its socket is already
            // closed, through a 10 ms post on the current thread's looper.
            if (MessageServerThread.socket != null) {
                if (MessageServerThread.socket.isClosed()) {

                    try {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MessageServerThread.kill();
                                MessageServerReadThread.kill();
                            }
                        }, 10);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (MessageServerThreadReal.socket.isClosed()) {

                    try {


                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MessageServerThreadReal.kill();
                                MessageServerReadThreadReal.kill();
                            }
                        }, 10);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Zero makes connectWithMessageServer use write rather than writeVirtual on the next
            // send. It is saved so the choice survives a restart.
            Constants.CurrentIPAddress = 0;
            prefsEditor.putInt("currentIPAddress", 0);
            prefsEditor.commit();
            prefsEditor.apply();

            isLoggedIn = false;
            Log.d("TestingApp", "is Logged in " + isLoggedIn);

            preferences.removeLoginResult(R.string.key_login);
            preferences.removeMarketResult(R.string.key_symbols);
            preferences.removeSymbolResult(R.string.key_market);
            preferences.removeEvents(R.string.key_events);
            preferences.removeRememberPin(R.string.key_remember_pin);
            Log.d("TestingApp", "System exit called");
            // Finishes the current activity and starts LaunchActivity so the user has to sign in
            // again.
            getActivity().finish();
            Intent intent = new Intent(getActivity(), LaunchActivity.class);
            startActivity(intent);
            Log.d("TestingApp", "start new activity");

        }
    }
    /**
     * Gets the thread objects, then waits 1000 ms before writing. The getActivity check drops the
     * send if the fragment was detached meanwhile. Key 1 of the map carries the tag "LOGN" and key
     * 2 the JSON request. CurrentIPAddress 0 picks write; any other value picks writeVirtual.
     */
    private void connectWithMessageServer(final JsonObject login_obj) {
        connectMessageServer();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }

                Map<Integer, String> msg = new HashMap<>();
                msg.put(1, "LOGN");
                msg.put(2, login_obj.toString());
                if(Constants.CurrentIPAddress==0){
                    write(msg, true);
                }else {
                    writeVirtual(msg, true);
                }

            }
        }, 1000);
    }
    /**
     * Sends through the fragment's own threads, with the write itself posted to the UI thread.
     * With isShow the progress dialog opens and is closed again after 40 ms.
     */
    public void writeVirtual(final Map<Integer, String> msg, boolean isShow) {
        if (messageServerThread != null && messageServerReadThread != null) {
            Log.d("MessageServerThread", "message server thread running. writing now..");
            Log.d("messageServerReadThread", "message server read thread running");
            Log.d("ServerSwitch", "write");
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    messageServerThread.write(msg);

                }
            });

            if (isShow) {
                try {

                    loading.show();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("Logout", "runnable: ");
                            loading.dismiss();
                            handler.removeCallbacks(this);
                        }
                    }, 40);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Logout", "Exception: " + e.getCause());
                }
            }

        }
        // These null logs run whether or not the send above happened.
        if (messageServerThread == null)
            Log.d("MessageServerThread", "is null..");
        if (messageServerReadThread == null)
            Log.d("messageServerReadThread", "is null..");
    }
    /**
     * Sends through LaunchActivity's static threads. With isShow the dialog stays open up to 5000
     * ms, unless a MSG_SERVER_BROADCAST reply closes it sooner.
     */
    public void write(final Map<Integer, String> msg, boolean isShow) {
        if (LaunchActivity.messageServerThread != null && LaunchActivity.messageServerReadThread != null) {
            Log.d("MessageServerThread", "message server thread running. writing now..");
            Log.d("messageServerReadThread", "message server read thread running");
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    LaunchActivity.messageServerThread.write(msg);

                }
            });

            if (isShow) {
                try {
                    loading.show();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                            handler.removeCallbacks(this);
                        }
                    }, 5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // These checks look at the fragment's own thread fields, not the LaunchActivity threads
        // used above.
        if (messageServerThread == null)
            Log.d("MessageServerThread", "is null..");
        if (messageServerReadThread == null)
            Log.d("messageServerReadThread", "is null..");
    }

}

/*
 * Lets the user change their password. submit checks the three fields and refuses when the
 * connected server's host name equals MessageSocket.virtualServer. Otherwise changePasswordRequest
 * builds a "CPRQ" JSON and, after one second, writes it through the path chosen by
 * Constants.CurrentIPAddress. Replies arrive through a local broadcast receiver, registered in
 * onStart and unregistered in onStop, or through onMessageReceived; both lead to changePassword.
 * On a code-200 "CPRS" reply, changePassword saves the encrypted new password and shows the
 * server's remarks. The session is read from stored preferences into static fields in
 * onCreateView, and changePasswordRequest depends on them.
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
import com.obbemex.trading.Network.MessageCallback;
import com.obbemex.trading.Network.MessageServerReadThread;
import com.obbemex.trading.Network.MessageServerThread;
import com.obbemex.trading.Network.MessageSocket;
import com.obbemex.trading.Network.MessageSocketReal;
import com.obbemex.trading.R;
import com.telvalio.backconnectsdk.utils.Alert;
import com.obbemex.trading.Util.EnctyptionUtils;
import com.obbemex.trading.Util.HSnackBar;
import com.obbemex.trading.Util.HToast;
import com.obbemex.trading.Util.Loading;
import com.obbemex.trading.Util.Preferences;
import com.telvalio.backconnectsdk.utils.Util;

import java.util.HashMap;
import java.util.Map;

import net.orange_box.storebox.StoreBox;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassFragment extends Fragment implements MessageCallback
{

    /**
     * Static, so it is shared by every instance; set by initSessionData and read for the user name
     * in changePasswordRequest.
     */
    public static LoginResponse loginResponse;
    public static Preferences preferences;
    /**
     * The new-password field is read again in changePassword when the reply arrives, not only in
     * submit.
     */
    @BindView(R.id.edittext_old_pass) EditText edit_oldPass;
    @BindView(R.id.edittext_new_pass) EditText edit_newPass;
    @BindView(R.id.edittext_confirm_pass) EditText edit_confirmPass;

    private BroadcastReceiver mMessageReceiver;
    private Loading loading;
    /**
     * getActivity() is null at construction, so onCreateView replaces this before onStart
     * registers the receiver with it.
     */
    private Context context = getActivity();
    private MessageServerReadThread messageServerReadThread;
    private MessageServerThread messageServerThread;

    public ChangePassFragment()
    {
        // Required empty public constructor
    }

    public static ChangePassFragment newInstance()
    {
        return new ChangePassFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_change_pass, container, false);
        ButterKnife.bind(this, view);
        loading = new Loading(getActivity(), "Please wait...");
        // Must be created before initSessionData, which reads the saved login result from it.
        preferences = StoreBox.create(getActivity(), Preferences.class);
        context = getActivity();
        initSessionData();
        // This only builds the receiver; registration waits for onStart.
        broadCastStart();
        return view;
    }


    private void initSessionData()
    {
        Gson gson = new Gson();
        loginResponse = gson.fromJson(preferences.getLoginResult(), LoginResponse.class);
    }

    private void broadCastStart()
    {
        // Dismisses the loading dialog shown by changePasswordRequest, then passes any reply that
        // has both extras to changePassword without checking the message type.
        mMessageReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                try
                {
                    loading.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                String response = intent.getStringExtra("response");
                String msgType = intent.getStringExtra("msgType");
                if (response != null)
                {
                    if (msgType != null)
                    {
                        changePassword(response);
                    }
                }

            }
        };
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registered on every start and matched by the unregister call in onStop, so each visible
        // period has exactly one registration.
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(mMessageReceiver, new IntentFilter("MSG_SERVER_BROADCAST"));
    }

    @Override
    public void onStop()
    {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);

        super.onStop();
    }

    public void connectMessageServer()
    {
        messageServerReadThread = MessageServerReadThread.getInstance(getActivity());
        messageServerThread = MessageServerThread.getInstance(getActivity());

    }

    /**
     * Checks are done in order, and the first failure shows its toast and stops. For example, an
     * empty old password fails first; a new password "abc1234" (7 characters) fails the length
     * check; "abcd1234" with the confirmation "abcd1235" fails the match.
     */
    @OnClick(R.id.button_change_pass)
    public void submit(View view)
    {
        String old_pass = edit_oldPass.getText().toString();
        String new_pass = edit_newPass.getText().toString();
        String confirm_pass = edit_confirmPass.getText().toString();
        String serverAddress = "";
        if (!TextUtils.equals(old_pass, ""))
        {
            if (!TextUtils.equals(new_pass, "") && new_pass.length() >= 8)
            {
                if (TextUtils.equals(new_pass, confirm_pass))
                {
                    try
                    {
                        // A CurrentIPAddress of 0 takes the host name from MessageSocketReal; any
                        // other value takes it from MessageSocket.
                        if (Constants.CurrentIPAddress == 0)
                            serverAddress = String.valueOf(MessageSocketReal.getInstance().getInetAddress()
                                    .getHostName());
                        else {
                            serverAddress = String.valueOf(MessageSocket.getInstance().getInetAddress()
                                    .getHostName());
                        }
                        // When the connected host equals MessageSocket.virtualServer, the change
                        // is refused with a toast and no request is sent.
                        if (serverAddress.equals(MessageSocket.virtualServer))
                        {
                            HToast.showMsg(getActivity(),
                                    "You cannot change password at Virtual Server.");
                        }
                        else
                        {
                            changePasswordRequest(old_pass, new_pass);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        changePasswordRequest(old_pass, new_pass);
                    }

                }
                else
                {
                    HToast.showMsg(getActivity(), "Passwords do not match.");
                }
            }
            else
            {
                HToast.showMsg(getActivity(), "New password must be at least 8 characters.");
            }
        }
        else
        {
            HToast.showMsg(getActivity(), "Please type your old password.");
        }

    }

    @Override
    public void onResume()
    {

        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionbar != null)
            actionbar.setTitle("Change Password");
        super.onResume();
    }

    /**
     * Builds {"MSGTYPE":"CPRQ","userName":<user id>,"oldPassword":...,"newPassword":...}. The
     * static loginResponse must already be loaded by initSessionData.
     */
    public void changePasswordRequest(String oldPass, String newPass)
    {
        JsonObject login_obj = new JsonObject();
        login_obj.addProperty("MSGTYPE", "CPRQ");
        login_obj.addProperty("userName", loginResponse.getResponse().getUserId());
        login_obj.addProperty("oldPassword", oldPass);
        login_obj.addProperty("newPassword", newPass);
        if (ConnectionDetector.getInstance(getActivity()).isConnectingToInternet())
        {
            // The dialog is shown here, because connectWithMessageServer writes with isLoading
            // false; it stays up until the broadcast receiver dismisses it.
            loading.show();
            Util.hideKeyboard(getActivity());
            connectWithMessageServer(login_obj);
        }
        else
        {
            HSnackBar.showMsg(getActivity().findViewById(android.R.id.content),
                    "No Internet Connection.");
        }
    }

    /**
     * The msgType argument is ignored. Unlike the broadcast path, this path does not dismiss the
     * loading dialog.
     */
    @Override
    public void onMessageReceived(final String msgType, final String msg)
    {
        changePassword(msg);
    }


    /**
     * An empty reply is skipped. The "code" string must parse as an integer, and a "response"
     * object is required. Only MSGTYPE "CPRS" with code 200 counts as success; optString yields an
     * empty string when MSGTYPE is missing, so such a reply simply does not match.
     */
    private void changePassword(String resp)
    {
        Log.d("ChangePass", "changePassword");
        if (resp.length() > 0)
        {
            JSONObject object;
            try
            {
                object = new JSONObject(resp);
                int code = Integer.valueOf(object.getString("code"));
                JSONObject response_obj = object.getJSONObject("response");
                if (code == 200 && "CPRS".equals(response_obj.optString("MSGTYPE")))
                {
                    // A missing "remarks" throws JSONException, which the catch below only logs,
                    // so nothing is saved and no alert is shown.
                    String Remarks = response_obj.getString("remarks");

                    final SharedPreferences pref =
                            getActivity().getSharedPreferences("appData", Context.MODE_PRIVATE);

                    SharedPreferences.Editor editor;
                    editor = pref.edit();
                    try
                    {
                        // Encrypts the value still in the new-password field, so that field must
                        // hold the password that was sent. If encryption fails, "pswd" is left
                        // unchanged but apply still runs.
                        editor.putString("pswd", new EnctyptionUtils().encrypt(edit_newPass.getText().toString()));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // apply writes to disk in the background but updates the in-memory preferences
                    // at once, which is why the contains check in the log already sees the new
                    // key.
                    editor.apply();
                    Log.d("ChangePass", "ChangePass before: saving new password");
                    Log.d("ChangePass", "ChangePass After: stored=" +
                            pref.contains("pswd"));
                    // Shows the server's remarks to the user in an alert.
                    Alert.show(getActivity(), "KTrade", Remarks);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same delayed send as in the cash book screen: key 1 "LOGN", key 2 the request JSON, nothing
     * sent if the fragment has detached. isLoading is false because changePasswordRequest already
     * showed the dialog.
     */
    private void connectWithMessageServer(final JsonObject login_obj)
    {

        connectMessageServer();

        int DELAY = 1000;
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (getActivity() == null)
                    return;
                Map<Integer, String> map = new HashMap<>();
                map.put(1, "LOGN");
                map.put(2, login_obj.toString());
                if (Constants.CurrentIPAddress == 0)
                {
                    write(map, false);
                }
                else {
                    writeVirtual(map, false);
                }
            }
        }, DELAY);

    }

    /**
     * Uses this fragment's own threads from connectMessageServer; with isLoading set, the dialog
     * would be dismissed after 40 ms.
     */
    public void writeVirtual(final Map<Integer, String> message, final boolean isLoading)
    {
        if (messageServerThread != null && messageServerReadThread != null)
        {
            Log.d("MessageServerThread", "message server thread running. writing now..");
            Log.d("messageServerReadThread", "message server read thread running");
            Log.d("ServerSwitch", "write");
            getActivity().runOnUiThread(new Runnable()
            {

                @Override
                public void run()
                {
                    messageServerThread.write(message);
                }
            });
            if (isLoading)
            {
                try
                {
                    loading.show();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Log.d("Logout", "runnable: ");
                            loading.dismiss();
                            handler.removeCallbacks(this);
                        }
                    }, 40);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.d("Logout", "Exception: " + e.getCause());
                }
            }
        }
        if (messageServerThread == null)
            Log.d("MessageServerThread", "is null..");
        if (messageServerReadThread == null)
            Log.d("messageServerReadThread", "is null..");
    }

    /**
     * Uses LaunchActivity's static threads; with isLoading set, the dialog would stay up for at
     * most 20000 ms unless the receiver dismisses it sooner.
     */
    public void write(final Map<Integer, String> message, final boolean isLoading)
    {
        if (LaunchActivity.messageServerThread != null && LaunchActivity.messageServerReadThread != null)
        {
            Log.d("MessageServerThread", "message server thread running. writing now..");
            Log.d("messageServerReadThread", "message server read thread running");
            getActivity().runOnUiThread(new Runnable()
            {

                @Override
                public void run()
                {
                    LaunchActivity.messageServerThread.write(message);
                }
            });
            if (isLoading)
            {
                try
                {
                    loading.show();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            loading.dismiss();
                            handler.removeCallbacks(this);
                        }
                    }, 20000);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        // These checks report on this fragment's own thread fields, not on the LaunchActivity ones
        // tested above.
        if (messageServerThread == null)
            Log.d("MessageServerThread", "is null..");
        if (messageServerReadThread == null)
            Log.d("messageServerReadThread", "is null..");

    }
}

/*
 * Shows the logged-in client's profile, fetched over a message-server connection instead of HTTP.
 * onCreateView binds the views, builds the preferences store and calls callingProfileService. That
 * method reads the client and exchange from the stored login result, builds a CPFR request and,
 * when online, shows the loading dialog and schedules the write one second later. The reply
 * arrives as a local broadcast that onViewCreated registers for and onDestroyView unregisters. The
 * receiver dismisses the dialog and hands the JSON to profileResponse, which accepts only CPFS
 * replies with code "200" and an empty error and then fills the text views through setResult.
 * Constants.CurrentIPAddress decides the writer: 0 uses LaunchActivity's static threads, any other
 * value uses this fragment's own instances.
 */
package com.obbemex.trading.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.telvalio.backconnectsdk.utils.ConnectionDetector;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.LaunchActivity;
import com.obbemex.trading.Models.LoginModel.LoginResponse;
import com.obbemex.trading.Models.ProfileModel.ProfileResponse;
import com.obbemex.trading.Models.ProfileModel.Response;
import com.obbemex.trading.Network.MessageServerReadThread;
import com.obbemex.trading.Network.MessageServerThread;
import com.obbemex.trading.R;
import com.telvalio.backconnectsdk.utils.Alert;
import com.obbemex.trading.Util.HSnackBar;
import com.obbemex.trading.Util.Loading;
import com.obbemex.trading.Util.Preferences;

import java.util.HashMap;
import java.util.Map;

import net.orange_box.storebox.StoreBox;

public class ProfileFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    @BindView(R.id.edname)
    TextView edname;

    @BindView(R.id.edClientCode)
    TextView edClientCode;

    @BindView(R.id.edTradingAccount)
    TextView edTradingAccount;

    @BindView(R.id.edEmail)
    TextView edEmail;

    @BindView(R.id.edAddress)
    TextView edAddress;

    @BindView(R.id.edSMSService)
    TextView edSMSService;

    @BindView(R.id.edSMSAccountOpenDate)
    TextView edSMSAccountOpenDate;

    @BindView(R.id.edSMSAccountNICExpire)
    TextView edSMSAccountNICExpire;

    @BindView(R.id.edSMSAccountCDCAccount)
    TextView edSMSAccountCDCAccount;

    @BindView(R.id.edSMSAccountBranchName)
    TextView edSMSAccountBranchName;

    @BindView(R.id.traderName)
    TextView traderName;

    @BindView(R.id.traderCode)
    TextView traderCode;

    @BindView(R.id.traderMobile)
    TextView traderMobile;

    @BindView(R.id.traderEmail)
    TextView traderEmail;

    @BindView(R.id.zakatStatus)
    TextView zakatStatus;

    @BindView(R.id.cityName)
    TextView cityName;

    @BindView(R.id.nic)
    TextView nic;


    @BindView(R.id.imChangePassword)
    ImageView imChangePassword;



    /**
     * Kept in a field so onDestroyView can unregister the same instance it registered.
     */
    private BroadcastReceiver mMessageReceiver;

    private static final String TAG = "Profile";

    /**
     * Holds the activity that was used to register, so unregistering goes through the same
     * LocalBroadcastManager.
     */
    private Context context;

    /**
     * Set by connectMessageServer; only writeVirtual reads them, while write uses LaunchActivity's
     * static threads.
     */
    private MessageServerReadThread messageServerReadThread;
    private MessageServerThread messageServerThread;
    private Loading loading;

    Preferences preferences;

    public ProfileFragment() {
        // Required empty public constructor
    }

    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        return fragment;
    }

    public static ProfileFragment newInstance(String param1, String param2) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_profile, container, false);


        ButterKnife.bind(this,v);

        // Must exist before callingProfileService, which shows it when a request is sent.
        loading = new Loading(getActivity(), "Please wait...");

        // Builds the Preferences accessor that callingProfileService reads the stored login result
        // from.
        preferences = StoreBox.create(getActivity(), Preferences.class);

        // Runs before the receiver is registered in onViewCreated; the one-second delay in
        // connectWithMessageServer means the request is only written after that.
        callingProfileService();

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        SharedPreferences sp = getActivity().getSharedPreferences("appData", 0);
        String response = sp.getString("loginResponse", "");
        Gson gsonz = new Gson();
        LoginResponse loginResponse = gsonz.fromJson(response, LoginResponse.class);

        imChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the content container and adds a back-stack entry, so going back
                // returns to this profile.
                Fragment changePasswordFragment = ChangePassFragment.newInstance();
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.flContent, changePasswordFragment)
                        .addToBackStack("")
                        .commit();
            }
        });

        broadCastStart();

    }

    private void broadCastStart() {
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Runs for every broadcast on this action, including replies profileResponse later
                // ignores.
                try {
                    loading.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String jsonStr = intent.getStringExtra("response");
                String msgType = intent.getStringExtra("msgType");
                // Both extras must be present; msgType is not compared here, and filtering by
                // message type happens on the payload inside profileResponse.
                if (jsonStr != null && msgType != null) {
                     profileResponse(jsonStr);
                }
            }
        };
        context = getActivity();
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter("MSG_SERVER_BROADCAST"));
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so each view lifetime has exactly one live
        // receiver.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    public void connectMessageServer() {
        messageServerReadThread = MessageServerReadThread.getInstance(getActivity());
        messageServerThread = MessageServerThread.getInstance(getActivity());
    }

    private void callingProfileService() {

        Gson gson = new Gson();
        // With no stored login nothing is sent and the dialog is never shown.
        LoginResponse loginResponse = gson.fromJson(preferences.getLoginResult(), LoginResponse.class);
        if (loginResponse == null) {
            return;
        }
        // Parses the stored login again; the parsed object must have a non-null response, or this
        // line throws.
        final String client_accoutNo = gson.fromJson(preferences.getLoginResult(), LoginResponse.class).getResponse().getClient();
        String exchange_str = gson.fromJson(preferences.getLoginResult(), LoginResponse.class).getResponse().getExchange();

        JsonObject socketObject = new JsonObject();
        // Produces a request such as
        // {"MSGTYPE":"CPFR","exchangeCode":<exchange>,"client":<client>}.
        socketObject.addProperty("MSGTYPE", "CPFR");
        socketObject.addProperty("exchangeCode", exchange_str);
        socketObject.addProperty("client", client_accoutNo);

        boolean isInternetPresent = ConnectionDetector.getInstance(getContext()).isConnectingToInternet();
        // When offline, only a snackbar is shown and no request or dialog follows.
        if (isInternetPresent) {
            loading.show();
            connectWithMessageServer(socketObject);
        } else {
            HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), "No Internet Connection.");
        }
    }


    public  void profileResponse(String JsonString)
    {
        Log.e(TAG, "Profile Response: " + JsonString);

        String jsonStr = JsonString;
        // Removes every "ND>" marker before parsing, so "ND>{...}" becomes "{...}".
        String jsonStrNew = jsonStr.replace("ND>", "");
        ProfileResponse profileResponse = null;

        // A payload that is exactly the text "null" is treated as an expired session rather than
        // parsed.
        if (!jsonStrNew.equals("null")) {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            try {
                JsonObject o = parser.parse(jsonStrNew).getAsJsonObject();
                JsonObject response = o.get("response").getAsJsonObject();
                // The receiver gets every message-server broadcast, so the nested MSGTYPE decides
                // whether this reply is the profile; other types are only logged.
                String msgTypeTemp = response.get("MSGTYPE").getAsString();

                if (msgTypeTemp.equals("CPFS")) {
                    // error and code are read from the top level of the reply; if either is
                    // missing the NullPointerException is caught below and the generic error alert
                    // is shown.
                    String errorTemp = o.get("error").getAsString();
                    String codeTemp = o.get("code").getAsString();
                    Log.e(TAG, "MSGTYPE: " + msgTypeTemp);

                        profileResponse = gson.fromJson(jsonStrNew, ProfileResponse.class);

                        if (profileResponse != null) {
                            // Both conditions are required: code "200" with error "" fills the
                            // screen, while anything else shows the server's error text in an
                            // alert.
                            if (codeTemp.equals("200") && errorTemp.equals("")) {
                                final ProfileResponse finalProfileResponse = profileResponse;
                                // View updates and alerts are posted to the activity's UI thread.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (finalProfileResponse != null) {

                                            setResult(finalProfileResponse);
                                        }
                                    }
                                });
                            } else {
                                final ProfileResponse finalProfileResponse1 = profileResponse;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Alert.show(getActivity(), "", finalProfileResponse1.getError());
                                    }
                                });
                            }
                        } else {
                            Log.e(TAG, "Response :: SymbolsResponse null ");
                        }
                }else{
                    Log.d(TAG, "Ignored MSGTYPE: " + msgTypeTemp);
                }
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
                Alert.showErrorAlert(getActivity());
            }
        }else{
            if (jsonStrNew.equals("null")) {
                // Shows the relogin alert with the app name as its title.
                Alert.showSessionExpAlert(getActivity(), getString(R.string.app_name), "Your session has been expired.Please Relogin");
            }
        }

    }


    @Override
    public void onResume() {
        // The action bar title is reset on every resume, since other screens in the same activity
        // may change it.
        ActionBar actionbar  = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if (actionbar != null) {
            actionbar.setTitle("Profile");
        }
        super.onResume();
    }



    /**
     * The views must already be bound; each response field goes to one text view, and no field is
     * checked for null.
     */
    public void setResult(ProfileResponse profileResponse){

        Response response = profileResponse.getResponse();

        edname.setText(response.getClientName());
        edClientCode.setText(response.getClientCode());
        edTradingAccount.setText(response.getTradingAccountNo());
        edEmail.setText(response.getEmail());
        edAddress.setText(response.getAddress());
        edSMSService.setText(response.getSmsService());
        edSMSAccountOpenDate.setText(response.getAccountOpenDate());
        edSMSAccountNICExpire.setText(response.getNICExpiryDate());
        edSMSAccountCDCAccount.setText(response.getCdcAccountNo());
        edSMSAccountBranchName.setText(response.getBranchName());
        traderName.setText(response.getTraderName());
        traderCode.setText(response.getTraderCode());
        traderMobile.setText(response.getTraderMobile());
        traderEmail.setText(response.getTraderEmail());
        zakatStatus.setText(response.getZakatStatus());
        cityName.setText(response.getCityName());
        nic.setText(response.getNIC());
    }



    private void connectWithMessageServer(final JsonObject object) {
        // Fetches the thread instances first so that writeVirtual finds them when the delayed
        // write runs.
        connectMessageServer();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Skips the write if the fragment is no longer attached when the second has
                // passed.
                if (!isAdded()) return; // the user left the screen within the second
                Map<Integer, String> headers = new HashMap<>();
                // Key 1 carries "LOGN" and key 2 the serialized request; showLoading is false
                // because callingProfileService already showed the dialog.
                headers.put(1, "LOGN");
                headers.put(2,  object.toString());
                // 0 selects write, which goes through LaunchActivity's threads; any other value
                // selects writeVirtual and this fragment's instances.
                if (Constants.CurrentIPAddress == 0) {
                    write(headers, false);
                }else{
                    writeVirtual(headers, false);
                }
            }
        }, 1000);
    }

    public void writeVirtual(final Map<Integer, String> msgBody, boolean showLoading) {
        // Both instances must exist; otherwise the method logs and returns without sending, and
        // the dialog shown earlier stays up until a broadcast arrives.
        if (messageServerThread == null || messageServerReadThread == null) {
            //we are in abort state. do nothing
            if (messageServerThread == null) {
                Log.d("MessageServerThread", "is null..");
            }
            if (messageServerReadThread == null) {
                Log.d("messageServerReadThread", "is null..");
            }
            return;
        }
        Log.d("MessageServerThread", "message server thread running. writing now..");
        Log.d("messageServerReadThread", "message server read thread running");
        Log.d("ServerSwitch","write");

        // The write itself is dispatched through the activity's UI thread.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                messageServerThread.write(msgBody);
            }
        });

        // When requested, the dialog is shown and then dismissed after 40 ms.
        if (showLoading) {
            try {
                loading.show();
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Logout","runnable: ");
                        loading.dismiss();
                        handler.removeCallbacks(this);
                    }
                }, 40);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("Logout","Exception: "+e.getCause());
            }
        }

    }

    public void write(final Map<Integer, String> msgBody, boolean showLoading) {

        // Only LaunchActivity's static threads are checked here; if either is null, nothing is
        // sent and no dialog is shown.
        if (LaunchActivity.messageServerThread != null && LaunchActivity.messageServerReadThread != null) {
            Log.d("MessageServerThread", "message server thread running. writing now..");
            Log.d("messageServerReadThread", "message server read thread running");
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    LaunchActivity.messageServerThread.write(msgBody);
                }
            });

            // When requested, the dialog is dismissed after 20000 ms (20 s) unless the broadcast
            // receiver dismisses it first.
            if (showLoading) {
                try {
                    loading.show();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                            handler.removeCallbacks(this);
                        }
                    }, 20000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // These logs report this fragment's own fields, which only connectMessageServer sets, and
        // they run whether or not the write above happened.
        if (messageServerThread == null) {
            Log.d("MessageServerThread", "is null..");
        }
        if (messageServerReadThread == null) {
            Log.d("messageServerReadThread", "is null..");
        }

    }
}

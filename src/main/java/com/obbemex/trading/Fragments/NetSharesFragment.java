/*
 * Shows the logged-in client's net share custody list for a chosen date, fetched over the
 * message-server socket instead of HTTP. onCreateView sets up the context, preferences and loading
 * dialog; onViewCreated requests today's list, and the date label reopens a picker that requests
 * again through setAsOnDate. callingNetShareService builds an NCSR JSON request, and
 * connectWithMessageServer sends it after a one-second delay through either LaunchActivity's
 * shared threads or this fragment's own. Replies come back as local "MSG_SERVER_BROADCAST"
 * broadcasts, which are only received between onStart and onStop; netShareResponse parses them and
 * fills the RecyclerView. Tapping a row pushes a detail fragment on top.
 */
package com.obbemex.trading.Fragments;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.obbemex.trading.Adapters.NetShareCustodyAdapter;
import com.telvalio.backconnectsdk.utils.ConnectionDetector;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.LaunchActivity;
import com.obbemex.trading.Models.LoginModel.LoginResponse;
import com.obbemex.trading.Models.NetShareModel.NetShareCustody;
import com.obbemex.trading.Models.NetShareModel.NetShareResponse;
import com.obbemex.trading.Network.MessageServerReadThread;
import com.obbemex.trading.Network.MessageServerThread;
import com.obbemex.trading.R;
import com.telvalio.backconnectsdk.utils.Alert;
import com.obbemex.trading.Util.HSnackBar;
import com.obbemex.trading.Util.Loading;
import com.obbemex.trading.Util.Preferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.orange_box.storebox.StoreBox;

public class NetSharesFragment extends Fragment implements NetShareCustodyAdapter.OnNetShareClickListener {
    private static final String TAG = "netshare";
    @BindView(R.id.recyclerView_netShares)
    RecyclerView recyclerView_netShares;
    @BindView(R.id.textView_clientCode)
    TextView textView_clientCode;
    @BindView(R.id.textView_dateTime)
    TextView textView_dateTime;
    @BindView(R.id.textView_dateTimeNow)
    TextView textView_dateTimeNow;
    /**
     * Last requested date in dd/MM/yyyy form, the same string sent to the server and shown in the
     * "As On" label.
     */
    String dateToDisplay = "";
    boolean isSetInitialText = false;
    private MessageServerThread messageServerThread;
    private MessageServerReadThread messageServerReadThread;
    ArrayList<String> clientlist;
    private Loading loading;
    Preferences preferences;
    FragmentManager fragmentManager;

    private BroadcastReceiver mMessageReceiver;
    /**
     * Both onStart and onStop pass this value to LocalBroadcastManager, so it must be the attached
     * activity by the time onStart runs.
     */
    private Context context = getActivity();

    public NetSharesFragment() {
        // Required empty public constructor
    }

    public static NetSharesFragment newInstance() {
        return new NetSharesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_net_custody, container, false);
        ButterKnife.bind(this, view);
        // Set here because the field initializer runs before the fragment has an activity.
        // onStart registers the receiver with this context, so this must run first.
        context = getActivity();
        preferences = StoreBox.create(getActivity(), Preferences.class);
        fragmentManager = getActivity().getSupportFragmentManager();
        loading = new Loading(getActivity(), "Please wait...");
        return view;
    }

    @Override
    public void onResume() {
        // Assumes the host is an AppCompatActivity; the null check covers hosts whose theme has no
        // action bar.
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (null != supportActionBar) supportActionBar.setTitle("Net Shares");
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView_netShares.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView_netShares.setHasFixedSize(true);
        String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
        textView_dateTimeNow.setText(currentDateTimeString);
        textView_dateTime.setOnClickListener(v -> showDatePicker());
        // Passing null selects today, so the first list appears without user input.
        setAsOnDate(null);
        // Only creates the receiver; onStart registers it, and onViewCreated always runs before
        // onStart, so the field is set by then.
        broadCastStart();
    }

    /**
     * Formats the date, updates the label and sends a new request, so each date choice triggers a
     * server call. With day 7 of the third month, the label reads "As On: 07/03/" followed by the
     * four-digit year.
     */
    public void setAsOnDate(Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        // Locale.US keeps the digits ASCII whatever the device language is, so the server always
        // gets the same date format.
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        dateToDisplay = formatter.format(calendar.getTime());
        textView_dateTime.setText(String.format("As On: %s", dateToDisplay));

        callingNetShareService(dateToDisplay);
    }

    private void broadCastStart() {
        // Any broadcast that carries both extras is forwarded, and it closes the loading dialog
        // first, even when the reply later turns out not to be an NCSS reply.
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // Wrapped so that a failure while closing the dialog does not stop the reply
                    // from being handled.
                    loading.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String strResponse = intent.getStringExtra("response");
                String strMsgType = intent.getStringExtra("msgType");

                // msgType is only checked for presence here; netShareResponse keeps only NCSS.
                if (strResponse != null && strMsgType != null) {
                    netShareResponse(strResponse);
                }
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on every onStart and paired with the unregister in onStop, so replies that
        // arrive while the fragment is stopped are dropped.
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter("MSG_SERVER_BROADCAST"));
    }

    private void callingNetShareService(String dates) {
        // The client code is read from the login JSON stored in preferences and used both for the
        // on-screen label and for the request.
        LoginResponse loginResponse = new Gson().fromJson(preferences.getLoginResult(), LoginResponse.class);
        String clientCode = loginResponse.getResponse().getClient();

        textView_clientCode.setText(clientCode);
        // Payload sent to the server, for example
        // {"MSGTYPE":"NCSR","client":"<code>","date":"07/03/<year>"}.
        JsonObject login_obj = new JsonObject();
        login_obj.addProperty("MSGTYPE", "NCSR");
        login_obj.addProperty("client", clientCode);
        login_obj.addProperty("date", dates);

        // When offline only a snackbar appears; no request is sent, so the loading dialog is never
        // shown.
        if (ConnectionDetector.getInstance(getContext()).isConnectingToInternet()) {
            connectWithMessageServer(login_obj);
        } else {
            HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), "No Internet Connection.");
        }
    }

    /**
     * Removes every "ND>" marker before parsing, so "ND>{...}" becomes "{...}". The literal body
     * "null" is taken as an expired session.
     */
    public void netShareResponse(String responsea) {
        Log.e(TAG, "Profile Response: " + responsea);
        String succResponse = responsea.replace("ND>", "");
        if (!succResponse.equals("null")) {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            try {
                // The reply is parsed as a tree first, so code, error and MSGTYPE can be checked
                // before mapping the whole body with Gson.
                JsonObject responseJson = parser.parse(succResponse).getAsJsonObject();

                JsonObject jsonObject = responseJson.get("response").getAsJsonObject();
                String MSGTYPE = jsonObject.get("MSGTYPE").getAsString();
                String error = responseJson.get("error").getAsString();
                String code = responseJson.get("code").getAsString();
                Log.e(TAG, "MSGTYPE: " + MSGTYPE);
                // All three conditions are required. Any other reply falls through silently with
                // no alert.
                if (code.equals("200") && error.equals("") && MSGTYPE.equals("NCSS")) {
                    // Mapped to the model only after the tree checks have passed, which means the
                    // list in response.NetShareCustody is known to belong to an NCSS reply.
                    final NetShareResponse netShareResponse = gson.fromJson(succResponse, NetShareResponse.class);

                    if (netShareResponse != null) {
                        if (netShareResponse.getCode().equals("200")) {
                            // runOnUiThread runs the task at once when already on the main thread
                            // and otherwise posts it, so setValues always touches the RecyclerView
                            // on the UI thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (netShareResponse != null) {
                                        List<NetShareCustody> netShareCustodyList = netShareResponse.getResponse().getNetShareCustody();
                                        setValues(netShareCustodyList);
                                    }
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Alert.show(getActivity(), "", netShareResponse.getError());
                                }
                            });
                        }
                    } else {
                        Log.e(TAG, "Response :: SymbolsResponse null ");
                    }
                }
            } catch (JsonSyntaxException ex) {
                ex.printStackTrace();
                Alert.showErrorAlert(getActivity());
            }
        } else if (succResponse.equals("null")) {
            // Reached only when the stripped body is exactly "null"; the user is told to log in
            // again.
            Alert.showSessionExpAlert(getActivity(), getString(R.string.app_name), "Your session has been expired.Please Relogin");
        }
    }

    /**
     * Obtains the shared message server writer and reader threads.
     */
    public void connectMessageServer() {
        messageServerReadThread = MessageServerReadThread.getInstance(getActivity());
        messageServerThread = MessageServerThread.getInstance(getActivity());
    }


    /**
     * Takes the shared thread instances first, then waits 1000 ms before writing. The message map
     * pairs key 1 "LOGN" with key 2 holding the request JSON.
     */
    private void connectWithMessageServer(final JsonObject login_obj) {
        connectMessageServer();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached during the one-second delay; writing without
                // an activity would fail at getActivity() calls.
                if (getActivity() == null) return;
                final Map<Integer, String> map = new HashMap<>();
                map.put(1, "LOGN");
                map.put(2, login_obj.toString());
                // A CurrentIPAddress of 0 sends through LaunchActivity's static threads; any other
                // value uses the instances stored by connectMessageServer.
                if (Constants.CurrentIPAddress == 0) {
                    write(map, true);
                } else {
                    writeVirtual(map, true);
                }
            }
        }, 1000);
    }

    /**
     * Writes only when both of this fragment's threads exist, and the write is posted to the UI
     * thread. The loading dialog is closed again after 40 ms here, whereas write keeps it up to 20
     * s.
     */
    public void writeVirtual(final Map<Integer, String> message, boolean showLoading) {
        if (messageServerThread != null && messageServerReadThread != null) {
            Log.d("MessageServerThread", "message server thread running. writing now..");
            Log.d("messageServerReadThread", "message server read thread running");
            Log.d("ServerSwitch", "write");

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    messageServerThread.write(message);
                }
            });

            if (showLoading) {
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
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.d("Logout", "Exception: " + ex.getCause());
                }
            }
        }
        // These null logs run whether or not the write happened.
        if (messageServerThread == null) {
            Log.d("MessageServerThread", "is null..");
        }
        if (messageServerReadThread == null) {
            Log.d("messageServerReadThread", "is null..");
        }
    }

    /**
     * Writes through LaunchActivity's static threads when both exist. The loading dialog stays up
     * until a broadcast reply closes it or until the 20000 ms timeout fires, whichever comes
     * first.
     */
    public void write(final Map<Integer, String> message, boolean showLoading) {
        if (LaunchActivity.messageServerThread != null && LaunchActivity.messageServerReadThread != null) {
            Log.d("MessageServerThread", "message server thread running. writing now..");
            Log.d("messageServerReadThread", "message server read thread running");

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LaunchActivity.messageServerThread.write(message);
                }
            });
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
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // These checks read this fragment's own fields, which connectMessageServer set, not the
        // LaunchActivity threads checked above.
        if (messageServerThread == null) {
            Log.d("MessageServerThread", "is null..");
        }
        if (messageServerReadThread == null) {
            Log.d("messageServerReadThread", "is null..");
        }
    }

    /**
     * A new adapter is built for each reply. A null or empty list shows an alert and leaves the
     * previous adapter, and so the old rows, on screen.
     */
    public void setValues(List<NetShareCustody> netShareCustodyList) {
        if (netShareCustodyList != null && netShareCustodyList.size() > 0) {
            NetShareCustodyAdapter netShareCustodyAdapter = new NetShareCustodyAdapter(getActivity(), netShareCustodyList, this);
            recyclerView_netShares.setAdapter(netShareCustodyAdapter);
        } else {
            Alert.show(getActivity(), getString(R.string.app_name), "No Net Shares to display, Try again later.");
        }
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onStart.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
        super.onStop();
    }

    /**
     * The picker always opens on today's date, not on the date last chosen. Calendar months are
     * zero-based, and the picker takes them and returns them in that same form.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // A fresh Calendar keeps the current time of day; only the year, month and day are
                // replaced before setAsOnDate formats and re-requests.
                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(year, month, day);
                setAsOnDate(calendar1);
            }
        };
        DatePickerDialog fromDatePickerDialog = new DatePickerDialog(getActivity(), dateSetListener, year, month, day);
        fromDatePickerDialog.show();
    }

    @Override
    public void onNetShareClick(NetShareCustody netShareCustody) {
        // The detail fragment receives the tapped row serialized to a JSON string.
        NetShareDetailFragment netShareProfileFragment = NetShareDetailFragment.newInstance(new Gson().toJson(netShareCustody, NetShareCustody.class));
        replaceFragment(netShareProfileFragment, false, true);
    }

    /**
     * With isPush the new fragment is added over this one in flContent, so this fragment stays
     * started and its receiver stays registered. Otherwise the top back-stack entry is popped
     * immediately and the container is replaced. Both paths record a back-stack entry named by the
     * class name.
     */
    public void replaceFragment(Fragment fragment, boolean isAdd, boolean isPush) {
        String name = fragment.getClass().getName();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isPush) {
            fragmentTransaction.add(R.id.flContent, fragment, name);

        } else {
            fragmentManager.popBackStackImmediate();
            fragmentTransaction.replace(R.id.flContent, fragment, name);
        }
        fragmentTransaction.addToBackStack(name);
        fragmentTransaction.commit();
    }
}

/*
 * Requests the logged-in client's margin details from the message server and shows them as a list
 * whose first row is an account summary followed by custody rows. onCreateView reads the client
 * code from the stored login JSON and builds an RMSQ request. After a one-second delay, the
 * request is sent either through LaunchActivity's static threads or through this fragment's own
 * thread fields, chosen by Constants.CurrentIPAddress. The reply comes back as a local broadcast
 * whose receiver is registered in onViewCreated and unregistered in onStop. A reply of type RMSS
 * with code 200 is turned into a CustodyHeader plus the custody list and handed to
 * MarginDetailAdapter. HeaderView holds the summary row's text views.
 */
package com.obbemex.trading.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.obbemex.trading.Adapters.MarginDetailAdapter;
import com.telvalio.backconnectsdk.utils.ConnectionDetector;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.LaunchActivity;
import com.obbemex.trading.Models.LoginModel.LoginResponse;
import com.obbemex.trading.Models.MarginDetailsModel.CustodyHeader;
import com.obbemex.trading.Models.MarginDetailsModel.CustodyList;
import com.obbemex.trading.Models.MarginDetailsModel.MarginDetail;
import com.obbemex.trading.Models.MarginDetailsModel.MarginResponse;
import com.obbemex.trading.Models.MarginDetailsModel.Response;
import com.obbemex.trading.Network.MessageServerReadThread;
import com.obbemex.trading.Network.MessageServerThread;
import com.obbemex.trading.R;
import com.telvalio.backconnectsdk.utils.Alert;
import com.obbemex.trading.Util.HSnackBar;
import com.obbemex.trading.Util.Loading;
import com.obbemex.trading.Util.Preferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.orange_box.storebox.StoreBox;

public class MarginDetailFragment extends Fragment {

    private static final String TAG = "MarginDetail";
    private Loading loading; // network operation progress

    // Message server socket client thread reference
    private MessageServerReadThread messageServerReadThread;
    /**
     * Filled by connectMessageServer and used only by writeVirtual; write sends through
     * LaunchActivity's static threads instead.
     */
    private MessageServerThread messageServerThread;


    /**
     * Created in broadCastStart and unregistered in onStop with the same context.
     */
    private BroadcastReceiver mMessageReceiver;
    private static final String PARAM = "clientCode";
    private String clientCode = "";
    /**
     * Filled by ButterKnife.bind in onCreateView, so it is null before that call.
     */
    @BindView(R.id.custody_listView)
    RecyclerView custody_listView;
    Preferences preferences;
    /**
     * Client code shown in the summary row that setResult builds.
     */
    String clientcode;
    ArrayList<String> clientlist;
    boolean isSetInitialText = false;
    /**
     * Captured in onCreate so registering and unregistering the receiver go through the same
     * LocalBroadcastManager instance.
     */
    private Context context;

    public static MarginDetailFragment newInstance() {

        // No arguments bundle is set; everything the fragment needs comes from stored preferences.
        MarginDetailFragment fragment = new MarginDetailFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the activity is attached by now, so it can serve as the broadcast context
        context = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_margin_detail, container, false);
        // Must run before custody_listView is used on the next lines.
        ButterKnife.bind(this, view);
        preferences = StoreBox.create(getActivity(), Preferences.class);
        custody_listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Requires a stored login result whose response object is present. A missing login JSON
        // gives a null LoginResponse, and the getResponse call then fails.
        clientcode = new Gson().fromJson(preferences.getLoginResult(), LoginResponse.class).getResponse().getClient();
        // Created before callingMarginService, which shows it.
        loading = new Loading(getActivity(), "Please wait...");

        // The request is sent here, but its write is delayed by one second, so the receiver
        // registered in onViewCreated is in place before any reply can arrive.
        callingMarginService();
        return view;
    }

    private void broadCastStart() {
        this.mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // get fields from message server sent broadcast
                try {
                    // Any reply dismisses the progress, even one that marginDetailResponse later
                    // ignores. An exception while dismissing is only logged, so the message is
                    // still handled.
                    loading.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String incomingMessage = intent.getStringExtra("response"); // net operation response

                String msg_type = intent.getStringExtra("msgType"); // message type

                // Both extras must be present. The message type is not checked here; filtering on
                // MSGTYPE happens inside marginDetailResponse.
                if (incomingMessage != null && msg_type != null) {
                    marginDetailResponse(incomingMessage);
                }
            }
        };

        // register intent filter
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter("MSG_SERVER_BROADCAST"));
    }

    /**
     * calling margin services
     */
    private void callingMarginService() {
        String loginResult = preferences.getLoginResult();
        LoginResponse res = new Gson().fromJson(loginResult, LoginResponse.class);
        // Same value as the clientcode field, parsed again from the stored login JSON.
        String clientCode = res.getResponse().getClient();


        JsonObject margin_obj = new JsonObject();
        // The request body is {"MSGTYPE":"RMSQ","client":<client code>}, and the expected reply
        // type is RMSS.
        margin_obj.addProperty("MSGTYPE", "RMSQ");
        margin_obj.addProperty("client", clientCode);

        // When offline, only a snackbar is shown: no progress and no request.
        boolean isConnectionExist = ConnectionDetector.getInstance(getContext()).isConnectingToInternet();
        if (isConnectionExist) {
            // The progress is dismissed when a broadcast arrives, or by the timers in write and
            // writeVirtual.
            loading.show(); // network operation progress
            connectWithMessageServer(margin_obj);
        } else {
            HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), "No Internet Connection.");
        }
    }

    /**
     * This method handles broadcast sent by message server
     */

    public void marginDetailResponse(String incomingResponse) {

        Log.e(TAG, "Account Response: " + incomingResponse);

        // Every occurrence of "ND>" is removed from the payload before it is compared or parsed.
        String refinedJson = incomingResponse.replace("ND>", "");


        // A payload that is exactly "null" after stripping is treated as an expired session,
        // handled in the else branch below.
        if (!refinedJson.equals("null")) {
            Gson gson = new Gson();

            JsonObject jObject;
            String msgType = "";
            String error = "";
            String status = "";

            JsonParser parser = new JsonParser();
            try {
                // Only JsonSyntaxException is caught below; a payload that is not valid JSON shows
                // the generic error alert.
                jObject = parser.parse(refinedJson).getAsJsonObject();

                // Reads response.MSGTYPE and the top-level error and code as strings, so all three
                // must be present in the reply.
                msgType = jObject.get("response").getAsJsonObject().get("MSGTYPE").getAsString();
                error = jObject.get("error").getAsString();
                status = jObject.get("code").getAsString();
                Log.e(TAG, "MSGTYPE: " + msgType);

                // Only a reply with code "200", an empty error and MSGTYPE "RMSS" is handled. Any
                // other reply on the shared broadcast is ignored without a message.
                if (status.equals("200") && error.equals("") && msgType.equals("RMSS")) {
                    // The whole payload is parsed a second time, into the typed model.
                    final MarginResponse result = gson.fromJson(refinedJson, MarginResponse.class);

                    if (result != null) {
                        // status already equals "200" here, so the error alert in the else branch
                        // appears only if the model's code reads differently from the raw field.
                        if (result.getCode().equals("200")) {

                            // setResult replaces the RecyclerView adapter, so it is posted to the
                            // UI thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (result != null) {
                                        setResult(result);
                                    }
                                }
                            });

                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Alert.show(getActivity(), "", result.getError());

                                }
                            });
                        }
                    } else {

                        Log.e(TAG, "Response :: SymbolsResponse null ");

                    }


                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                Alert.showErrorAlert(getActivity());
            }
        } else if (refinedJson.equals("null")) {
            // Session expiry uses the app name as the alert title.
            Alert.showSessionExpAlert(getActivity(), getString(R.string.app_name), "Your session has been expired.Please Relogin");
        }


    }


    /**
     * connection with message server by creating thread.
     */
    public void connectMessageServer() {
        // Fills the fields that writeVirtual checks and writes through.
        messageServerReadThread = MessageServerReadThread.getInstance(getActivity());
        messageServerThread = MessageServerThread.getInstance(getActivity());
    }

    /**
     * calling message server after creating the socket connection
     *
     * @param login_obj request object sent to the message server
     */
    private void connectWithMessageServer(final JsonObject login_obj) {

        // Must run before the delayed send so that writeVirtual finds its thread fields set.
        connectMessageServer();

        // after creating thread wait 1 second before sending the request
        Handler handler = new Handler();
        // The one-second wait gives the threads time to start before the request is written.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the fragment has been detached during the delay, nothing is sent, because
                // both write paths call getActivity.
                if (getActivity() == null) return;

                // key 1 holds the request code, key 2 the request object
                final Map<Integer, String> hMap = new HashMap<>();
                // The request code goes under key 1 and the JSON body under key 2, as the comment
                // above describes.
                hMap.put(1, "LOGN");
                hMap.put(2, login_obj.toString());

                // A value of 0 selects LaunchActivity's static threads; any other value selects
                // this fragment's own threads.
                if (Constants.CurrentIPAddress == 0) {
                    write(hMap, true);
                } else {
                    writeVirtual(hMap, true);
                }
            }
        }, 1000);
    }


    /**
     * Request to message server using this method..
     *
     * @param hMap        : Message server request object
     * @param isCancelled : whether to show the progress and dismiss it after a delay
     */
    public void write(final Map<Integer, String> hMap, final boolean isCancelled) {
        // Only LaunchActivity's static threads are checked here. If either is null, nothing is
        // sent, and the progress shown in callingMarginService stays up until a broadcast arrives.
        if (LaunchActivity.messageServerThread != null && LaunchActivity.messageServerReadThread != null) {
            Log.d("MessageServerThread", "message server thread running. writing now..");
            Log.d("messageServerReadThread", "message server read thread running");

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The write itself runs on the UI thread.
                    LaunchActivity.messageServerThread.write(hMap);
                }
            });


            // When isCancelled is true, the progress is shown again and hidden after 20 seconds
            // whether or not a reply has come.
            if (isCancelled) {
                try {
                    loading.show();

                    final Handler h = new Handler();
                    final int delay = 20000;

                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                            h.removeCallbacks(this);
                        }
                    }, delay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // These checks look at this fragment's own fields, not LaunchActivity's, so they report on
        // the threads that writeVirtual uses.
        if (messageServerThread == null) {
            Log.d("MessageServerThread", "is null..");
        }
        if (messageServerReadThread == null) {
            Log.d("messageServerReadThread", "is null..");
        }
    }

    /**
     * Does the same as write, but sends through the thread fields filled by connectMessageServer.
     */
    public void writeVirtual(final Map<Integer, String> hMap, final boolean isCancelled) {
        if (messageServerThread != null && messageServerReadThread != null) {
            Log.d("MessageServerThread", "message server thread running. writing now..");
            Log.d("messageServerReadThread", "message server read thread running");
            Log.d("ServerSwitch", "write");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    messageServerThread.write(hMap);
                }
            });


            if (isCancelled) {
                try {
                    // The same Loading instance is used as in callingMarginService, so this timer
                    // hides the progress about 40 ms after sending, usually before any reply.
                    loading.show();

                    final Handler h = new Handler();
                    final int delay = 40;

                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("Logout", "runnable: ");
                            loading.dismiss();
                            h.removeCallbacks(this);
                        }
                    }, delay);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Logout", "Exception: " + e.getCause());
                }
            }
        }

        if (messageServerThread == null) {
            Log.d("MessageServerThread", "is null..");
        }
        if (messageServerReadThread == null) {
            Log.d("messageServerReadThread", "is null..");
        }
    }


    @Override
    public void onResume() {
        // The cast requires the host activity to be an AppCompatActivity.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Margin Detail");
        }

        super.onResume();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered here and unregistered in onStop. The delayed send in connectWithMessageServer
        // ensures this runs before the request goes out.
        broadCastStart();
    }

    /**
     * Builds one summary row from the response's account totals, places it first, then appends
     * every custody entry. The combined list goes to a new adapter, replacing any earlier one.
     */
    public void setResult(MarginResponse result) {


        if (result != null) {
            Response responseValues = result.getResponse();

            CustodyHeader custodyHeader = new CustodyHeader();
            // The client code comes from the login data, and the date is the device's current
            // time, not a value from the response.
            custodyHeader.setClientcode(clientcode);
            custodyHeader.setDate(getDateTimeString());
            custodyHeader.setEquityCashBalance(responseValues.getEquityCashBalance());
            custodyHeader.setTotalWorth(responseValues.getTotalWorth());
            custodyHeader.setEquityReducedValue(responseValues.getEquityReducedValue());
            custodyHeader.setEquityProfitLos(responseValues.getEquityProfitLos());
            custodyHeader.setEquityBlockedMTMProfit(responseValues.getEquityBlockedMTMProfit());
            custodyHeader.setNetLiquidityEquity(responseValues.getNetLiquidityEquity());
            custodyHeader.setOpenPositionEquity(responseValues.getOpenPositionEquity());

            custodyHeader.setEquityMarginRequired(responseValues.getEquityMarginRequired());

            custodyHeader.setEquityMarginRequiredAsCash(responseValues.getEquityMarginRequiredAsCash());

            custodyHeader.setEquityFreeMargin(responseValues.getEquityFreeMargin());
            custodyHeader.setEquityMarginPerc(responseValues.getEquityMarginPerc());
            custodyHeader.setEquityCashWithdrawalinProcess(responseValues.getEquityCashWithdrawalinProcess());
            custodyHeader.setEquityCashWithdrawal(responseValues.getEquityCashWithdrawal());
            custodyHeader.setEquityNetMarginCall(responseValues.getEquityNetMarginCall());
            custodyHeader.setEquityFreeCash(responseValues.getEquityFreeCash());
            custodyHeader.setEquityCashMarginCall(responseValues.getEquityCashMarginCall());

            ArrayList<MarginDetail> list = new ArrayList<>();
            list.add(custodyHeader);
            // getCustodyList must not return null, because ArrayList.addAll rejects a null
            // collection.
            list.addAll(responseValues.getCustodyList());

            ArrayList<CustodyList> custodyList = (ArrayList<CustodyList>) responseValues.getCustodyList();
            custody_listView.setAdapter(new MarginDetailAdapter(getActivity(), list));


        }
    }

    public String getDateTimeString() {
        // Produces the full month name, a two-digit day, a four-digit year and a 12-hour time with
        // an am/pm marker. Locale.UK fixes the month names to English.
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy, hh:mm a", Locale.UK);
        return sdf.format(new Date());
    }


    @Override
    public void onStop() {
        // The receiver must have been registered first; it is created in onViewCreated.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
        super.onStop();
    }

    /**
     * Holder for the summary row's eighteen text views. The fields are package-visible so the
     * generated binding class can assign them.
     */
    public static class HeaderView {
        @BindView(R.id.textViewDateTime)
        TextView textViewDateTime;
        @BindView(R.id.usertext)
        TextView usertext;
        @BindView(R.id.cashtext)
        TextView cashtext;
        @BindView(R.id.worthText)
        TextView worthText;
        @BindView(R.id.custodyText)
        TextView custodyText;
        @BindView(R.id.mtmText)
        TextView mtmText;
        @BindView(R.id.blockedMtmText)
        TextView blockedMtmText;
        @BindView(R.id.marginText)
        TextView marginText;
        @BindView(R.id.exposureText)
        TextView exposureText;
        @BindView(R.id.marginRequiredText)
        TextView marginRequiredText;
        @BindView(R.id.cashRequiredText)
        TextView cashRequiredText;
        @BindView(R.id.availableMarginText)
        TextView availableMarginText;
        @BindView(R.id.currentMarginText)
        TextView currentMarginText;
        @BindView(R.id.cashWithdrawalText)
        TextView cashWithdrawalText;
        @BindView(R.id.cashWithdrawalLimitText)
        TextView cashWithdrawalLimitText;
        @BindView(R.id.marginCallText)
        TextView marginCallText;
        @BindView(R.id.cashCallText)
        TextView cashCallText;
        @BindView(R.id.availableCashText)
        TextView availableCashText;

        /**
         * Fills every field through MarginDetailFragment$HeaderView_ViewBinding, and fails if the
         * view lacks any of the bound ids.
         */
        public HeaderView(View view) {
            ButterKnife.bind(this, view);
        }

        /** Shows the account's margin figures of the list's header row. */
        public void bind(CustodyHeader header) {
            // Each getter's value goes straight to setText. Several views do not match their model
            // fields by name: custodyText shows EquityReducedValue, marginText shows
            // NetLiquidityEquity, exposureText shows OpenPositionEquity, currentMarginText shows
            // EquityMarginPerc, cashWithdrawalText shows the withdrawal in process, and
            // cashWithdrawalLimitText shows EquityCashWithdrawal.
            textViewDateTime.setText(header.getDate());
            usertext.setText(header.getClientcode());
            cashtext.setText(header.getEquityCashBalance());
            worthText.setText(header.getTotalWorth());
            custodyText.setText(header.getEquityReducedValue());
            mtmText.setText(header.getEquityProfitLos());
            blockedMtmText.setText(header.getEquityBlockedMTMProfit());
            marginText.setText(header.getNetLiquidityEquity());
            exposureText.setText(header.getOpenPositionEquity());
            marginRequiredText.setText(header.getEquityMarginRequired());
            cashRequiredText.setText(header.getEquityMarginRequiredAsCash());
            availableMarginText.setText(header.getEquityFreeMargin());
            currentMarginText.setText(header.getEquityMarginPerc());
            cashWithdrawalText.setText(header.getEquityCashWithdrawalinProcess());
            cashWithdrawalLimitText.setText(header.getEquityCashWithdrawal());
            marginCallText.setText(header.getEquityNetMarginCall());
            cashCallText.setText(header.getEquityCashMarginCall());
            availableCashText.setText(header.getEquityFreeCash());
        }
    }
}

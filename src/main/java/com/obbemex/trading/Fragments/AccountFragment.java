/*
 * Shows the logged-in client's account: cash balance, unblocked and blocked cash, custody,
 * available margin, and a list of orders with a summed total row. When the view is created, it
 * builds an MREQ request from the stored login result and sends it through the message-server
 * threads after a one-second delay. A loading dialog stays up until the first broadcast arrives or
 * 20 seconds pass. Replies come back as local broadcasts on the "MSG_SERVER_BROADCAST" action,
 * which the receiver registers in onStart and removes in onStop. accountResponse keeps only a
 * successful MRES reply and hands it to setValues on the UI thread.
 */
package com.obbemex.trading.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.obbemex.trading.Adapters.AccountAdapter;
import com.telvalio.backconnectsdk.utils.ConnectionDetector;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.LaunchActivity;
import com.obbemex.trading.Models.AccountModel.AccountResponse;
import com.obbemex.trading.Models.AccountModel.OrdersList;
import com.obbemex.trading.Models.LoginModel.LoginResponse;
import com.obbemex.trading.Network.MessageServerReadThread;
import com.obbemex.trading.Network.MessageServerThread;
import com.obbemex.trading.R;
import com.telvalio.backconnectsdk.utils.Alert;
import com.obbemex.trading.Util.HSnackBar;
import com.obbemex.trading.Util.Loading;
import com.obbemex.trading.Util.Preferences;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.orange_box.storebox.StoreBox;

@SuppressWarnings("ALL")
public class AccountFragment extends Fragment {
    private static final String TAG = "Account";
    /**
     * ButterKnife fills these views in onCreateView, so none of them may be touched before
     * ButterKnife.bind has run.
     */
    @BindView(R.id.acc_listView)
    ListView acc_list;
    @BindView(R.id.usertext)
    TextView user;
    @BindView(R.id.cashtext)
    TextView cash;
    @BindView(R.id.freetext)
    TextView freecash;
    @BindView(R.id.blockedtext)
    TextView blockedcash;
    @BindView(R.id.holdingstext)
    TextView holding;
    @BindView(R.id.margintext)
    TextView margin;
    private Context context;
    private BroadcastReceiver mMessageReceiver;


    /**
     * Filled by callingAccountService from the stored login result, then shown as the user name in
     * setValues.
     */
    String clientcode;
    /**
     * Both thread references are set by connectMessageServer, and write does nothing unless both
     * are non-null.
     */
    private MessageServerReadThread messageServerReadThread;
    private MessageServerThread messageServerThread;

    /**
     * Holds the last response passed to setValues, including a null one.
     */
    private AccountResponse values;



    public static AccountFragment newInstance() {
        AccountFragment fragment = new AccountFragment();

        return fragment;
    }

    public AccountFragment() {

        context = getActivity();
    }

    Preferences preferences;
    private Loading loading;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account, container, false);


        // The order matters here: preferences and loading must exist before callingAccountService,
        // because it reads the stored login and its delayed write shows the loading dialog.
        ButterKnife.bind(this, rootView);

        preferences = StoreBox.create(getActivity(), Preferences.class);

        loading = new Loading(getActivity(), "Please wait...");

        callingAccountService();


        return rootView;
    }


    @Override
    public void onResume() {
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Account");
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs before onStart, so the receiver and context that onStart registers
        // with are already in place here.
        broadCastStart();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Every broadcast on this action reaches the receiver, not only account replies, so
        // accountResponse has to filter by message type.
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver,
                new IntentFilter("MSG_SERVER_BROADCAST"));
    }

    @Override
    public void onStop() {
        // This removes the receiver registered in onStart, using the context assigned in
        // broadCastStart.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
        super.onStop();

    }

    private void broadCastStart() {
        // The receiver dismisses the loading dialog for any broadcast before looking at its
        // extras, so an unrelated message also ends the wait.
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    loading.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String res = intent.getStringExtra("response");
                String act = intent.getStringExtra("msgType");
                // Both extras must be present. accountResponse keeps only the MRES reply.
                if (res != null && act != null) {
                    accountResponse(res);
                }
            }
        };

        // the activity is only attached once the view exists
        context = getActivity();
    }


    /**
     * Builds the account request from the login JSON saved in preferences and sends it only when
     * ConnectionDetector reports a connection. Otherwise it shows a snackbar and sends nothing.
     */
    private void callingAccountService() {


        // Gson turns the saved login string back into a LoginResponse. The client code is taken
        // from its nested response object.
        LoginResponse loginResponse = new Gson().fromJson(preferences.getLoginResult(), LoginResponse.class);

        clientcode = loginResponse.getResponse().getClient();

        // With client code C, the body becomes {"MSGTYPE":"MREQ","client":"C"}.
        JsonObject mreq_obj = new JsonObject();

        mreq_obj.addProperty("MSGTYPE", "MREQ");

        mreq_obj.addProperty("client", clientcode);

        if (ConnectionDetector.getInstance(getContext()).isConnectingToInternet()) {

            connectWithMessageServer(mreq_obj);
        } else {
            HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), "No Internet Connection.");
        }

    }


    /**
     * Filters and parses one raw broadcast payload. The literal text "null" means the session has
     * expired, and malformed JSON brings up the generic error alert.
     */
    public void accountResponse(String res) {
        Log.e(TAG, "Account Response: " + res);

        String ndString = "ND>";


        // replace removes every "ND>" in the text, not only a leading one, so "ND>{...}" becomes
        // "{...}" before parsing.
        res = res.replace(ndString, "");

        if (res.equals("null")) {
            Alert.showSessionExpAlert(getActivity(), getString(R.string.app_name), "Your session has been expired.Please Relogin");
        } else {
            final Gson gson = new Gson();
            final String result = res;


            JsonParser parser = new JsonParser();

            try {
                // The top-level object must carry "response.MSGTYPE", "error" and "code". These
                // three values decide whether the reply is rendered.
                JsonObject json = parser.parse(res).getAsJsonObject();

                String msgtype = json.get("response").getAsJsonObject().get("MSGTYPE").getAsString();
                String errormsg = json.get("error").getAsString();
                String code = json.get("code").getAsString();


                Log.e(TAG, "MSGTYPE: " + msgtype);


                // Only an MRES with code "200" and an empty error string gets rendered. Anything
                // else is dropped without a message.
                if (code.equals("200") && errormsg.equals("") && msgtype.equals("MRES")) {

                    // The same text is parsed a second time, now with Gson into the typed
                    // AccountResponse that setValues reads.
                    final AccountResponse accountResponse = gson.fromJson(result, AccountResponse.class);

                    if (accountResponse != null) {

                        if (accountResponse.getCode().equals("200")) {
                            // The view updates are posted to the activity's UI thread, so the
                            // TextViews and list are only changed there.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (accountResponse != null)
                                        setValues(accountResponse);

                                }
                            });

                        } else {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Alert.show(getActivity(), "", accountResponse.getError());
                                }
                            });
                        }
                    } else {
                        Log.e(TAG, "Response :: SymbolsResponse null ");
                    }
                }
            } catch (JsonSyntaxException je) {
                je.printStackTrace();
                Alert.showErrorAlert(getActivity());
            }
        }


    }

    /**
     * Fetches the shared reader and writer threads through their getInstance methods with the
     * current activity. write later checks that both are present.
     */
    public void connectMessageServer() {
        messageServerReadThread = MessageServerReadThread.getInstance(getActivity());
        messageServerThread = MessageServerThread.getInstance(getActivity());
    }


    /**
     * Sends the request after a 1000 ms delay. The runnable returns early if the fragment is no
     * longer attached to an activity by then.
     */
    private void connectWithMessageServer(final JsonObject login_obj) {

        connectMessageServer();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;

                // Key 1 carries the "LOGN" tag and key 2 carries the JSON body, for example "LOGN"
                // and {"MSGTYPE":"MREQ",...}. The map is passed unchanged to write.
                Map<Integer, String> postData = new HashMap<>();
                postData.put(1, "LOGN");
                postData.put(2, login_obj.toString());
                write(postData, true);

            }
        }, 1000);
    }

    /**
     * Sends postData only when both message-server threads are set. If either is null it just logs
     * which one is missing. With showLoading, it also shows the loading dialog.
     */
    public void write(final Map<Integer, String> postData, final boolean showLoading) {
        if (messageServerThread != null && messageServerReadThread != null) {
            Log.d("MessageServerThread", "message server thread running. writing now..");
            Log.d("messageServerReadThread", "message server read thread running");

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A nonzero Constants.CurrentIPAddress sends through this fragment's writer
                    // thread. Zero falls back to the writer held statically by LaunchActivity, if
                    // that one is set.
                    if (Constants.CurrentIPAddress != 0) messageServerThread.write(postData);
                    else if (LaunchActivity.messageServerThread != null) LaunchActivity.messageServerThread.write(postData);
                }
            });

            if (showLoading) {
                try {
                    // show the loading dialog and hide it again after 20 seconds
                    loading.show();

                    // The loading dialog is dismissed after 20000 ms even if no reply has come.
                    // The broadcast receiver may dismiss it sooner.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                            handler.removeCallbacks(this);
                        }
                    }, 20000);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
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

    /**
     * Copies the account figures into the text views, adds a grey footer row with the total order
     * value, and then attaches an AccountAdapter over the order list.
     */
    public void setValues(AccountResponse values) {


        this.values = values;
        if (values != null) {

            cash.setText(values.getResponse().getCashBalance());
            freecash.setText(values.getResponse().getCashUnBlocked());
            blockedcash.setText(values.getResponse().getCashBlocked());

            holding.setText(values.getResponse().getCustody());

            margin.setText(values.getResponse().getAvailableMargin());

            user.setText(clientcode);


            // The list returned by getOrdersList is cast to ArrayList, so its runtime type has to
            // be ArrayList.
            ArrayList<OrdersList> orders = (ArrayList<OrdersList>) values.getResponse().getOrdersList();

            double totalSum = 0.0d;


            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // The footer uses the same row layout as the orders. Its symbol cell is left empty and
            // its quantity cell holds the "Total Value" label.
            View footerView = inflater.inflate(R.layout.acc_list_item, acc_list, false);

            TextView sym = (TextView) footerView.findViewById(R.id.acc_sym);

            TextView qty1 = (TextView) footerView.findViewById(R.id.acc_qty);
            TextView value1 = (TextView) footerView.findViewById(R.id.acc_ammount);

            footerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blinkGrey));

            // The footer is added before setAdapter is called on the list.
            acc_list.addFooterView(footerView);


            sym.setText("");
            qty1.setText("Total Value");


            // Commas are stripped before parsing. For amounts "1,250.50" and "300" the total
            // becomes 1550.5. Any amount that fails to parse is skipped instead of ending the
            // loop.
            for (OrdersList a : orders) {

                try {
                    totalSum = totalSum + Double.parseDouble(a.getAmount().replace(",", ""));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }


            String divded = String.format("%.0f", totalSum);

            // The UK number format groups thousands with commas, so a total of 1550.5 is shown as
            // "1,550.5".
            value1.setText(NumberFormat.getNumberInstance(Locale.UK).format(totalSum));

            acc_list.setAdapter(new AccountAdapter(getActivity(), orders));
        }
    }


}

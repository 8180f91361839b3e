/*
 * Shows a client's cash balance, withdrawal limit and pending withdrawal, and submits a payment
 * request over the message server. onCreateView reads the client code from the saved login reply
 * and requests the balances. submit checks the amount and the chosen type, then sends the payment
 * request. Both requests go through send, which shows a loading dialog and writes after a
 * one-second delay. Replies come back as local broadcasts, received between onStart and onStop,
 * and paymentResponse parses them. A successful payment reply clears the amount, shows the
 * server's remarks and requests the balances again.
 */
package com.obbemex.trading.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.LaunchActivity;
import com.obbemex.trading.Models.LoginModel.LoginResponse;
import com.obbemex.trading.Network.MessageServerReadThread;
import com.obbemex.trading.Network.MessageServerThread;
import com.obbemex.trading.R;
import com.telvalio.backconnectsdk.utils.Alert;
import com.obbemex.trading.Util.Loading;
import com.obbemex.trading.Util.Preferences;

import java.util.HashMap;
import java.util.Map;

import net.orange_box.storebox.StoreBox;

/**
 * Payment request of the drawer: WDCR brings the client's cash balance, withdrawal limit and
 * pending withdrawal; submit sends PMTR with the amount and the payment type and shows the reply.
 */
public class PaymentFragment extends Fragment
{
    @BindView(R.id.edittext_clientcode) TextView clientcode;
    @BindView(R.id.edittext_amount) EditText edit_amount;
    @BindView(R.id.radio1) RadioButton radio1;
    @BindView(R.id.radioGroup) RadioGroup radioGroup;
    @BindView(R.id.cashBalance) TextView cashBalance;
    @BindView(R.id.withdrawalLimit) TextView withdrawalLimit;
    @BindView(R.id.pendingWithdrawal) TextView pendingWithdrawal;
    @BindView(R.id.search_list_view1) LinearLayout listSearch_view1;
    @BindView(R.id.search_list1) ListView listSearch1;

    private Loading loading;
    private String client;
    /**
     * Any broadcast dismisses the loading dialog, even one for another message type;
     * paymentResponse then ignores types it does not handle.
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            loading.dismiss();
            String response = intent.getStringExtra("response");
            // Every ND> marker is removed from the body before it is parsed.
            if (response != null && intent.getStringExtra("msgType") != null)
                paymentResponse(response.replace("ND>", ""));
        }
    };

    public PaymentFragment()
    {
        // Required empty public constructor
    }

    public static PaymentFragment newInstance()
    {
        return new PaymentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        ButterKnife.bind(this, view);
        loading = new Loading(getActivity(), "Please wait...");
        Preferences preferences = StoreBox.create(getActivity(), Preferences.class);
        // The client code is read once here; send and the VOT check in submit both use this value.
        client = new Gson().fromJson(preferences.getLoginResult(), LoginResponse.class).getResponse().getClient();
        clientcode.setText(client);
        // The search list starts hidden, and nothing in this class shows it again.
        listSearch_view1.setVisibility(View.GONE);
        // Balance request, carrying only the fields that send adds.
        send(Constants.PAYMENT_REQ_IDENTIFIER1, new JsonObject());
        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registered here and removed in onStop, so replies are handled only while the fragment is
        // started; a reply that arrives while it is stopped is lost.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(mMessageReceiver, new IntentFilter(Constants.MSG_SERVER_BROADCAST));
    }

    @Override
    public void onResume()
    {
        // Casts the host to AppCompatActivity; the title is set only when that activity has a
        // support action bar.
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionbar != null)
            actionbar.setTitle("Payment Request");
        super.onResume();
    }

    @Override
    public void onStop()
    {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onStop();
    }

    @OnClick(R.id.button_payment_request)
    void submit(View view)
    {
        String amount = edit_amount.getText().toString().trim();
        // With no button checked, the checked id is -1 and findViewById returns null, which the
        // type check below reports.
        RadioButton type = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        // Checks run in order: the VOT client gets its own alert and no request is sent, then an
        // empty trimmed amount is rejected, then a missing type.
        if (TextUtils.equals(client, "VOT"))
            Alert.toshowalert(getActivity(), "Payment");
        else if (amount.isEmpty())
            Alert.show(getActivity(), getString(R.string.alert_title), "Please enter amount.");
        else if (type == null)
            Alert.show(getActivity(), getString(R.string.alert_title), "Please select Bank Transfer or Cheque Delivery.");
        else
        {
            JsonObject request = new JsonObject();
            request.addProperty("amount", amount);
            // The payment type is sent as the checked button's visible label, so changing that
            // label changes what the server receives.
            request.addProperty("paymentType", type.getText().toString());
            send(Constants.PAYMENT_REQ_IDENTIFIER, request);
        }
    }

    /**
     * Sends the request through the server of the current Real/Virtual choice, as the other
     * account screens do.
     */
    private void send(String msgType, final JsonObject request)
    {
        // Adds MSGTYPE and client to the caller's object, which is then turned into the string
        // sent as key 2.
        request.addProperty("MSGTYPE", msgType);
        request.addProperty("client", client);
        final Map<Integer, String> map = new HashMap<>();
        map.put(1, "LOGN");
        map.put(2, request.toString());
        // Both singletons are fetched before the delay. The writer is kept for the runnable, while
        // the reader is requested only for the call's effect.
        MessageServerReadThread.getInstance(getActivity());
        final MessageServerThread messageServerThread = MessageServerThread.getInstance(getActivity());
        // The next broadcast of any type dismisses this dialog; if no reply comes, it stays on
        // screen.
        loading.show();
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // The route is chosen when the delay ends, not when send is called. A
                // CurrentIPAddress other than 0 uses the singleton; otherwise LaunchActivity's
                // thread is used if it exists, and with neither, nothing is written.
                if (Constants.CurrentIPAddress != 0)
                    messageServerThread.write(map);
                else if (LaunchActivity.messageServerThread != null)
                    LaunchActivity.messageServerThread.write(map);
            }
        }, 1000);
    }

    private void paymentResponse(String msg)
    {
        // A body that is the literal text null is treated as an expired session.
        if (msg.equals("null"))
        {
            Alert.showSessionExpAlert(getActivity(), getString(R.string.app_name), "Your session has been expired.Please Relogin");
            return;
        }
        try
        {
            // A malformed body, a missing member or a member of the wrong type throws a
            // RuntimeException, which the catch below logs, leaving the screen unchanged.
            JsonObject object = new JsonParser().parse(msg).getAsJsonObject();
            JsonObject response = object.getAsJsonObject("response");
            String msgType = response.get("MSGTYPE").getAsString();
            // MSGTYPE is read from the inner response object, but code and error come from the
            // outer object; replies of any other type are ignored.
            if (!msgType.equals(Constants.PAYMENT_REQ_RESPONSE1) && !msgType.equals(Constants.PAYMENT_REQ_RESPONSE))
                return;
            if (!object.get("code").getAsString().equals("200"))
                Alert.show(getActivity(), getString(R.string.alert_title), object.get("error").getAsString());
            else if (msgType.equals(Constants.PAYMENT_REQ_RESPONSE1))
            {
                cashBalance.setText(response.get("cashBalance").getAsString());
                withdrawalLimit.setText(response.get("withdrawalLimit").getAsString());
                pendingWithdrawal.setText(response.get("pendingWithdrawal").getAsString());
            }
            else
            {
                edit_amount.setText("");
                Alert.show(getActivity(), getString(R.string.alert_title), response.get("remarks").getAsString());
                // The balance request is sent again after a payment, so the figures include the
                // new request; through send, this shows the loading dialog again.
                send(Constants.PAYMENT_REQ_IDENTIFIER1, new JsonObject());
            }
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }
}

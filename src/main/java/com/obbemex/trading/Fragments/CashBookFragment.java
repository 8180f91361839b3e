/*
 * Requests and shows the logged-in client's cash book. On view creation it reads the stored login
 * JSON and builds a "CASR" request carrying the client id. After a one-second delay it writes that
 * request through one of two writer paths, chosen by Constants.CurrentIPAddress. Replies come back
 * as local broadcasts on "MSG_SERVER_BROADCAST" and go to cashbookResponse, which parses them and,
 * for a code-200 "CASS" reply, passes a CashBookResponse to setValues on the UI thread. setValues
 * sorts the rows and binds them to the RecyclerView. The loading dialog is shared: the writers
 * show it, and the receiver or a timer dismisses it.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.obbemex.trading.Adapters.CashBookAdapter;
import com.telvalio.backconnectsdk.utils.ConnectionDetector;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.LaunchActivity;
import com.obbemex.trading.Models.CashbookModelz.CashBookResponse;
import com.obbemex.trading.Models.CashbookModelz.CashDatum;
import com.obbemex.trading.Models.LoginModel.LoginResponse;
import com.obbemex.trading.Network.MessageServerReadThread;
import com.obbemex.trading.Network.MessageServerThread;
import com.obbemex.trading.R;
import com.telvalio.backconnectsdk.utils.Alert;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.obbemex.trading.Util.HSnackBar;
import com.obbemex.trading.Util.Loading;
import com.obbemex.trading.Util.Preferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import net.orange_box.storebox.StoreBox;

/**
 * Use the {@link CashBookFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CashBookFragment extends Fragment
{

    /**
     * Log tag used by cashbookResponse.
     */
    private static final String TAG = "Account";
    @BindView(R.id.recyclerView_cashBook)
    RecyclerView recyclerView_cashBook;

    boolean isSetInitialText = false;
    /**
     * Last response given to setValues, kept even when it is null.
     */
    private CashBookResponse values;
    /**
     * Built in broadCastStart and unregistered in onStop, so both calls must refer to this same
     * instance.
     */
    private BroadcastReceiver mMessageReceiver;
    Preferences preferences;
    private Loading loading;
    /**
     * getActivity() is null before the fragment is attached, so this value is replaced in
     * onViewCreated before broadCastStart registers the receiver with it; onStop later unregisters
     * through the same context.
     */
    private Context context = getActivity();
    ArrayList<String> clientlist;
    /**
     * Filled by connectMessageServer and read only by writeVirtual; write uses the copies held by
     * LaunchActivity instead.
     */
    private MessageServerReadThread messageServerReadThread;
    private MessageServerThread messageServerThread;

    public CashBookFragment()
    {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, so the fragment needs no Bundle to be rebuilt.
     */
    public static CashBookFragment newInstance()
    {
        return new CashBookFragment();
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
        View view = inflater.inflate(R.layout.cashbook_fragment, container, false);

        // Binding must happen here so recyclerView_cashBook is set before onViewCreated configures
        // it.
        ButterKnife.bind(this, view);
        // Must be created before callingCashbookService, which reads the saved login result from
        // it.
        preferences = StoreBox.create(getActivity(), Preferences.class);
        // Created before the request goes out, because both the writers and the broadcast receiver
        // show or dismiss it.
        loading = new Loading(getActivity(), "Please wait...");

        // The request is only written after the one-second delay in connectWithMessageServer,
        // which is later than onViewCreated registers the receiver that handles the reply.
        callingCashbookService();

        return view;
    }

    @Override
    public void onResume()
    {

        // The host must be an AppCompatActivity, or this cast throws ClassCastException; the title
        // is set on every resume.
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionbar != null)
            actionbar.setTitle("Cash Book");
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        recyclerView_cashBook.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Orientation 1 is DividerItemDecoration.VERTICAL, which matches the vertical
        // LinearLayoutManager above.
        recyclerView_cashBook.addItemDecoration(
                new DividerItemDecoration(getActivity(), 1));

        // Must come before broadCastStart, which registers the receiver with this context.
        context = getActivity();
        broadCastStart();
    }

    private void broadCastStart()
    {
        // The receiver dismisses the loading dialog before anything else; an exception from
        // dismiss is only logged, so the response is still handled.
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
                // Both extras must be present; the msgType value itself is not checked here, so
                // cashbookResponse does the filtering by type.
                if (response != null)
                {
                    if (msgType != null)
                    {
                        cashbookResponse(response);
                    }
                }

            }
        };
        // Registered on the app-local bus only, so it receives only broadcasts sent through
        // LocalBroadcastManager in this process.
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter("MSG_SERVER_BROADCAST"));
    }

    private void callingCashbookService()
    {
        LoginResponse loginResponse;
        Gson gson = new Gson();
        // Requires a saved login result; the client id taken from it identifies whose cash book is
        // requested.
        loginResponse = gson.fromJson(preferences.getLoginResult(), LoginResponse.class);


        String clientId = loginResponse.getResponse().getClient();
        JsonObject login_obj = new JsonObject();
        // The request payload becomes {"MSGTYPE":"CASR","client":<clientId>}.
        login_obj.addProperty("MSGTYPE", "CASR");
        login_obj.addProperty("client", clientId);
        // When offline, only a snackbar is shown: no request is sent and the loading dialog is
        // never shown.
        if (ConnectionDetector.getInstance(getContext()).isConnectingToInternet())
        {
            connectWithMessageServer(login_obj);
        }
        else
        {
            HSnackBar.showMsg(getActivity().findViewById(android.R.id.content),
                    "No Internet Connection.");
        }
    }

    /**
     * Writes only when both thread fields set by connectMessageServer exist; otherwise it only
     * logs which of them is null.
     */
    public void writeVirtual(final Map<Integer, String> message, final boolean isLoading)
    {
        if (messageServerThread != null && messageServerReadThread != null)
        {
            Log.d("MessageServerThread", "message server thread running. writing now..");
            Log.d("messageServerReadThread", "message server read thread running");
            Log.d("ServerSwitch", "write");
            // The write itself is posted to the UI thread through the activity, so the activity
            // must still be attached.
            getActivity().runOnUiThread(new Runnable()
            {

                @Override
                public void run()
                {
                    messageServerThread.write(message);
                }
            });
            // With isLoading set, the dialog is shown and then dismissed by a handler after only
            // 40 ms, whether or not a reply has arrived.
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
     * Handles one raw reply. It strips every "ND>" marker and treats the literal text "null" as an
     * expired session. Otherwise it parses the JSON and shows the rows only for a successful
     * "CASS" reply.
     */
    public void cashbookResponse(String msg)
    {

        Log.e(TAG, "Cashbook Response: " + msg);
        msg = msg.replace("ND>", "");

        if (!msg.equals("null"))
        {
            Gson gson = new Gson();
            final CashBookResponse result;
            JsonParser parser = new JsonParser();
            JsonObject object;

            try
            {
                // The reply needs a top-level object with "error", "code" and a "response" object
                // that holds "MSGTYPE".
                object = parser.parse(msg).getAsJsonObject();
                String msgType =
                        object.get("response").getAsJsonObject().get("MSGTYPE").getAsString();
                String error = object.get("error").getAsString();
                String code = object.get("code").getAsString();

                Log.e(TAG, "MSGTYPE: " + msgType);


                // Only a reply with code "200", an empty error and MSGTYPE "CASS" is used, for
                // example {"code":"200","error":"","response":{"MSGTYPE":"CASS",...}}; any other
                // reply is dropped without a message.
                if (code.equals("200") && error.equals("") && msgType.equals("CASS"))
                {


                    result = gson.fromJson(msg, CashBookResponse.class);
                    if (result != null)
                    {

                        if (result.getCode().equals("200"))
                        {

                            // setValues changes the RecyclerView adapter, so it is run on the UI
                            // thread.
                            getActivity().runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (result != null)
                                    {
                                        setValues(result);
                                    }
                                }
                            });
                        }
                        else
                        {

                            getActivity().runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Alert.show(getActivity(), "", result.getError());
                                }
                            });

                        }
                    }
                    else
                    {
                        Log.e(TAG, "Response :: SymbolsResponse null ");
                    }

                }

            }
            catch (JsonSyntaxException e)
            {
                e.printStackTrace();
                Alert.showErrorAlert(getActivity());
            }

        }
        else if (msg.equals("null"))
        {
            // Shows the session-expired alert with the app name as its title.
            Alert.showSessionExpAlert(getActivity(), getString(R.string.app_name), "Your session has been expired.Please Relogin");
        }
    }

    /**
     * Takes the singleton reader and writer instances for the current activity; writeVirtual needs
     * both to be non-null.
     */
    public void connectMessageServer()
    {
        messageServerReadThread = MessageServerReadThread.getInstance(getActivity());
        messageServerThread = MessageServerThread.getInstance(getActivity());

    }

    /**
     * After 1000 ms it sends a map whose key 1 is "LOGN" and key 2 is the request JSON. If the
     * fragment has detached by then, it sends nothing.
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
                // A CurrentIPAddress of 0 sends through LaunchActivity's threads via write; any
                // other value uses this fragment's own threads via writeVirtual.
                if (Constants.CurrentIPAddress == 0)
                {
                    write(map, true);
                }
                else
                {
                    writeVirtual(map, true);
                }
            }
        }, DELAY);

    }

    /**
     * Sends through the static threads held by LaunchActivity, and only when both exist. With
     * isLoading set, the dialog stays up for at most 5000 ms unless the broadcast receiver
     * dismisses it sooner.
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
                    }, 5000);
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

    @Override
    public void onStop()
    {
        // Undoes the registration made in onViewCreated, so no replies reach this fragment after
        // it stops.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
        super.onStop();
    }

    /**
     * Sorts the response's cash rows in place by ascending index, for example indexes 3, 1, 2
     * become 1, 2, 3. It then replaces the RecyclerView adapter with a new one built on that list.
     */
    public void setValues(CashBookResponse values)
    {
        this.values = values;

        if (values != null)
        {

            // The cast requires getCashData to return an ArrayList; any other List type throws
            // ClassCastException.
            ArrayList<CashDatum> cashDatumList =
                    (ArrayList<CashDatum>) values.getResponse().getCashData();
            Collections.sort(cashDatumList, new Comparator<CashDatum>()
            {

                @Override
                public int compare(CashDatum lhs, CashDatum rhs)
                {
                    // Uses the natural ordering of the index values, so every row must have a
                    // non-null index.
                    return lhs.getIndex().compareTo(rhs.getIndex());
                }
            });
            // trailing null entry is appended for the adapter
            cashDatumList.add(null);

            // A new adapter is created for each response, so the list on screen is replaced rather
            // than appended to.
            CashBookAdapter cashBookAdapter = new CashBookAdapter(getActivity(), cashDatumList);
            recyclerView_cashBook.setAdapter(cashBookAdapter);
        }
    }
}

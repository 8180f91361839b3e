/*
 * Shows the list of exchanges, first from the market result cached in Preferences and then from
 * live data. Once the view exists it sends a feed login with the user id, and feed replies reach
 * onFeedReceived, which pushes new exchange data into the adapter. While the fragment is started,
 * a local broadcast receiver handles message-server replies tagged EXIS. A reply whose inner
 * MSGTYPE is not EXIS triggers an EXIR request for the user's exchange. That request is written
 * about a second later through the message-server threads, with a loading dialog shown for up to
 * twenty seconds.
 */
package com.obbemex.trading.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obbemex.trading.Adapters.ExchangeAdapter;
import com.telvalio.backconnectsdk.utils.ConnectionDetector;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.LaunchActivity;
import com.obbemex.trading.Models.ExchangeModel.Exchange;
import com.obbemex.trading.Models.ExchangeModel.ExchangeResponse;
import com.obbemex.trading.Models.LoginModel.LoginResponse;
import com.obbemex.trading.Models.MarketModel.MarketResponse;
import com.obbemex.trading.Network.FeedCallback;
import com.obbemex.trading.Network.FeedServer;
import com.obbemex.trading.Network.FeedSocket;
import com.obbemex.trading.Network.MessageServerReadThread;
import com.obbemex.trading.Network.MessageServerThread;
import com.obbemex.trading.R;
import com.telvalio.backconnectsdk.utils.Alert;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.obbemex.trading.Util.HSnackBar;
import com.obbemex.trading.Util.Loading;
import com.obbemex.trading.Util.Preferences;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.orange_box.storebox.StoreBox;

public class ExchangeFragment extends Fragment implements FeedCallback {

    private static final String TAG = "Exchange";

    private OnFragmentInteractionListener mListener;
    private RecyclerView.LayoutManager linearLayoutManager;
    /**
     * Static, so every instance shares it, and each onCreate overwrites it. onViewCreated reads
     * the user id from it.
     */
    public static LoginResponse loginResponse;

    /**
     * This same list object is handed to the adapter in onCreateView. Later updates clear and
     * refill it instead of reassigning it, so the adapter keeps showing it.
     */
    private List<Exchange> exchangeList = new ArrayList<>();

    ExchangeAdapter exchangesAdapter;

    RecyclerView recyclerView;

    Preferences preferences;


    private BroadcastReceiver mMessageReceiver;
    /**
     * Used for both registering and unregistering the receiver, so both calls reach the same
     * LocalBroadcastManager.
     */
    private Context context = getActivity();

    /**
     * Stays null until connectMessageServer runs. write refuses to send while either thread is
     * null.
     */
    private MessageServerReadThread messageServerReadThread;
    private MessageServerThread messageServerThread;
    private Loading loading;

    public ExchangeFragment() {
        // Required empty public constructor
    }

    public static ExchangeFragment newInstance() {
        return new ExchangeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences keeps the login and market results as JSON strings. The login string is
        // parsed here once into the static loginResponse.
        preferences = StoreBox.create(getActivity(), Preferences.class);
        JsonObject data = new JsonObject();
        Gson gson = new Gson();
        //login
        loginResponse = gson.fromJson(preferences.getLoginResult(), LoginResponse.class);
    }

    @Override
    public void onResume() {
        // Set the action bar title
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("Index Watch");
        }

        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_exchange, container, false);

        ButterKnife.bind(this, recyclerView);

        linearLayoutManager = new LinearLayoutManager(getContext());

        // A layout manager is set only when the layout XML did not already supply one.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(linearLayoutManager);
        }

        loading = new Loading(getActivity(), "Please wait...");

        Gson gson = new Gson();

        // The cached market result gives the screen its initial rows before any live data arrives.
        // The exchange list then comes from this response.
        MarketResponse marketResponse = gson.fromJson(preferences.getMarketResult(), MarketResponse.class);

        exchangeList = marketResponse.getResponse().getExchanges();

        exchangesAdapter = new ExchangeAdapter(getActivity(), exchangeList, linearLayoutManager, this);

        // The value 1 is DividerItemDecoration.VERTICAL, which draws a divider between stacked
        // rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        recyclerView.setAdapter(exchangesAdapter);

        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        JsonObject connection = new JsonObject();

        // loginResponse was filled in onCreate, which always runs before this method.
        String tuId = loginResponse.getResponse().getUserId();

        connection.addProperty("MSGTYPE", "FLGN");
        connection.addProperty("userId", tuId);

        // The fragment passes itself, a FeedCallback, to FeedServer. The thread pool executor
        // keeps this task from waiting behind other AsyncTasks on the default serial executor.
        FeedServer connect = new FeedServer(getActivity(), ExchangeFragment.this);
        connect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, connection.toString());
    }

    /*
    * Broadcast start
    * */
    private void broadCastStart() {

        // The field initializer runs before the fragment is attached, so take the context now
        context = getActivity();

        // A new receiver is created on every onStart and replaces the field. onStop unregisters
        // whichever receiver is current, so only one is registered while the fragment is started.
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                try {
                    // Any broadcast, whatever its type, ends the loading dialog shown by write.
                    // Failures here are only printed.
                    loading.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String response = intent.getStringExtra("response");
                String msgType = intent.getStringExtra("msgType");

                if (response != null && msgType != null) {

                    // Only EXIS messages are handled, matched case-insensitively. The inner
                    // MSGTYPE is checked again in exchangeResponse.
                    if (msgType.equalsIgnoreCase("EXIS")) {
                        exchangeResponse(response);
                    }
                }
            }
        };

        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver,
                new IntentFilter("MSG_SERVER_BROADCAST"));

    }

    @Override
    public void onStart() {
        super.onStart();

        broadCastStart();
    }

    @Override
    public void onStop() {
        // Unregister since the activity is not visible
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);

        Gson gson = new Gson();

        // Saves MarketFragment's static marketResponse as the cached market result. onCreateView
        // reads that cache the next time it builds the list.
        preferences.setMarketResult(gson.toJson(MarketFragment.marketResponse));

        super.onStop();
    }

    public void connectMessageServer() {

        // Both threads come from getInstance, so repeated connects reuse the same thread objects.
        messageServerReadThread = MessageServerReadThread.getInstance(getActivity());
        messageServerThread = MessageServerThread.getInstance(getActivity());
    }

    private void callingExchangeService() {

        Gson gson = new Gson();
        // Reads a fresh copy of the login result. This local shadows the static field, which it
        // leaves unchanged.
        LoginResponse loginResponse = gson.fromJson(preferences.getLoginResult(), LoginResponse.class);

        String exchangeCode = loginResponse.getResponse().getExchange();

        //Request data
        JsonObject connection = new JsonObject();
        connection.addProperty("MSGTYPE", "EXIR");
        connection.addProperty("exchangeCode", exchangeCode);

        // Without connectivity, only a snackbar is shown and no request is queued for later.
        if (ConnectionDetector.getInstance(getContext()).isConnectingToInternet()) {

            connectWithMessageServer(connection);

        } else {
            HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), "No Internet Connection.");

        }
    }


    /*
    * ---------------------------
    * Exchange Response
    * ---------------------------
    * */
    private void exchangeResponse(String msgString) {

        // A reply that is the literal text "null" means the session has expired. It leads to the
        // re-login alert in the else branch.
        if (!msgString.equals("null")) {

            Gson gson = new Gson();
            JsonParser jsonParser = new JsonParser();

            try {
                JsonObject jsonObject = jsonParser.parse(msgString).getAsJsonObject();

                JsonObject responseObject = jsonObject.get("response").getAsJsonObject();

                // The message type sits inside "response", while "code" and "error" are read from
                // the top level.
                String MSGTYPE = responseObject.get("MSGTYPE").getAsString();

                String error = jsonObject.get("error").getAsString();
                String code = jsonObject.get("code").getAsString();

                Log.e(TAG, "MSGTYPE: " + MSGTYPE);

                if (MSGTYPE.equals("EXIS"))
                {

                    // For example,
                    // {"code":"200","error":"","response":{"MSGTYPE":"EXIS","exchanges":[...]}} is
                    // mapped to ExchangeResponse. Any other code, or a non-empty error, is
                    // silently ignored.
                    if (code.equals("200") && error.equals("")) {
                        //Json String to Object
                        final ExchangeResponse exchangeResponse = gson.fromJson(msgString, ExchangeResponse.class);

                        if (exchangeResponse != null) {

                            if (exchangeResponse.getCode().equals("200")) {

                                //Updating UI Exchange List
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // An empty exchange array means the market is closed. The
                                        // current rows are left in place and an alert is shown.
                                        if(exchangeResponse.getResponse().getExchanges().size() == 0){

                                            Alert.show(getActivity(), getString(R.string.app_name), "Market is Closed."+
                                                    "Please Open Market First");
                                        }else {

                                            // The list is cleared and refilled in place, then the
                                            // adapter is told to redraw every row.
                                            exchangeList.clear();
                                            exchangeList.addAll(exchangeResponse.getResponse().getExchanges());
                                            exchangesAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            } else {
                                Alert.show(getActivity(), "", exchangeResponse.getError());
                            }
                        } else {
                            Log.e(TAG, "Response :: SymbolsResponse null ");
                        }
                    }

                }
                else {

                    // An inner MSGTYPE other than EXIS makes the fragment request the exchange
                    // list with EXIR.
                    callingExchangeService();
                }

            } catch (JsonSyntaxException je) {
                je.printStackTrace();
                // Only JSON syntax errors reach this alert.
                Alert.showErrorAlert(getActivity());
            }
        }else if (msgString.equals("null")){

            Alert.showSessionExpAlert(getActivity(), getString(R.string.app_name), "Your session has been expired."+
                    "Please Relogin");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // The feed socket connection is closed when the fragment leaves its activity. An
            // IOException is only printed.
            FeedSocket.closeConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFeedReceived(String str) {
        try {

            // Feed messages use the same envelope as message-server replies: a top-level "code"
            // plus "response.exchanges". Any exception, including a missing key, is printed and
            // the update is dropped.
            JsonObject jsonObject = new JsonParser().parse(str).getAsJsonObject();
            String code = jsonObject.get("code").getAsString();

            if (code.equals("200")) {

                JsonArray exchangeArray = jsonObject.getAsJsonObject("response").getAsJsonArray("exchanges");

                if (exchangeArray.size() > 0) {
                    // The TypeToken keeps the generic List<Exchange> type so Gson can build
                    // Exchange elements.
                    Type exchangeListType = new TypeToken<List<Exchange>>() {
                    }.getType();
                    // This local list shadows the exchangeList field. It goes straight to
                    // updateFeed, and the field is not changed.
                    List<Exchange> exchangeList = (List<Exchange>) new Gson().fromJson(exchangeArray, exchangeListType);

                    // The list is turned back into JSON only so it can be logged.
                    String exStr = new Gson().toJson(exchangeList, exchangeListType);

                    Log.d("feed exchanges", "" + exStr);

                    if (exchangeList != null) {
                        if (exchangeList.size() > 0) {


                            try {

                               exchangesAdapter.updateFeed(exchangeList);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void connectWithMessageServer(final JsonObject login_obj) {

        connectMessageServer();

        // The one-second delay comes after the thread singletons are fetched. The write is skipped
        // if the fragment has been detached by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                //WRITE
                Map<Integer, String> buffer = new HashMap<Integer, String>();
                // Key 1 holds the message-type label and key 2 holds the JSON payload. Here an
                // EXIR request travels under the LOGN label.
                buffer.put(1, "LOGN");
                buffer.put(2, login_obj.toString());

                write(buffer, true);
            }
        }, 1000);
    }

    public void write(final Map<Integer, String> buffer, boolean showLoading) {

        // If either thread is null, nothing is sent and the null checks below only log that.
        if (messageServerThread != null && messageServerReadThread != null) {
            Log.d("MessageServerThread", "message server thread running. writing now..");
            Log.d("messageServerReadThread", "message server read thread running");

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A non-zero Constants.CurrentIPAddress sends through this fragment's thread.
                    // Otherwise the message goes through the thread held by LaunchActivity, if it
                    // exists.
                    if (Constants.CurrentIPAddress != 0) messageServerThread.write(buffer);
                    else if (LaunchActivity.messageServerThread != null) LaunchActivity.messageServerThread.write(buffer);
                }
            });

            if (showLoading) {
                try {
                    loading.show();

                    final Handler handler = new Handler();
                    // This timeout closes the dialog after 20 seconds in case no broadcast arrives
                    // to dismiss it sooner.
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

        if (messageServerThread == null) {
            Log.d("MessageServerThread", "is null..");
        }

        if (messageServerReadThread == null) {
            Log.d("messageServerReadThread", "is null..");
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}

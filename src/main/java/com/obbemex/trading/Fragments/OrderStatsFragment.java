/*
 * Fetches the logged-in client's order status and lets the user cancel orders. onCreateView reads
 * the client code from the saved login reply, registers a local broadcast receiver and sends a
 * status request. Replies reach onReply, which splits the list by identifier into orders and
 * trades and shows the orders tab. A row click sends a CANCEL request and remembers the order
 * number and position, so the matching accepted reply can remove that row. The receiver is
 * registered in onCreateView and removed in onDestroyView.
 */
package com.obbemex.trading.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obbemex.trading.Adapters.OrderStatsAdapter;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.LaunchActivity;
import com.obbemex.trading.Models.LoginModel.LoginResponse;
import com.obbemex.trading.Models.OrderStatsModel.OrdersList;
import com.obbemex.trading.Network.MessageServerReadThread;
import com.obbemex.trading.Network.MessageServerThread;
import com.obbemex.trading.R;
import com.telvalio.backconnectsdk.utils.Alert;
import com.obbemex.trading.Util.Preferences;
import com.telvalio.backconnectsdk.models.general.GeneralResponse;
import com.telvalio.backconnectsdk.models.orderstats.OrderStatusResponse;

import net.orange_box.storebox.StoreBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The drawer's transactions: the client's orders (OSRQ → OSRS) in an orders tab, whose pending rows
 * can be cancelled, and a trades tab with the executed ones.
 */
public class OrderStatsFragment extends Fragment implements OrderStatsAdapter.OnListItemClickListener {

    @BindView(R.id.order_status_list)
    RecyclerView order_status_list;
    @BindView(R.id.orderbtn)
    LinearLayout order;
    @BindView(R.id.tradebtn)
    LinearLayout trade;
    @BindView(R.id.viewTransaction)
    View viewTrans;
    @BindView(R.id.viewOrder)
    View viewOrder;

    /**
     * Both lists are cleared and refilled in place on each status reply, and the adapters are
     * built on these same instances.
     */
    private final ArrayList<OrdersList> orders = new ArrayList<>();
    private final ArrayList<OrdersList> trades = new ArrayList<>();
    private OrderStatsAdapter adapter;
    /**
     * Order waiting for a cancel reply; while this is null, ORDR replies are ignored.
     */
    private String cancelledOrderNo;
    /**
     * Adapter position of that order, passed to removeAt when the cancel is accepted.
     */
    private int cancelledPosition;
    private BroadcastReceiver mMessageReceiver;
    private LoginResponse loginResponse;

    public static OrderStatsFragment newInstance() {
        return new OrderStatsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_stats, container, false);
        ButterKnife.bind(this, view);
        order_status_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        Preferences preferences = StoreBox.create(getActivity(), Preferences.class);
        // The client code from this saved login reply goes into every request this screen sends.
        loginResponse = new Gson().fromJson(preferences.getLoginResult(), LoginResponse.class);
        // Each message-server reply arrives as a local broadcast with its type and body as string
        // extras; onReply decides by type what to do with it.
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReply(intent.getStringExtra("msgType"), intent.getStringExtra("response"));
            }
        };
        // Registered before the status request is written, so the reply can be received.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter(Constants.MSG_SERVER_BROADCAST));
        JsonObject request = new JsonObject();
        request.addProperty("MSGTYPE", Constants.ORDER_STATUS_REQUEST_IDENTIFIER);
        request.addProperty("client", loginResponse.getResponse().getClient());
        request.addProperty("exchange", "");
        write(request);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView; without it the receiver would keep calling
        // onReply against views that no longer exist.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    /**
     * Each tab switch builds a new adapter, with true for the orders list and false for trades.
     * The adapter field is replaced each time, so a later removeAt acts on whichever list is
     * shown.
     */
    void orderPressed() {
        viewOrder.setVisibility(View.VISIBLE);
        viewTrans.setVisibility(View.INVISIBLE);
        adapter = new OrderStatsAdapter(getActivity(), orders, true, this);
        order_status_list.setAdapter(adapter);
    }

    void tradePressed() {
        viewOrder.setVisibility(View.INVISIBLE);
        viewTrans.setVisibility(View.VISIBLE);
        adapter = new OrderStatsAdapter(getActivity(), trades, false, this);
        order_status_list.setAdapter(adapter);
    }

    /** The delete icon of a pending order: ask the server to cancel it. */
    @Override
    public void onListItemClick(View view, OrdersList item, int position) {
        // Only one cancel is tracked at a time: a second tap before the reply overwrites the first
        // order number and position.
        cancelledOrderNo = item.getOrderNo();
        cancelledPosition = position;
        JsonObject request = new JsonObject();
        request.addProperty("MSGTYPE", Constants.ORDER_REQUEST_IDENTIFIER);
        request.addProperty("clientcode", loginResponse.getResponse().getClient());
        request.addProperty("orderSymbol", item.getSymbol());
        request.addProperty("orderNumber", item.getOrderNo());
        request.addProperty("orderAction", "CANCEL");
        write(request);
    }

    private void onReply(String msgType, String response) {
        // A reply with no body, or one that arrives after the fragment has been detached, is
        // dropped.
        if (response == null || getActivity() == null) return;
        Gson gson = new Gson();
        if ("OSRS".equals(msgType)) {
            OrderStatusResponse result = gson.fromJson(response, OrderStatusResponse.class);
            // Clearing first makes each status reply replace the lists instead of appending to
            // them; an item whose identifier is neither OPEN nor EXECUTED goes into neither list.
            orders.clear();
            trades.clear();
            if (result.getOrderStatusData() != null && result.getOrderStatusData().getOrdersList() != null) {
                for (OrdersList item : result.getOrderStatusData().getOrdersList()) {
                    if ("OPEN".equals(item.getIdentifier())) orders.add(item);
                    else if ("EXECUTED".equals(item.getIdentifier())) trades.add(item);
                }
            }
            // Every status reply switches back to the orders tab.
            orderPressed();
        } else if ("ORDR".equals(msgType) && cancelledOrderNo != null) {
            GeneralResponse result = gson.fromJson(response, GeneralResponse.class);
            // A code other than 200 shows the server's error and drops the pending cancel.
            if (!"200".equals(result.getCode())) {
                Alert.show(getActivity(), "", result.getError());
                cancelledOrderNo = null;
            } else if ("C".equals(result.getGeneralRemarks().getNewOrCancel())
                    && "ACPT".equals(result.getGeneralRemarks().getOrderAction())
                    && cancelledOrderNo.equals(result.getGeneralRemarks().getOrderNumber())) {
                // Reached only for an accepted cancel (C with ACPT) whose order number matches the
                // remembered one; any other successful ORDR reply leaves the cancel pending.
                adapter.removeAt(cancelledPosition);
                cancelledOrderNo = null;
            }
        }
    }

    private void write(JsonObject request) {
        // Key 1 holds the fixed LOGN value and key 2 the request JSON.
        Map<Integer, String> map = new HashMap<>();
        map.put(1, "LOGN");
        map.put(2, request.toString());
        // When CurrentIPAddress is 0, the request goes over LaunchActivity's shared thread.
        // Otherwise it uses the MessageServerThread singleton, after
        // MessageServerReadThread.getInstance is called only for its effect, since its return
        // value is discarded.
        if (Constants.CurrentIPAddress == 0) {
            LaunchActivity.messageServerThread.write(map);
        } else {
            MessageServerReadThread.getInstance(getActivity());
            MessageServerThread.getInstance(getActivity()).write(map);
        }
    }
}

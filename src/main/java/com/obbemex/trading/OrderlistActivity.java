/*
 * Loads the logged-in user's orders for their exchange, groups them by side symbol and shows them
 * as a sectioned list. onCreate reads the stored login, sends an OSRQ request over one of the
 * launch screen's message server threads, and registers a local broadcast receiver that waits for
 * the OSRS reply. The reply is parsed and sorted. A header row then opens each run of equal
 * symbols, and each header is filled with that run's invested amount, total volume and average
 * rate. The nested adapter draws header rows and order rows with two different layouts.
 */
package com.obbemex.trading;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telvalio.backconnectsdk.utils.ConnectionDetector;
import com.obbemex.trading.Models.LoginModel.LoginResponse;
import com.obbemex.trading.Models.orderlist.Item;
import com.obbemex.trading.Models.orderlist.OrderListHeader;
import com.obbemex.trading.Models.orderlist.OrderlistModel;
import com.obbemex.trading.Network.MessageCallback;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.Util.Preferences;
import com.obbemex.trading.parser.Parser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.orange_box.storebox.StoreBox;

public class OrderlistActivity extends AppCompatActivity implements MessageCallback {

    /**
     * Bound in setUpViews. It only gets an adapter once an OSRS reply has been parsed.
     */
    private ListView listViewOrderlist;
    /**
     * Parsed orders from the latest reply. onMessageReceived replaces this list with the parser's
     * result.
     */
    private ArrayList<OrderlistModel> arrayListOrders = new ArrayList<>();

    Context context = this;

    /**
     * Static and shared with other code, so each onCreate overwrites it with the login stored in
     * preferences. getOrderList reads the exchange from it.
     */
    public static LoginResponse loginResponse;

    public static Preferences preferences;

    private BroadcastReceiver orderReceiver;


    /**
     * init must run before setUpViews, because setUpViews sends the request right away and the
     * request needs loginResponse.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderlist);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarOrderList);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Order");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        init();

        setUpViews();

    }

    /**
     * Removes the reply receiver if no OSRS reply arrived before the screen closed, so a later
     * broadcast cannot reach a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (orderReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(orderReceiver);
        super.onDestroy();
    }

    /**
     * Deserialises the saved login JSON with Gson. If no login was saved, loginResponse may hold
     * nothing, and getOrderList would then fail when it reads the exchange.
     */
    private void init() {
        preferences = StoreBox.create(this, Preferences.class);
        Gson gson = new Gson();
        loginResponse = gson.fromJson(preferences.getLoginResult(), LoginResponse.class);

    }

    private void setUpViews() {
        listViewOrderlist =(ListView) findViewById(R.id.listViewOrderlist);
        getOrderList();
    }

    /**
     * Builds a JSON body with MSGTYPE OSRQ and the user's exchange, then sends it only when
     * ConnectionDetector reports a connection.
     */
    private void getOrderList() {
        JsonObject jsonObject = new JsonObject();
        String ex = loginResponse.getResponse().getExchange();
        jsonObject.addProperty("MSGTYPE", "OSRQ");
        jsonObject.addProperty("exchange", ex);


        if (ConnectionDetector.getInstance(this).isConnectingToInternet()) {


            // The request goes out on the logged-in connection of the server now chosen, and its
            // OSRS reply comes back in onMessageReceived. When there is no connection nothing is
            // sent and the list stays empty.
            orderReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // All server messages arrive on the same broadcast action, so anything whose
                    // msgType is not OSRS is ignored.
                    if (!"OSRS".equals(intent.getStringExtra("msgType"))) return;
                    // The receiver removes itself after the first OSRS reply, so each request
                    // fills the list once.
                    LocalBroadcastManager.getInstance(c).unregisterReceiver(this);
                    onMessageReceived("OSRS", intent.getStringExtra("response"));
                }
            };
            LocalBroadcastManager.getInstance(this).registerReceiver(orderReceiver, new IntentFilter(Constants.MSG_SERVER_BROADCAST));
            // Key 1 holds the message kind and key 2 the JSON body. A CurrentIPAddress of 0 picks
            // messageServerThread, and any other value picks messageServerThread2.
            Map<Integer, String> message = new HashMap<>();
            message.put(1, "LOGN");
            message.put(2, jsonObject.toString());
            (Constants.CurrentIPAddress == 0 ? LaunchActivity.messageServerThread : LaunchActivity.messageServerThread2).write(message);
        }

    }

    /**
     * Turns the reply into the item list the adapter draws. A new header starts whenever a row's
     * side symbol differs from the row before it, so only adjacent equal symbols share a section.
     * Each header's totals are written once its run ends: when the symbol changes, or at the last
     * row.
     */
    @Override
    public void onMessageReceived(String key, String msg) {



        if (msg.length() > 0) {
            // This empties the previous list object before it is replaced by the parser's new
            // list.
            arrayListOrders.clear();
            arrayListOrders = Parser.getOrderList(msg);

            // The model's comparator sets the order of the rows. The grouping below depends on
            // equal symbols ending up next to each other.
            Collections.sort(arrayListOrders, OrderlistModel.comparator);

            for (OrderlistModel orderlistModel : arrayListOrders) {
                System.out.println("Data " + orderlistModel.getSideSymbol());
            }


            // An empty parse leaves the previous adapter in place.
            if (arrayListOrders.isEmpty()) return;
            OrderlistModel orderlistModel = arrayListOrders.get(0);
            String previousSymbol = orderlistModel.getSideSymbol();
            String marketRate = orderlistModel.getMarketRate();


            ArrayList<Item> items = new ArrayList<Item>();
            // The first header starts with empty totals and is filled in later. Row 0 matches
            // previousSymbol, so it lands under this header.
            items.add(new OrderListHeader(previousSymbol, marketRate, "", "", ""));

            // Running totals for the section that is currently open. Each run of one symbol resets
            // them to zero.
            Double totalAmount = 0d, avgRate = 0d, totalQty = 0d;

            for (int i = 0; i < arrayListOrders.size(); i++) {


                OrderlistModel orderlistModel1 = arrayListOrders.get(i);

                String newSymbol = orderlistModel1.getSideSymbol();
                String newMarketRate = orderlistModel1.getMarketRate();

                String volume = orderlistModel1.getVolume();
                String price = orderlistModel1.getPrice();

                Double vol = 0d, prc = 0d;

                // An empty volume or price counts as 0, so that row adds nothing to the amount.
                if (volume.length() > 0)
                    vol = Double.parseDouble(volume);

                if (price.length() > 0)
                    prc = Double.parseDouble(price);

                // If the row continues the current symbol, it is appended and its volume times
                // price is added to the running totals.
                if (previousSymbol.equals(newSymbol)) {
                    items.add(orderlistModel1);
                    totalAmount += (vol * prc);
                    totalQty += vol;


                } else {

                    // close the previous symbol's header with its totals before starting a new section
                    for (int j = items.size() - 1; j >= 0; j--) {
                        Item item = items.get(j);
                        if (item.isSection()) {

                            DecimalFormat decimalFormat = new DecimalFormat("#,###.00");


                            OrderListHeader orderListHeader = (OrderListHeader) item;
                            // The backward scan stops at the nearest header, which is the open
                            // section's header. It is replaced by a copy carrying the totals.
                            // Example: rows of 100 at 10 and 50 at 13 give amount 1650 shown as
                            // "1,650.00", quantity "150.0" and average 1650/150 shown as "11.00".
                            // The pattern drops the leading zero, so 0.5 prints as ".50".
                            items.set(j, new OrderListHeader(orderListHeader.getSymbolName(), orderListHeader.getMarketRate(), decimalFormat.format(totalAmount), String.valueOf(totalQty), decimalFormat.format(totalAmount / totalQty)));
                            totalAmount = 0d;
                            avgRate = 0d;
                            totalQty = 0d;
                            System.out.println("calculated " + totalAmount);
                            break;
                        }
                    }

                    // Opens the new symbol's section, with its market rate taken from the first
                    // row of that symbol.
                    items.add(new OrderListHeader(newSymbol, newMarketRate,"","",""));
                    items.add(orderlistModel1);

                    previousSymbol = newSymbol;

                    // The totals were just reset, so the new section's sums start with this row.
                    totalAmount += (vol * prc);
                    totalQty += vol;


                }


                System.out.println("price " + price + " volume " + volume);
                System.out.println("calculate " + totalAmount);
                // The last row closes whichever section is still open, using the same backward
                // scan, so the final header also gets its totals. A single-row reply is closed
                // here too.
                if (i == arrayListOrders.size()-1){
                    for (int j = items.size() - 1; j >= 0; j--) {
                        Item item = items.get(j);
                        if (item.isSection()) {

                            DecimalFormat decimalFormat = new DecimalFormat("#,###.00");


                            OrderListHeader orderListHeader = (OrderListHeader) item;
                            items.set(j, new OrderListHeader(orderListHeader.getSymbolName(), orderListHeader.getMarketRate(), decimalFormat.format(totalAmount), String.valueOf(totalQty), decimalFormat.format(totalAmount / totalQty)));
                            totalAmount = 0d;
                            avgRate = 0d;
                            totalQty = 0d;
                            System.out.println("calculated " + totalAmount);
                            break;
                        }
                    }
                }


            }

            // Setting the adapter goes through runOnUiThread, so the list view is touched only on
            // the UI thread whichever thread delivers the reply.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OrderListAdapter orderListAdapter =
                            new OrderListAdapter(OrderlistActivity.this, items);

                    listViewOrderlist.setAdapter(orderListAdapter);
                }
            });

        }

    }

    /**
     * Draws the mixed list built in onMessageReceived. isSection() decides whether an item is cast
     * to OrderListHeader or to OrderlistModel.
     */
    public class OrderListAdapter extends ArrayAdapter<Item> {
        private Context context;
        private LayoutInflater inflater;
        private ArrayList<Item> items;

        public OrderListAdapter(Context context, ArrayList<Item> items) {
            super(context, 0, items);
            this.context = context;
            this.items = items;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Both branches inflate a new view on every call, so a recycled convertView is
            // replaced and header and order layouts never get mixed up.
            View view = convertView;
            final Item item = items.get(position);
            if (item != null) {
                if (item.isSection()) {
                    OrderListHeader si = (OrderListHeader) item;

                    view = inflater.inflate(R.layout.header_orderlist, null);

                    // Header rows get no click or long-click handling, so only order rows respond
                    // to touch.
                    view.setOnClickListener(null);
                    view.setOnLongClickListener(null);
                    view.setLongClickable(false);


                    TextView textViewSymbolName = (TextView) view.findViewById(R.id.textViewSymbolName);
                    TextView textViewMarketRate = (TextView) view.findViewById(R.id.textViewMarketRate);
                    TextView textViewInvested = (TextView) view.findViewById(R.id.textViewInvested);

                    textViewSymbolName.setText(si.getSymbolName());
                    textViewMarketRate.setText("Market Rate: " + si.getMarketRate());
                    // With the example totals above, this reads "Invested Pkr: 1,650.00(150.0 at
                    // 11.00 Avg. Rate)".
                    textViewInvested.setText("Invested Pkr: " + si.getInvestedMoney() + "(" + si.getTotalVolume() + " at " + si.getTotalPrice() + " Avg. Rate)");


                } else {

                    OrderlistModel orderlistModel = (OrderlistModel) item;

                    view = inflater.inflate(R.layout.orderlist_detail_design, null);

                    TextView textViewOrderNumber=(TextView)view.findViewById(R.id.textViewOrderNumber);
                    TextView textViewOrderDate=(TextView)view.findViewById(R.id.textViewOrderDate);
                    TextView textViewVolumePrice=(TextView)view.findViewById(R.id.textViewVolumePrice);



                    textViewOrderNumber.setText(orderlistModel.getOrderNo());
                    textViewOrderDate.setText(orderlistModel.getDate());
                    // An empty price is shown as 0. Under the "#,###.00" pattern that prints
                    // ".00", while the volume is shown exactly as received.
                    double d_price = orderlistModel.getPrice().length() > 0 ? Double.parseDouble(orderlistModel.getPrice()) : 0d;

                    DecimalFormat decimalFormat = new DecimalFormat("#,###.00");
                    String s_price = decimalFormat.format(d_price);

                    textViewVolumePrice.setText(orderlistModel.getVolume()+ " @ "+s_price);

                }

            }

            return view;
        }
    }

}

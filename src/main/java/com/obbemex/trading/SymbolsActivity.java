/*
 * Lists the searchable symbols collected at login and lets the user add one to the stored market
 * watch list through the message server. onCreate creates the StoreBox preferences, parses the
 * stored market result into marketResponse and fills the list from a copy of
 * LoginActivity.searchKeywordsList. Tapping a row checks marketResponse for a symbol with the same
 * symbol, market and exchange code; if there is none, addSymbol sends an SREQ ADD request. The
 * SRES reply, caught by a receiver registered on first use, appends the accepted symbol to
 * marketResponse, saves it back to preferences and flags MarketFragment for reload.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvalio.backconnectsdk.utils.ConnectionDetector;
import com.obbemex.trading.Fragments.MarketFragment;
import com.obbemex.trading.Models.MarketModel.MarketResponse;
import com.obbemex.trading.Models.MarketModel.MarketSymbol;
import com.obbemex.trading.Models.SymbolsModel.Symbol;
import com.obbemex.trading.Network.MessageCallback;
import com.obbemex.trading.Const.Constants;
import com.telvalio.backconnectsdk.utils.Alert;
import com.obbemex.trading.Util.HSnackBar;
import com.obbemex.trading.Util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.orange_box.storebox.StoreBox;

/**
 * Implements MessageCallback; the receiver that addSymbol registers also calls onMessageReceived
 * directly.
 */
public class SymbolsActivity extends AppCompatActivity implements MessageCallback{

    ListView listViewSymbols;



    /**
     * Copy of LoginActivity.searchKeywordsList taken in setUpViews; the adapter reads rows from it
     * by position.
     */
    List<Symbol> searchKeywordsList;

    private SymbolBaseAdapter searchAdapter;

    /**
     * Null until the first add request registers it, which keeps the registration to one;
     * onDestroy unregisters it.
     */
    private BroadcastReceiver sresReceiver;


    /**
     * Static, so the parsed market list and the preferences are shared. onMessageReceived changes
     * marketResponse in memory and writes it back through preferences, so the two stay in step.
     */
    public static Preferences preferences;
    public static MarketResponse marketResponse;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_symbols);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarSymbols);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Symbols");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run before initSessionData, which reads the stored market result through it.
        preferences = StoreBox.create(this, Preferences.class);

        initSessionData();

        setUpViews();

    }

    @Override
    protected void onDestroy() {
        // Null when no symbol was ever requested, so unregistering is skipped; clearing the field
        // afterwards prevents a second unregister.
        if (sresReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(sresReceiver);
            sresReceiver = null;
        }
        super.onDestroy();
    }

    private void setUpViews() {
        listViewSymbols= (ListView) findViewById(R.id.listViewSymbols);

        // The copy constructor builds a separate list, so later additions or removals in
        // LoginActivity's list do not change the row count the adapter reports.
        searchKeywordsList = new ArrayList<>(LoginActivity.searchKeywordsList);

        searchAdapter = new SymbolBaseAdapter();
        listViewSymbols.setAdapter(searchAdapter);


    }

    /**
     * Deserializes the stored JSON with Gson; symbolAlreadyAdded and onMessageReceived both use
     * the result and its symbol list.
     */
    private void initSessionData() {
        String marketResponseString=preferences.getMarketResult();
        marketResponse=new Gson().fromJson(marketResponseString,MarketResponse.class);
    }

    /**
     * Rows come straight from searchKeywordsList by position, and getView binds each row's text,
     * color and click handler.
     */
    private class SymbolBaseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return searchKeywordsList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Reuses convertView when one is given and sets everything on each bind, so a recycled row
         * never keeps the color, text or click handler of its previous position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.design_symbols, parent, false);
            }

            // Alternating stripes: even positions such as 0 and 2 are white, and odd ones such as
            // 1 and 3 are lightgrey1.
            if (position % 2 == 1) {
                convertView.setBackgroundColor(getResources().getColor(R.color.lightgrey1));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            }

            TextView textViewSymbol=(TextView)convertView.findViewById(R.id.textViewSymbol);
            TextView textViewMarket=(TextView)convertView.findViewById(R.id.textViewMarket);
            TextView textViewExchange=(TextView)convertView.findViewById(R.id.textViewExchange);
            LinearLayout linearLayoutItem=(LinearLayout)convertView.findViewById(R.id.linearLayoutItem);

            final Symbol symbol = searchKeywordsList.get(position);
            String symbolText=symbol.getSymbol();
            String marketText=symbol.getMarket();
            String exchangeCodeText=symbol.getExchangeCode();

            textViewSymbol.setText(symbolText);
            textViewMarket.setText(marketText);
            textViewExchange.setText(exchangeCodeText);

            // Looks the symbol up again by the captured position. A duplicate shows an alert and
            // sends nothing; otherwise addSymbol sends the request.
            linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Symbol symbol1=searchKeywordsList.get(position);
                    boolean isSymbolAdded=symbolAlreadyAdded(symbol1);
                    if(!isSymbolAdded) {
                        addSymbol(searchKeywordsList.get(position));
                    }else {
                        Alert.show(SymbolsActivity.this, "", " Symbol Already added.");

                    }
                }
            });

            return convertView;
        }

        private class ViewHolder {
            public ImageView image;
        }
    }

    /**
     * Expects a top-level code and error, plus a response object holding responseType,
     * requestType, MSGTYPE and, on acceptance, symbols. Only code "200" with an empty error is
     * handled. ACPT on an ADD request appends the returned symbol when it has a name; any other
     * response or request type is reported as already added. Other codes show nothing.
     */
    @Override
    public void onMessageReceived(String msgType, String results) {

        JsonObject jsonObject = new JsonParser().parse(results).getAsJsonObject();
        JsonObject responses = jsonObject.get("response").getAsJsonObject();

        String responseType = responses.get("responseType").getAsString();
        String requestType = responses.get("requestType").getAsString();
        String resMsgType = responses.get("MSGTYPE").getAsString();
        String error = jsonObject.get("error").getAsString();
        String code = jsonObject.get("code").getAsString();

        if(code.equals("200") && error.equals("")) {
            if (responseType.equals("ACPT") && requestType.equals("ADD")) {
                JsonObject object = responses.getAsJsonObject("symbols");
                MarketSymbol symbol = new Gson().fromJson(object, MarketSymbol.class);
                if (symbol.getSymbol() != null) {
                    Alert.show(SymbolsActivity.this, "", symbol.getSymbol() + " Successfully added.");
                    // Appended in memory before the JSON is saved, so both the stored result and
                    // the check in symbolAlreadyAdded include the new symbol, and MarketFragment
                    // is told to reload.
                    marketResponse.getResponse().getSymbols().add(symbol);
                    preferences.setMarketResult(new Gson().toJson(marketResponse));
                    MarketFragment.shouldReload = true;


                }
            } else {
                Alert.show(SymbolsActivity.this, "", " Symbol Already added.");
            }
        }

    }

    /**
     * Builds an SREQ request with requestType ADD from the symbol's name, market and exchange
     * code. Without a connection only a snackbar is shown, and no receiver is registered.
     */
    private void addSymbol(Symbol symbol){

        JsonObject object = new JsonObject();
        object.addProperty("MSGTYPE","SREQ");
        object.addProperty("symbol", symbol.getSymbol());
        object.addProperty("market", symbol.getMarket());
        object.addProperty("exchange", symbol.getExchangeCode());
        object.addProperty("requestType", "ADD");

        if (ConnectionDetector.getInstance(SymbolsActivity.this).isConnectingToInternet()) {
            // Sent on the logged-in connection of the server now chosen; the SRES reply comes back
            // in onMessageReceived.
            if (sresReceiver == null) {
                sresReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        // Other message types on the shared broadcast action are ignored.
                        if (!"SRES".equals(intent.getStringExtra("msgType"))) return;
                        onMessageReceived("SRES", intent.getStringExtra("response"));
                    }
                };
                LocalBroadcastManager.getInstance(this).registerReceiver(sresReceiver, new IntentFilter(Constants.MSG_SERVER_BROADCAST));
            }
            // Wrapped with key 1 set to LOGN and key 2 set to the JSON text. It is written on
            // messageServerThread when Constants.CurrentIPAddress is 0 and on messageServerThread2
            // otherwise.
            Map<Integer, String> message = new HashMap<>();
            message.put(1, "LOGN");
            message.put(2, object.toString());
            (Constants.CurrentIPAddress == 0 ? LaunchActivity.messageServerThread : LaunchActivity.messageServerThread2).write(message);
        } else
            HSnackBar.showMsg(findViewById(android.R.id.content), "No Internet Connection.");

    }

    /**
     * Scans the stored market symbols in order and returns true at the first entry whose symbol,
     * market and exchange code all equal the candidate's; an empty list gives false. Example: ABC
     * on market M with exchange E matches only an entry where all three are equal, not one that
     * differs only in exchange.
     */
    private boolean symbolAlreadyAdded(Symbol symbol1){

        boolean symbolAdded=false;
        for(int i=0;i<marketResponse.getResponse().getSymbols().size();i++){
            MarketSymbol existingSym=marketResponse.getResponse().getSymbols().get(i);
            Log.e("updateFeed","symToCompare: " +symbol1.getSymbol()+"  "+symbol1.getMarket()+" "+symbol1.getExchangeCode());
            Log.e("updateFeed","existingSym: "+existingSym.getSymbol()+"  "+existingSym.getMarket()+" "+existingSym.getExchangeCode());

            if (symbol1.getSymbol().equals(existingSym.getSymbol())
                    && symbol1.getMarket().equals(existingSym.getMarket())
                    && symbol1.getExchangeCode().equals(existingSym.getExchangeCode()))
            {
                symbolAdded=true;
                return symbolAdded;
            }

        }

        return symbolAdded;
    }


}

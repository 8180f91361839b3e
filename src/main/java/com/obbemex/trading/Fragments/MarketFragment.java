/*
 * Builds the market screen from stored JSON and keeps it current from two sources. loadMarket
 * parses the stored market result into marketResponse and gives its symbols to MarketAdapter and
 * its exchanges to TopPagerAdapter. onStart starts FeedServer with a feed login and this fragment
 * as FeedCallback; onFeedReceived sends each feed's symbols and exchanges to those adapters, and
 * onStop closes the shared FeedSocket. Subscription replies with code 200 go to MarketAdapter, and
 * an accepted ADD is appended and saved by saveMarket. The search box filters SymbolSearchAdapter,
 * whose picks become ADD requests.
 */
package com.obbemex.trading.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obbemex.trading.Adapters.MarketAdapter;
import com.obbemex.trading.Adapters.SymbolSearchAdapter;
import com.obbemex.trading.Adapters.TopPagerAdapter;
import com.obbemex.trading.Adapters.listener.ItemClick;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.LoginActivity;
import com.obbemex.trading.Models.ExchangeModel.Exchange;
import com.obbemex.trading.Models.LoginModel.LoginResponse;
import com.obbemex.trading.Models.MarketModel.MarketResponse;
import com.obbemex.trading.Models.MarketModel.MarketSymbol;
import com.obbemex.trading.Models.SymbolsModel.Symbol;
import com.obbemex.trading.Network.FeedCallback;
import com.obbemex.trading.Network.FeedServer;
import com.obbemex.trading.Network.FeedSocket;
import com.obbemex.trading.R;
import com.obbemex.trading.SymbolsActivity;
import com.obbemex.trading.Util.MarketAdapterClickListener;
import com.obbemex.trading.Util.Preferences;
import com.telvalio.backconnectsdk.utils.Alert;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.orange_box.storebox.StoreBox;

/**
 * The market watch: the watch list of the stored SLRS reply and the exchanges above it, both kept
 * up to date by the feed. A symbol found in the search is added to the watch list (SREQ ADD); a
 * row's remove label takes it off (SREQ REM).
 */
public class MarketFragment extends Fragment implements MarketAdapterClickListener, FeedCallback, ItemClick {

    private static final String TAG = "MarketFragment";

    /**
     * Static, so it outlives this fragment instance; loadMarket replaces it and saveMarket
     * serializes it back to the stored market result.
     */
    public static MarketResponse marketResponse;
    /**
     * Read and cleared in onResume, so each time it is set causes exactly one reload.
     */
    public static boolean shouldReload;
    /**
     * Row index read by removeMarket; it must be set before the server's acceptance of the removal
     * arrives.
     */
    public static int postionToRemove;

    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.market_list)
    RecyclerView marketListView;
    @BindView(R.id.editText)
    EditText etSearch;
    @BindView(R.id.listViewSymbols)
    ListView listViewSymbols;
    @BindView(R.id.textViewSymbol)
    TextView textViewSymbol;
    @BindView(R.id.textViewCurrency)
    TextView textViewCurrency;
    @BindView(R.id.textViewExchange)
    TextView textViewExchange;
    @BindView(R.id.textViewTurnOver)
    TextView textViewTurnOver;
    @BindView(R.id.buttonSymbols)
    Button buttonSymbols;

    private Preferences preferences;
    private MarketAdapter marketAdapter;
    private TopPagerAdapter topPagerAdapter;
    private SymbolSearchAdapter searchAdapter;
    private BroadcastReceiver mMessageReceiver;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market, container, false);
        ButterKnife.bind(this, view);
        // preferences must be created before loadMarket, which reads the stored market result from
        // it.
        preferences = StoreBox.create(getActivity(), Preferences.class);
        marketListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadMarket();

        // The search list is the keyword list held statically by LoginActivity; picks come back
        // through onItemClick(Symbol).
        searchAdapter = new SymbolSearchAdapter(getActivity(), LoginActivity.searchKeywordsList, this);
        listViewSymbols.setAdapter(searchAdapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchAdapter.filter(s.toString());
                // The result list is hidden whenever the box is empty, including after onItemClick
                // or the cancel icon clears it.
                listViewSymbols.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });

        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String response = intent.getStringExtra("response");
                String msgType = intent.getStringExtra("msgType");
                if (response != null && Constants.SUBSCRIPTION_REQUEST_RESPONSE.equalsIgnoreCase(msgType)) {
                    JsonObject json = new JsonParser().parse(response).getAsJsonObject();
                    // Any code other than the text "200" shows the reply's error field in an alert
                    // and stops here, so MarketAdapter sees only successful replies.
                    if (!"200".equals(json.get("code").getAsString())) {
                        Alert.show(getActivity(), getString(R.string.app_name), json.get("error").getAsString());
                        return;
                    }
                    // MarketAdapter sees every successful reply, ADD or REM alike, and per
                    // removeMarket's comment it is the adapter that reacts to removals;
                    // symbolAdded handles only ADD.
                    marketAdapter.onMessageReceived(msgType, response);
                    symbolAdded(json.getAsJsonObject("response"));
                }
            }
        };
        // Registered here and unregistered in onDestroyView, so the receiver lives as long as this
        // fragment's view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter(Constants.MSG_SERVER_BROADCAST));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The stored login result must already hold a user id; the feed login is sent on every
        // start, pairing with the socket close in onStop.
        LoginResponse loginResponse = new Gson().fromJson(preferences.getLoginResult(), LoginResponse.class);
        JsonObject feedLogin = new JsonObject();
        feedLogin.addProperty("MSGTYPE", Constants.FEED_LOGIN_MESSAGE_IDENTIFIER);
        feedLogin.addProperty("userId", loginResponse.getResponse().getUserId());
        // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks rather than
        // queueing it behind them on the default serial executor.
        new FeedServer(getActivity(), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, feedLogin.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // SymbolsActivity stores the symbols it adds and sets shouldReload.
        if (shouldReload) {
            shouldReload = false;
            loadMarket();
        }
    }

    @Override
    public void onStop() {
        // The feed socket is shared: it is closed before the screen that replaces this one opens it.
        try {
            FeedSocket.closeConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    private void loadMarket() {
        // Requires a stored market result: Gson's fromJson returns null for null input, and the
        // next line dereferences the result.
        marketResponse = new Gson().fromJson(preferences.getMarketResult(), MarketResponse.class);
        marketAdapter = new MarketAdapter(getActivity(), marketResponse.getResponse().getSymbols(),
                marketListView.getLayoutManager(), this, this);
        marketListView.setAdapter(marketAdapter);
        topPagerAdapter = new TopPagerAdapter(getActivity(), marketResponse.getResponse().getExchanges(), mPager);
        mPager.setAdapter(topPagerAdapter);
    }

    private void saveMarket() {
        // Writes the whole response back, so the next loadMarket, here or after shouldReload, sees
        // the adds and removals.
        preferences.setMarketResult(new Gson().toJson(marketResponse));
    }

    /**
     * Called by MarketAdapter when the server accepts the removal of row postionToRemove.
     */
    public void removeMarket() {
        // postionToRemove must still point at the row the removal was requested for; a shift in
        // between would remove a different row.
        marketAdapter.remove(postionToRemove);
        // The rows below moved up: rebind them so their positions are current.
        marketAdapter.notifyDataSetChanged();
        saveMarket();
    }

    private void symbolAdded(JsonObject response) {
        // Only an accepted ADD adds a row; a rejected request or a REM reply leaves the list as it
        // is.
        if ("ACPT".equals(response.get("responseType").getAsString())
                && "ADD".equals(response.get("requestType").getAsString())) {
            // Here the symbols field is read as a single MarketSymbol object, unlike the feed,
            // where it is a list.
            marketAdapter.addItem(new Gson().fromJson(response.get("symbols"), MarketSymbol.class));
            saveMarket();
        }
    }

    /**
     * Also bound to buttonSymbols, for which neither arrow branch matches and nothing happens
     * here; buttonSymbolsClick does the opening.
     */
    @OnClick({R.id.buttonSymbols, R.id.left_arrow, R.id.right_arrow})
    public void pagerChange(View v) {
        if (v.getId() == R.id.left_arrow) {
            // ViewPager clamps the index, so left on the first page or right on the last stays
            // put.
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
        } else if (v.getId() == R.id.right_arrow) {
            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
        }
    }

    @OnClick(R.id.buttonSymbols)
    public void buttonSymbolsClick(View v) {
        // When SymbolsActivity returns, onResume reloads the list if shouldReload was set.
        startActivity(new Intent(getActivity(), SymbolsActivity.class));
    }

    @Override
    public void onItemClick(int position) {
        marketListView.smoothScrollToPosition(position);
    }

    /**
     * A symbol picked in the search: ask the server to add it to the watch list.
     */
    @Override
    public void onItemClick(@NonNull Symbol symbol) {
        JsonObject request = new JsonObject();
        request.addProperty("MSGTYPE", Constants.SUBSCRIPTION_REQUEST_IDENTIFIER);
        request.addProperty("symbol", symbol.getSymbol());
        request.addProperty("market", symbol.getMarket());
        request.addProperty("exchange", symbol.getExchangeCode());
        // No row is added here; the list grows only in symbolAdded, once an accepted ADD reply
        // arrives.
        request.addProperty("requestType", "ADD");
        Map<Integer, String> message = new HashMap<>();
        message.put(1, "LOGN");
        message.put(2, request.toString());
        marketAdapter.write(message, true);
        etSearch.setText("");
    }

    @Override
    public void onFeedReceived(String feed) {
        try {
            JsonObject json = new JsonParser().parse(feed).getAsJsonObject();
            // Feeds with any code other than "200" are ignored without logging.
            if (!"200".equals(json.get("code").getAsString())) {
                return;
            }
            JsonObject response = json.getAsJsonObject("response");
            if (response.has("symbols")) {
                List<MarketSymbol> symbols = new Gson().fromJson(response.get("symbols"), new MarketSymbolListType().getType());
                // Symbols and exchanges are handled independently: a feed may carry either or
                // both, and each goes to its own adapter.
                marketAdapter.updateFeed(symbols);
            }
            if (response.has("exchanges")) {
                // The anonymous TypeToken keeps the element type List<Exchange>; without it Gson
                // would build generic maps instead of Exchange objects.
                List<Exchange> exchanges = new Gson().fromJson(response.get("exchanges"), new TypeToken<List<Exchange>>() {
                }.getType());
                topPagerAdapter.updateFeed(exchanges);
            }
        } catch (RuntimeException e) {
            // Any runtime error while parsing or applying one feed message, such as malformed JSON
            // or a missing field, is logged, and only that message is dropped.
            Log.e(TAG, "feed: " + e);
        }
    }
}

/*
 * Lets a user enter a buy or sell order for one market symbol, check it on the device, confirm it
 * with a PIN and send it to the message server. Quote and trading-power values come first from the
 * launching intent. SDTR replies replace them after a symbol is picked from the search list. The
 * chosen side, order type code, order nature code, symbol, market and exchange code sit in fields
 * that placeOrder reads when it builds the ORDR request. Requests go out through
 * connectWithMessageServer. Replies come back as local broadcasts and are routed by message type
 * to parsers that update the panels, log events and show confirmation dialogs.
 */
package com.obbemex.trading;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.telvalio.backconnectsdk.utils.ConnectionDetector;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.Models.Event;
import com.obbemex.trading.Models.LoginModel.LoginResponse;
import com.obbemex.trading.Models.LoginModel.OrderTypeModel;
import com.obbemex.trading.Models.OrderNatureModel;
import com.obbemex.trading.Models.SymbolsModel.Symbol;
import com.obbemex.trading.Models.TradingModel;
import com.obbemex.trading.Network.MessageCallback;
import com.obbemex.trading.Network.MessageServer;
import com.obbemex.trading.Network.MessageServerReadThread;
import com.obbemex.trading.Network.MessageServerThread;
import com.obbemex.trading.Network.MessageSocket;
import com.telvalio.backconnectsdk.utils.Alert;
import com.obbemex.trading.Util.HSnackBar;
import com.obbemex.trading.Util.HToast;
import com.obbemex.trading.Util.Loading;
import com.obbemex.trading.Util.Preferences;
import com.telvalio.backconnectsdk.utils.Util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.orange_box.storebox.StoreBox;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MessageCallback so replies can also reach it through onMessageReceived. As the click
 * listener, it handles the Buy, Sell and place-order buttons in one onClick.
 */
public class PlaceOrderActivity extends AppCompatActivity implements MessageCallback, View.OnClickListener {
    /**
     * Created in onCreate before initSessionData. Later read for the stored login JSON in
     * placeOrder and for the remember-PIN flag in the PIN dialog.
     */
    public static Preferences preferences;
    /**
     * Parsed from the stored login result in initSessionData. setUpViews takes the order type list
     * from it, and onClick reads the client code to decide whether orders may be placed at all.
     */
    public static LoginResponse loginResponse;
    /**
     * Used wherever an explicit Context is passed: the loader, broadcast registration and
     * unregistration, event logging and the generic error alert.
     */
    private Context context = this;

    /**
     * Shown only while an unpicked symbol of two or more characters is being typed. A pick from
     * the list or a shorter text hides it again.
     */
    private ListView listViewSymbols;
    private EditText editTextSymbol, editTextRate, editTextTriggeredPrice, editTextOrderVolume, editTextOrderReference, editTextDisclosedVolume;
    private Spinner spinnerOrderType;
    private TextView textViewTitle, textviewtitleDetail, textViewPendingSell, textViewPendingShort, textViewPortPosTV1, textViewPortPosTV2, textViewOrderValue, textView11;
    private Spinner spinnerOrderNature;
    String clientcode;
    private String orderMarket, orderSymbol, orderAction, orderExchange, orderPrice,
            orderType, triggerPrice, ordReference, discVol;
    String orderRemarks;
    /**
     * "B" or "S". Set by setUpViews and the side buttons, and read for the rate prefill, the
     * portfolio panel, the order type rules, the trigger checks and the ORDR request.
     */
    private String orderSide = "B";
    private String orderVolume;
    private Button buttonBuy, buttonSEll, buttonPlaceOrder;
    /**
     * Replaced in setUpViews by the login response's order list. Spinner positions index this list
     * directly to get the name and code.
     */
    private ArrayList<OrderTypeModel> arrayListOrderType = new ArrayList<>();
    /**
     * Holds a placeholder at index 0 followed by the names from Constants.arrayListOrderNature, so
     * spinner position n maps to model n - 1.
     */
    private ArrayList<String> arrayListOrderNature = new ArrayList<>();
    /**
     * Gains one TradingModel for each TRDR reply and each SDTS reply with trading values. Nothing
     * here removes entries.
     */
    private ArrayList<TradingModel> arrayListTradingTerminal = new ArrayList<>();
    private MessageServerReadThread messageServerReadThread;
    private MessageServerThread messageServerThread;
    private TradingPowerSymbolSearchAdapter1 searchAdapter;
    /**
     * A copy of LoginActivity's list, so the adapter's filter can clear and refill it without
     * touching the shared list.
     */
    List<Symbol> searchKeywordsList;
    private String orderPropString;
    private String orderTypeString;
    private String orderRemVolume;
    private String orderNumber;
    /**
     * Sent as orderProp. It is "0" while the nature spinner is on its placeholder, and otherwise
     * it holds the chosen model's code.
     */
    private String orderProp = "0";
    /**
     * Starts as "01" and is replaced when a symbol is picked or an SDTS reply arrives.
     * getSDTRresponse reuses it when it sends SDTR again.
     */
    private String exchangeCode = "01";
    /**
     * Kept as the server sent them, commas included, except that portFolioPositionSELL strips
     * commas from the three sell values in place. resetFields leaves buyingPower and pendBuyOrders
     * as "" and the three sell values as null.
     */
    private String buyingPower, pendBuyOrders, tradableHolding, pendSellOrders, pendShortSellOrders, sellingLimit;
    private String symbol, name, change, buyPrice, sellPrice, buyVolume, highPrice, market, lowPrice, sellVolume, upperLimit, lowerLimit, current, changePercentage;
    private TextView textViewSellLimit, textViewLimit;
    private LinearLayout linearLayoutPendingShort;
    LinearLayout triggerLinear;
    String check;
    /**
     * True once the symbol came from the intent or from a pick in the list. The next edit of the
     * symbol text sets it back to false and clears the rate, so editing the symbol by hand forces
     * a new pick before an order can be placed.
     */
    private boolean symbolDataAdded = false;
    /**
     * True while an order confirmation dialog is pending. Further ORDR replies are then logged and
     * reset the form without a dialog. The OK button of the second dialog, or of the first after a
     * rejection, sets this back to false.
     */
    private boolean firstAlert = false;
    /**
     * Replaced by the "sellTab" extra, which defaults to false, whenever extras exist. When it
     * ends up true, setUpViews clicks the Sell button.
     */
    private boolean sellTab = true;
    private TextView textViewBid, textViewOffer, textViewChange, textViewBidVolume, textViewOfferVolume, textViewChangeVolume, textViewLastVolume, tvTrigger, tvbuyvol, tvsellvol, tvlimit;
    private Button buttonTRDR1;
    private TextView bidtext, lowtext, limittext, changetext, offertext;
    /**
     * Shown by write and writeVirtual while a message is being sent, and dismissed after a fixed
     * delay rather than when a reply arrives.
     */
    Loading loading;

    /**
     * Goes to NavigationDrawerActivity and finishes this screen, instead of returning to whatever
     * screen opened it.
     */
    @Override
    public void onBackPressed() {
        Log.i("testing", "backPressed");
        Intent intent = new Intent(this, NavigationDrawerActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The steps run in a fixed order. The receiver is registered before the views exist,
     * preferences must exist before initSessionData, and getIntentData must fill the quote strings
     * and side flag before setUpViews reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbarPlaceOrder);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Trade");
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlaceOrderActivity.this, NavigationDrawerActivity.class);
                startActivity(intent);
                finish();
            }
        });
        loading = new Loading(context, "Please wait...");
        broadCastStart();

        // The title reads "Real" when Constants.CurrentIPAddress is 0 and "Virtual" otherwise. If
        // the socket lookup before it throws, the title is left unset.
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        try {
            String.valueOf(MessageSocket.getInstance().getInetAddress().getHostName());
            if (Constants.CurrentIPAddress == 0){
                tvTitle.setText("Real");
            }else {
                tvTitle.setText("Virtual");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initSessionData on the next line reads the login result from this store, so it must be
        // created first.
        preferences = StoreBox.create(this, Preferences.class);
        initSessionData();
        getIntentData();
        setUpViews();

        // Keeps the soft keyboard closed on entry, even though the symbol field would otherwise
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Each missing key becomes "". With no extras at all, the fields keep their previous values.
     */
    private void getIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            symbol = extras.getString("symbol", "");
            name = extras.getString("name", "");
            change = extras.getString("change", "");
            buyPrice = extras.getString("buyPrice", "");
            buyVolume = extras.getString("buyVolume", "");
            sellPrice = extras.getString("sellPrice", "");
            sellVolume = extras.getString("sellVolume", "");
            changePercentage = extras.getString("changePercentage", "");
            market = extras.getString("market", "");
            lowerLimit = extras.getString("lowerLimit", "");
            upperLimit = extras.getString("upperLimit", "");
            current = extras.getString("current", "");
            lowPrice = extras.getString("lowprice", "");
            highPrice = extras.getString("highPrice", "");
            highPrice = extras.getString("highPrice", "");
            // Picks the starting side in setUpViews. "buy" in any letter case selects Buy, and any
            // other value, "" included, selects Sell.
            check = extras.getString("isCheck", "");
        }
    }

    /**
     * Gson maps the stored login JSON onto LoginResponse. Later reads of the order list and client
     * code depend on this parse.
     */
    private void initSessionData() {
        Gson gson = new Gson();
        loginResponse = gson.fromJson(preferences.getLoginResult(), LoginResponse.class);
    }

    /**
     * Binds the views, fills the quote panel from the intent values, applies the starting side,
     * attaches the text watchers and spinner listeners, and loads the symbol search list.
     */
    private void setUpViews() {
        tvsellvol = (TextView) findViewById(R.id.tvsellvol);
        tvbuyvol = (TextView) findViewById(R.id.tvbuyvol);
        tvlimit = (TextView) findViewById(R.id.tvlimit);
        spinnerOrderType = (Spinner) findViewById(R.id.spinnerOrderType);
        spinnerOrderNature = (Spinner) findViewById(R.id.spinnerOrderNature);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textviewtitleDetail = (TextView) findViewById(R.id.textviewtitleDetail);
        textViewPortPosTV1 = (TextView) findViewById(R.id.textViewPortPosTV1);
        textViewPortPosTV2 = (TextView) findViewById(R.id.textViewPortPosTV2);
        textViewOrderValue = (TextView) findViewById(R.id.textViewOrderValue);
        buttonBuy = (Button) findViewById(R.id.buttonBuy);
        buttonSEll = (Button) findViewById(R.id.buttonSEll);
        buttonPlaceOrder = (Button) findViewById(R.id.buttonPlaceOrder);
        textViewBid = (TextView) findViewById(R.id.textViewBid);
        limittext = (TextView) findViewById(R.id.limittext);
        textViewOffer = (TextView) findViewById(R.id.textViewOffer);
        textViewChange = (TextView) findViewById(R.id.textViewChange);
        tvTrigger = (TextView) findViewById(R.id.tvTrigger);
        bidtext = (TextView) findViewById(R.id.bidtext);
        lowtext = (TextView) findViewById(R.id.lowtext);
        offertext = (TextView) findViewById(R.id.offertext);
        changetext = (TextView) findViewById(R.id.changetext);
        textViewBidVolume = (TextView) findViewById(R.id.textViewBidVolume);
        textViewOfferVolume = (TextView) findViewById(R.id.textViewOfferVolume);
        textViewChangeVolume = (TextView) findViewById(R.id.textViewChangeVolume);
        textViewLastVolume = (TextView) findViewById(R.id.textViewLastVolume);
        textViewLimit = (TextView) findViewById(R.id.textViewLimit);
        linearLayoutPendingShort = (LinearLayout) findViewById(R.id.linearLayoutPendingShort);
        listViewSymbols = (ListView) findViewById(R.id.listViewSymbols);
        textViewSellLimit = (TextView) findViewById(R.id.textViewSellLimit);
        textViewPendingSell = (TextView) findViewById(R.id.textViewPendingSell);
        textViewPendingShort = (TextView) findViewById(R.id.textViewPendingShort);
        triggerLinear = (LinearLayout) findViewById(R.id.triggerLinear);
        buttonBuy.setTextColor(Color.WHITE);
        buttonBuy.setOnClickListener(this);
        buttonSEll.setOnClickListener(this);
        buttonPlaceOrder.setOnClickListener(this);
        textView11 = (TextView) findViewById(R.id.textView11);
        editTextOrderVolume = (EditText) findViewById(R.id.editTextOrderVolume);
        editTextSymbol = (EditText) findViewById(R.id.editTextSymbol);
        editTextOrderReference = (EditText) findViewById(R.id.editTextOrderReference);
        editTextDisclosedVolume = (EditText) findViewById(R.id.editTextDisclosedVolume);
        editTextRate = (EditText) findViewById(R.id.editTextRate);
        editTextTriggeredPrice = (EditText) findViewById(R.id.editTextTriggeredPrice);
        // These values come straight from the intent. An SDTR reply overwrites them later in
        // getSDTRresponse.
        textViewBid.setText(buyPrice);
        textViewBidVolume.setText(buyVolume);
        textViewOffer.setText(sellPrice);
        textViewOfferVolume.setText(sellVolume);
        textViewLastVolume.setText(current);
        editTextSymbol.setText(symbol);

        // Each pair is shown as value and volume. For example, buyPrice "10.50" and buyVolume
        // "200" give "10.50 (200)".
        bidtext.setText(buyPrice + " (" + buyVolume + ")");
        offertext.setText(sellPrice + " (" + sellVolume + ")");
        changetext.setText(change + " (" + changePercentage + "%)");
        lowtext.setText(lowPrice + " - " + highPrice);
        limittext.setText(lowerLimit + " - " + upperLimit);
        // Matches the Buy and Sell branches of onClick. It sets the side, button colors and rate
        // prefill, and picks the portfolio panel to show.
        if (check.equalsIgnoreCase("buy")) {
            orderSide = "B";
            linearLayoutPendingShort.setVisibility(View.GONE);
            buttonBuy.setTextColor(Color.WHITE);
            buttonPlaceOrder.setText("Buy");
            buttonPlaceOrder.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.blinkGreen));
            buttonSEll.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.coloricon));
            buttonBuy.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.blinkGreen));
            portFolioPositionBUY();
            editTextRate.setText(sellPrice);
            spinnerOrderType.setSelection(0);
        } else {
            orderSide = "S";
            editTextRate.setText(buyPrice);
            linearLayoutPendingShort.setVisibility(View.VISIBLE);
            buttonPlaceOrder.setText("SELL");
            buttonSEll.setTextColor(Color.WHITE);
            buttonSEll.setText("SELL");
            buttonBuy.setText("BUY");
            buttonPlaceOrder.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.linecolor));
            buttonBuy.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.coloricon));
            buttonSEll.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.linecolor));
            spinnerOrderType.setSelection(0);
            portFolioPositionSELL();
        }
        // A symbol passed by the intent counts as already picked, so an order can be placed
        // without using the search list.
        if (!symbol.equals(""))
            symbolDataAdded = true;
        editTextRate.setText(sellPrice);

        // Colors are chosen by sign. For example, change "-0.25" gives the negative color, and "0"
        // or "1.10" the other one. The block is skipped when change is "".
        if (!change.equals("")) {
            float changeF = Float.parseFloat(change);
            float changePercentageF = Float.parseFloat(changePercentage);
            textViewChange.setText(change);
            textViewChangeVolume.setText(changePercentage + "%");
            if (changeF < 0) {
                textViewChange.setTextColor(Color.parseColor("#FF0000"));
            } else {
                textViewChange.setTextColor(Color.parseColor("#000000"));
            }
            if (changePercentageF < 0) {
                textViewChangeVolume.setTextColor(Color.parseColor("#FF0000"));
            } else {
                textViewChangeVolume.setTextColor(Color.parseColor("#000000"));
            }
        }


        textViewLimit.setText(lowerLimit + " - " + upperLimit);
        // The listener is attached after the symbol text was set above, so the prefill does not
        // start a search or clear the flag.
        editTextSymbol.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // While no symbol is picked, typing two or more characters filters the list. For
                // example, "A" hides it and "AB" shows the symbols that start with "AB".
                if (!symbolDataAdded) {
                    if (s.length() >= 2) {
                        listViewSymbols.setVisibility(View.VISIBLE);
                        String text = editTextSymbol.getText().toString();
                        searchAdapter.filter(text);
                    } else {
                        listViewSymbols.setVisibility(View.GONE);
                    }
                } else {
                    // The first edit after a pick, or after resetFields clears the text, lands
                    // here. The pick is dropped and the rate cleared, so a stale price cannot go
                    // out with a new symbol.
                    symbolDataAdded = false;
                    editTextRate.setText("");
                }
            }
        });

        // Recomputes the order value whenever the volume changes.
        editTextOrderVolume.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Order value is volume × rate with commas removed, rounded half-up to 2 places
                // and then grouped. For example, 250 × 10.25 gives "2,562.50", and values under 1
                // print with no leading zero, as ".50". If either field is empty, or holds text
                // that is not yet a number such as ".", the value shown before stays.
                try {
                // Both fields must be non-empty before anything is parsed. A failed parse leaves
                // the value shown before in place.
                if (editTextOrderVolume.getText().length() > 0) {
                    double orVol = Double.parseDouble(editTextOrderVolume.getText().toString().replace(",", ""));


                    if (editTextRate.getText().length() > 0) {
                        double price = Double.parseDouble(editTextRate.getText().toString().replace(",", ""));
                        double itemVal = orVol * price;
                        String itemValue = String.valueOf(itemVal);
                        // BigDecimal built from a double uses its exact binary value. For example,
                        // 2.675 is stored just below 2.675 and rounds half-up to 2.67.
                        BigDecimal bigDecimal = new BigDecimal(itemVal).setScale(2, BigDecimal.ROUND_HALF_UP);
                        itemValue = bigDecimal.toString();
                        double itemValue1 = Double.parseDouble(itemValue);
                        // The pattern groups thousands and forces two decimals, so 1234.5 prints
                        // as "1,234.50".
                        DecimalFormat formatter = new DecimalFormat("#,###.00");

                        String yourFormattedString = formatter.format(itemValue1);
                        textViewOrderValue.setText(yourFormattedString);

                    }

                }
                } catch (NumberFormatException e) {
                }

            }
        });


        // Uses the same calculation as the volume watcher, so the order value follows edits to
        // either field. Setting the rate in code, as the side buttons and SDTS replies do,
        // triggers it too.
        editTextRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                if (editTextOrderVolume.getText().length() > 0) {
                    double orVol = Double.parseDouble(editTextOrderVolume.getText().toString().replace(",", ""));

                    if (editTextRate.getText().length() > 0) {
                        double price = Double.parseDouble(editTextRate.getText().toString().replace(",", ""));
                        double itemVal = orVol * price;
                        String itemValue = String.valueOf(itemVal);
                        // Rounding happens before formatting, so DecimalFormat only adds grouping
                        // and the two fixed decimals to an already two-place value.
                        BigDecimal bigDecimal = new BigDecimal(itemVal).setScale(2, BigDecimal.ROUND_HALF_UP);
                        itemValue = bigDecimal.toString();
                        double itemValue1 = Double.parseDouble(itemValue);

                        DecimalFormat formatter = new DecimalFormat("#,###.00");

                        String yourFormattedString = formatter.format(itemValue1);
                        textViewOrderValue.setText(yourFormattedString);

                    }

                }
                } catch (NumberFormatException e) {
                }
            }
        });
        // The detail line joins name and market. For example, "Alpha" and "REG" give "Alpha
        // (REG)".
        textViewTitle.setText(symbol);
        textviewtitleDetail.setText(name + " (" + market + ")");

        // Both lists are emptied first so the placeholder and names are not added twice. The order
        // type list is then replaced outright a few lines below.
        arrayListOrderNature.clear();
        arrayListOrderType.clear();
        arrayListOrderNature.add("Select Order Nature");
        for (int i = 0; i < Constants.arrayListOrderNature.size(); i++) {
            String userBean = Constants.arrayListOrderNature.get(i).getName();
            arrayListOrderNature.add(userBean);
        }


        // The field now refers to the login response's own list object. Each spinner row shows
        // that item's toString.
        arrayListOrderType = loginResponse.getResponse().getOrderlist();
        ArrayAdapter aa = new ArrayAdapter(this, R.layout.simple_spinner_item, arrayListOrderType);
        ArrayAdapter aa1 = new ArrayAdapter(this, R.layout.simple_spinner_item, arrayListOrderNature);
        // The listener is attached before setAdapter, so when the spinner reports its first
        // selection this code runs for position 0 and gives orderType and orderTypeString their
        // first values.
        spinnerOrderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The future-market refusals below return before the field setup and before
                // orderType is updated; resetting the spinner to position 0 fires this listener
                // again, which sets orderType and orderTypeString for the first type.
                orderTypeString = arrayListOrderType.get(position).getName();

                // In the future market, a buy may not be SHORT SELL or LEVERAGE BUY, and a sell
                // may not be LEVERAGE BUY. Each refusal shows an alert and moves back to the first
                // type.
                if (market.equals("FUT")) {
                    if (orderSide.equals("B")) {
                        if (orderTypeString.equals("SHORT SELL") || orderTypeString.equals("LEVERAGE BUY")) {
                            Alert.show(PlaceOrderActivity.this, "KTrade ", "SHORT SELL & LEVERAGE BUY is not allowed in Future Market");
                            spinnerOrderType.setSelection(0);
                            return;
                        }
                    } else if (orderSide.equals("S")) {
                        if (orderTypeString.equals("LEVERAGE BUY")) {
                            Alert.show(PlaceOrderActivity.this, "KTrade ", "LEVERAGE BUY is not allowed in Future Market");
                            spinnerOrderType.setSelection(0);
                            return;
                        }
                    }
                }


                // LIMIT and LEVERAGE BUY use a price but no trigger, so the trigger row is hidden.
                if (orderTypeString.equals("LIMIT") || orderTypeString.equals("LEVERAGE BUY")) {
                    editTextRate.setEnabled(true);
                    editTextTriggeredPrice.setEnabled(false);
                    editTextTriggeredPrice.setVisibility(View.GONE);
                    tvTrigger.setVisibility(View.GONE);
                    triggerLinear.setVisibility(View.GONE);
                    // LEVERAGE BUY needs the Buy side in the REG market. On refusal, the trigger
                    // row is shown again and the spinner moves to position 0. This call still
                    // stores the refused type's code below until the listener runs again for
                    // position 0.
                    if (orderTypeString.equals("LEVERAGE BUY") && (!orderSide.equals("B") || !market.equals("REG"))) {
                        Alert.show(PlaceOrderActivity.this, "K Trade", "LEVERAGE BUY only allowed for Regular Market with BUY Option selected. ");
                        spinnerOrderType.setSelection(0);
                        editTextRate.setEnabled(true);
                        editTextTriggeredPrice.setEnabled(true);
                        triggerLinear.setVisibility(View.VISIBLE);
                        editTextTriggeredPrice.setVisibility(View.VISIBLE);
                        tvTrigger.setVisibility(View.VISIBLE);
                    }
                } else if (orderTypeString.equals("MARKET")) {
                    editTextRate.setEnabled(false);
                    editTextTriggeredPrice.setEnabled(false);
                    editTextTriggeredPrice.setVisibility(View.GONE);
                    tvTrigger.setVisibility(View.GONE);
                    triggerLinear.setVisibility(View.GONE);
                } else {
                    editTextRate.setEnabled(true);
                    editTextTriggeredPrice.setEnabled(true);
                    editTextTriggeredPrice.setVisibility(View.VISIBLE);
                    tvTrigger.setVisibility(View.VISIBLE);
                    triggerLinear.setVisibility(View.VISIBLE);
                }
                // SHORT SELL needs the Sell side in the FUT market. A Buy in FUT has already
                // returned above, so this alert covers REG and any other market.
                if (orderTypeString.equals("SHORT SELL")) {
                    if (!orderSide.equals("S") || !market.equals("FUT")) {
                        Alert.show(PlaceOrderActivity.this, "K Trade", "SHORT SELL only allowed for Future Market with sell option selected.");
                        spinnerOrderType.setSelection(0);
                    }
                }

                // orderType holds the server code of the selected row. placeOrder sends it, while
                // the name in orderTypeString drives the checks.
                OrderTypeModel userBean = arrayListOrderType.get(position);
                orderType = userBean.getCode();

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            { }
        });
        spinnerOrderType.setAdapter(aa);

        spinnerOrderNature.setAdapter(aa1);
        // Maps the nature spinner onto orderProp and orderPropString through the one-position
        // offset from the placeholder.
        spinnerOrderNature.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder resets the code sent to "0".
                if (position == 0) {
                    orderProp = "0";
                } else {

                    // the first spinner entry is the placeholder, so the model list is offset by one
                    int code = position - 1;

                    OrderNatureModel userBean = Constants.arrayListOrderNature.get(code);
                    orderProp = userBean.getCode();
                    orderPropString = userBean.getName();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The adapter filters this copy in place, while its own full copy stays as the source for
        // each filter.
        searchKeywordsList = new ArrayList<>(LoginActivity.searchKeywordsList);
        searchAdapter = new TradingPowerSymbolSearchAdapter1(this, searchKeywordsList);
        listViewSymbols.setAdapter(searchAdapter);
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            sellTab = extras.getBoolean("sellTab", false);
        }
        // performClick runs the Sell branch of onClick, so a true sellTab overrides the side
        // chosen from "isCheck".
        if(sellTab){
            buttonSEll.performClick();
        }
    }

    /**
     * Created in broadCastStart and unregistered in onDestroy.
     */
    private BroadcastReceiver mMessageReceiver;

    @Override
    protected void onDestroy() {
        // Registration happens in onCreate, so the screen keeps its replies while it is stopped.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }


    /**
     * Listens for "MSG_SERVER_BROADCAST" intents carrying "response" and "msgType" extras. An
     * intent missing either one is ignored.
     */
    private void broadCastStart() {
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String response = intent.getStringExtra("response");
                String msgType = intent.getStringExtra("msgType");

                if (response != null && msgType != null) {

                    // SDTS replies go through parseSDTR, which applies the same code and error
                    // gate as parseResponse before calling getSDTRresponse.
                    if (msgType.equalsIgnoreCase("SDTS")) {
                        parseSDTR(response);
                    } else if (msgType.equalsIgnoreCase("OSRS")) {
                        parseResponse(msgType, response);
                    } else if (msgType.equalsIgnoreCase("SDTS")) {
                        parseSDTR(response);
                    } else if(msgType.equalsIgnoreCase("TCNF")) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject response1 = jsonObject.getJSONObject("response");
                            String remarks = response1.getString("remarks");
                            Event.add(context, new Event(System.currentTimeMillis(), remarks));
                            Alert.show(PlaceOrderActivity.this,"KTrade",remarks);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if(msgType.equalsIgnoreCase("OCNF")) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject response1 = jsonObject.getJSONObject("response");
                            String remarks = response1.getString("orderRemarks");
                            Event.add(context, new Event(System.currentTimeMillis(), remarks));
                            Alert.show(PlaceOrderActivity.this,"KTrade",remarks);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any other type, TRDR, SDTR and ORDR included, goes to parseResponse. Its
                        // switch matches names case-sensitively, unlike the equalsIgnoreCase tests
                        // here.
                        parseResponse(msgType, response);
                    }
                }
            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach it.
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter("MSG_SERVER_BROADCAST"));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Fetches the shared thread instances with the application context. writeVirtual writes
     * through these fields.
     */
    public void connectMessageServer() {
        messageServerReadThread = MessageServerReadThread.getInstance(getApplicationContext());
        messageServerThread = MessageServerThread.getInstance(getApplicationContext());
    }

    /**
     * Posted to the UI thread because it runs from reply handlers. Clearing the symbol text fires
     * its watcher, which always leaves symbolDataAdded false. The cleared volume and rate make the
     * value watchers return without a change.
     */
    private void resetFields() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textViewTitle.setText("");//symbol
                textviewtitleDetail.setText("");//company
                textViewLimit.setText("");//lowerLimit - upperlimit
                textViewSellLimit.setText("");
                textViewPendingSell.setText("");
                textViewPendingShort.setText("");
                textViewBid.setText("");//buyPrice
                textViewBidVolume.setText("");//buyVolume
                textViewOffer.setText("");//sellPrice
                textViewOfferVolume.setText("");//sellVolume
                textViewChange.setText("");//change
                textViewChangeVolume.setText("");//percentage
                textViewLastVolume.setText("");
                // The order value shows this fixed placeholder text instead of a formatted zero.
                textViewOrderValue.setText("00.00");
                editTextSymbol.setText("");
                editTextOrderVolume.setText("");
                editTextRate.setText("");
                editTextDisclosedVolume.setText("");
                editTextTriggeredPrice.setText("");
                editTextOrderReference.setText("");
                // Buy values become "" and sell values null. portFolioPositionBUY skips both, and
                // portFolioPositionSELL treats null as zero when coloring.
                buyingPower = "";
                pendBuyOrders = "";
                tradableHolding = null;
                pendSellOrders = null;
                pendShortSellOrders = null;
            }
        });

    }

    /**
     * Sends TRDR through a MessageServer task on the shared thread pool. The reply goes to
     * parseResponse only if it is non-empty and Constants.onTransactionScreen is false.
     */
    public void getTradingPower(String symbol, String exchangeCode) {
        JsonObject login = new JsonObject();
        login.addProperty("MSGTYPE", "TRDR");
        login.addProperty("symbol", symbol);
        login.addProperty("exchange", exchangeCode);
        if (ConnectionDetector.getInstance(PlaceOrderActivity.this).isConnectingToInternet()) {
            new MessageServer(context, new MessageCallback() {
                @Override
                public void onMessageReceived(String msgType, String response) {
                    // A reply that arrives while onTransactionScreen is set is dropped.
                    if(response.length() > 0 && !Constants.onTransactionScreen) {
                        parseResponse(msgType, response);
                    }
                }
            }, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "TRDR", login.toString());
        } else {
            HSnackBar.showMsg(findViewById(android.R.id.content), "No Internet Connection.");
        }
    }

    /**
     * Builds the ORDR request from the current fields, runs the checks for the chosen order type,
     * and sends it through connectWithMessageServer only when a check passes and a connection is
     * reported.
     */
    public void placeOrder() {
        Constants.onTransactionScreen = false;
        Gson gson = new Gson();
        // The client code is read again from the stored login JSON rather than from loginResponse.
        String client = gson.fromJson(preferences.getLoginResult(), LoginResponse.class).getResponse().getClient();
        JsonObject login = new JsonObject();
        login.addProperty("clientcode", client);
        login.addProperty("MSGTYPE", "ORDR");
        login.addProperty("orderMarket", market);
        login.addProperty("orderSymbol", symbol);
        // New orders always go with order number "0", remaining volume "0", a fixed exchange value
        // and action "NEW". Only the user's fields and the chosen codes vary.
        login.addProperty("orderNumber", "0");
        login.addProperty("orderVolume", editTextOrderVolume.getText().toString());
        login.addProperty("orderRemVolume", "0");
        login.addProperty("orderExchange", "KSE");
        login.addProperty("ordReference", editTextOrderReference.getText().toString());
        login.addProperty("orderSide", orderSide);
        login.addProperty("orderAction", "NEW");
        login.addProperty("orderPrice", editTextRate.getText().toString());
        login.addProperty("orderType", orderType);
        login.addProperty("triggerPrice", editTextTriggeredPrice.getText().toString());
        login.addProperty("orderProp", orderProp);
        login.addProperty("discVol", editTextDisclosedVolume.getText().toString());
        // LEVERAGE BUY together with the AON nature is refused before any type-specific check.
        if(orderTypeString.equals("LEVERAGE BUY") && "AON".equals(orderPropString)){
            Alert.show(PlaceOrderActivity.this, "K Trade", "AON is not allowed in this order Type");
            return;
        }
        // STOP LOSS: a buy needs trigger ≤ rate and a sell needs trigger ≥ rate. For example, with
        // rate 100, a buy trigger of 98 is sent and 101 is refused. A sell trigger of 100 is sent
        // and 99 is refused.
        if (orderTypeString.equals("STOP LOSS")) {
            if (editTextRate.getText().length() > 0 && editTextTriggeredPrice.getText().length() > 0) {
                double rate = Double.parseDouble(editTextRate.getText().toString().replace(",", ""));
                double trigger = Double.parseDouble(editTextTriggeredPrice.getText().toString().replace(",", ""));
                if (orderSide.equals("B")) {
                    if (trigger <= rate) {
                        if (ConnectionDetector.getInstance(PlaceOrderActivity.this).isConnectingToInternet()) {
                            connectWithMessageServer(login);
                        } else {
                            HSnackBar.showMsg(findViewById(android.R.id.content), "No Internet Connection.");
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Triggered Place must be less than equal to Price", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (orderSide.equals("S") && trigger >= rate) {
                        if (ConnectionDetector.getInstance(PlaceOrderActivity.this).isConnectingToInternet()) {
                            connectWithMessageServer(login);
                        } else {
                            HSnackBar.showMsg(findViewById(android.R.id.content), "No Internet Connection.");
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Triggered Place must be greater than equal to Price", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Alert.show(PlaceOrderActivity.this, "K Trade", "Please add Rate and Triggered Rate");
            }
            return;
        } else if (orderTypeString.equals("MIT")) {
            if (editTextRate.getText().length() > 0 && editTextTriggeredPrice.getText().length() > 0) {
                double rate = Double.parseDouble(editTextRate.getText().toString().replace(",", ""));
                double trigger = Double.parseDouble(editTextTriggeredPrice.getText().toString().replace(",", ""));
                if (orderSide.equals("B")) {
                    if (trigger >= rate) {
                        if (ConnectionDetector.getInstance(PlaceOrderActivity.this).isConnectingToInternet()) {
                            connectWithMessageServer(login);
                        } else {
                            HSnackBar.showMsg(findViewById(android.R.id.content), "No Internet Connection.");
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Triggered Place must be greater than equal to Price", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (orderSide.equals("S") && trigger > rate) {
                        if (ConnectionDetector.getInstance(PlaceOrderActivity.this).isConnectingToInternet()) {
                            connectWithMessageServer(login);
                        } else {
                            HSnackBar.showMsg(findViewById(android.R.id.content), "No Internet Connection.");
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Triggered Place must be greater than Price", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Alert.show(PlaceOrderActivity.this, "K Trade", "Please add Rate and Triggered Rate");
            }
        } else {
            if (orderSide.equals("S")) {
                if (ConnectionDetector.getInstance(PlaceOrderActivity.this).isConnectingToInternet()) {
                    connectWithMessageServer(login);
                } else {
                    HSnackBar.showMsg(findViewById(android.R.id.content), "No Internet Connection.");
                }
            } else {
                if (ConnectionDetector.getInstance(PlaceOrderActivity.this).isConnectingToInternet()) {
                    connectWithMessageServer(login);
                } else {
                    HSnackBar.showMsg(findViewById(android.R.id.content), "No Internet Connection.");
                }
            }
        }
    }

    /**
     * Asks for the symbol's quote and trading values. The reply comes back as a broadcast and is
     * handled by getSDTRresponse.
     */
    private void getSDTR(String symbol, String market, String exchangeCode) {
        JsonObject login = new JsonObject();
        login.addProperty("MSGTYPE", "SDTR");
        login.addProperty("symbol", symbol);
        login.addProperty("market", market);
        login.addProperty("exchange", exchangeCode);
        if (ConnectionDetector.getInstance(PlaceOrderActivity.this).isConnectingToInternet()) {
            connectWithMessageServer(login);
        } else {
            HSnackBar.showMsg(findViewById(android.R.id.content), "No Internet Connection.");
        }
    }

    /**
     * Logs orderRemarks as an Event, sets Constants.OrderPlaced, and opens the confirmation dialog
     * only if none is pending. The form is cleared for every ORDR reply.
     */
    private void getORDRresponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject response1 = jsonObject.getJSONObject("response");

            orderRemarks = response1.getString("orderRemarks");
            String orderAction = response1.getString("orderAction");
            Event.add(context, new Event(System.currentTimeMillis(), orderRemarks));
            Constants.OrderPlaced = true;
            // The flag is set right after the post, so a second reply that comes before OK is
            // tapped is logged and reset but gets no dialog.
            if(!firstAlert) {
                showFirstAlert(PlaceOrderActivity.this, "kTrade", orderRemarks, orderAction);
                firstAlert = true;
            }

            resetFields();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Used when this activity is passed as the MessageCallback. It hands the reply to the same
     * parseResponse path as the broadcasts.
     */
    @Override
    public void onMessageReceived(String msgType, String response) {
        if (response.length() > 0 && response != null) {
            parseResponse(msgType, response);
        }
    }

    /**
     * Only a reply with code "200" and an empty error string reaches getSDTRresponse. Malformed
     * JSON shows the generic error alert instead.
     */
    private void parseSDTR(String response) {
        JsonParser jsonParser = new JsonParser();

        try {
            JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
            String error = jsonObject.get("error").getAsString();
            String code = jsonObject.get("code").getAsString();
            if (code.equals("200") && error.equals("")) {
                getSDTRresponse(response);
            }
        } catch (JsonSyntaxException exp) {
            exp.printStackTrace();
            Alert.showErrorAlert(context);
        }

    }

    /**
     * Same gate as parseSDTR, then dispatch by message type. A type with no case, such as OSRS,
     * passes the gate and changes nothing.
     */
    private void parseResponse(String msgType, String response) {
        Gson gson = new Gson();
        JsonParser jsonParser = new JsonParser();
        try {
            JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
            String error = jsonObject.get("error").getAsString();
            String code = jsonObject.get("code").getAsString();
            if (code.equals("200") && error.equals("")) {
                switch (msgType) {
                    case "TRDR":
                        getTRDRresponse(response);
                        break;
                    case "SDTR":
                        getSDTRresponse(response);
                        break;

                    case "ORDR":
                        getORDRresponse(response);
                        break;
                }
            }
        } catch (JsonSyntaxException exp) {
            exp.printStackTrace();
            Alert.showErrorAlert(context);
        }
    }

    /**
     * Stores the six trading values from the reply's "response" object. It refreshes the buy panel
     * whichever side is chosen, and records a TradingModel.
     */
    private void getTRDRresponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject response1 = jsonObject.getJSONObject("response");

            buyingPower = response1.getString("buyingPower");
            pendBuyOrders = response1.getString("pendBuyOrders");
            pendSellOrders = response1.getString("pendSellOrders");
            pendShortSellOrders = response1.getString("pendShortSellOrders");
            sellingLimit = response1.getString("sellingLimit");
            tradableHolding = response1.getString("tradableHolding");
            portFolioPositionBUY();
            TradingModel tradingModel = new TradingModel(buyingPower, pendBuyOrders, pendSellOrders, pendShortSellOrders, sellingLimit, tradableHolding);

            arrayListTradingTerminal.add(tradingModel);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the nested MSGTYPE is not "SDTS", the SDTR request is sent again with the current symbol,
     * market and exchange code. Otherwise the trading values, the first element of "symbols" and
     * the panels are updated.
     */
    private void getSDTRresponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject response1 = jsonObject.getJSONObject("response");

            buyingPower = response1.getString("buyingPower");
            pendBuyOrders = response1.getString("pendBuyOrders");
            pendSellOrders = response1.getString("pendSellOrders");
            pendShortSellOrders = response1.getString("pendShortSellOrders");
            sellingLimit = response1.getString("sellingLimit");
            tradableHolding = response1.getString("tradableHolding");
            String MSGTYPE = response1.getString("MSGTYPE");

            // Each reply with another type triggers one more request, so this repeats until an
            // SDTS reply arrives.
            if (!MSGTYPE.equals("SDTS")) {
                getSDTR(symbol, market, exchangeCode);
            } else {
                if (orderSide.equals("S")) portFolioPositionSELL(); else portFolioPositionBUY();
                TradingModel tradingModel = new TradingModel(buyingPower, pendBuyOrders, pendSellOrders, pendShortSellOrders, sellingLimit, tradableHolding);

                arrayListTradingTerminal.add(tradingModel);


                // Only the first symbol in the array is used. It overwrites symbol, market and
                // exchangeCode too, so the next ORDR request uses the server's values.
                JSONObject rec = response1.getJSONArray("symbols").getJSONObject(0);
                buyPrice = rec.getString("buyPrice");
                buyVolume = rec.getString("buyVolume");
                current = rec.getString("current");
                change = rec.getString("change");
                changePercentage = rec.getString("changePer");
                current = rec.getString("current");
                exchangeCode = rec.getString("exchangeCode");
                String high = rec.getString("highPrice");
                String indicator = rec.getString("indicator");
                String lotSize = rec.getString("lotSize");
                String low = rec.getString("lowPrice");
                lowerLimit = rec.getString("lowerLimit");
                market = rec.getString("market");
                name = rec.getString("name");
                sellPrice = rec.getString("sellPrice");
                sellVolume = rec.getString("sellVolume");
                symbol = rec.getString("symbol");
                String turnOver = rec.getString("turnOver");
                upperLimit = rec.getString("upperLimit");
                bidtext.setText(buyPrice + " (" + buyVolume + ")");
                offertext.setText(sellPrice + " (" + sellVolume + ")");
                changetext.setText(change + " (" + changePercentage + "%)");
                lowtext.setText(low + " - " + high);
                limittext.setText(lowerLimit + " - " + upperLimit);
                // Repeats the future-market rules after the market may have changed. Here a
                // refused type moves the spinner to position 1, which runs the type listener for
                // that row.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (market.equals("FUT")) {
                            if (orderSide.equals("B")) {
                                if (orderTypeString.equals("SHORT SELL") || orderTypeString.equals("LEVERAGE BUY")) {
                                    Alert.show(PlaceOrderActivity.this, "KTrade ", "SHORT SELL & LEVERAGE BUY is not allowed in Future Market");
                                    spinnerOrderType.setSelection(1);
                                    return;
                                }
                            } else if (orderSide.equals("S")) {
                                if (orderTypeString.equals("LEVERAGE BUY")) {
                                    Alert.show(PlaceOrderActivity.this, "KTrade ", "LEVERAGE BUY is not allowed in Future Market");
                                    spinnerOrderType.setSelection(1);
                                }
                            }
                        }
                    }
                });
                // The rate is refilled from the new quote: the bid for a sell, the offer for a
                // buy. This replaces any typed rate and fires the rate watcher to recompute the
                // order value.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (orderSide.equals("S")) {
                            editTextRate.setText(buyPrice);
                        } else if (orderSide.equals("B")) {
                            editTextRate.setText(sellPrice);
                        }
                        textViewBid.setText(buyPrice);
                        textViewBidVolume.setText(buyVolume);
                        textViewOffer.setText(sellPrice);
                        textViewOfferVolume.setText(sellVolume);
                        textViewLastVolume.setText(current);
                        // An empty change percentage counts as 0, so its text gets the
                        // non-negative color.
                        float changeF = Float.parseFloat(change);
                        float changePercentageF = 0;
                        if (!changePercentage.equals("")) {
                            changePercentageF = Float.parseFloat(changePercentage);
                        }
                        textViewChange.setText(change);
                        textViewChangeVolume.setText(changePercentage + "%");
                        if (changeF < 0) {
                            textViewChange.setTextColor(Color.parseColor("#FF0000"));
                        } else {
                            textViewChange.setTextColor(Color.parseColor("#000000"));
                        }
                        if (changePercentageF < 0) {
                            textViewChangeVolume.setTextColor(Color.parseColor("#FF0000"));
                        } else {
                            textViewChangeVolume.setTextColor(Color.parseColor("#000000"));
                        }
                        textViewLimit.setText(lowerLimit + " - " + upperLimit);
                        textviewtitleDetail.setText(name + " (" + market + ")");

                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void disclosedOrderVolume() {
        if (editTextDisclosedVolume.getText().length() > 0) {
            Double discLosed = Double.parseDouble(editTextDisclosedVolume.getText().toString().replace(",", ""));
            if (editTextOrderVolume.getText().length() > 0) {
                Double orVolume = Double.parseDouble(editTextOrderVolume.getText().toString());
                if (!(discLosed >= orVolume)) {
                    Alert.show(PlaceOrderActivity.this, "Error", "Disclosed volume must be greater than order volume");
                }
            }
        }
    }

    /**
     * Posted to the UI thread because TRDR and SDTS replies call it too. Null or "" values are
     * shown without coloring. For example, "-1,250.75" has its commas removed and becomes -1250 as
     * a long, so it gets the negative color.
     */
    private void portFolioPositionBUY() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textViewPortPosTV1.setText("BUYING  POWER");//Buying Power
                textViewPortPosTV2.setText("PENDING BUY");//pendBuyOrders

                textViewSellLimit.setText(buyingPower);//Buying Power
                textViewPendingSell.setText(pendBuyOrders);//pendBuyOrders
                if (buyingPower != null) {
                    if (!buyingPower.equals("")) {
                        // Casting to long cuts toward zero, so "-0.5" becomes 0 and gets the
                        // non-negative color.
                        long buyingPower1 = (long) Double.parseDouble(buyingPower.replace(",", ""));
                        if (buyingPower1 < 0) {
                            textViewSellLimit.setTextColor(Color.parseColor("#860609"));
                        } else {
                            textViewSellLimit.setTextColor(Color.parseColor("#227837"));
                        }
                    }
                }
                if (pendBuyOrders != null) {
                    if (!pendBuyOrders.equals("")) {
                        long pendBuyOrders1 = (long) Double.parseDouble(pendBuyOrders.replace(",", ""));
                        if (pendBuyOrders1 < 0) {
                            textViewPendingSell.setTextColor(Color.parseColor("#860609"));
                        } else {
                            textViewPendingSell.setTextColor(Color.parseColor("#227837"));
                        }
                    }
                }
            }
        });

    }

    /**
     * Runs on the calling thread, unlike portFolioPositionBUY. A null value counts as 0 for
     * coloring, and the display shows the comma-free text.
     */
    private void portFolioPositionSELL() {
        textViewPortPosTV1.setText("HOLDING/SHORT SELL LIMIT");//tradableHolding
        textViewPortPosTV2.setText("PENDING SELL");


        // The commas are stripped from the fields themselves, so later reads see plain numbers
        // such as "12500" instead of "12,500".
        try {
            if (tradableHolding != null)
                tradableHolding = tradableHolding.replace(",", "");
            if (pendSellOrders != null)
                pendSellOrders = pendSellOrders.replace(",", "");
            if (pendShortSellOrders != null)
                pendShortSellOrders = pendShortSellOrders.replace(",", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        long tradableHoldingL = 0, pendSellOrdersL = 0, pendShortSellOrdersL = 0;
        if (tradableHolding != null)
            tradableHoldingL = (long) Double.parseDouble(tradableHolding);
        if (pendSellOrders != null)
            pendSellOrdersL = (long) Double.parseDouble(pendSellOrders);
        if (pendShortSellOrders != null)
            pendShortSellOrdersL = (long) Double.parseDouble(pendShortSellOrders);
        textViewSellLimit.setText(tradableHolding);
        textViewPendingSell.setText(pendSellOrders);
        textViewPendingShort.setText(pendShortSellOrders);
        if (tradableHoldingL < 0) {
            textViewSellLimit.setTextColor(Color.parseColor("#860609"));
        } else {
            textViewSellLimit.setTextColor(Color.parseColor("#227837"));
        }
        if (pendSellOrdersL < 0) {
            textViewPendingSell.setTextColor(Color.parseColor("#860609"));
        } else {
            textViewPendingSell.setTextColor(Color.parseColor("#227837"));
        }
        if (pendShortSellOrdersL < 0) {
            textViewPendingShort.setTextColor(Color.parseColor("#860609"));
        } else {
            textViewPendingShort.setTextColor(Color.parseColor("#227837"));
        }

    }

    /**
     * The side buttons reset the order type to position 0, so the type rules are checked again for
     * the new side.
     */
    @Override
    public void onClick(View v) {
        // Buy prefills the rate with the offer (sellPrice) and hides the pending short-sell row.
        if (v.getId() == R.id.buttonBuy) {
            orderSide = "B";
            linearLayoutPendingShort.setVisibility(View.GONE);
            buttonBuy.setTextColor(Color.WHITE);
            buttonPlaceOrder.setText("Buy");
            buttonPlaceOrder.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.blinkGreen));
            buttonSEll.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.coloricon));
            buttonBuy.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.blinkGreen));
            portFolioPositionBUY();
            editTextRate.setText(sellPrice);
            spinnerOrderType.setSelection(0);
        } else if (v.getId() == R.id.buttonSEll) {
            orderSide = "S";
            editTextRate.setText(buyPrice);
            linearLayoutPendingShort.setVisibility(View.VISIBLE);
            buttonPlaceOrder.setText("SELL");
            buttonSEll.setTextColor(Color.WHITE);
            buttonSEll.setText("SELL");
            buttonBuy.setText("BUY");
            buttonPlaceOrder.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.linecolor));
            buttonBuy.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.coloricon));
            buttonSEll.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.linecolor));
            spinnerOrderType.setSelection(0);
            portFolioPositionSELL();
        } else if (v.getId() == R.id.buttonPlaceOrder) {


            // A client code of "VOT" in any letter case only gets an alert. Every other client
            // goes through the checks below.
            if (!loginResponse.getResponse().getClient().equalsIgnoreCase("VOT")) {

                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    Log.i("testing", "Clicked instantly");
                    return;
                }
                // The time is recorded before any check, so a tap that fails validation still
                // blocks another tap for one second.
                mLastClickTime = SystemClock.elapsedRealtime();

                // With a disclosed volume, it must be at least the order volume. For example,
                // disclosed 1000 with order 1000 passes, and disclosed 500 with order 1000 shows
                // the error. A symbol must also have been picked.
                if (editTextDisclosedVolume.getText().length() > 0) {
                    Log.i("testing", "IF editTextDisclosedVolume.getText().length() > 0");

                    float disclosedVolume = Float.parseFloat(editTextDisclosedVolume.getText().toString());
                    if (editTextOrderVolume.getText().length() > 0) {
                        Log.i("testing", "IF editTextOrderVolume.getText().length() > 0");
                        float orderVolume = Float.parseFloat(editTextOrderVolume.getText().toString());

                        if (disclosedVolume >= orderVolume) {
                            Log.i("testing", "IF disclosedvolume >= orderVolume");
                            if (symbolDataAdded) {
                                proceedTradePopup();
                            } else {
                                Alert.show(PlaceOrderActivity.this, "Alert", "Kindly select symbol from list");
                            }
                        } else {
                            Log.i("testing", "ELSE disclosedvolume >= orderVolume");
                            Alert.show(PlaceOrderActivity.this, "Error", "Disclosed volume must be greater than order volume");
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please add Order Volume", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Log.i("testing", "ELSE editTextDisclosedVolume.getText().length() > 0");

                    // Without a disclosed volume, only a non-empty order volume and a picked
                    // symbol are needed before the PIN dialog.
                    if (editTextOrderVolume.getText().length() > 0) {
                        Log.i("testing", "IF editTextOrderVolume.getText().length() > 0");

                        if (symbolDataAdded) {
                            proceedTradePopup();
                        } else {
                            Alert.show(PlaceOrderActivity.this, "Alert", "Kindly select symbol from list");
                        }
                    } else {
                        Log.i("testing", "ELSE editTextOrderVolume.getText().length() > 0");
                        Toast.makeText(getApplicationContext(), "Please add Order Volume", Toast.LENGTH_SHORT).show();
                    }
                }

            } else {
                Alert.show(this, "Contact Kasb Securities", "For real trading contact Kasb securities");
            }


        }

    }

    /**
     * Time of the last accepted place-order tap, from elapsedRealtime, so changes to the wall
     * clock do not affect it.
     */
    private long mLastClickTime = 0;

    /**
     * Asks for the PIN in a dialog. The TRADE button saves the remember choice first and places
     * the order only when the text equals Constants.PIN_CODE. Both outcomes close the dialog, so a
     * wrong PIN needs a new tap.
     */
    private void proceedTradePopup() {
        Log.i("testing", "proceedTradePopup() called");
        LayoutInflater layoutInflater = LayoutInflater.from(PlaceOrderActivity.this);
        View promptView = layoutInflater.inflate(R.layout.dialog_input_pin, null);
        final EditText editText = (EditText) promptView.findViewById(R.id.editText2);
        final CheckBox checkBox = (CheckBox) promptView.findViewById(R.id.checkBox);

        // With remember on, the stored PIN is filled in and the box checked, so TRADE can be
        // pressed straight away.
        if (preferences.getRememberPin()) {
            editText.setText(Constants.PIN_CODE);
            checkBox.setChecked(true);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // The checkbox state is saved on every TRADE press, even when the PIN turns out to be
        // wrong.
        alertDialogBuilder.setPositiveButton("TRADE", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Util.hideKeyboard(PlaceOrderActivity.this);
                if (checkBox.isChecked()) {
                    preferences.setRememberPin(true);
                } else {
                    preferences.setRememberPin(false);
                }
                if (editText.getText().toString().equals(Constants.PIN_CODE)) {
                    Util.hideKeyboard(PlaceOrderActivity.this);
                    placeOrder();
                    dialog.dismiss();
                    // placeOrder has already built its request, so clearing the volume and
                    // resetting the type here does not change what is sent after the delay.
                    editTextOrderVolume.setText("");
                    spinnerOrderType.setSelection(0);
                } else {
                    HToast.showMsg(PlaceOrderActivity.this, "Invalid Pin Code.");
                }
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        alertDialogBuilder.setTitle(getString(R.string.app_name));
        alertDialogBuilder.setMessage("Please provide your pin code.");
        alertDialogBuilder.setView(promptView);
        try
        {
            alertDialogBuilder.show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts to the main looper because ORDR replies may arrive off the UI thread. On OK, any
     * orderAction except "REJT" opens a second dialog with orderRemarks. After "REJT" no second
     * dialog opens, and firstAlert is reset here.
     */
    public void showFirstAlert(final Context context, final String title, final String msg, final String orderAction) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                handler.removeCallbacks(this);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                alertDialogBuilder.setNeutralButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {

                                dialog.dismiss();

                                // The second dialog shows the field orderRemarks, which holds the
                                // remarks of the latest ORDR reply at the moment OK is tapped.
                                if(!orderAction.equals("REJT"))
                                    showSecondAlert(PlaceOrderActivity.this, "kTrade",  orderRemarks);
                                else firstAlert = false;

                            }
                        });
                // Neither dialog can be cancelled. Only an OK tap resets firstAlert, so dismissing
                // by back or outside touch cannot leave it stuck.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setTitle(title);
                alertDialogBuilder.setMessage(msg);
                try
                {
                    alertDialogBuilder.show();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The OK button here makes firstAlert false again (the first dialog does so after "REJT").
     */
    public void showSecondAlert(final Context context, final String title, final String msg) {
        // Posted to the main looper like the first dialog, so it can be called from any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                handler.removeCallbacks(this);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                alertDialogBuilder.setNeutralButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // Clears the pending flag so the next ORDR reply opens a new
                                // confirmation dialog.
                                firstAlert = false;
                                dialog.dismiss();

                            }
                        });
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setTitle(title);
                alertDialogBuilder.setMessage(msg);
                try
                {
                    alertDialogBuilder.show();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Refreshes the thread references, then sends after 1000 ms. The request object is turned into
     * a string only when the delay ends.
     */
    private void connectWithMessageServer(JsonObject login_obj) {
        connectMessageServer();
        // A Handler made this way uses the calling thread's looper. Callers must run on such a
        // thread, as the button, dialog and broadcast paths do on the UI thread.
        Handler delayHandler = new Handler();
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<Integer, String> msgMap = new HashMap<>();
                // The writer receives a fixed tag under key 1 and the JSON payload under key 2.
                msgMap.put(1, "LOGN");
                msgMap.put(2, login_obj.toString());
                // CurrentIPAddress 0, the same value that shows "Real" in the title, sends through
                // write. Any other value sends through writeVirtual.
                if(Constants.CurrentIPAddress == 0)
                    write(msgMap, true);
                else{
                    writeVirtual(msgMap, true);
                }
            }
        }, 1000);
    }

    /**
     * Writes only when this activity's two thread references are set. The write is posted to the
     * UI thread, and the optional loader closes after 40 ms.
     */
    public void  writeVirtual(final Map<Integer, String> msgMap, boolean showLoader) {
        if(messageServerThread != null && messageServerReadThread != null) {
            Log.d("MessageServerThread", "message server thread running. writing now..");
            Log.d("messageServerReadThread", "message server read thread running");
            Log.d("ServerSwitch", "write");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    messageServerThread.write(msgMap);
                }
            });
            if(showLoader) {
                try {
                    loading.show();
                    // The loader closes on a timer, not when the reply arrives, so it covers only
                    // the moment of sending.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("Logout","runnable: ");
                            loading.dismiss();
                            handler.removeCallbacks(this);
                        }
                    }, 40);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Logout","Exception: "+e.getCause());
                }
            }
        }
        if(messageServerThread == null)
            Log.d("MessageServerThread","is null..");
        if(messageServerReadThread == null)
            Log.d("messageServerReadThread","is null..");
    }

    /**
     * Uses LaunchActivity's static threads, and both must be set. The write is posted to the UI
     * thread, and the optional loader closes after 5000 ms.
     */
    public void write(final Map<Integer, String> msgMap, boolean showLoader) {
        if(LaunchActivity.messageServerThread != null && LaunchActivity.messageServerReadThread != null) {
            Log.d("MessageServerThread", "message server thread running. writing now..");
            Log.d("messageServerReadThread", "message server read thread running");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LaunchActivity.messageServerThread.write(msgMap);
                }
            });
            if(showLoader) {
                try {
                    loading.show();
                    // The 5000 ms loader covers the wait for a reply, in contrast with the 40 ms
                    // loader in writeVirtual.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                            handler.removeCallbacks(this);
                        }
                    }, 5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if(messageServerThread == null)
            Log.d("MessageServerThread","is null..");
        if(messageServerReadThread == null)
            Log.d("messageServerReadThread","is null..");
    }

    /**
     * Lists symbols for the search box. Clicks pick a symbol for the order, and filter narrows the
     * list by prefix.
     */
    public class TradingPowerSymbolSearchAdapter1 extends BaseAdapter {
        LayoutInflater inflater;
        Context mContext;
        /**
         * The same list object the activity passes in. filter clears and refills it, and getCount
         * and getView read it.
         */
        private List<Symbol> symbolsList = null;
        /**
         * Full copy taken when the adapter is built. filter always rebuilds from it, so earlier
         * filters never lose entries.
         */
        private ArrayList<Symbol> arraylist;

        public TradingPowerSymbolSearchAdapter1(Context context, List<Symbol> keywordsList) {
            mContext = context;
            symbolsList = keywordsList;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<Symbol>();
            this.arraylist.addAll(symbolsList);
        }

        public class ViewHolder {
            TextView label;
        }

        @Override
        public int getCount() {
            return symbolsList.size();
        }

        @Override
        public Symbol getItem(int position) {
            return symbolsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows reuse their ViewHolder through the view tag. Each label reads
         * symbol-market-exchange, for example "ABC-REG-01".
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_search_list, null);
                holder.label = (TextView) view.findViewById(R.id.text1);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Set the results into TextViews
            final Symbol symbol = symbolsList.get(position);
            holder.label.setText(symbol.getSymbol() + "-" + symbol.getMarket() + "-" + symbol.getExchangeCode());
            // Listen for ListView Item Click
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Symbol symbol = symbolsList.get(position);
                    String code = symbol.getSymbol();
                    // The symbol, market and exchangeCode fields change at once.
                    PlaceOrderActivity.this.symbol = symbol.getSymbol();
                    String market = symbol.getMarket();
                    PlaceOrderActivity.this.market = market;
                    PlaceOrderActivity.this.exchangeCode = symbol.getExchangeCode();
                    String exchangeCode = symbol.getExchangeCode();
                    // Setting the text fires the symbol watcher while the flag may still be false,
                    // so it can briefly filter again. The next lines then set the flag and hide
                    // the list.
                    editTextSymbol.setText(symbolsList.get(position).getSymbol());
                    textViewTitle.setText(code);
                    // Fetches the quote and trading values for the picked symbol. The SDTS reply
                    // then refreshes the panels and the rate.
                    getSDTR(code, market, exchangeCode);

                    Util.hideKeyboard(PlaceOrderActivity.this);
                    symbolDataAdded = true;

                    listViewSymbols.setVisibility(View.GONE);
                }

            });
            return view;
        }

        // Keeps only symbols starting with the typed text
        public void filter(String charText) {
            charText = charText.toUpperCase();
            // The typed text is upper-cased and matched as a prefix. For example, "ab" keeps "ABC"
            // but not "XAB", and empty text restores the full list.
            symbolsList.clear();

            if (charText.length() == 0) {
                symbolsList.addAll(arraylist);
            } else {
                for (Symbol symbol : arraylist) {
                    if (symbol.getSymbol().startsWith(charText)) {
                        symbolsList.add(symbol);
                    }
                }
            }
            notifyDataSetChanged();
        }

    }

}

/*
 * Runs an order-entry screen. Typing a symbol filters a list, and picking a row sends an SDTR
 * request whose reply fills the quote, the limit range, the rate field and the account figures.
 * The buy and sell buttons set orderSide and switch the portfolio panel. The order-type spinner
 * enables or hides the rate and trigger inputs and checks the chosen type against the loaded
 * market. The place-order button checks the volumes, asks for a PIN and sends an ORDR message.
 * Every request in this class except the one in getsecondAlert goes through MessageServer with
 * this fragment as callback, and onMessageReceived routes each reply by request type. The fields
 * orderSide, market, orderType and orderTypeString are shared by the spinner listener, the reply
 * handlers and placeOrder. A symbol should therefore be loaded and an order type picked before an
 * order is placed, because orderTypeString stays null until a type is selected.
 */
package com.obbemex.trading.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.obbemex.trading.LoginActivity;
import com.obbemex.trading.Models.LoginModel.LoginResponse;
import com.obbemex.trading.Models.LoginModel.OrderTypeModel;
import com.obbemex.trading.Models.SymbolsModel.Symbol;
import com.obbemex.trading.Models.TradingModel;
import com.obbemex.trading.Network.MessageCallback;
import com.obbemex.trading.Network.MessageServer;
import com.obbemex.trading.R;
import com.telvalio.backconnectsdk.utils.Alert;
import com.obbemex.trading.Util.HSnackBar;
import com.obbemex.trading.Util.HToast;
import com.obbemex.trading.Util.Preferences;
import com.telvalio.backconnectsdk.utils.Util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.orange_box.storebox.StoreBox;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own network callback and its own click listener, so replies and button taps all
 * come back to the methods below.
 */
public class TradeNewFragment extends Fragment implements MessageCallback, View.OnClickListener {

    private Spinner spinnerOrderNature, spinnerOrderType;
    /**
     * Index 0 holds a placeholder, and each later index holds the name from Constants at one less,
     * so spinner position p maps to Constants.arrayListOrderType index p - 1.
     */
    private ArrayList<String> arrayListOrderType = new ArrayList<>();
    private ArrayList<String> arrayListOrderNature = new ArrayList<>();
    /**
     * Gains one TradingModel for every successful TRDR or SDTR reply, and nothing shown here
     * clears it.
     */
    private ArrayList<TradingModel> arrayListTradingTerminal = new ArrayList<>();


    private Button buttonBuy, buttonSEll, buttonPlaceOrder;
    private TextView textViewTitle, textviewtitleDetail, textViewPortPosTV1, textViewPortPosTV2, textViewOrderValue;
    private TextView textViewBid, textViewOffer, textViewChange;
    LinearLayout triggerLinear;
    private TextView textViewBidVolume, textViewOfferVolume, textViewChangeVolume, textViewLastVolume, textViewLimit;
    private TextView textViewSellLimit, textViewPendingSell, textViewPendingShort;
    private EditText editTextOrderVolume, editTextSymbol, editTextOrderReference, editTextDisclosedVolume, editTextRate, editTextTriggeredPrice;
    private ListView listViewSymbols;
    /**
     * Static, so the session parsed in initSessionData is shared by every instance and read when
     * an order is placed.
     */
    public static LoginResponse loginResponse;

    private LinearLayout linearLayoutPendingShort;

    private Context context;
    public static Preferences preferences;
    /**
     * Filters searchKeywordsList in place, so the rows the ListView shows are the current contents
     * of that list.
     */
    private TradingPowerSymbolSearchAdapter1 searchAdapter;

    /**
     * Holds a copy of LoginActivity's list, made in setUpViews, so the in-place filtering never
     * empties the shared list.
     */
    List<Symbol> searchKeywordsList;

    private String orderMarket;
    private String orderSymbol;
    private String orderNumber;
    private String orderVolume;
    private String orderRemVolume;
    private String orderExchange;
    private String ordReference;
    private String orderSide;
    private String orderAction;
    private String orderPrice;
    /**
     * Holds the server code of the selected order type; this is the value sent in the ORDR
     * message.
     */
    private String orderType;
    private String triggerPrice;
    private String orderProp;
    private String discVol;
    /**
     * Holds the display name of the selected type, and the validation in the spinner listener and
     * in placeOrder compares it against literal names.
     */
    private String orderTypeString;
    private String orderPropString;

    /**
     * Account figures come from TRDR or SDTR replies as text that may contain thousands
     * separators; the commas are stripped only when a value is parsed for coloring.
     */
    private String buyingPower;
    private String pendBuyOrders;
    private String pendSellOrders;
    private String pendShortSellOrders;
    private String tradableHolding;
    private String sellingLimit;

    /**
     * Quote fields taken from the first entry of the SDTR symbols array; market and symbol are
     * also what placeOrder sends.
     */
    private String symbol;
    private String buyPrice;
    private String buyVolume;
    private String sellPrice;
    private String sellVolume;
    private String current;
    private String upperLimit;
    private String lowerLimit;
    private String exchangeCode;
    private String market;
    private String name;
    private String change;
    private String changePercentage;

    // Set while the symbol field is filled from a list selection, so the filter is skipped once.
    private boolean symbolDataAdded = false;


    String orderRemarks;

    /**
     * Starts market as empty, so the market-based checks in the spinner listener stay silent until
     * a symbol has loaded. Also starts orderSide as buy, matching the screen's default side, and
     * sets orderProp to the value every order sends.
     */
    public TradeNewFragment() {
        market = "";
        buyingPower = "";
        pendBuyOrders = "";

        orderSide = "B";
        orderProp = "0";
        exchangeCode = "01";

    }

    /**
     * Takes no arguments; all state is set up later, in onCreateView.
     */
    public static TradeNewFragment newInstance() {
        TradeNewFragment fragment = new TradeNewFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The order of steps matters here: preferences must exist before initSessionData reads the
     * stored login result, and context is kept for the later MessageServer calls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_place_order, container, false);
        context = getActivity();
        // Builds the StoreBox preferences proxy; the static field is replaced each time a view is
        // created.
        preferences = StoreBox.create(getActivity(), Preferences.class);
        initSessionData();
        setUpViews(view);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // Hide the Keyboard by Default.
        return view;
    }

    /**
     * Sets the action bar title each time the screen returns to the foreground, since other
     * screens may have changed it.
     */
    @Override
    public void onResume() {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Trade");
        }
        super.onResume();
    }

    /**
     * Rebuilds the login session from the JSON text saved in preferences; the client field checked
     * on place-order comes from this object.
     */
    private void initSessionData() {
        Gson gson = new Gson();
        loginResponse = gson.fromJson(preferences.getLoginResult(), LoginResponse.class);
    }

    /**
     * Binds the views and wires the watchers, the spinner and the symbol list. This runs on every
     * view creation, which is why the spinner lists are cleared before they are filled.
     */
    private void setUpViews(View view) {
        spinnerOrderType = (Spinner) view.findViewById(R.id.spinnerOrderType);

        textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
        textviewtitleDetail = (TextView) view.findViewById(R.id.textviewtitleDetail);
        textViewPortPosTV1 = (TextView) view.findViewById(R.id.textViewPortPosTV1);
        textViewPortPosTV2 = (TextView) view.findViewById(R.id.textViewPortPosTV2);
        textViewOrderValue = (TextView) view.findViewById(R.id.textViewOrderValue);
        buttonBuy = (Button) view.findViewById(R.id.buttonBuy);
        buttonSEll = (Button) view.findViewById(R.id.buttonSEll);
        buttonPlaceOrder = (Button) view.findViewById(R.id.buttonPlaceOrder);
        textViewBid = (TextView) view.findViewById(R.id.textViewBid);
        textViewOffer = (TextView) view.findViewById(R.id.textViewOffer);
        textViewChange = (TextView) view.findViewById(R.id.textViewChange);
        triggerLinear = (LinearLayout) view.findViewById(R.id.triggerLinear);
        textViewBidVolume = (TextView) view.findViewById(R.id.textViewBidVolume);
        textViewOfferVolume = (TextView) view.findViewById(R.id.textViewOfferVolume);
        textViewChangeVolume = (TextView) view.findViewById(R.id.textViewChangeVolume);
        textViewLastVolume = (TextView) view.findViewById(R.id.textViewLastVolume);
        textViewLimit = (TextView) view.findViewById(R.id.textViewLimit);
        linearLayoutPendingShort = (LinearLayout) view.findViewById(R.id.linearLayoutPendingShort);
        listViewSymbols = (ListView) view.findViewById(R.id.listViewSymbols);
        textViewSellLimit = (TextView) view.findViewById(R.id.textViewSellLimit);
        textViewPendingSell = (TextView) view.findViewById(R.id.textViewPendingSell);
        textViewPendingShort = (TextView) view.findViewById(R.id.textViewPendingShort);

        buttonBuy.setOnClickListener(this);
        buttonSEll.setOnClickListener(this);
        buttonPlaceOrder.setOnClickListener(this);

        editTextOrderVolume = (EditText) view.findViewById(R.id.editTextOrderVolume);
        editTextSymbol = (EditText) view.findViewById(R.id.editTextSymbol);
        editTextOrderReference = (EditText) view.findViewById(R.id.editTextOrderReference);
        editTextDisclosedVolume = (EditText) view.findViewById(R.id.editTextDisclosedVolume);
        editTextRate = (EditText) view.findViewById(R.id.editTextRate);
        editTextTriggeredPrice = (EditText) view.findViewById(R.id.editTextTriggeredPrice);


        // Drives the symbol search list from what the user types.
        editTextSymbol.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A list row sets this flag just before it writes the chosen symbol into the
                // field. That one change then skips filtering, so the list does not reopen; the
                // flag is cleared so the next real edit filters again.
                if (!symbolDataAdded) {
                    // Needs two or more characters before filtering. For example, "A" hides the
                    // list, while "AB" shows the rows whose symbols start with "AB".
                    if (s.length() >= 2) {
                        listViewSymbols.setVisibility(View.VISIBLE);
                        String text = editTextSymbol.getText().toString();
                        searchAdapter.filter(text);
                    } else {
                        listViewSymbols.setVisibility(View.GONE);
                    }
                } else {
                    symbolDataAdded = false;
                }

            }
        });


        // Recomputes the displayed order value as volume times rate each time the volume changes;
        // nothing happens unless both fields have text.
        editTextOrderVolume.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editTextOrderVolume.getText().length() > 0) {
                    // Integer.valueOf throws NumberFormatException on text that is not a whole
                    // number within int range.
                    int volume = Integer.valueOf(editTextOrderVolume.getText().toString());
                    if (editTextRate.getText().length() > 0) {
                        double rate = Double.parseDouble(editTextRate.getText().toString());
                        double value = volume * rate;
                        String ss = String.valueOf(value);
                        // BigDecimal(double) takes the exact binary value, which is then rounded
                        // half-up to two places. For example, volume 150 and rate 12.345 give
                        // about 1851.75, which shows as "1,851.75".
                        value = Double.parseDouble(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                        // The pattern has no required integer digit, so a value such as 0.5 is
                        // shown as ".50".
                        DecimalFormat decimalFormat = new DecimalFormat("#,###.00");
                        textViewOrderValue.setText(decimalFormat.format(value));
                    }
                }
            }
        });

        // Does the same computation when the rate changes, so the order value follows whichever of
        // the two fields was edited last. It also runs when an SDTR reply pre-fills the rate.
        editTextRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editTextOrderVolume.getText().length() > 0) {
                    int volume = Integer.valueOf(editTextOrderVolume.getText().toString());
                    if (editTextRate.getText().length() > 0) {
                        double rate = Double.parseDouble(editTextRate.getText().toString());
                        double value = volume * rate;
                        String ss = String.valueOf(value);
                        value = Double.parseDouble(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                        DecimalFormat decimalFormat = new DecimalFormat("#,###.00");
                        textViewOrderValue.setText(decimalFormat.format(value));
                    }
                }
            }
        });






        // Writes the current symbol field, which is still null on the first creation, so the title
        // starts empty.
        textViewTitle.setText(symbol);

        // Both lists are fields that survive view recreation, so they are cleared here to avoid
        // duplicate entries.
        arrayListOrderNature.clear();
        arrayListOrderType.clear();

        // The placeholder at index 0 is ignored by the selection listener below.
        arrayListOrderType.add("Select Order Type");
        arrayListOrderNature.add("Select Order Nature");

        for (int i = 0; i < Constants.arrayListOrderType.size(); i++) {
            String text = Constants.arrayListOrderType.get(i).getName();
            arrayListOrderType.add(text);
        }

        for (int i = 0; i < Constants.arrayListOrderNature.size(); i++) {
            String text = Constants.arrayListOrderNature.get(i).getName();
            arrayListOrderNature.add(text);
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, arrayListOrderType);
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, arrayListOrderNature);
        // Each real selection updates orderTypeString, then the input state, then orderType. The
        // early returns for futures leave orderType on its previous code.
        spinnerOrderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so selecting it, including through
                // setSelection(0), changes nothing.
                if (position > 0) {
                    orderTypeString = arrayListOrderType.get(position);
                    // Futures are checked first. On the buy side both SHORT SELL and LEVERAGE BUY
                    // are rejected, and on the sell side only LEVERAGE BUY is rejected.
                    if (market.equals("FUT")) {
                        if (orderSide.equals("B") ) {
                            if (orderTypeString.equals("SHORT SELL") || orderTypeString.equals("LEVERAGE BUY")) {
                                Alert.show(getActivity(), "KTrade ", "SHORT SELL & LEVERAGE BUY is not allowed in Future Market");
                                return;
                            }
                        } else if (orderSide.equals("S")) {
                            if (orderTypeString.equals("LEVERAGE BUY")) {
                                Alert.show(getActivity(), "KTrade ", "LEVERAGE BUY is not allowed in Future Market");

                                return;
                            }
                        }

                    }

                    // LIMIT and LEVERAGE BUY take a rate but no trigger, so the trigger row is
                    // hidden and disabled.
                    if(orderTypeString.equals("LIMIT")||orderTypeString.equals("LEVERAGE BUY"))
                    {
                        editTextRate.setEnabled(true);
                        editTextTriggeredPrice.setEnabled(false);
                        triggerLinear.setVisibility(View.GONE);
                        if (orderTypeString.equals("LEVERAGE BUY")){
                            // Only applies once a symbol has loaded, because market starts empty
                            // and the length test is then false. For example, side "S" with market
                            // "REG" shows the alert, while side "B" with market "" does not.
                            if ((!orderSide.equals("B") || !market.equals("REG")) && market.length() > 1){
                                Alert.show(getActivity(), "K Trade", "LEVERAGE BUY only allowed for Regular Market with " +
                                        "BUY Option selected. ");
                                // Returns the spinner to the placeholder and turns the trigger row
                                // back on after the rejected choice.
                                spinnerOrderType.setSelection(0);
                                editTextRate.setEnabled(true);

                                triggerLinear.setVisibility(View.VISIBLE);
                                editTextTriggeredPrice.setEnabled(true);

                            }
                        }

                    }else if (orderTypeString.equals("MARKET"))
                    {
                        editTextRate.setEnabled(false);
                        editTextTriggeredPrice.setEnabled(false);

                        triggerLinear.setVisibility(View.GONE);
                    }
                    else
                    {
                        editTextRate.setEnabled(true);
                        editTextTriggeredPrice.setEnabled(true);

                        triggerLinear.setVisibility(View.VISIBLE);
                    }

                    // Only warns; the selection and orderType are kept.
                    if (orderTypeString.equals("SHORT SELL")) {
                        if (!orderSide.equals("S") || !market.equals("FUT")) {
                            Alert.show(getActivity(), "K Trade", "SHORT SELL only allowed for Future Market with sell option selected.");
                        }
                    }
                    // Subtracts one to skip the placeholder; for example, spinner position 1 reads
                    // Constants entry 0.
                    OrderTypeModel item = Constants.arrayListOrderType.get(position - 1);
                    String code = item.getCode();
                    orderType = code;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The listener is registered before the adapter is set.
        spinnerOrderType.setAdapter(dataAdapter);


        // Copies the shared symbol list so this screen can filter it freely.
        searchKeywordsList = new ArrayList<>(LoginActivity.searchKeywordsList);

        searchAdapter = new TradingPowerSymbolSearchAdapter1(getActivity(), searchKeywordsList);
        listViewSymbols.setAdapter(searchAdapter);
    }


    /**
     * Asks the server for trading power on one symbol and exchange; a successful reply is handled
     * by getTRDRresponse through parseResponse.
     */
    public void getTradingPower(String tradingSymbol, String orderExchange1) {
        JsonObject object = new JsonObject();
        object.addProperty("MSGTYPE", "TRDR");
        object.addProperty("symbol", tradingSymbol);
        object.addProperty("exchange", orderExchange1);
        if (ConnectionDetector.getInstance(getActivity()).isConnectingToInternet()) {
            // Runs on the thread-pool executor, so this request does not wait behind other
            // AsyncTasks. The first argument is the same tag that parseResponse switches on.
            new MessageServer(context, this, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"TRDR", object.toString()});
        } else {
            // When offline, no request is sent and only a snackbar appears.
            HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), "No Internet Connection.");
        }
    }

    /**
     * Clears the quote, the account panel and the inputs after an order reply. It posts to the UI
     * thread because it is called from the network callback path.
     */
    private void resetFields() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textViewTitle.setText("");
                textviewtitleDetail.setText("");
                textViewLimit.setText("");
                textViewSellLimit.setText("");
                textViewPendingSell.setText("");
                textViewPendingShort.setText("");


                textViewBid.setText("");
                textViewBidVolume.setText("");
                textViewOffer.setText("");
                textViewOfferVolume.setText("");
                textViewChange.setText("");
                textViewChangeVolume.setText("");
                textViewLastVolume.setText("");
                // Shows a zero placeholder instead of an empty string for the order value.
                textViewOrderValue.setText("00.00");

                editTextSymbol.setText("");
                editTextOrderVolume.setText("");
                editTextRate.setText("");
                editTextDisclosedVolume.setText("");
                editTextTriggeredPrice.setText("");
                editTextOrderReference.setText("");


                // The buy-side figures reset to empty strings, which the length checks in
                // portFolioPositionBUY skip. The sell-side figures reset to null, which the null
                // checks in portFolioPositionSELL skip.
                buyingPower = "";
                pendBuyOrders = "";
                tradableHolding = null;
                pendSellOrders  = null;
                pendShortSellOrders = null;
            }
        });
    }

    /**
     * Builds a NEW order from the loaded symbol and market and the current inputs, then sends it
     * only when the type-specific checks below pass. Number and remaining volume are fixed at "0",
     * and the exchange is a fixed string.
     */
    public void placeOrder() {
        JsonObject object = new JsonObject();
        object.addProperty("MSGTYPE", "ORDR");
        object.addProperty("orderMarket", market);
        object.addProperty("orderSymbol", symbol);
        object.addProperty("orderNumber", "0");
        object.addProperty("orderVolume", editTextOrderVolume.getText().toString());
        object.addProperty("orderRemVolume", "0");
        object.addProperty("orderExchange", "KSE");
        object.addProperty("ordReference", editTextOrderReference.getText().toString());
        object.addProperty("orderSide", orderSide);
        object.addProperty("orderAction", "NEW");
        object.addProperty("orderPrice", editTextRate.getText().toString());
        object.addProperty("orderType", orderType);
        object.addProperty("triggerPrice", editTextTriggeredPrice.getText().toString());
        object.addProperty("orderProp", orderProp);
        object.addProperty("discVol", editTextDisclosedVolume.getText().toString());

        // The checks run after the message is built; any rejection returns or falls through
        // without sending.
        if (orderTypeString.equals("LEVERAGE BUY") && "AON".equals(orderPropString)) {
            Alert.show(getActivity(), "K Trade", "AON is not allowed in this order Type");

            return;
        }

        // For stop-loss orders, a buy needs trigger ≤ rate and a sell needs trigger ≥ rate. For
        // example, a buy at rate 100 with trigger 98 is sent, but trigger 101 only shows a toast.
        if (orderTypeString.equals("STOP LOSS")) {
            if (editTextRate.getText().length() > 0 && editTextTriggeredPrice.getText().length() > 0) {
                // Double.parseDouble throws NumberFormatException on text that is not a number.
                double price = Double.parseDouble(editTextRate.getText().toString());
                double triggered = Double.parseDouble(editTextTriggeredPrice.getText().toString());
                if (orderSide.equals("B")) {
                    if (triggered <= price) {
                        if (ConnectionDetector.getInstance(getActivity()).isConnectingToInternet()) {
                            new MessageServer(context, this, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"ORDR", object.toString()});
                        } else {
                            HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), "No Internet Connection.");
                        }
                    } else {
                        Toast.makeText(getActivity(), "Triggered Place must be less than equal to Price", Toast.LENGTH_SHORT).show();

                    }

                } else if (orderSide.equals("S") && triggered >= price) {
                    if (ConnectionDetector.getInstance(getActivity()).isConnectingToInternet()) {
                        new MessageServer(context, this, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"ORDR", object.toString()});
                    } else {
                        HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), "No Internet Connection.");
                    }
                } else {
                    Toast.makeText(getActivity(), "Triggered Place must be greater than equal to Price", Toast.LENGTH_SHORT).show();
                }
            } else {
                Alert.show(getActivity(), "K Trade", "Please add Rate and Triggered Rate");

            }
        } else if (orderTypeString.equals("MIT")) {
            if (editTextRate.getText().length() > 0 && editTextTriggeredPrice.getText().length() > 0) {
                double price = Double.parseDouble(editTextRate.getText().toString());
                double triggered = Double.parseDouble(editTextTriggeredPrice.getText().toString());
                if (orderSide.equals("B")) {
                    if (triggered >= price) {
                        if (ConnectionDetector.getInstance(getActivity()).isConnectingToInternet()) {
                            new MessageServer(context, this, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"ORDR", object.toString()});
                        } else {
                            HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), "No Internet Connection.");
                        }
                    } else {
                        Toast.makeText(getActivity(), "Triggered Place must be greater than equal to Price", Toast.LENGTH_SHORT).show();
                    }
                } else if (orderSide.equals("S") && triggered > price) {
                    if (ConnectionDetector.getInstance(getActivity()).isConnectingToInternet()) {
                        new MessageServer(context, this, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"ORDR", object.toString()});
                    } else {
                        HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), "No Internet Connection.");
                    }
                } else {
                    Toast.makeText(getActivity(), "Triggered Place must be greater than to Price", Toast.LENGTH_SHORT).show();
                }
            } else {
                Alert.show(getActivity(), "K Trade", "Please add Rate and Triggered Rate");

            }
        } else {
            if (ConnectionDetector.getInstance(getActivity()).isConnectingToInternet()) {
                new MessageServer(context, this, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"ORDR", object.toString()});
            } else {
                HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), "No Internet Connection.");
            }
        }
    }

    /**
     * Requests the quote and account data for the symbol picked from the list; the market
     * parameter hides the field of the same name inside this method.
     */
    private void getSDTR(String symbol1, String market, String exchange) {
        JsonObject object = new JsonObject();
        object.addProperty("MSGTYPE", "SDTR");
        object.addProperty("symbol", symbol1);
        object.addProperty("market", market);
        object.addProperty("exchange", exchange);
        if (ConnectionDetector.getInstance(getActivity()).isConnectingToInternet()) {
            new MessageServer(context, this, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"SDTR", object.toString()});
        } else {
            HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), "No Internet Connection.");
        }
    }


    /**
     * Reads the server's remarks for a placed order, sets the shared OrderPlaced flag and clears
     * the form. A reply without "response" or "orderRemarks" throws and is only logged.
     */
    private void getORDRresponse(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            jsonObject = jsonObject.getJSONObject("response");
            orderRemarks = jsonObject.getString("orderRemarks");
            Constants.OrderPlaced = true;
            // firstAlert stays true until the second dialog is dismissed, so later order replies
            // during that time do not open more dialogs.
            if (!firstAlert)
            {
                showFirstAlert(getActivity(), "kTrade", orderRemarks);
                firstAlert = true;
            }
            resetFields();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // True while the order result alerts are on screen.
    private boolean firstAlert = false;
    /**
     * Sends a request under the "LOGN" tag with its own inline callback, so the reply skips
     * parseResponse and only its orderRemarks are shown. When offline, nothing is sent and nothing
     * is shown.
     */
    private void getsecondAlert() {
        JsonObject object = new JsonObject();
        String exchange = loginResponse.getResponse().getExchange();
        object.addProperty("MSGTYPE", "");
        object.addProperty("exchange", exchange);


        if (ConnectionDetector.getInstance(getActivity()).isConnectingToInternet()) {
            new MessageServer(context, new MessageCallback() {
                @Override
                public void onMessageReceived(String requestType, String message) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(message);
                        jsonObject = jsonObject.getJSONObject("response");
                        String remarks = jsonObject.getString("orderRemarks");
                        Alert.show(getActivity(), "kTrade", remarks);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"LOGN", object.toString()});
        }
    }


    /**
     * Empty replies are ignored; everything else goes to parseResponse.
     */
    @Override
    public void onMessageReceived(String requestType, String text) {
        if (text.length() > 0) {
            parseResponse(requestType, text);
        }
    }

    /**
     * Dispatches a reply to its handler only when "code" is "200" and "error" is empty. The reply
     * must carry a "response" object with MSGTYPE, plus top-level "error" and "code".
     */
    private void parseResponse(String requestType, String text) {
        Gson gson = new Gson();
        JsonObject jsonObject = null;
        JsonParser jsonParser = new JsonParser();
        try {
            jsonObject = jsonParser.parse(text).getAsJsonObject();
            JsonObject response = jsonObject.get("response").getAsJsonObject();
            String message = response.get("MSGTYPE").getAsString();
            String error = jsonObject.get("error").getAsString();
            String code = jsonObject.get("code").getAsString();
            // Request types not listed in the switch are dropped without notice.
            if (code.equals("200") && error.equals("")) {
                switch (requestType) {
                    case "TRDR":
                        getTRDRresponse(text);
                        break;
                    case "SDTR":
                        getSDTRresponse(text);
                        break;
                    case "ORDR":
                        getORDRresponse(text);
                        break;
                }
            }
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
            Alert.showErrorAlert(context);
        }
    }


    /**
     * Stores the account figures from a TRDR reply and shows them on the buy-side panel. Here the
     * holding comes from "eHolding", where SDTR uses "tradableHolding".
     */
    private void getTRDRresponse(String val) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(val);
            jsonObject = jsonObject.getJSONObject("response");

            buyingPower = jsonObject.getString("buyingPower");
            pendBuyOrders = jsonObject.getString("pendBuyOrders");
            pendSellOrders = jsonObject.getString("pendSellOrders");
            pendShortSellOrders = jsonObject.getString("pendShortSellOrders");
            sellingLimit = jsonObject.getString("sellingLimit");
            tradableHolding = jsonObject.getString("eHolding");

            portFolioPositionBUY();
            TradingModel tradingModel = new TradingModel(buyingPower, pendBuyOrders, pendSellOrders, pendShortSellOrders, sellingLimit, tradableHolding);
            arrayListTradingTerminal.add(tradingModel);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the account figures and the first symbol's quote from an SDTR reply, then fills the
     * screen on the UI thread. An empty "symbols" array throws JSONException after the account
     * figures are already stored, leaving the quote as it was.
     */
    private void getSDTRresponse(String val) {
        try {
            JSONObject jsonObject = new JSONObject(val);
            jsonObject = jsonObject.getJSONObject("response");

            buyingPower = jsonObject.getString("buyingPower");
            pendBuyOrders = jsonObject.getString("pendBuyOrders");
            pendSellOrders = jsonObject.getString("pendSellOrders");
            pendShortSellOrders = jsonObject.getString("pendShortSellOrders");
            sellingLimit = jsonObject.getString("sellingLimit");
            tradableHolding = jsonObject.getString("tradableHolding");

            portFolioPositionBUY();
            TradingModel tradingModel = new TradingModel(buyingPower, pendBuyOrders, pendSellOrders, pendShortSellOrders, sellingLimit, tradableHolding);
            arrayListTradingTerminal.add(tradingModel);

            // Only the first symbol of the response is shown.
            JSONObject json = jsonObject.getJSONArray("symbols").getJSONObject(0);
            buyPrice = json.getString("buyPrice");
            buyVolume = json.getString("buyVolume");
            current = json.getString("current");
            change = json.getString("change");
            // Values read but not stored still make getString throw when the key is absent, so a
            // reply missing any of these keys stops before the UI update.
            json.getString("changePer");
            json.getString("current");
            exchangeCode = json.getString("exchangeCode");
            json.getString("highPrice");
            json.getString("indicator");
            json.getString("lotSize");
            json.getString("lowPrice");
            lowerLimit = json.getString("lowerLimit");
            // Overwrites market, which the spinner listener and placeOrder use from then on.
            market = json.getString("market");
            changePercentage = json.getString("changePer");
            name = json.getString("name");
            sellPrice = json.getString("sellPrice");
            sellVolume = json.getString("sellVolume");
            symbol = json.getString("symbol");
            json.getString("turnOver");
            upperLimit = json.getString("upperLimit");



            // Repeats the spinner's futures check for the type already chosen. A rejection returns
            // after the fields are stored but before the screen is refreshed.
            if (market.equals("FUT"))
            {

                if (orderSide.equals("B") ) {
                    if ("SHORT SELL".equals(orderTypeString) || "LEVERAGE BUY".equals(orderTypeString)) {
                        Alert.show(getActivity(), "KTrade ", "SHORT SELL & LEVERAGE BUY is not allowed in Future Market");
                        return;
                    }
                } else if (orderSide.equals("S")) {
                    if ("LEVERAGE BUY".equals(orderTypeString)) {
                        Alert.show(getActivity(), "KTrade ", "LEVERAGE BUY is not allowed in Future Market");
                        return;
                    }
                }


            }

            // Posts the view updates to the UI thread, because this handler runs from the network
            // callback path.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Pre-fills the rate from the side being traded: the sell price for sells and
                    // the buy price for buys. This also fires the rate watcher, which recomputes
                    // the order value.
                    if (orderSide.equals("S")) {
                        editTextRate.setText(sellPrice);
                    } else if (orderSide.equals("B")) {
                        editTextRate.setText(buyPrice);
                    }
                    textViewBid.setText(buyPrice);
                    textViewBidVolume.setText(buyVolume);
                    textViewOffer.setText(sellPrice);
                    textViewOfferVolume.setText(sellVolume);
                    textViewLastVolume.setText(current);
                    float valueChange = Float.parseFloat(change);
                    float volumePercentage = 0;
                    if (changePercentage!=null)
                    {
                        volumePercentage = Float.parseFloat(changePercentage);
                    }

                    textViewChange.setText(change);
                    if (textViewChangeVolume != null)
                        textViewChangeVolume.setText(changePercentage + "%");

                    // Colors by sign: a negative change gets the first color, while zero or above
                    // gets the second.
                    if (valueChange < 0) {
                        textViewChange.setTextColor(Color.parseColor("#FF0000"));
                    } else {
                        textViewChange.setTextColor(Color.parseColor("#000000"));
                    }

                    if (volumePercentage < 0) {
                        textViewChangeVolume.setTextColor(Color.parseColor("#FF0000"));
                    } else {
                        textViewChangeVolume.setTextColor(Color.parseColor("#000000"));
                    }

                    // Shows the allowed price band as "lower - upper".
                    textViewLimit.setText(lowerLimit + " - " + upperLimit);
                    textviewtitleDetail.setText(name + " (" + market + ")");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an alert when the disclosed volume is below the order volume; it returns nothing, and
     * empty fields skip the check.
     */
    private void disclosedOrderVolume() {
        if (editTextDisclosedVolume.getText().length() > 0) {
            int disclosedVolume = Integer.valueOf(editTextDisclosedVolume.getText().toString());
            if (editTextOrderVolume.getText().length() > 0) {
                int orderVolume = Integer.valueOf(editTextOrderVolume.getText().toString());
                if (disclosedVolume < orderVolume) {
                    Alert.show(getActivity(), "Error", "Disclosed volume must be greater than order volume");
                }
            }
        }
    }

    /**
     * Shows buying power and pending buys on the UI thread, colored by sign. Commas are removed
     * and the value is cut to a long. For example, "-1,250.75" becomes -1250, which is negative,
     * while "-0.40" becomes 0 and gets the non-negative color.
     */
    private void portFolioPositionBUY() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textViewPortPosTV1.setText("BUYING  POWER");
                textViewPortPosTV2.setText("PENDING BUY");
                textViewSellLimit.setText(buyingPower);
                textViewPendingSell.setText(pendBuyOrders);
                // Empty strings, as set by the constructor and resetFields, skip parsing and keep
                // the current color.
                if (buyingPower.length() > 0) {
                    String buy = buyingPower.replace(",", "");
                    double value = Double.parseDouble(buy);
                    long result = (long) value;
                    if (result < 0) {
                        textViewSellLimit.setTextColor(Color.parseColor("#860609"));
                    } else {
                        textViewSellLimit.setTextColor(Color.parseColor("#227837"));
                    }
                }

                if (pendBuyOrders.length() > 0) {
                    String buy1 = pendBuyOrders.replace(",", "");
                    double value1 = Double.parseDouble(buy1);
                    long result1 = (long) value1;
                    if (result1 < 0) {
                        textViewPendingSell.setTextColor(Color.parseColor("#860609"));
                    } else {
                        textViewPendingSell.setTextColor(Color.parseColor("#227837"));
                    }
                }
            }
        });
    }

    /**
     * Shows holding, pending sells and pending short sells, colored by sign. It is called from
     * onClick, so it runs on the UI thread directly. The commas are removed from the stored fields
     * themselves, so they stay removed afterwards.
     */
    private void portFolioPositionSELL() {
        textViewPortPosTV1.setText("HOLDING/SHORT SELL LIMIT");
        textViewPortPosTV2.setText("PENDING SELL");

        long result = 0;
        long result1 = 0;
        long result2 = 0;

        try {
            if (tradableHolding != null)
                tradableHolding = tradableHolding.replace(",", "");


            if (pendSellOrders != null)
                pendSellOrders = pendSellOrders.replace(",", "");



            if (pendShortSellOrders != null)
                pendShortSellOrders = pendShortSellOrders.replace(",", "");


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A null figure leaves its result at 0, so it gets the non-negative color while its text
        // is set to null.
        if (tradableHolding!=null)
        {
            double value = Double.parseDouble(tradableHolding);
            result = (long) value;
        }

        if (pendSellOrders!=null)
        {
            double value1 = Double.parseDouble(pendSellOrders);
            result1 = (long) value1;
        }


        if (pendShortSellOrders!=null)
        {
            double value2 = Double.parseDouble(pendShortSellOrders);
            result2 = (long) value2;
        }

        textViewSellLimit.setText(tradableHolding);
        textViewPendingSell.setText(pendSellOrders);
        textViewPendingShort.setText(pendShortSellOrders);

        if (result < 0) {
            textViewSellLimit.setTextColor(Color.parseColor("#860609"));
        } else {
            textViewSellLimit.setTextColor(Color.parseColor("#227837"));
        }


        if (result1 < 0) {
            textViewPendingSell.setTextColor(Color.parseColor("#860609"));
        } else {
            textViewPendingSell.setTextColor(Color.parseColor("#227837"));
        }

        if (result2 < 0) {
            textViewPendingShort.setTextColor(Color.parseColor("#860609"));
        } else {
            textViewPendingShort.setTextColor(Color.parseColor("#227837"));

        }
    }

    /**
     * The buy and sell buttons switch orderSide, the button styling and the portfolio panel.
     * Place-order checks the volumes before asking for the PIN.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonBuy) {
            // Buy hides the pending-short row and returns the spinner to its placeholder, so an
            // order type has to be picked again for the new side.
            orderSide = "B";
            linearLayoutPendingShort.setVisibility(View.GONE);
            buttonBuy.setBackgroundColor(context.getResources().getColor(R.color.blinkGreen));
            buttonSEll.setBackgroundColor(context.getResources().getColor(R.color.linecolor));
            buttonBuy.setText("BUY");
            buttonSEll.setTextColor(Color.parseColor("#FFFFFF"));
            buttonBuy.setTextColor(Color.parseColor("#FFFFFF"));
            spinnerOrderType.setSelection(0);
            buttonBuy.setTextColor(Color.WHITE);
            buttonSEll.setTextColor(Color.GRAY);

            portFolioPositionBUY();
        } else if (v.getId() == R.id.buttonSEll) {
            // Sell shows the pending-short row and loads the sell-side panel from the last stored
            // figures.
            orderSide = "S";
            linearLayoutPendingShort.setVisibility(View.VISIBLE);
            buttonBuy.setBackgroundColor(Color.parseColor("#01411C"));
            buttonSEll.setBackgroundColor(Color.parseColor("#227837"));
            buttonSEll.setText("SELL");

            buttonBuy.setText("BUY");
            buttonBuy.setTextColor(Color.GRAY);
            buttonSEll.setTextColor(Color.WHITE);
            portFolioPositionSELL();
            spinnerOrderType.setSelection(0);
        }
        else if (v.getId() == R.id.buttonPlaceOrder) {
            // Clients whose code equals "VOT", ignoring case, get an information alert instead of
            // the order flow.
            if (!loginResponse.getResponse().getClient().equalsIgnoreCase("VOT") ) {
                // When a disclosed volume is given, it must be at least the order volume. For
                // example, disclosed 500 with order 1000 shows the alert, while 1000 with 1000
                // goes on to the PIN dialog.
                if (editTextDisclosedVolume.getText().length() > 0) {
                    float visiblevolume = Float.parseFloat(editTextDisclosedVolume.getText().toString());
                    if (editTextOrderVolume.getText().length() > 0) {
                        float ordervolume = Float.parseFloat(editTextOrderVolume.getText().toString());
                        if (visiblevolume >= ordervolume) {
                            proceedTradePopup();
                        } else {
                            Alert.show(getActivity(), "Error", "Disclosed volume must be greater than order volume");
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please add Order Volume", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // Without a disclosed volume, only the order volume is required.
                    if (editTextOrderVolume.getText().length() > 0) {
                        proceedTradePopup();
                    } else {
                        Toast.makeText(getActivity(), "Please add Order Volume", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else{
                Alert.show(getActivity(), "Contact Example Brokerage", "For real trading contact Example brokerage");
            }
        }
    }

    /**
     * Asks for the PIN in a dialog and places the order only when it matches Constants.PIN_CODE.
     * The field is pre-filled when the remember option is on.
     */
    private void proceedTradePopup() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input_pin, null);
        final EditText editText = (EditText) dialogView.findViewById(R.id.editText2);
        final CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.checkBox);
        if (preferences.getRememberPin()) {
            editText.setText(Constants.PIN_CODE);
            checkBox.setChecked(true);
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setPositiveButton("TRADE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Util.hideKeyboard(getActivity());
                // The remember choice is saved whether or not the PIN turns out to be correct.
                if (checkBox.isChecked()) {
                    preferences.setRememberPin(true);
                } else {
                    preferences.setRememberPin(false);
                }
                String pin = editText.getText().toString();
                if (pin.equals(Constants.PIN_CODE)) {
                    placeOrder();
                } else {
                    HToast.showMsg(getActivity(), "Invalid Pin Code.");
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("Please provide your pin code.");
        builder.setView(dialogView);
        // An exception from show is logged, and then no dialog appears.
        try {
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two lists are kept: symbolsList is the live list being shown, and arraylist is a full
     * snapshot taken at construction that filter rebuilds from.
     */
    public class TradingPowerSymbolSearchAdapter1 extends BaseAdapter {
        private List<Symbol> symbolsList = null;
        Context mContext;
        LayoutInflater inflater;
        private ArrayList<Symbol> arraylist;

        /**
         * symbolsList is kept by reference, so filter changes the caller's list as well.
         */
        public TradingPowerSymbolSearchAdapter1(Context context, List<Symbol> symbolsList) {
            mContext = context;
            this.symbolsList = symbolsList;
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
        public Symbol getItem(int i) {
            return symbolsList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses row views through ViewHolder tags. Each row shows "symbol-market-exchange", and
         * the label gets a fresh click listener for its current position every time the row is
         * bound.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_search_list, null);
                holder.label = (TextView) view.findViewById(R.id.text1);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final Symbol symbol1 = symbolsList.get(position);
            holder.label.setText(symbol1.getSymbol() + "-" + symbol1.getMarket() + "-" + symbol1.getExchangeCode());
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks the row up again by position at click time, so it uses whatever the
                    // list holds after the latest filter.
                    Symbol item = symbolsList.get(position);
                    String orderSymbol = item.getSymbol();
                    String orderMarket1 = item.getMarket();
                    String orderExchange = item.getExchangeCode();
                    textViewTitle.setText(orderSymbol);
                    getSDTR(orderSymbol, orderMarket1, orderExchange);
                    Util.hideKeyboard(getActivity());
                    // Set before setText, so the symbol watcher skips the change it is about to
                    // receive and the list stays closed.
                    symbolDataAdded = true;
                    editTextSymbol.setText(orderSymbol);
                    listViewSymbols.setVisibility(View.GONE);
                }
            });

            return view;
        }

        /**
         * Upper-cases the query and keeps the symbols that start with it. For example, "ab" keeps
         * "ABC" but not "XAB". An empty query restores the full snapshot, and the list is hidden
         * when nothing matches.
         */
        public void filter(String charTextP) {
            String charText = charTextP.toUpperCase();
            symbolsList.clear();
            if (charText.length() == 0) {
                symbolsList.addAll(arraylist);
            } else {
                for (Symbol wp : arraylist) {
                    if (wp.getSymbol().startsWith(charText)) {
                        symbolsList.add(wp);
                    }
                }
            }

            if (symbolsList.isEmpty()) {
                listViewSymbols.setVisibility(View.GONE);
            } else {
                listViewSymbols.setVisibility(View.VISIBLE);
            }

            // Refreshes the ListView after its backing list has changed.
            notifyDataSetChanged();
        }
    }


    /**
     * Posts the first result dialog to the main looper, so it can be called from the network path.
     * Its OK button opens a second dialog that shows the orderRemarks field, not the msg
     * parameter.
     */
    public void showFirstAlert(Context context, String title, String msg) {
        final Handler handler;
        handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The runnable removes any queued copy of itself from the handler before it builds
                // the dialog.
                handler.removeCallbacks(this);
                android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context);

                alertDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showSecondAlert(getActivity(),"kTrade",orderRemarks);
                    }
                });
                alertDialog.setTitle(title);
                alertDialog.setMessage(msg);

                try {
                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Shows the follow-up result dialog on the main looper; its OK button clears firstAlert, so
     * the next order reply can show dialogs again.
     */
    public void showSecondAlert(Context context, String title, String msg) {
        final Handler handler;
        handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(this);
                android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context);

                alertDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        firstAlert = false;
                        dialog.dismiss();
                    }
                });
                alertDialog.setTitle(title);
                alertDialog.setMessage(msg);

                try {
                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}

/*
 * Runs an order-entry screen where the user picks a symbol from a filtered list, chooses buy or
 * sell, an order type and nature, and enters volume and prices. Picking a symbol sends an SDTR
 * request through the message server threads. Replies arrive as local broadcasts or through a
 * direct callback, pass a gate of code "200" with an empty error, and fill the quote, limit and
 * position fields. Submitting runs the form checks in onClick, then the PIN dialog, then
 * placeOrder's per-type price rules before an ORDR message is written. Shared fields such as
 * orderSide, market, symbol, orderType, orderProp and symbolDataAdded carry state between these
 * steps.
 */
package com.obbemex.trading.Fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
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
import com.obbemex.trading.LaunchActivity;
import com.obbemex.trading.LoginActivity;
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
import com.obbemex.trading.R;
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
 * Implements MessageCallback so replies can also reach it through onMessageReceived, and
 * OnClickListener for the Buy, Sell and place-order buttons.
 */
public class PlaceOrderFragment extends Fragment implements MessageCallback, View.OnClickListener {

    /**
     * Working copy of LoginActivity.searchKeywordsList made in setUpViews. The search adapter
     * clears and refills this list as the user types, while the copy held inside the adapter keeps
     * every symbol.
     */
    List<Symbol> searchKeywordsList;
    private ArrayList<OrderTypeModel> arrayListOrderType = new ArrayList<OrderTypeModel>();
    private ArrayList<String> arrayListOrderNature = new ArrayList<String>();
    private OnFragmentInteractionListener mListener;
    /**
     * Gets one TradingModel appended for each TRDR or SDTR reply. Nothing in this class clears it,
     * so it grows for as long as the fragment instance lives.
     */
    private ArrayList<TradingModel> arrayListTradingTerminal = new ArrayList<TradingModel>();
    private BroadcastReceiver mMessageReceiver;
    private MessageServerThread messageServerThread;
    private MessageServerReadThread messageServerReadThread;
    private Loading loading;
    private EditText editTextSymbol, editTextOrderVolume, editTextRate, editTextDisclosedVolume, editTextTriggeredPrice, editTextOrderReference;
    private TradingPowerSymbolSearchAdapter1 searchAdapter;
    private TextView textViewTitle, textviewtitleDetail,textViewPortPosTV1, textViewPortPosTV2, textViewOrderValue, textViewSellLimit, textViewPendingSell, textViewPendingShort, textViewLastVolume;
    private Spinner spinnerOrderType, spinnerOrderNature;
    private Button buttonSEll, buttonBuy, buttonPlaceOrder;
    private LinearLayout linearLayoutPendingShort;

    /**
     * Position figures from the latest TRDR or SDTR reply, kept as the server's text. The BUY and
     * SELL panels read them, and resetFields blanks them.
     */
    private String buyingPower, pendBuyOrders, tradableHolding, pendSellOrders, pendShortSellOrders, sellingLimit;
    /**
     * Quote for the chosen symbol, filled by getSDTRresponse. setStringValues sets each to the
     * empty string so that setUpViews can show them before any reply has come.
     */
    private String symbol, name, change, changePercentage, buyVolume, buyPrice, sellVolume, sellPrice;
    /**
     * Order state: orderSide is "B" or "S" and is switched by the Buy and Sell buttons. orderProp
     * is the chosen order nature code, with "0" for none. market is the chosen symbol's market,
     * which the order type rules compare with "FUT" and "REG". exchangeCode is overwritten by each
     * SDTR reply.
     */
    private String lowerLimit, upperLimit, orderSymbol, orderNumber, orderVolume, orderRemVolume,
            orderExchange, ordReference, orderAction, orderPrice, orderType, triggerPrice, discVol,
            orderMarket, orderSide = "B", orderProp = "0", exchangeCode = "01", market, current;

    /**
     * Display names of the chosen order type and order nature. placeOrder picks its validation
     * branch by orderTypeString, while the code in orderType is what gets sent.
     */
    private String orderTypeString, orderPropString;
    /**
     * Becomes true only when a symbol is tapped in the search list, and is cleared by the next
     * change to the symbol text. The place-order button refuses to go on while it is false, so
     * typing a symbol by hand is never enough.
     */
    private boolean symbolDataAdded = false;
    private TextView textViewBid, textViewOffer, textViewBidVolume, textViewOfferVolume,
            textViewChange, textViewChangeVolume;
    private ListView listViewSymbols;
    private TextView textViewLimit;
    String clientcode;
    LinearLayout llMain;
    private Button buttonTRDR1;
    private TextView tvTrigger;
    LinearLayout triggerLinear;

    private TextView bidtext;
    private TextView offertext;
    private TextView changetext;
    private TextView limittext;
    private TextView lowtext;
    TextView tvbuyvol;
    TextView tvsellvol;
    TextView tvlimit;
    /**
     * Static, so it is shared by every instance. onCreate parses it from the stored login result,
     * and later code reads the client code and the order type list from it.
     */
    public static LoginResponse loginResponse;
    String orderRemarks;
    /**
     * Guards the order result alerts. It is set right after showFirstAlert is called and cleared
     * only from an alert's OK button.
     */
    private boolean firstAlert = false;
    /**
     * getActivity() gives nothing here because the fragment is not yet attached when fields are
     * initialised. onCreate assigns the real activity, and the broadcast receiver is registered
     * and unregistered with that same value.
     */
    private Context context = getActivity();

    public static PlaceOrderFragment newInstance() {
        PlaceOrderFragment fragment = new PlaceOrderFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        // Casts the host to AppCompatActivity to reach its support action bar. The title is set
        // again each time the fragment resumes, and a host without an action bar keeps its title.
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionbar != null) {
            actionbar.setTitle("Trade");
        }
        super.onResume();
    }

    /**
     * Static and replaced on every onCreate, so all instances share the store created for the most
     * recent one.
     */
    public static Preferences preferences;
    public PlaceOrderFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here rather than in the field initializer so that broadCastStart and onDestroyView
        // both work with the attached activity.
        context = getActivity();
        // initSessionData reads the login result through this store, so the store must be created
        // first.
        preferences = StoreBox.create(getActivity(), Preferences.class);
        initSessionData();
        // Keeps the soft keyboard hidden when the screen opens, until the user touches a field.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_place_order, container, false);
        // Must run before setUpViews, which shows these strings at once and parses change only
        // when it is non-empty.
        setStringValues();
        // The loading dialog is dismissed by every incoming broadcast. It is shown only by the
        // write paths, and only when their showLoading argument is true.
        loading = new Loading(getActivity(), "Please wait...");
        // Registers the broadcast receiver that onDestroyView unregisters.
        broadCastStart();
        setUpViews(view);
        return view;
    }

    /**
     * Blanks the quote and limit strings. setUpViews relies on change being empty so that it skips
     * its float parsing, and parseResponse calls this on a TCNF reply before clearing the form.
     */
    private void setStringValues() {
        symbol = "";
        name = "";
        change = "";
        buyPrice = "";
        buyVolume = "";
        sellPrice = "";
        sellVolume = "";
        changePercentage = "";
        market = "";
        lowerLimit = "";
        upperLimit = "";
        current = "";
    }






    private void initSessionData() {
        // Parses the stored login JSON with Gson into the static loginResponse. The order type
        // list and the client code used later both come from this object.
        loginResponse = new Gson().fromJson(preferences.getLoginResult(), LoginResponse.class);

    }




    /**
     * Binds every view and fills the quote fields from the current strings. It then attaches the
     * text watchers that drive the symbol search and the order value, and sets up both spinners
     * and the search adapter. The order type listener reads arrayListOrderType, which is filled
     * from the login response before either adapter is set.
     */
    private void setUpViews(View view) {

        limittext = (TextView) view.findViewById(R.id.limittext);
        bidtext = (TextView) view.findViewById(R.id.bidtext);
        offertext = (TextView) view.findViewById(R.id.offertext);
        changetext = (TextView) view.findViewById(R.id.changetext);
        lowtext = (TextView) view.findViewById(R.id.lowtext);



        spinnerOrderType = (Spinner) view.findViewById(R.id.spinnerOrderType);
        spinnerOrderNature = (Spinner) view.findViewById(R.id.spinnerOrderNature);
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
        tvTrigger = (TextView) view.findViewById(R.id.tvTrigger);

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
        triggerLinear = (LinearLayout) view.findViewById(R.id.triggerLinear);

        buttonBuy.setTextColor(Color.WHITE);
        buttonBuy.setOnClickListener(this);
        buttonSEll.setOnClickListener(this);
        buttonPlaceOrder.setOnClickListener(this);

        editTextOrderVolume = (EditText) view.findViewById(R.id.editTextOrderVolume);
        editTextSymbol = (EditText) view.findViewById(R.id.editTextSymbol);
        editTextOrderReference = (EditText) view.findViewById(R.id.editTextOrderReference);
        editTextDisclosedVolume = (EditText) view.findViewById(R.id.editTextDisclosedVolume);
        editTextRate = (EditText) view.findViewById(R.id.editTextRate);
        editTextTriggeredPrice = (EditText) view.findViewById(R.id.editTextTriggeredPrice);

        llMain = (LinearLayout) view.findViewById(R.id.llMain);
        tvlimit = (TextView) view.findViewById(R.id.tvlimit);
        tvbuyvol = (TextView) view.findViewById(R.id.tvbuyvol);
        tvsellvol = (TextView) view.findViewById(R.id.tvsellvol);




        // On first display these strings are all empty from setStringValues, so the quote area
        // starts blank.
        textViewBid.setText(buyPrice);
        textViewBidVolume.setText(buyVolume);
        textViewOffer.setText(sellPrice);
        textViewOfferVolume.setText(sellVolume);
        textViewLastVolume.setText(current);
        editTextSymbol.setText(symbol);
        editTextRate.setText(buyPrice);

        // Parsing is skipped for the empty string because Float.parseFloat would throw on it. A
        // negative value, such as -1.25, turns its text red, while zero or a positive value shows
        // black.
        if (!change.equals("")) {

            float changeFloat = Float.parseFloat(change);
            float changePercentageFloat = Float.parseFloat(changePercentage);

            textViewChange.setText(change);
            textViewChangeVolume.setText(changePercentage + "%");
            if (changeFloat < 0) {
                textViewChange.setTextColor(Color.parseColor("#FF0000"));
            } else {
                textViewChange.setTextColor(Color.parseColor("#000000"));
            }
            if (changePercentageFloat < 0) {
                textViewChangeVolume.setTextColor(Color.parseColor("#FF0000"));
            } else {
                textViewChangeVolume.setTextColor(Color.parseColor("#000000"));
            }
        }
        textViewLimit.setText(lowerLimit + " - " + upperLimit);


        // Symbol search: from two characters on, the list is shown and filtered by prefix. One
        // character or none hides it.
        editTextSymbol.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first edit after a tap in the list clears the flag and the rate instead of
                // searching. The rate from the previous quote leaves the screen, and the
                // place-order check will then demand a new pick. Clearing the symbol in
                // resetFields passes through here in the same way.
                if (!symbolDataAdded) {
                    if (s.length() >= 2) {
                        listViewSymbols.setVisibility(View.VISIBLE);
                        String text = editTextSymbol.getText().toString();
                        searchAdapter.filter(text);
                    } else {
                        listViewSymbols.setVisibility(View.GONE);
                    }
                } else {
                    symbolDataAdded = false;
                    editTextRate.setText("");
                }
            }
        });

        // Order value watcher on the volume field. The rate watcher below repeats the same
        // computation, so editing either field updates the total.
        editTextOrderVolume.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Order value = volume × rate, with commas stripped, rounded half-up to 2 places
                // and shown as "#,###.00". Example: 1,500 × 12.345 = 18517.5 → "18,517.50". A
                // value under 1 shows with no leading zero, such as 0.5 → ".50". It is recomputed
                // only when both fields are non-empty; clearing either, or text that is not yet a
                // number such as ".", leaves the last value on screen.
                try {
                if (editTextOrderVolume.getText().length() > 0) {
                    // Commas are stripped so that text such as "1,500" parses. The value is a
                    // double despite the name, so "1.5" is accepted too.
                    double orderVolumeInt = Double.parseDouble(editTextOrderVolume.getText().toString().replace(",", ""));

                    if (editTextRate.getText().length() > 0) {
                        double rateDouble = Double.parseDouble(editTextRate.getText().toString().replace(",", ""));

                        double orderSumValue = orderVolumeInt * rateDouble;
                        String orderSumValueString = String.valueOf(orderSumValue);
                        // new BigDecimal(double) keeps the exact binary value. A product stored
                        // just under a half, such as 1.005, therefore rounds down to 1.00.
                        BigDecimal bd = new BigDecimal(orderSumValue);
                        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                        double orderValueDouble = Double.parseDouble(bd.toString());
                        DecimalFormat formatter = new DecimalFormat("#,###.00");
                        textViewOrderValue.setText(formatter.format(orderValueDouble));
                    }
                }
                } catch (NumberFormatException e) {
                }
            }
        });
        // Same calculation as the volume watcher. The rate is also set by the Buy and Sell buttons
        // and by quote replies, and each of those setText calls comes through here, so the order
        // value refreshes then too.
        editTextRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                try {
                if (editTextOrderVolume.getText().length() > 0) {
                    double orderVolumeInt = Double.parseDouble(editTextOrderVolume.getText().toString().replace(",", ""));

                    if (editTextRate.getText().length() > 0) {
                        double rateDouble = Double.parseDouble(editTextRate.getText().toString().replace(",", ""));

                        double orderSumValue = orderVolumeInt * rateDouble;
                        String orderSumValueString = String.valueOf(orderSumValue);
                        BigDecimal bd = new BigDecimal(orderSumValue);
                        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                        double orderValueDouble = Double.parseDouble(bd.toString());
                        DecimalFormat formatter = new DecimalFormat("#,###.00");
                        textViewOrderValue.setText(formatter.format(orderValueDouble));
                    }
                }
                } catch (NumberFormatException e) {
                }


            }
        });



        // Shows whatever symbol, name and market hold now. On first display all three are empty,
        // so the detail reads " ()".
        textViewTitle.setText(symbol);
        textviewtitleDetail.setText(name+" ("+market+")");

        // Both lists are fields, so they are cleared first; a recreated view would otherwise add
        // the order natures twice. Index 0 is a placeholder, and the nature listener maps position
        // p to Constants.arrayListOrderNature entry p-1.
        arrayListOrderNature.clear();
        arrayListOrderType.clear();
        arrayListOrderNature.add("Select Order Nature");
        for (int i = 0; i < Constants.arrayListOrderNature.size(); i++) {
            String title = Constants.arrayListOrderNature.get(i).getName();
            arrayListOrderNature.add(title);
        }
        // The order types come straight from the login response, so the spinner positions match
        // this list's indices, which the listener uses to read the name and code. ArrayAdapter
        // shows each OrderTypeModel through its toString.
        arrayListOrderType = loginResponse.getResponse().getOrderlist();
        ArrayAdapter<OrderTypeModel> arrayAdapter = new ArrayAdapter<OrderTypeModel>(getActivity(), R.layout.simple_spinner_item, arrayListOrderType);
        ArrayAdapter<String> arrayAdapterOrderNature = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, arrayListOrderNature);


        spinnerOrderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the name by position from the same list the adapter shows. The checks
                // below compare it with exact upper-case names.
                orderTypeString = arrayListOrderType.get(position).getName();

                // In the future market, a refused type puts the spinner back on the first entry,
                // whose own call then sets the field states and orderType; these early returns
                // skip the rest of this call.
                if (market.equals("FUT")) {
                    if (orderSide.equals("B")) {
                        if (orderTypeString.equals("SHORT SELL") || orderTypeString.equals("LEVERAGE BUY")) {
                            Alert.show(getActivity(), "KTrade ", "SHORT SELL & LEVERAGE BUY is not allowed in Future Market");
                            spinnerOrderType.setSelection(0);
                            return;
                        }
                    } else if (orderSide.equals("S")) {
                        if (orderTypeString.equals("LEVERAGE BUY")) {
                            Alert.show(getActivity(), "KTrade ", "LEVERAGE BUY is not allowed in Future Market");
                            spinnerOrderType.setSelection(0);
                            return;
                        }
                    }
                }

                // LIMIT and LEVERAGE BUY take a rate but no trigger. MARKET takes neither. Every
                // other type, such as STOP LOSS and MIT, takes both. A refused LEVERAGE BUY shows
                // all fields again before the spinner goes back to entry 0.
                if (orderTypeString.equals("LIMIT") || orderTypeString.equals("LEVERAGE BUY")) {
                    editTextRate.setEnabled(true);
                    editTextTriggeredPrice.setEnabled(false);
                    triggerLinear.setVisibility(View.GONE);
                    editTextTriggeredPrice.setVisibility(View.GONE);
                    tvTrigger.setVisibility(View.GONE);
                    if (orderTypeString.equals("LEVERAGE BUY")) {
                        // LEVERAGE BUY passes only with side "B" in market "REG". For example,
                        // side "S" in "REG" or side "B" in "FUT" is refused.
                        if (!(orderSide.equals("B") && market.equals("REG"))) {
                            Alert.show(getActivity(), "K Trade", "LEVERAGE BUY only allowed for Regular Market with BUY Option selected. ");
                            spinnerOrderType.setSelection(0);
                            editTextRate.setEnabled(true);
                            editTextTriggeredPrice.setEnabled(true);
                            triggerLinear.setVisibility(View.VISIBLE);
                            editTextTriggeredPrice.setVisibility(View.VISIBLE);
                            tvTrigger.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (orderTypeString.equals("MARKET")) {
                    editTextRate.setEnabled(false);
                    editTextTriggeredPrice.setEnabled(false);
                    triggerLinear.setVisibility(View.GONE);
                    editTextTriggeredPrice.setVisibility(View.GONE);
                    tvTrigger.setVisibility(View.GONE);
                } else {
                    editTextRate.setEnabled(true);
                    editTextTriggeredPrice.setEnabled(true);
                    triggerLinear.setVisibility(View.VISIBLE);
                    editTextTriggeredPrice.setVisibility(View.VISIBLE);
                    tvTrigger.setVisibility(View.VISIBLE);
                }
                // SHORT SELL passes only with side "S" in market "FUT". This check comes after the
                // field setup, so a refused SHORT SELL has already shown the rate and trigger
                // fields.
                if (orderTypeString.equals("SHORT SELL")) {
                    if (!(orderSide.equals("S") && market.equals("FUT"))) {
                        Alert.show(getActivity(), "K Trade", "SHORT SELL only allowed for Future Market with sell option selected.");
                        spinnerOrderType.setSelection(0);
                    }
                }
                // orderType is set even after a refusal above. It changes again when the reset
                // selection reports entry 0 to this listener.
                OrderTypeModel model = arrayListOrderType.get(position);
                orderType = model.getCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerOrderType.setAdapter(arrayAdapter);
        spinnerOrderNature.setAdapter(arrayAdapterOrderNature);

        // Position 0 is the placeholder and sets orderProp to "0". Any other position p reads the
        // code and name of Constants.arrayListOrderNature entry p-1, so position 2 maps to entry
        // 1.
        spinnerOrderNature.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    orderProp = "0";
                } else {
                    OrderNatureModel model = Constants.arrayListOrderNature.get(position - 1);
                    orderProp = model.getCode();
                    orderPropString = model.getName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Copied so that filtering, which clears and refills this list, leaves LoginActivity's
        // list as it was.
        searchKeywordsList = new ArrayList<Symbol>(LoginActivity.searchKeywordsList);
        searchAdapter = new TradingPowerSymbolSearchAdapter1(getActivity(), searchKeywordsList);
        listViewSymbols.setAdapter(searchAdapter);


    }

    /**
     * Fetches the two message server thread singletons into this fragment's fields. writeToVirtual
     * writes through them, and connectWithMessageServer calls this before each send.
     */
    public void connectMessageServer() {
        messageServerReadThread = MessageServerReadThread.getInstance(getActivity());
        messageServerThread = MessageServerThread.getInstance(getActivity());
    }

    /**
     * Posts to the UI thread because reply handlers call it. Clearing the symbol text passes
     * through the symbol watcher, which clears symbolDataAdded if it was set, so a new order needs
     * a fresh pick from the list.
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

                textViewOrderValue.setText("00.00");
                editTextSymbol.setText("");
                editTextOrderVolume.setText("");
                editTextRate.setText("");
                editTextDisclosedVolume.setText("");
                editTextTriggeredPrice.setText("");
                editTextOrderReference.setText("");

                // BUY figures become empty and SELL figures null. portFolioPositionBUY skips
                // parsing empty or null values, and portFolioPositionSELL counts null as 0.
                buyingPower = "";
                pendBuyOrders = "";
                tradableHolding = null;
                pendSellOrders = null;
                pendShortSellOrders = null;
            }
        });
    }

    /**
     * Sends a TRDR request through its own MessageServer task on the thread pool rather than the
     * shared threads. Its reply arrives at the callback here and reaches parseResponse only when
     * non-empty, where the TRDR case fills the BUY panel.
     */
    public void getTradingPower(String symbol, String market) {
        JsonObject jsonLogin = new JsonObject();
        jsonLogin.addProperty("MSGTYPE", "TRDR");
        jsonLogin.addProperty("symbol", symbol);
        jsonLogin.addProperty("exchange", market);

        if (ConnectionDetector.getInstance(getActivity()).isConnectingToInternet()) {
            new MessageServer(getActivity(), new MessageCallback() {
                @Override
                public void onMessageReceived(String msgType, String message) {
                    if (message.length() > 0) {
                        parseResponse(msgType, message);
                    }
                }
            }, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "TRDR", jsonLogin.toString());
        } else {
            HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), "No Internet Connection.");
        }
    }


    /**
     * Builds the ORDR message from the form and the shared order state, then applies per-type
     * price rules before sending. Fixed values mark it as a new order: number "0", remaining
     * volume "0", action "NEW" and a fixed exchange. The message is built before any check, so a
     * failed check simply drops it. Every send goes through connectWithMessageServer after a
     * connectivity check.
     */
    public void placeOrder() {
        Constants.onTransactionScreen = false;
        // The client code is parsed again from the stored login result rather than read from
        // loginResponse.
        String client = new Gson().fromJson(preferences.getLoginResult(), LoginResponse.class).getResponse().getClient();

        JsonObject jsonLogin = new JsonObject();
        jsonLogin.addProperty("clientcode", client);
        jsonLogin.addProperty("MSGTYPE", "ORDR");
        jsonLogin.addProperty("orderMarket", market);
        jsonLogin.addProperty("orderSymbol", symbol);
        jsonLogin.addProperty("orderNumber", "0");
        jsonLogin.addProperty("orderVolume", editTextOrderVolume.getText().toString());
        jsonLogin.addProperty("orderRemVolume", "0");
        jsonLogin.addProperty("orderExchange", "KSE");
        jsonLogin.addProperty("ordReference", editTextOrderReference.getText().toString());
        jsonLogin.addProperty("orderSide", orderSide);
        jsonLogin.addProperty("orderAction", "NEW");
        jsonLogin.addProperty("orderPrice", editTextRate.getText().toString());
        jsonLogin.addProperty("orderType", orderType);
        jsonLogin.addProperty("triggerPrice", editTextTriggeredPrice.getText().toString());
        jsonLogin.addProperty("orderProp", orderProp);
        jsonLogin.addProperty("discVol", editTextDisclosedVolume.getText().toString());
        // LEVERAGE BUY with order nature AON is refused outright, whatever the prices.
        if (orderTypeString.equals("LEVERAGE BUY") && "AON".equals(orderPropString)) {
            Alert.show(getActivity(), "K Trade", "AON is not allowed in this order Type");
        } else if (orderTypeString.equals("STOP LOSS")) {
            if (editTextRate.getText().length() > 0 && editTextTriggeredPrice.getText().length() > 0) {
                double rateDouble = Double.parseDouble(editTextRate.getText().toString().replace(",", ""));
                double triggeredDouble = Double.parseDouble(editTextTriggeredPrice.getText().toString().replace(",", ""));
                if (orderSide.equals("B")) {
                    if (triggeredDouble <= rateDouble) {
                        if (ConnectionDetector.getInstance(getActivity()).isConnectingToInternet()) {
                            connectWithMessageServer(jsonLogin);
                        } else {
                            HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), "No Internet Connection.");
                        }
                    } else {
                        Toast.makeText(getActivity(), "Triggered Place must be less than equal to Price", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (orderSide.equals("S") && triggeredDouble >= rateDouble) {
                        if (ConnectionDetector.getInstance(getActivity()).isConnectingToInternet()) {
                            connectWithMessageServer(jsonLogin);
                        } else {
                            HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), "No Internet Connection.");
                        }
                    } else {
                        Toast.makeText(getActivity(), "Triggered Place must be greater than equal to Price", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Alert.show(getActivity(), "K Trade", "Please add Rate and Triggered Rate");
            }
        } else if (orderTypeString.equals("MIT")) {
            if (editTextRate.getText().length() > 0 && editTextTriggeredPrice.getText().length() > 0) {
                double rateDouble = Double.parseDouble(editTextRate.getText().toString().replace(",", ""));
                double triggeredDouble = Double.parseDouble(editTextTriggeredPrice.getText().toString().replace(",", ""));
                if (orderSide.equals("B")) {
                    if (triggeredDouble >= rateDouble) {
                        if (ConnectionDetector.getInstance(getActivity()).isConnectingToInternet()) {
                            connectWithMessageServer(jsonLogin);
                        } else {
                            HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), "No Internet Connection.");
                        }
                    } else {
                        Toast.makeText(getActivity(), "Triggered Place must be greater than equal to Price", Toast.LENGTH_SHORT).show();
                    }
                } else if (orderSide.equals("S") && triggeredDouble > rateDouble) {
                    if (ConnectionDetector.getInstance(getActivity()).isConnectingToInternet()) {
                        connectWithMessageServer(jsonLogin);
                    } else {
                        HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), "No Internet Connection.");
                    }
                } else {
                    Toast.makeText(getActivity(), "Triggered Place must be greater than Price", Toast.LENGTH_SHORT).show();
                }
            } else {
                Alert.show(getActivity(), "K Trade", "Please add Rate and Triggered Rate");
            }
        } else {
            // All other types are sent without price checks, and both sides take the same path.
            if (orderSide.equals("S")) {
                if (ConnectionDetector.getInstance(getActivity()).isConnectingToInternet()) {
                    connectWithMessageServer(jsonLogin);
                } else {
                    HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), "No Internet Connection.");
                }
            } else {
                if (ConnectionDetector.getInstance(getActivity()).isConnectingToInternet()) {
                    connectWithMessageServer(jsonLogin);
                } else {
                    HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), "No Internet Connection.");
                }
            }

        }
    }

    /**
     * Requests the quote and position for a symbol. The parameter named exchange goes under the
     * key "market", and market under "exchange". The adapter passes the symbol's market and then
     * its exchange code, so each key ends up holding the matching value.
     */
    private void getSDTR(String symbol, String exchange, String market) {
        JsonObject jsonLogin = new JsonObject();
        jsonLogin.addProperty("MSGTYPE", "SDTR");
        jsonLogin.addProperty("symbol", symbol);
        jsonLogin.addProperty("market", exchange);
        jsonLogin.addProperty("exchange", market);


        if (ConnectionDetector.getInstance(getActivity()).isConnectingToInternet()) {
            connectWithMessageServer(jsonLogin);
        } else {
            HSnackBar.showMsg(getActivity().findViewById(android.R.id.content), "No Internet Connection.");
        }

    }


    /**
     * Listens for "MSG_SERVER_BROADCAST" intents carrying "response" and "msgType" extras. SDTS
     * replies go to parseSDTR and every other type goes to parseResponse, whose switch acts only
     * on TRDR, SDTR and ORDR. Intents lacking either extra are ignored once the loading dialog is
     * dismissed.
     */
    private void broadCastStart() {
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // The dismiss runs before the null checks, so even an intent without a
                    // response hides the dialog. A failure to dismiss is logged and does not stop
                    // parsing.
                    loading.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String message = intent.getStringExtra("response");
                String msgType = intent.getStringExtra("msgType");
                Log.d("msgType", "msgType: " + msgType);
                if (message != null && msgType != null) {
                    if (msgType.equalsIgnoreCase("SDTS")) {
                        Log.d("msgType", "msgType 1: ");
                        parseSDTR(message);
                    } else if (msgType.equalsIgnoreCase("OSRS")) {
                        Log.d("msgType", "msgType 2: ");
                        parseResponse(msgType, message);
                    } else if (msgType.equalsIgnoreCase("SDTS")) {
                        Log.d("msgType", "msgType 3: ");
                        parseSDTR(message);
                    } else {
                        Log.d("msgType", "msgType 4: ");
                        parseResponse(msgType, message);
                    }
                }
            }
        };
        // Registered with the context set in onCreate. onDestroyView unregisters with the same
        // context and receiver, so this fragment handles broadcasts only while its view exists.
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter("MSG_SERVER_BROADCAST"));

    }

    /**
     * Unregisters before the view is torn down, so later broadcasts no longer reach handlers that
     * write to these views.
     */
    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    /**
     * Reads orderRemarks and orderAction from the "response" object, records the remarks as an
     * Event stamped with the current time, sets the global OrderPlaced flag and opens the result
     * alert. A missing key throws JSONException first, so then nothing is recorded, shown or
     * reset.
     */
    private void getORDRresponse(String message) {
        Log.d("msgType", "getORDRresponse");
        String orderAction = "";
        try {
            JSONObject jsonObjectResponse = new JSONObject(message);
            JSONObject jsonObjectData = jsonObjectResponse.getJSONObject("response");
            // Stored in a field because the first alert's OK button passes it on to the second
            // alert.
            orderRemarks = jsonObjectData.getString("orderRemarks");
            orderAction = jsonObjectData.getString("orderAction");


            Event.add(getActivity(), new Event(System.currentTimeMillis(), orderRemarks));
            Constants.OrderPlaced = true;

            // firstAlert stops a second response from opening another alert while one is pending.
            // It is cleared by the OK button of the second alert, or of the first after a rejection.
            if (!firstAlert) {
                showFirstAlert(getActivity(), "kTrade", orderRemarks,orderAction);
                firstAlert = true;
            }
            // The form is cleared whether or not an alert was opened.
            resetFields();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Replies from the direct MessageCallback go through the same parseResponse path as
     * broadcasts.
     */
    @Override
    public void onMessageReceived(String msgType, String message) {
        if (message.length() > 0) {
            if (message != null) {
                parseResponse(msgType, message);
            }
        }
    }

    /**
     * Passes the reply on only when "code" is "200" and "error" is empty. Any other code is
     * dropped without a message. Malformed JSON is logged and shows the generic error alert.
     */
    private void parseSDTR(String message) {
        JsonParser parser = new JsonParser();
        try {
            JsonObject jsonObject = parser.parse(message).getAsJsonObject();
            String error = jsonObject.get("error").getAsString();
            String serverReply = jsonObject.get("code").getAsString();
            if (serverReply.equals("200") && error.equals("")) {
                getSDTRresponse(message);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Alert.showErrorAlert(getActivity());
        }
    }

    /**
     * Applies the same success gate, then routes by message type. A TCNF reply blanks the quote
     * strings and the form before the switch. The switch compares case-sensitively, unlike the
     * TCNF check and the broadcast receiver, so a type matches only in upper case.
     */
    private void parseResponse(String msgType, String message) {
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        try {
            JsonObject jsonObject = parser.parse(message).getAsJsonObject();
            String error = jsonObject.get("error").getAsString();
            String serverReply = jsonObject.get("code").getAsString();
            if (serverReply.equals("200") && error.equals("")) {
                if (msgType.equalsIgnoreCase("TCNF")) {
                    setStringValues();
                    resetFields();
                }

                Log.d("msgType", "msgType parseResponse action: " + msgType);
                switch (msgType) {
                    case "TRDR":
                        Log.d("msgType", "msgType TRDR: ");
                        getTRDRresponse(message);
                        break;
                    case "SDTR":
                        Log.d("msgType", "msgType SDTR: ");
                        getSDTRresponse(message);
                        break;
                    case "ORDR":
                        getORDRresponse(message);
                        Log.d("msgType", "msgType ORDER_REQUEST_IDENTIFIER: ");
                        break;
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Alert.showErrorAlert(getActivity());
            Log.d("msgType", "msgType JsonSyntaxException: ");
        }
    }

    /**
     * Copies six position figures from the "response" object and always shows them on the BUY
     * panel, whichever side is selected. A missing key throws JSONException and leaves the fields
     * already assigned in place.
     */
    private void getTRDRresponse(String message) {
        try {

            JSONObject jsonObjectResponse = new JSONObject(message);
            JSONObject jsonObjectData = jsonObjectResponse.getJSONObject("response");

            buyingPower = jsonObjectData.getString("buyingPower");
            pendBuyOrders = jsonObjectData.getString("pendBuyOrders");
            pendSellOrders = jsonObjectData.getString("pendSellOrders");
            pendShortSellOrders = jsonObjectData.getString("pendShortSellOrders");
            sellingLimit = jsonObjectData.getString("sellingLimit");
            tradableHolding = jsonObjectData.getString("tradableHolding");

            portFolioPositionBUY();


            TradingModel model = new TradingModel(buyingPower, pendBuyOrders, pendSellOrders,
                    pendShortSellOrders, sellingLimit, tradableHolding);
            arrayListTradingTerminal.add(model);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles a symbol quote reply in two parts. First, the six position figures feed the panel
     * for the current side. Then the first entry of "symbols" supplies the quote, limits, name and
     * market that later checks rely on. The quote strip is set directly, while the spinner check
     * and the quote fields are posted to the UI thread. A missing key stops processing at that
     * point, so market and symbol may keep their previous values.
     */
    private void getSDTRresponse(String message) {
        try {

            JSONObject jsonObjectResponse = new JSONObject(message);
            JSONObject jsonObjectData = jsonObjectResponse.getJSONObject("response");

            buyingPower = jsonObjectData.getString("buyingPower");
            pendBuyOrders = jsonObjectData.getString("pendBuyOrders");
            pendSellOrders = jsonObjectData.getString("pendSellOrders");
            pendShortSellOrders = jsonObjectData.getString("pendShortSellOrders");
            sellingLimit = jsonObjectData.getString("sellingLimit");
            tradableHolding = jsonObjectData.getString("tradableHolding");

            // The sell side shows the holding and the pending sell and short figures. The buy side
            // shows buying power and pending buys.
            if (orderSide.equals("S")) portFolioPositionSELL(); else portFolioPositionBUY();

            TradingModel model = new TradingModel(buyingPower, pendBuyOrders, pendSellOrders,
                    pendShortSellOrders, sellingLimit, tradableHolding);
            arrayListTradingTerminal.add(model);

            // Only the first symbol entry is read. An empty array throws JSONException and skips
            // all quote updates.
            JSONObject jsonObjectSymbols = jsonObjectData.getJSONArray("symbols").getJSONObject(0);

            buyPrice = jsonObjectSymbols.getString("buyPrice");
            buyVolume = jsonObjectSymbols.getString("buyVolume");
            current = jsonObjectSymbols.getString("current");
            change = jsonObjectSymbols.getString("change");
            changePercentage = jsonObjectSymbols.getString("changePer");
            exchangeCode = jsonObjectSymbols.getString("exchangeCode");
            String highPrice = jsonObjectSymbols.getString("highPrice");
            String indicator = jsonObjectSymbols.getString("indicator");
            String lotSize = jsonObjectSymbols.getString("lotSize");
            String lowPrice = jsonObjectSymbols.getString("lowPrice");
            lowerLimit = jsonObjectSymbols.getString("lowerLimit");
            // Replaces the market set when the symbol was tapped. The order type rules and the FUT
            // check below use this value.
            market = jsonObjectSymbols.getString("market");
            name = jsonObjectSymbols.getString("name");
            sellPrice = jsonObjectSymbols.getString("sellPrice");
            sellVolume = jsonObjectSymbols.getString("sellVolume");
            symbol = jsonObjectSymbols.getString("symbol");
            String turnOver = jsonObjectSymbols.getString("turnOver");
            upperLimit = jsonObjectSymbols.getString("upperLimit");
            bidtext.setText(buyPrice + " (" + buyVolume + ")");
            offertext.setText(sellPrice + " (" + sellVolume + ")");
            changetext.setText(change + " (" + changePercentage + "%)");
            lowtext.setText(lowPrice + " - " + highPrice);
            limittext.setText(lowerLimit + " - " + upperLimit);


            // Checks the current order type against the new market again. In FUT, a buy with SHORT
            // SELL or LEVERAGE BUY, or a sell with LEVERAGE BUY, shows an alert and moves the
            // spinner to its second entry, index 1, which the spinner listener then checks in
            // turn.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (market.equals("FUT")) {
                        if (orderSide.equals("B")) {
                            if (orderTypeString.equals("SHORT SELL") || orderTypeString.equals("LEVERAGE BUY")) {
                                Alert.show(getActivity(), "KTrade ", "SHORT SELL & LEVERAGE BUY is not allowed in Future Market");
                                spinnerOrderType.setSelection(1);
                                return;
                            }
                        } else if (orderSide.equals("S")) {
                            if (orderTypeString.equals("LEVERAGE BUY")) {
                                Alert.show(getActivity(), "KTrade ", "LEVERAGE BUY is not allowed in Future Market");
                                spinnerOrderType.setSelection(1);
                            }
                        }
                    }

                }
            });
            // Puts the side's price in the rate field: sellPrice for "S" and buyPrice for "B".
            // This setText fires the rate watcher, so the order value is recomputed when a volume
            // is already entered.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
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

                    // An empty changePercentage counts as 0 and shows black. For example, change
                    // "-0.50" with changePer "-1.2" turns both texts red.
                    float changeFloat = Float.parseFloat(change);
                    float changePercentageFloat = 0;
                    if (!changePercentage.equals("")) {
                        changePercentageFloat = Float.parseFloat(changePercentage);
                    }

                    textViewChange.setText(change);
                    textViewChangeVolume.setText(changePercentage + "%");
                    if (changeFloat < 0) {
                        textViewChange.setTextColor(Color.parseColor("#FF0000"));
                    } else {
                        textViewChange.setTextColor(Color.parseColor("#000000"));
                    }
                    if (changePercentageFloat < 0) {
                        textViewChangeVolume.setTextColor(Color.parseColor("#FF0000"));
                    } else {
                        textViewChangeVolume.setTextColor(Color.parseColor("#000000"));
                    }
                    textViewLimit.setText(lowerLimit + " - " + upperLimit);
                    textviewtitleDetail.setText(name+" ("+market+")");
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Condition: disclosedOrderVolume() always must have to be greater than equal orderVolume
     */

    private void disclosedOrderVolume() {
        // Commas are stripped from both values, and if either field is empty nothing is checked.
        // For example, disclosed 500 against order 1,000 shows the error, while 1,000 against
        // 1,000 passes.
        if (editTextDisclosedVolume.getText().length() > 0) {
            double disclosedVolumeint = Double.parseDouble(editTextDisclosedVolume.getText().toString().replace(",", ""));
            if (editTextOrderVolume.getText().length() > 0) {
                double orderVolumeIntAFTER = Double.parseDouble(editTextOrderVolume.getText().toString().replace(",", ""));
                if (!(disclosedVolumeint >= orderVolumeIntAFTER)) {
                    Alert.show(getActivity(), "Error", "Disclosed volume must be greater than order volume");
                }
            }
        }
    }

    /**
     * Shows buying power and pending buys in the shared panel views, posted to the UI thread
     * because reply handlers call it. Each value is parsed with commas stripped and truncated to a
     * long; a negative value shows dark red and anything else green. Truncation goes toward zero,
     * so "-0.75" becomes 0 and shows green, while "-1,250.5" becomes -1250 and shows red. Null or
     * empty values keep their previous color.
     */
    private void portFolioPositionBUY() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textViewPortPosTV1.setText("BUYING  POWER");
                textViewPortPosTV2.setText("PENDING BUY");

                textViewSellLimit.setText(buyingPower);
                textViewPendingSell.setText(pendBuyOrders);


                if (buyingPower != null && !buyingPower.equals("")) {
                    long buyingPowerLong = (long) Double.parseDouble(buyingPower.replace(",", ""));
                    if (buyingPowerLong < 0) {
                        textViewSellLimit.setTextColor(Color.parseColor("#860609"));
                    } else {
                        textViewSellLimit.setTextColor(Color.parseColor("#227837"));
                    }
                }
                if (pendBuyOrders != null && !pendBuyOrders.equals("")) {
                    long pendBuyOrdersLong = (long) Double.parseDouble(pendBuyOrders.replace(",", ""));
                    if (pendBuyOrdersLong < 0) {
                        textViewPendingSell.setTextColor(Color.parseColor("#860609"));
                    } else {
                        textViewPendingSell.setTextColor(Color.parseColor("#227837"));
                    }
                }

            }
        });

    }

    /**
     * Shows the holding and the pending sell and short sell figures, running on the caller's
     * thread instead of posting. Commas are removed from the shared fields themselves, so "1,200"
     * is parsed and also displayed as "1200". In getSDTRresponse the TradingModel built after this
     * call gets the stripped values. A null figure counts as 0 and shows green, and the
     * negative-to-red rule truncates as on the BUY panel.
     */
    private void portFolioPositionSELL() {
        textViewPortPosTV1.setText("HOLDING/SHORT SELL LIMIT");
        textViewPortPosTV2.setText("PENDING SELL");

        try {
            if (tradableHolding != null) {
                tradableHolding = tradableHolding.replace(",", "");
            }
            if (pendSellOrders != null) {
                pendSellOrders = pendSellOrders.replace(",", "");
            }
            if (pendShortSellOrders != null) {
                pendShortSellOrders = pendShortSellOrders.replace(",", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        long tradableHoldingLong = tradableHolding != null ? (long) Double.parseDouble(tradableHolding) : 0;
        long pendSellOrdersLong = pendSellOrders != null ? (long) Double.parseDouble(pendSellOrders) : 0;
        long pendShortSellOrdersLong = pendShortSellOrders != null ? (long) Double.parseDouble(pendShortSellOrders) : 0;

        textViewSellLimit.setText(tradableHolding);
        textViewPendingSell.setText(pendSellOrders);
        textViewPendingShort.setText(pendShortSellOrders);

        if (tradableHoldingLong < 0) {
            textViewSellLimit.setTextColor(Color.parseColor("#860609"));
        } else {
            textViewSellLimit.setTextColor(Color.parseColor("#227837"));
        }
        if (pendSellOrdersLong < 0) {
            textViewPendingSell.setTextColor(Color.parseColor("#860609"));
        } else {
            textViewPendingSell.setTextColor(Color.parseColor("#227837"));
        }
        if (pendShortSellOrdersLong < 0) {
            textViewPendingShort.setTextColor(Color.parseColor("#860609"));
        } else {
            textViewPendingShort.setTextColor(Color.parseColor("#227837"));
        }
    }

    /**
     * Handles the Buy, Sell and place-order buttons. Switching side updates orderSide, the button
     * colors, the position panel and the rate. It then puts the order type spinner back on its
     * first entry, so the type rules are applied again for the new side.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonBuy) {
            orderSide = "B";
            linearLayoutPendingShort.setVisibility(View.GONE);

            buttonBuy.setTextColor(Color.WHITE);
            buttonPlaceOrder.setText("Buy");
            buttonPlaceOrder.setBackgroundColor(getContext().getResources().getColor(R.color.blinkGreen));
            buttonSEll.setBackgroundColor(getContext().getResources().getColor(R.color.coloricon));
            buttonBuy.setBackgroundColor(getContext().getResources().getColor(R.color.blinkGreen));

            portFolioPositionBUY();

            editTextRate.setText(buyPrice);
            spinnerOrderType.setSelection(0);
        } else if (v.getId() == R.id.buttonSEll) {
            orderSide = "S";
            editTextRate.setText(sellPrice);
            // The pending short row is shown only on the sell side; the Buy branch hides it.
            linearLayoutPendingShort.setVisibility(View.VISIBLE);
            buttonPlaceOrder.setText("SELL");
            buttonPlaceOrder.setBackgroundColor(getContext().getResources().getColor(R.color.blinkGreen));
            buttonSEll.setTextColor(Color.WHITE);

            buttonPlaceOrder.setBackgroundColor(getContext().getResources().getColor(R.color.linecolor));

            buttonBuy.setBackgroundColor(getContext().getResources().getColor(R.color.coloricon));
            buttonSEll.setBackgroundColor(getContext().getResources().getColor(R.color.linecolor));

            buttonSEll.setText("SELL");
            buttonBuy.setText("BUY");

            // Click handlers run on the UI thread, so calling this without posting is enough here.
            portFolioPositionSELL();
            spinnerOrderType.setSelection(0);
        } else if (v.getId() == R.id.buttonPlaceOrder) {
            // Client code "VOT", in any letter case, never reaches the order flow and gets a
            // notice instead. Otherwise the checks run in order: a disclosed volume, if entered,
            // must be at least the order volume; an order volume is required; and the symbol must
            // have been picked from the list. For example, disclosed 500 with volume 1000 is
            // refused, while 1000 with 1000 passes.
            if (!loginResponse.getResponse().getClient().equalsIgnoreCase("VOT")) {
                if (editTextDisclosedVolume.getText().length() > 0) {
                    float flt = Float.parseFloat(editTextDisclosedVolume.getText().toString());
                    if (editTextOrderVolume.getText().length() > 0) {
                        float compareFloat = Float.parseFloat(editTextOrderVolume.getText().toString());
                        if (flt >= compareFloat) {
                            if (symbolDataAdded) {
                                proceedTradePopup();
                            } else {
                                Alert.show(getActivity(), "Alert", "Kindly select symbol from list");
                            }
                        } else {
                            Alert.show(getActivity(), "Error", "Disclosed volume must be greater than order volume");
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please add Order Volume", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (editTextOrderVolume.getText().length() > 0) {
                        if (symbolDataAdded) {
                            proceedTradePopup();
                        } else {
                            Alert.show(getActivity(), "Alert", "Kindly select symbol from list");
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please add Order Volume", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Alert.show(getActivity(), "Contact Acme Brokerage", "For real trading contact Acme Brokerage");

            }
        }
    }

    /**
     * Asks for the PIN before placeOrder. With remember-PIN on, the field is prefilled from
     * Constants.PIN_CODE and the box is checked. TRADE saves the box state first, whether or not
     * the PIN matches, and sends only on an exact string match. CANCEL just closes the dialog. If
     * the dialog fails to show, the failure is logged and the order is not sent.
     */
    private void proceedTradePopup() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View promptView = layoutInflater.inflate(R.layout.dialog_input_pin, null);
        final EditText editText = (EditText) promptView.findViewById(R.id.editText2);
        final CheckBox checkBox = (CheckBox) promptView.findViewById(R.id.checkBox);
        if (preferences.getRememberPin()) {
            editText.setText(Constants.PIN_CODE);
            checkBox.setChecked(true);
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setPositiveButton("TRADE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                Util.hideKeyboard(getActivity());
                if (checkBox.isChecked()) {
                    preferences.setRememberPin(true);
                } else {
                    preferences.setRememberPin(false);
                }
                if (editText.getText().toString().equals(Constants.PIN_CODE)) {
                    Util.hideKeyboard(getActivity());
                    placeOrder();
                } else {
                    HToast.showMsg(getActivity(), "Invalid Pin Code.");
                }
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setTitle(getString(R.string.app_name));
        alertDialogBuilder.setMessage("Please provide your pin code.");
        alertDialogBuilder.setView(promptView);
        try {
            alertDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a non-cancelable alert to the main looper, so it can be called from a reply handler
     * and only its OK button closes it. OK on a rejection (orderAction "REJT") clears firstAlert
     * and stops there. Any other action opens the second alert with the orderRemarks field as it
     * stands when OK is tapped.
     */
    public void showFirstAlert(final Context context, final String title, final String message, final String orderAction) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("msgType", "showFirstAlert");
                handler.removeCallbacks(this);
                android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);
                alertDialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (orderAction.equals("REJT")) firstAlert = false;
                        if (!orderAction.equals("REJT")){
                            showSecondAlert(getActivity(), "kTrade", orderRemarks);
                        }

                    }
                });
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setTitle(title);
                alertDialogBuilder.setMessage(message);

                try {
                    alertDialogBuilder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Its OK button sets firstAlert back to false, as the first alert's does for a rejection.
     */
    public void showSecondAlert(final Context context, final String title, final String message) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("msgType", "showSecondAlert");
                handler.removeCallbacks(this);
                android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);
                alertDialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        firstAlert = false;
                        dialog.dismiss();
                    }
                });
                // Non-cancelable like the first alert, so firstAlert is cleared only through this
                // OK button.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setTitle(title);
                alertDialogBuilder.setMessage(message);

                try {
                    alertDialogBuilder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Refreshes the thread fields, then after one second writes a two-entry map: key 1 is always
     * "LOGN" and key 2 is the JSON payload. Constants.CurrentIPAddress 0 selects write, which uses
     * LaunchActivity's threads; any other value selects writeToVirtual with this fragment's
     * threads. Neither call shows the loading dialog, since both pass false.
     */
    private void connectWithMessageServer(final JsonObject jsonLogin) {
        connectMessageServer();
        // give the message server threads a moment before writing
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<Integer, String> map = new HashMap<Integer, String>();
                map.put(1, "LOGN");
                map.put(2, jsonLogin.toString());
                if (Constants.CurrentIPAddress == 0) {
                    write(map, false);
                } else {
                    writeToVirtual(map, false);
                }
            }
        }, 1000);
    }

    /**
     * Sends only when both of LaunchActivity's static threads exist, posting the write to the main
     * looper; otherwise the map is dropped. With showLoading, the dialog appears and is dismissed
     * 40 ms later. The null logs at the end check this fragment's own thread fields, not the
     * LaunchActivity threads used for sending.
     */
    public void write(final Map<Integer, String> map, boolean showLoading) {
        if (LaunchActivity.messageServerThread != null && LaunchActivity.messageServerReadThread != null) {
            Log.d("MessageServerThread", "message server thread running. writing now..");
            Log.d("messageServerReadThread", "message server read thread running");
            Log.d("ServerSwitch", "write");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    LaunchActivity.messageServerThread.write(map);
                }
            });
            if (showLoading) {
                try {
                    loading.show();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("Logout", "runnable: ");
                            loading.dismiss();
                            handler.removeCallbacks(this);
                        }
                    }, 40);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Logout", "Exception: " + e.getCause());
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
     * Works like write but sends through the thread fields filled by connectMessageServer. If
     * either field is null, the map is dropped and only the log lines run.
     */
    public void writeToVirtual(final Map<Integer, String> map, boolean showLoading) {
        if (messageServerThread != null && messageServerReadThread != null) {
            Log.d("MessageServerThread", "message server thread running. writing now..");
            Log.d("messageServerReadThread", "message server read thread running");
            Log.d("ServerSwitch", "write");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    messageServerThread.write(map);
                }
            });
            if (showLoading) {
                try {
                    loading.show();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("Logout", "runnable: ");
                            loading.dismiss();
                            handler.removeCallbacks(this);
                        }
                    }, 40);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Logout", "Exception: " + e.getCause());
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
     * Backs the symbol search list. symbolsList is the fragment's working list and changes
     * whenever filter runs. arraylist is a full copy taken at construction, so filtering can
     * always rebuild from it.
     */
    public class TradingPowerSymbolSearchAdapter1 extends BaseAdapter {
        Context mContext;
        LayoutInflater inflater;
        private List<Symbol> symbolsList = null;
        private ArrayList<Symbol> arraylist;


        public TradingPowerSymbolSearchAdapter1(Context context, List<Symbol> symbolsList) {
            mContext = context;
            this.symbolsList = symbolsList;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<Symbol>();
            this.arraylist.addAll(symbolsList);
        }
        @Override
        public int getCount() {
            // Counts the filtered list, so after notifyDataSetChanged the ListView shows only the
            // matches.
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

        public class ViewHolder {
            TextView label;

        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            // Rows are reused. The holder keeps the label, so findViewById runs only when a row is
            // first inflated.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_search_list, null);

                holder.label = (TextView) view.findViewById(R.id.text1);


                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }
            Symbol symbol = symbolsList.get(position);
            // The row text is the symbol, market and exchange code joined by dashes. For example,
            // symbol "ABC" in market "REG" with code "01" shows "ABC-REG-01".
            holder.label.setText(symbol.getSymbol() +"-"+ symbol.getMarket()+ "-"+symbol.getExchangeCode());

            // A new listener is set on each bind, so a click reads the entry at this position in
            // the list as currently filtered.
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Symbol symbol = symbolsList.get(position);
                    String symbolCode = symbol.getSymbol();
                    String exchange=symbol.getMarket();
                    String market=symbol.getExchangeCode();
                   String name = holder.label.getText().toString();

                   // This setText runs while symbolDataAdded is still false, so the symbol watcher
                   // filters the list down to the picked code. The flag is set afterwards, so only
                   // the user's next edit clears it.
                   editTextSymbol.setText(symbolsList.get(position).getSymbol());
                    textViewTitle.setText(symbolCode);
                    PlaceOrderFragment.this.symbol = symbolCode;
                    PlaceOrderFragment.this.market = exchange;
                    // Sends the SDTR request. Its reply fills the quote and may replace market and
                    // symbol again.
                    getSDTR(symbolCode, exchange,market);
                    Util.hideKeyboard(getActivity());
                    symbolDataAdded=true;
                    listViewSymbols.setVisibility(View.GONE);
                }
            });

            return view;
        }


        /**
         * Upper-cases the query and keeps the symbols whose code starts with it, so "en" matches
         * codes beginning with "EN". An empty query restores every symbol. It clears and refills
         * symbolsList, which is the fragment's searchKeywordsList, then tells the ListView to
         * redraw.
         */
        public void filter(String charText) {
            charText = charText.toUpperCase();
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
    /**
     * Callback contract with a single Uri method, for a host that takes events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

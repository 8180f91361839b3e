/*
 * Builds and submits a share order for one market symbol. The symbol comes either as a JSON
 * argument at creation or from a live search. Typing at least two characters filters a list of
 * known symbols, and picking one sends a symbol request whose reply fills the symbol, limit and
 * price fields through setValues. Buy, sell and short buttons set the order side and a default
 * price, a second button group sets the order type, and permission flags parsed from the stored
 * login result decide which sides are allowed. Pressing trade validates the fields and asks for a
 * PIN; on a match, proceedToOrder builds the order JSON and hands it to the host MainActivity.
 */
package com.obbemex.trading.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obbemex.trading.Adapters.SearchListAdapter;
import com.telvalio.backconnectsdk.utils.ConnectionDetector;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.LoginActivity;
import com.obbemex.trading.MainActivity;
import com.obbemex.trading.Models.LoginModel.LoginResponse;
import com.obbemex.trading.Models.MarketModel.MarketSymbol;
import com.obbemex.trading.Models.SymbolsModel.Symbol;
import com.obbemex.trading.Network.MessageCallback;
import com.obbemex.trading.Network.MessageServer;
import com.obbemex.trading.R;
import com.obbemex.trading.Util.HToast;
import com.obbemex.trading.Util.Preferences;
import com.telvalio.backconnectsdk.utils.Util;

import java.util.ArrayList;
import java.util.List;

import net.orange_box.storebox.StoreBox;

public class TradeFragment extends Fragment
{
    private static final String ARG_PARAM1 = "param1";
    private Preferences preferences;

    public static TradeFragment newInstance()
    {
        TradeFragment fragment = new TradeFragment();
        return fragment;
    }

    /**
     * The symbol is passed as a JSON string and parsed back into a MarketSymbol in onCreate.
     */
    public static TradeFragment newInstance(String values)
    {
        TradeFragment fragment = new TradeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, values);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            String marketSymbolStr = getArguments().getString(ARG_PARAM1);
            // With no arguments this line is not reached, so marketSymbol stays null and the trade
            // button asks for a symbol first.
            marketSymbol = new Gson().fromJson(marketSymbolStr, MarketSymbol.class);
            Log.e("mParam1", "val: " + marketSymbolStr);
        }
        preferences = StoreBox.create(getActivity(), Preferences.class);
        // Takes a copy of the shared keyword list; the search adapter and the search item click
        // handler both read this copy.
        searchKeywordsList = new ArrayList<>(LoginActivity.searchKeywordsList);
        searchAdapter = new SearchListAdapter(getActivity(), searchKeywordsList);
        // The window resizes when the soft keyboard opens, instead of panning.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public TradeFragment()
    {
        // Required empty public constructor
    }

    private SearchListAdapter searchAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_trade, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Permission flags are checked before a side is selected. With buyFlag or sellFlag at 0, a
     * message is shown and the selection is left unchanged; the short button does nothing at all
     * unless shortFlag is 1.
     */
    @OnClick({R.id.buybutton, R.id.sellbutton, R.id.shortbutton, R.id.limitbutton, R.id.marketbutton, R.id.tradebutton})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.buybutton:
                if (buyFlag == 0)
                    HToast.showMsg(getActivity(), "You cannot buy shares.");
                else
                {
                    resetButtonView(v, tab1Views);
                    tab1Selected = 1;
                    orderSide = "B";
                    setPriceValue(marketSymbol);
                }
                break;
            case R.id.sellbutton:
                if (sellFlag == 0)
                    HToast.showMsg(getActivity(), "You cannot sell shares.");
                else
                {
                    resetButtonView(v, tab1Views);
                    tab1Selected = 2;
                    orderSide = "S";
                    setPriceValue(marketSymbol);
                }
                break;
            case R.id.shortbutton:
                // Short keeps side S but sets tab1Selected to 3, which later turns the order type
                // into 8; unlike buy and sell, it does not refill the price here.
                if (shortFlag == 1)
                {
                    resetButtonView(v, tab1Views);
                    tab1Selected = 3;
                    orderSide = "S";
                }
                break;
            // The limit button makes the price field editable with order type 4. The market button
            // greys the field out with type 3, and proceedToOrder then sends an empty price.
            case R.id.limitbutton:
                resetButtonView(v, tab2Views);
                orderType = "4";
                price.setTextColor(Color.WHITE);
                price.setEnabled(true);
                break;
            case R.id.marketbutton:
                resetButtonView(v, tab2Views);
                orderType = "3";
                price.setTextColor(Color.parseColor("#61696C"));
                price.setEnabled(false);
                break;
            case R.id.tradebutton:
                // Checks run in order: a disallowed buy, then a selected symbol, then non-empty
                // volume and price. The price text is required even for type 3, although its price
                // is not sent.
                if (tab1Selected == 1 && buyFlag == 0)
                    HToast.showMsg(getActivity(), "You cannot buy shares.");
                else if (marketSymbol != null && marketSymbol.getSymbol() != null)
                {
                    String checkVol = volume.getText().toString();
                    String checkprice = price.getText().toString();
                    if (checkVol.length() > 0 && checkprice.length() > 0)
                    {
                        sendMessage = true;
                        proceedTradePopup();
                    }
                    else
                        HToast.showMsg(getActivity(), "Please fill all fields.");
                }
                else
                    HToast.showMsg(getActivity(), "Please select symbol first.");
                break;
        }
    }

    /**
     * Submission is gated by this dialog: the entered text must equal Constants.PIN_CODE. When the
     * remember option is stored as on, the field is prefilled and the box is pre-ticked.
     */
    private void proceedTradePopup()
    {
        LayoutInflater factory = LayoutInflater.from(getActivity());
        final View textEntryView = factory.inflate(R.layout.dialog_input_pin, null);
        final EditText editText = (EditText) textEntryView.findViewById(R.id.editText2);
        final CheckBox checkBox = (CheckBox) textEntryView.findViewById(R.id.checkBox);

        if (MainActivity.preferences.getRememberPin())
        {
            editText.setText(Constants.PIN_CODE);
            checkBox.setChecked(true);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton("TRADE", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                Util.hideKeyboard(getActivity());
                // The checkbox state is saved before the PIN check, so it is kept even when the
                // PIN is wrong. The dialog closes in both cases, and a wrong PIN sends nothing.
                if (checkBox.isChecked())
                {
                    MainActivity.preferences.setRememberPin(true);
                }
                else
                {
                    MainActivity.preferences.setRememberPin(false);
                }

                if (editText.getText().toString().equals(Constants.PIN_CODE))
                {
                    proceedToOrder();
                }
                else
                {
                    HToast.showMsg(getActivity(), "Invalid Pin Code.");
                }
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                dialog.dismiss();
            }
        });
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("Please provide your pin code.");
        builder.setView(textEntryView);

        // If showing the dialog throws, the error is printed and no order is sent.
        try
        {
            builder.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    @BindView(R.id.tvbuyvol)
    TextView buyvol;

    @BindView(R.id.tvsellvol)
    TextView sellvol;

    /**
     * Both button groups behave as single-choice tabs through resetButtonView.
     */
    @BindViews({R.id.buybutton, R.id.sellbutton, R.id.shortbutton})
    List<Button> tab1Views;

    @BindViews({R.id.limitbutton, R.id.marketbutton})
    List<Button> tab2Views;

    @BindView(R.id.tvlimit)
    TextView limit_tv;

    @BindView(R.id.etSymbol)
    EditText symbol;
    @BindView(R.id.etVolume)
    EditText volume;
    @BindView(R.id.etPrice)
    EditText price;

    private MarketSymbol values;
    public boolean sendMessage = true;

    /**
     * Every button in the group gets the unselected background, then the tapped one gets the
     * selected background, so exactly one button in the group looks selected.
     */
    private void resetButtonView(View v, List<Button> tabViews)
    {
        for (Button btn : tabViews)
            btn.setBackgroundResource(R.drawable.unselected);
        v.setBackgroundResource(R.drawable.selected);
    }

    MarketSymbol marketSymbol = null;

    /**
     * Stores the symbol and fills the display fields by joining values, e.g. symbol ABC, market
     * FUT and exchange EX1 give ABC-FUT-EX1, and buy price 10.5 with volume 200 shows 10.5(200).
     */
    public void setValues(MarketSymbol values, boolean isfromSearch)
    {
        marketSymbol = values;

        Log.e("setValues", "marketSymbol: " + new Gson().toJson(values, MarketSymbol.class));
        Util.hideKeyboard(getActivity());
        listSearch_view.setVisibility(View.GONE);
        // Clearing the flag makes the watcher ignore the next text change, which is the setText
        // below, so filling the symbol does not reopen the search list.
        textChangeByUser = false;
        symbol.setText(marketSymbol.getSymbol() + "-" + marketSymbol.getMarket() + "-" + marketSymbol.getExchangeCode());
        limit_tv.setText(marketSymbol.getLowerLimit() + "-" + marketSymbol.getUpperLimit());
        buyvol.setText(marketSymbol.getBuyPrice() + "(" + marketSymbol.getBuyVolume() + ")");
        sellvol.setText(marketSymbol.getSellPrice() + "(" + marketSymbol.getSellVolume() + ")");
        setPriceValue(values);

    }

    /**
     * Fills the price from the opposite side's quote: a buy takes the symbol's sell price, a sell
     * takes its buy price, and short shows 0.00. Nothing changes when no symbol is set.
     */
    private void setPriceValue(MarketSymbol marketSymbol)
    {
        if (marketSymbol != null)
        {
            switch (tab1Selected)
            {
                case 1:
                    price.setText(marketSymbol.getSellPrice());
                    break;
                case 2:
                    price.setText(marketSymbol.getBuyPrice());
                    break;

                case 3: /* Short */
                    price.setText("0.00");
                    break;
            }
        }
    }


    @OnClick(R.id.cancel)
    public void cancelSearch(View v)
    {
        listSearch_view.setVisibility(View.GONE);
    }

    @Override
    public void onResume()
    {
        // The cast requires an AppCompatActivity host; the search list is hidden on every resume.
        ActionBar actionBar = (AppCompatActivity.class.cast(getActivity()))
                .getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setTitle("Trade");
        }
        listSearch_view.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        listSearch.setAdapter(searchAdapter);
        symbol.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

                // A change made by setValues is skipped once and re-arms the flag. After that,
                // typing shows and filters the list from two characters on, and hides it below
                // two.
                if (!textChangeByUser)
                {
                    textChangeByUser = true;
                    return;
                }
                if (s.length() >= 2)
                {
                    listSearch_view.setVisibility(View.VISIBLE);
                    String searchQuery = symbol.getText().toString();
                    searchAdapter.filter(searchQuery);
                }
                else
                {
                    listSearch_view.setVisibility(View.GONE);
                }
            }
        });


        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                listSearch_view.setVisibility(View.GONE);
                // The clicked row is looked up by position in the same list handed to the adapter,
                // then sent as a symbol request; the reply, not this row, fills the fields.
                Symbol tempSymbol = searchKeywordsList.get(position);
                tradeSymbolRequest(tempSymbol);
            }
        });


        Gson gson = new Gson();
        // Requires a stored login result, whose transaction codes are matched as substrings: OM06
        // enables buying, OM12 enables selling, and OM12 together with market FUT enables short.
        // Flags are only ever raised here, so a missing code leaves that side at its default of 0.
        LoginResponse value = gson.fromJson(preferences.getLoginResult(), LoginResponse.class);
        String trnCodes = value.getResponse().getTrnCodes();
        if (trnCodes.contains("OM06"))
            buyFlag = 1;

        if (trnCodes.contains("OM12"))
            sellFlag = 1;

        if (marketSymbol != null)
        {
            if (trnCodes.contains("OM12") && marketSymbol.getMarket().equals("FUT"))
            {
                shortFlag = 1;
                Log.e("getExchangeCode", marketSymbol.getMarket());
            }
        }

        // A symbol passed in the arguments is displayed at once, with the price for the currently
        // selected side, which is buy by default.
        if (marketSymbol != null)
        {

            setValues(marketSymbol, false);
        }

    }


    /**
     * Sends an SDTR message naming the symbol, market and exchange. With no connection nothing is
     * sent and no message is shown.
     */
    public void tradeSymbolRequest(Symbol symbol)
    {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("MSGTYPE", "SDTR");
        jsonObject.addProperty("symbol", symbol.getSymbol());
        jsonObject.addProperty("market", symbol.getMarket());
        jsonObject.addProperty("exchange", symbol.getExchangeCode());

        ConnectionDetector cd = ConnectionDetector.getInstance(getActivity());
        if (cd.isConnectingToInternet())
        {
            MessageServer server = new MessageServer(getActivity(), new MessageCallback()
            {
                @Override
                public void onMessageReceived(String msgType, String message)
                {
                    String response = message;
                    tradeSymbolResponse(response);
                }
            }, true);
            // The task runs on the thread-pool executor rather than the default serial one, with
            // fromTrade and the JSON text as its parameters.
            server.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"fromTrade", jsonObject.toString()});
        }
    }

    /**
     * Expects an object whose response member holds a symbols array. Only the first symbol is
     * used, and an empty array changes nothing; setValues touches views, so it is posted to the UI
     * thread.
     */
    private void tradeSymbolResponse(String response)
    {
        JsonParser parser = new JsonParser();
        Gson gson = new Gson();
        JsonObject baseObj = parser.parse(response)
                .getAsJsonObject();

        JsonObject objResponse = baseObj.get("response").getAsJsonObject();
        JsonArray objResponseArray = objResponse.getAsJsonArray("symbols");

        if (objResponseArray.size() > 0)
        {
            // This local shadows the field; setValues is what assigns the field.
            final MarketSymbol marketSymbol = gson.fromJson(objResponseArray.get(0), MarketSymbol.class);
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    setValues(marketSymbol, true);
                }
            });
        }
    }


    /**
     * Builds the ORDR message from the current state. The price comes from the field only for type
     * 4 and is left empty for type 3. Action NEW, remaining volume 0 and order number 0 are fixed,
     * and the host must be a MainActivity, which receives the JSON.
     */
    public void proceedToOrder()
    {
        Util.hideKeyboard(getActivity());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("MSGTYPE", "ORDR");
        if (orderType.equals("3"))
        {
            jsonObject.addProperty("orderPrice", "");  //orderPrice
        }
        else if (orderType.equals("4"))
        {
            jsonObject.addProperty("orderPrice", price.getText().toString());  //orderPrice
        }
        jsonObject.addProperty("orderMarket", marketSymbol.getMarket());  //orderMarket
        jsonObject.addProperty("orderExchange", marketSymbol.getExchangeCode()); //orderExchange
        jsonObject.addProperty("orderVolume", volume.getText().toString()); //orderVolume
        jsonObject.addProperty("orderSide", orderSide); //orderSide
        jsonObject.addProperty("orderAction", "NEW");     //orderAction
        jsonObject.addProperty("orderRemVolume", "0"); //orderRemVolume
        jsonObject.addProperty("orderSymbol", marketSymbol.getSymbol());   //orderSymbol
        jsonObject.addProperty("orderNumber", "0"); //orderNumber

        // With short selected, the type becomes 8 whichever type button was chosen, e.g. short
        // plus limit sends type 8 with the typed price.
        if (tab1Selected == 3 && orderSide.equals("S"))
        {
            jsonObject.addProperty("orderType", "8");   //orderType
        }
        else
        {
            jsonObject.addProperty("orderType", orderType);   //orderType
        }

        ((MainActivity) getActivity()).tradeOrderRequest(jsonObject);
    }


    /**
     * Search source, copied from the shared list in onCreate.
     */
    List<Symbol> searchKeywordsList;
    @BindView(R.id.search_list)
    ListView listSearch;
    @BindView(R.id.search_list_view)
    LinearLayout listSearch_view;
    /**
     * Set false by setValues just before it changes the symbol text, so the watcher can tell that
     * change apart from typing.
     */
    private boolean textChangeByUser = true;
    /**
     * int fields start at 0, so buy and sell are refused until onViewCreated finds their codes.
     * tab1Selected is 1 for buy, 2 for sell and 3 for short.
     */
    int buyFlag, sellFlag, shortFlag = 0, tab1Selected = 1;
    /**
     * Defaults are side B and type 4, the values set by the buy and limit buttons.
     */
    String orderSide = "B", orderType = "4";

}

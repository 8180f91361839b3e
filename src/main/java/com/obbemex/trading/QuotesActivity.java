/*
 * Shows one symbol's quote details and a price-history line chart, lets the user search for
 * another symbol, and opens the order screen with the current values. onCreate fills the string
 * fields from the intent extras, shows them with setValues(), and asks for a one-day chart; each
 * period button sends a new history request, whose JSON reply goes through ParseSummaryChart to
 * addChart. A tapped search result sends an SDTR request through the message-server threads after
 * a one-second delay. Pushed SDTS broadcasts reach quotesData, which overwrites the shared string
 * fields and calls setValues(MarketSymbol) to refresh the views and re-chart when the symbol
 * changed.
 */
package com.obbemex.trading;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telvalio.backconnectsdk.utils.ConnectionDetector;
import com.obbemex.trading.Fragments.ResearchPortalFragment;
import com.obbemex.trading.Models.ChartHistoryModel;
import com.obbemex.trading.Models.LoginModel.LoginResponse;
import com.obbemex.trading.Models.MarketModel.MarketResponse;
import com.obbemex.trading.Models.MarketModel.MarketSymbol;
import com.obbemex.trading.Models.SymbolsModel.Symbol;
import com.obbemex.trading.Network.MessageCallback;
import com.obbemex.trading.Network.MessageServerReadThread;
import com.obbemex.trading.Network.MessageServerReadThreadReal;
import com.obbemex.trading.Network.MessageServerThread;
import com.obbemex.trading.Network.MessageServerThreadReal;
import com.obbemex.trading.Network.MessageSocket;
import com.obbemex.trading.Network.MessageSocketReal;
import com.obbemex.trading.Const.Constants;
import com.telvalio.backconnectsdk.utils.Alert;
import com.obbemex.trading.Util.HSnackBar;
import com.obbemex.trading.Util.Loading;
import com.obbemex.trading.Util.Preferences;
import com.telvalio.backconnectsdk.utils.Util;
import com.obbemex.trading.apiconnection.ApiListener;
import com.obbemex.trading.apiconnection.AsyncAPICalls;
import com.obbemex.trading.apiconnection.volley.NewVolley.OnRestClientCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.orange_box.storebox.StoreBox;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both callback interfaces lead into the same paths as the other inputs: onMessageReceived feeds
 * quotesData, as the broadcast receiver does, and onSuccess feeds ParseSummaryChart, as the
 * AsyncAPICalls listener does.
 */
public class QuotesActivity extends AppCompatActivity implements MessageCallback, OnRestClientCallback {
    @BindView(R.id.markettext)
    TextView market;

    @BindView(R.id.exchangetext)
    TextView exchange;

    @BindView(R.id.offertext)
    TextView offersize;

    @BindView(R.id.bidtext)
    TextView bid_size;

    @BindView(R.id.textView14)
    TextView symbol;

    @BindView(R.id.textView16)
    TextView last;

    @BindView(R.id.changetext)
    TextView change;

    @BindView(R.id.textView11)
    TextView name;

    @BindView(R.id.lowtext)
    TextView lowhigh;

    @BindView(R.id.limittext)
    TextView limits;

    @BindView(R.id.turnovertext)
    TextView turnover;

    @BindView(R.id.lottext)
    TextView lotsize;

    @BindView(R.id.radiGroup1)
    RadioGroup radiGroup1;

    /**
     * These are static, so every instance of this activity shares them and each onCreate
     * overwrites them. Both responses are parsed from JSON strings held in the stored preferences.
     */
    public static Preferences preferences;
    public static LoginResponse loginResponse;
    public static MarketResponse marketResponse;
    FragmentManager fragmentManager;
    TextView textViewSymbolname;
    Loading loading;

    private static final String ARG_PARAM1 = "param1";
    private MarketSymbol marketSymbol;
    private SearchListAdapter1 searchAdapter;
    /**
     * Key of the charted symbol, built as symbol-market-exchangeCode; for example symbol ABC,
     * market M and exchange X give "ABC-M-X". It is sent as stockKey, and setValues(MarketSymbol)
     * compares against it to decide whether a new chart is needed.
     */
    private String symbolDetail;
    /**
     * The last period code passed to portfolioRequestRequest ("1D", "1W", "1M", "3M", "6M" or
     * "1Y"). It is reused when a pushed quote switches the symbol on screen.
     */
    private String chartPeriod;
    /**
     * Sizing for the executor that portfolioRequestRequest builds for each chart request: 60 core
     * threads, at most 80, and idle threads kept for 10 seconds.
     */
    int corePoolSize = 60;
    int maximumPoolSize = 80;
    int keepAliveTime = 10;
    /**
     * Replaced on every chart request by a new bounded queue with room for maximumPoolSize (80)
     * tasks.
     */
    BlockingQueue<Runnable> workQueue = null;
    /**
     * This is a copy of LoginActivity's list, so when the adapter's filter clears and refills it,
     * the source list stays unchanged.
     */
    List<Symbol> searchKeywordsList;
    @BindView(R.id.search_list)
    ListView listSearch;
    private Context context = this;
    @BindView(R.id.search_list_view)
    LinearLayout listSearch_view;
    @BindView(R.id.search)
    EditText search;
    /**
     * Created and registered in broadCastStart. It is unregistered in onDestroy, and also before
     * either trade button leaves for the order screen, so pushes stop rewriting the fields at that
     * point.
     */
    private BroadcastReceiver mMessageReceiver;
    private MessageServerReadThread messageServerReadThread;
    private MessageServerThread messageServerThread;
    @BindView(R.id.btnResearch)
    Button btnResearch;

    TextView tvNoChartAvailable;
    /**
     * Looked up again each time addChart runs.
     */
    LineChart chart;

    /**
     * Finishes the activity at once instead of running the default back handling, so fragments
     * that replaceFragment pushed on the back stack are not popped one by one.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before anything touches views, because broadCastStart and the findViewById
        // lookups below need the inflated activity_quotes layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);
        Log.i("testing", "onCreate QuotesActivity");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarQuotes);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Summary");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A first dialog is created here so that the dismiss call in portfolioRequestRequest
        // always has an object to act on.
        loading = new Loading(context, "Please wait...");

        // This runs before ButterKnife.bind, so broadCastStart looks up btnResearch with
        // findViewById itself; the binding then assigns the same view again.
        broadCastStart();
        ButterKnife.bind(this);

        // StoreBox builds the Preferences implementation. The market and login results are stored
        // there as JSON strings, and Gson parses them into response objects.
        preferences = StoreBox.create(this, Preferences.class);
        tvNoChartAvailable = (TextView) findViewById(R.id.tvNoChartAvailable);

        Gson gson = new Gson();
        marketResponse = gson.fromJson(preferences.getMarketResult(), MarketResponse.class);
        searchKeywordsList = new ArrayList<>(LoginActivity.searchKeywordsList);
        loginResponse = gson.fromJson(preferences.getLoginResult(), LoginResponse.class);
        searchAdapter = new SearchListAdapter1(this, searchKeywordsList);

        textViewSymbolname = (TextView) findViewById(R.id.textViewSymbolname);
        // The order matters. getIntentData fills the string fields and symbolDetail, setValues
        // shows them, setUpViews attaches the search adapter, and the chart request below sends
        // symbolDetail as stockKey.
        getIntentData();
        setValues();
        setUpViews();


        // Starts with the one-day history, which also sets chartPeriod to "1D" for later symbol
        // switches.
        portfolioRequestRequest("1D");

        // Each known period button sends a new history request for that period; any other checked
        // id sends nothing.
        radiGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (i == R.id.buttonDay) {
                    portfolioRequestRequest("1D");
                } else if (i == R.id.buttonWeek) {
                    portfolioRequestRequest("1W");

                } else if (i == R.id.buttonOneMonth) {
                    portfolioRequestRequest("1M");

                } else if (i == R.id.buttonThreeMonth) {
                    portfolioRequestRequest("3M");

                } else if (i == R.id.buttonSixMonth) {
                    portfolioRequestRequest("6M");

                } else if (i == R.id.buttonOneYear) {
                    portfolioRequestRequest("1Y");

                }

            }
        });

    }

    /**
     * Passes the symbol to the fragment under the key "key_symbol" and puts the fragment in
     * fragment_container. The transaction is added to the back stack, but onBackPressed finishes
     * the whole activity rather than popping it.
     */
    public void replaceFragment(Fragment someFragment, String symbol) {
        Bundle bundle = new Bundle();
        bundle.putString("key_symbol", symbol);
        someFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, someFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Builds the receiver for pushed message-server data and wires the research button. Only
     * intents with action MSG_SERVER_BROADCAST, a non-null "response" and a msgType of SDTS in any
     * letter case reach quotesData.
     */
    private void broadCastStart() {
        Log.i("testing", "broadCastStart()");
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra("response");
                final String msgType = intent.getStringExtra("msgType");
                Log.i("testing", "message: " + message);
                Log.i("testing", "msgType: " + msgType);
                // Other message types arriving on the same action are logged and otherwise
                // ignored.
                if (message != null && msgType != null && msgType.equalsIgnoreCase("SDTS")) {
                    quotesData(message);
                }
            }
        };

        btnResearch = (Button) findViewById(R.id.btnResearch);
        btnResearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // symbolString is read when the button is clicked, so the fragment gets the latest
                // pushed symbol, not the one from the intent.
                replaceFragment(new ResearchPortalFragment(), symbolString);
            }
        });

        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter("MSG_SERVER_BROADCAST"));
    }

    @Override
    protected void onDestroy() {
        // Unregister since the activity is about to be closed.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Picks the Real thread singletons when Constants.CurrentIPAddress is 0 and the other pair
     * otherwise. write sends nothing until both fields are set here.
     */
    public void connectMessageServer() {
        messageServerReadThread = Constants.CurrentIPAddress == 0 ? MessageServerReadThreadReal.getInstance(getApplicationContext()) : MessageServerReadThread.getInstance(this.getApplicationContext());
        messageServerThread = Constants.CurrentIPAddress == 0 ? MessageServerThreadReal.getInstance(getApplicationContext()) : MessageServerThread.getInstance(this.getApplicationContext());
    }


    /**
     * Plots one entry per close price, with x as the index 0 to n-1 and y as the parsed close; the
     * axis formatter maps each index back to labels[index]. For example, closes ["10", "12"] give
     * the points (0, 10) and (1, 12). An empty closes list hides the chart and shows
     * tvNoChartAvailable instead.
     */
    private void addChart(final String[] labels, List<String> closes) {
        chart = findViewById(R.id.chart);
        if (closes.size() > 0) {
            chart.setVisibility(View.VISIBLE);
            tvNoChartAvailable.setVisibility(View.GONE);

            ArrayList<Entry> yVals = new ArrayList<Entry>();

            //CHART
            for (int i = 0; i < closes.size(); i++) {
                yVals.add(new Entry(i, Float.parseFloat(closes.get(i))));
            }

            LineDataSet set1 = new LineDataSet(yVals, "");
            set1.setColor(ContextCompat.getColor(this, R.color.linecolor));
            set1.setValueTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            IAxisValueFormatter formatter = new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Truncates the axis value to an index. An index outside labels yields an
                    // empty label, because the exception is swallowed; with three labels, 2.0
                    // gives labels[2] and 3.0 gives "".
                    int pos = (int) value;
                    String ret = "";

                    try {
                        ret = labels[pos];
                    } catch (Exception e) {
                    }
                    return ret;

                }
            };

            // A granularity of 1 keeps x labels on whole indexes, so each label lines up with one
            // entry.
            xAxis.setGranularity(1f);
            xAxis.setValueFormatter(formatter);

            YAxis yAxisRight = chart.getAxisRight();
            // Only the left y-axis is drawn.
            yAxisRight.setEnabled(false);

            YAxis yAxis = chart.getAxisLeft();
            yAxis.setGranularity(1f);


            LineData data = new LineData(set1);
            chart.setData(data);
            chart.animateX(2500);
            // The visible range limit on the next line is applied after the data is set; at most
            // 10 points show at once and the rest are reached by scrolling.
            chart.invalidate();
            //limit the number of visible entries
            chart.setVisibleXRangeMaximum(10);
        } else {
            chart.setVisibility(View.GONE);
            tvNoChartAvailable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records the period and builds a JSON body of chartType and stockKey, then posts it to
     * service/historyChart on the chosen host. Success goes to ParseSummaryChart and an error only
     * dismisses the loader. A JSONException while building the body is only printed, so the
     * request is still sent with whatever keys were put.
     */
    private void portfolioRequestRequest(String chartType) {
        chartPeriod = chartType;
        JSONObject portfolioJsonObj = new JSONObject();
        try {
            portfolioJsonObj.put("chartType", chartType);
            portfolioJsonObj.put("stockKey", symbolDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The host of the server now chosen (Real or Virtual), as the setting names it.
        String ipAddress = null;
        try {
            ipAddress = Constants.CurrentIPAddress == 0 ? MessageSocketReal.realServer : MessageSocket.virtualServer;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog still showing is dismissed before a fresh one is made, so repeated period
        // taps leave only the newest dialog on screen.
        loading.dismiss();
        loading = new Loading(this, "Please Wait");
        loading.show();
        AsyncAPICalls asyncAPICalls = new AsyncAPICalls(QuotesActivity.this, "service/historyChart", portfolioJsonObj, new ApiListener() {
            @Override
            public void showResult(String result) {
                ParseSummaryChart(result);
            }

            @Override
            public void showerror() {
                loading.dismiss();
            }
        }, ipAddress);
        // On API 11 and up the task runs on its own ThreadPoolExecutor. Calling shutdown right
        // after submitting lets the already submitted task finish and then lets the pool's threads
        // end.
        if (Build.VERSION.SDK_INT >= 11) {
            workQueue = new LinkedBlockingQueue<Runnable>(maximumPoolSize);
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS, workQueue);
            asyncAPICalls.executeOnExecutor(threadPoolExecutor);
            threadPoolExecutor.shutdown();
        } else {
            asyncAPICalls.execute("");
        }
    }

    /**
     * Dismisses the loader, parses the reply with Gson, and turns the date list into an array for
     * the axis labels. runOnUiThread makes the drawing happen on the UI thread whichever thread
     * calls this.
     */
    private void ParseSummaryChart(String result) {
        loading.dismiss();
        final ChartHistoryModel chartHistoryModel = new Gson().fromJson(result, ChartHistoryModel.class);
        List<String> dates = new ArrayList<>();
        dates.addAll(chartHistoryModel.getChartResponse().getChartDates());
        final String[] chartDates = dates.toArray(new String[dates.size()]);
        QuotesActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addChart(chartDates, chartHistoryModel.getChartResponse().getCloses());
            }
        });
    }

    /**
     * The results list shows only once the query has at least two characters. For example, "a"
     * hides the list, and "ab" filters it to symbols starting with "AB".
     */
    private void setUpViews() {
        listSearch.setAdapter(searchAdapter);
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

                if (arg0.length() >= 2) {
                    listSearch_view.setVisibility(View.VISIBLE);
                    String text = search.getText().toString();
                    searchAdapter.filter(text);
                } else {
                    listSearch_view.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A missing extra becomes an empty string. If there are no extras at all, every field,
     * including symbolDetail, stays as it was.
     */
    private void getIntentData() {
        Bundle bundle1 = getIntent().getExtras();
        if (bundle1 != null) {
            symbolString = bundle1.getString("symbol", "");
            nameString = bundle1.getString("name", "");
            changeString = bundle1.getString("change", "");
            buyPriceString = bundle1.getString("buyPrice", "");
            buyVolumeString = bundle1.getString("buyVolume", "");
            sellPriceString = bundle1.getString("sellPrice", "");
            sellVolumeString = bundle1.getString("sellVolume", "");
            changePercentageString = bundle1.getString("changePercentage", "");
            marketString = bundle1.getString("market", "");
            lowerLimitString = bundle1.getString("lowerLimit", "");
            upperLimitString = bundle1.getString("upperLimit", "");
            highPriceString = bundle1.getString("highPrice", "");
            lowpriceString = bundle1.getString("lowprice", "");
            turnoverString = bundle1.getString("turnover", "");
            lotSizeString = bundle1.getString("lotSize", "");
            exchangeCodeString = bundle1.getString("exchangeCode", "");
            currentString = bundle1.getString("current", "");
            // Builds the same key format that setValues(MarketSymbol) rebuilds for comparison, so
            // a pushed quote for the same symbol does not trigger a new chart request.
            symbolDetail = symbolString + "-" + marketString + "-" + exchangeCodeString;
            Log.d("currentString", "currentString: " + currentString);
        }
    }

    /**
     * The display values are all kept as strings. They are filled from the intent, overwritten by
     * pushed quotes, shown by setValues() and handed on to PlaceOrderActivity.
     */
    private String symbolString;
    private String nameString;
    private String changeString;
    private String buyPriceString;
    private String buyVolumeString;
    private String sellPriceString;
    private String sellVolumeString;
    private String changePercentageString;
    private String marketString;
    private String lowerLimitString;
    private String upperLimitString;
    private String highPriceString;
    private String lowpriceString;
    private String turnoverString;
    private String lotSizeString;
    private String exchangeCodeString;
    private String currentString;
    ArrayList<String> closesArrayList = new ArrayList<>();
    ArrayList<String> dates = new ArrayList<>();

    /**
     * Stores the pushed symbol and, when its change is numeric, shows it. A non-numeric change
     * shows an alert.
     */
    public void setValues(MarketSymbol marketSymbol) {
        // Name, current price, percent change, low, high, turnover, lot size and exchange come
        // from the pushed symbol here; the other shown fields were already set by quotesData.
        this.marketSymbol = marketSymbol;
        nameString = marketSymbol.getName();
        currentString = marketSymbol.getCurrent();
        changePercentageString = marketSymbol.getChangePer();
        lowpriceString = marketSymbol.getLowPrice();
        highPriceString = marketSymbol.getHighPrice();
        turnoverString = marketSymbol.getTurnOver();
        lotSizeString = marketSymbol.getLotSize();
        exchangeCodeString = marketSymbol.getExchangeCode();
        Util.hideKeyboard(this);
        try {
            // Validates that the change value is numeric
            Float.parseFloat(marketSymbol.getChange());
            // Posting through runOnUiThread lets callers on any thread use this, since setValues()
            // and the chart request touch views.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setValues();
                    // When called from quotesData, symbolString and marketString already hold the
                    // pushed values and exchangeCodeString was set above, so detail names the
                    // pushed symbol.
                    String detail = symbolString + "-" + marketString + "-" + exchangeCodeString;
                    if (!detail.equals(symbolDetail)) {
                        // Another symbol is on screen: chart it for the period last asked for.
                        symbolDetail = detail;
                        portfolioRequestRequest(chartPeriod);
                    }
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Alert.show(this, "ERROR", e.getLocalizedMessage());
        }
    }

    /**
     * Only hides the results panel; the query text and the filtered list stay as they are.
     */
    @OnClick(R.id.imageSearchClose)
    public void cancelSearch(View v) {
        listSearch_view.setVisibility(View.GONE);
    }

    /**
     * Allowed when the profile's transaction codes contain OM06, which sets buyflag, or OM12,
     * which sets sellflag; if neither is present, an alert is shown and nothing else happens.
     * Otherwise the current field values go to PlaceOrderActivity with sellTab false and isCheck
     * "buy".
     */
    @OnClick(R.id.buttonquotesbuy)
    public void tradeButton() {
        // contains is a substring test, so a code string such as "OM01,OM06" sets buyflag, and so
        // does any longer code that embeds OM06.
        String profile_data = loginResponse.getResponse().getTrnCodes();
        boolean buyflag = false;
        boolean sellflag = false;
        if (profile_data.contains("OM06")) {
            Log.e("TrnCodes", "buyflag: " + 1);
            buyflag = true;
        }
        if (profile_data.contains("OM12")) {
            Log.e("TrnCodes", "sellflag: " + 1);
            sellflag = true;
        }
        if (buyflag == false && sellflag == false) {
            Alert.show(QuotesActivity.this, getString(R.string.app_name), "You cannot buy or sell shares.");
        } else {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
            Intent tradeActivity = new Intent(this, PlaceOrderActivity.class);
            finish();
            tradeActivity.putExtra("symbol", symbolString);
            tradeActivity.putExtra("name", nameString);
            tradeActivity.putExtra("change", changeString);
            tradeActivity.putExtra("buyPrice", buyPriceString);
            tradeActivity.putExtra("buyVolume", buyVolumeString);
            tradeActivity.putExtra("sellPrice", sellPriceString);
            tradeActivity.putExtra("sellVolume", sellVolumeString);
            tradeActivity.putExtra("changePercentage", changePercentageString);
            tradeActivity.putExtra("market", marketString);
            tradeActivity.putExtra("lowerLimit", lowerLimitString);
            tradeActivity.putExtra("upperLimit", upperLimitString);
            tradeActivity.putExtra("current", currentString);
            tradeActivity.putExtra("sellTab", false);
            tradeActivity.putExtra("isCheck", "buy");
            // If a PlaceOrderActivity is already in the task, the activities above it are cleared
            // and it receives this intent.
            tradeActivity.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(tradeActivity);
            finish();

        }
    }

    /**
     * Same permission check as tradeButton, with either code enough for either button. The intent
     * differs only in sellTab true and isCheck "sell".
     */
    @OnClick(R.id.buttonquotessell)
    public void tradeSell() {
        String profile_data = loginResponse.getResponse().getTrnCodes();
        boolean buyflag = false;
        boolean sellflag = false;
        if (profile_data.contains("OM06")) {
            Log.e("TrnCodes", "buyflag: " + 1);
            buyflag = true;
        }
        if (profile_data.contains("OM12")) {
            Log.e("TrnCodes", "sellflag: " + 1);
            sellflag = true;
        }
        if (buyflag == false && sellflag == false) {
            Alert.show(QuotesActivity.this, getString(R.string.app_name), "You cannot buy or sell shares.");
        } else {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
            Intent tradeActivity = new Intent(this, PlaceOrderActivity.class);
            tradeActivity.putExtra("symbol", symbolString);
            tradeActivity.putExtra("name", nameString);
            tradeActivity.putExtra("change", changeString);
            tradeActivity.putExtra("buyPrice", buyPriceString);
            tradeActivity.putExtra("buyVolume", buyVolumeString);
            tradeActivity.putExtra("sellPrice", sellPriceString);
            tradeActivity.putExtra("sellVolume", sellVolumeString);
            tradeActivity.putExtra("changePercentage", changePercentageString);
            tradeActivity.putExtra("market", marketString);
            tradeActivity.putExtra("lowerLimit", lowerLimitString);
            tradeActivity.putExtra("upperLimit", upperLimitString);
            tradeActivity.putExtra("current", currentString);
            tradeActivity.putExtra("sellTab", true);
            tradeActivity.putExtra("isCheck", "sell");
            tradeActivity.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(tradeActivity);
            finish();
        }
    }

    /**
     * Copies the string fields into the views. The colour of the change text comes from parsing
     * changeString: positive is green, negative red and zero gray, so "-1.25" shows red. If the
     * change does not parse, an alert shows; name, symbol, last, bid and offer are already
     * updated, but the views after them keep their old text.
     */
    public void setValues() {
        Util.hideKeyboard(this);
        try {
            name.setText(nameString);
            symbol.setText(symbolString);
            last.setText(currentString);
            // Shows price and volume as a pair; a buy price of 10.5 with volume 200 shows as "10.5
            // (200)".
            bid_size.setText(buyPriceString + " (" + buyVolumeString + ")");
            offersize.setText(sellPriceString + " (" + sellVolumeString + ")");

            float temp = Float.parseFloat(changeString);
            if (temp > 0) {
                change.setTextColor(Color.GREEN);
            }
            if (temp < 0) {
                change.setTextColor(Color.RED);
            }
            if (temp == 0) {
                change.setTextColor(Color.GRAY);
            }

            // A change of 0.5 with a percentage of 2.1 shows as "0.5 (2.1%)".
            change.setText(changeString + " (" + changePercentageString + "%)");
            lowhigh.setText(lowpriceString + " - " + highPriceString);
            this.limits.setText(lowerLimitString + " - " + upperLimitString);
            this.turnover.setText(turnoverString);
            exchange.setText(exchangeCodeString);
            market.setText(marketString);
            lotsize.setText(lotSizeString);

        } catch (NumberFormatException e) {
            e.printStackTrace();
            Alert.show(this, "ERROR", e.getLocalizedMessage());
        }
    }

    @Override
    public void onError(Exception e, String result) {

    }

    @Override
    public void onMessageReceived(String type, String data) {
        // The type is ignored, so any message is treated as a quote payload, unlike the broadcast
        // path, which passes only SDTS.
        quotesData(data);
    }

    /**
     * Expects JSON of the form {"response": {"symbols": [ {...} ]}} and reads only the first
     * element of symbols. An empty array or a missing key throws a JSONException, which is caught
     * and printed; fields assigned before the failing key keep their new values, and setValues is
     * not called.
     */
    private void quotesData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject jsonResponse = jsonObject.getJSONObject("response");
            JSONArray jsonSymbolsArray = jsonResponse.getJSONArray("symbols");
            JSONObject jsonSymbolsData = jsonSymbolsArray.getJSONObject(0);
            Log.i("testing", "response: " + jsonResponse);
            String sellPrice = jsonSymbolsData.getString("sellPrice");
            sellPriceString = sellPrice;
            String indicator = jsonSymbolsData.getString("indicator");
            // These assignments overwrite the activity fields, so later trade intents carry the
            // pushed values; setValues takes the rest and shows them.
            symbolString = jsonSymbolsData.getString("symbol");
            changeString = jsonSymbolsData.getString("change");
            String turnOver = jsonSymbolsData.getString("turnOver");
            String lowPrice = jsonSymbolsData.getString("lowPrice");
            String lotSize = jsonSymbolsData.getString("lotSize");
            String exchangeCode = jsonSymbolsData.getString("exchangeCode");
            sellVolumeString = jsonSymbolsData.getString("sellVolume");
            buyVolumeString = jsonSymbolsData.getString("buyVolume");
            marketString = jsonSymbolsData.getString("market");
            upperLimitString = jsonSymbolsData.getString("upperLimit");
            lowerLimitString = jsonSymbolsData.getString("lowerLimit");
            String name = jsonSymbolsData.getString("name");
            String current = jsonSymbolsData.getString("current");
            buyPriceString = jsonSymbolsData.getString("buyPrice");
            String highPrice = jsonSymbolsData.getString("highPrice");
            String changePer = jsonSymbolsData.getString("changePer");
            String trend = jsonSymbolsData.getString("trend");
            String trendPerc = jsonSymbolsData.getString("trendPerc");
            // The twenty values are passed in this positional order; setValues(MarketSymbol) then
            // copies the remaining ones into the fields and refreshes the screen.
            setValues(new MarketSymbol(sellPrice, indicator, symbolString, changeString, turnOver, lowPrice, lotSize, exchangeCode, sellVolumeString, buyVolumeString, marketString, upperLimitString, lowerLimitString, name, current, buyPriceString, highPrice, changePer, trend, trendPerc));


        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String result, String url) {
        ParseSummaryChart(result);
    }


    /**
     * symbolsList is the live list the ListView shows, and filter clears and refills it. arraylist
     * is a copy taken at construction, and every filter run rebuilds from it.
     */
    public class SearchListAdapter1 extends BaseAdapter {

        Context mContext;
        LayoutInflater inflater;
        private List<Symbol> symbolsList = null;
        private ArrayList<Symbol> arraylist;

        public SearchListAdapter1(Context context,
                                  List<Symbol> symbolsList1) {
            mContext = context;
            this.symbolsList = symbolsList1;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<Symbol>();
            // This snapshot keeps the full set available after symbolsList has been narrowed by
            // earlier filters.
            this.arraylist.addAll(symbolsList1);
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

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            // Rows are inflated once and then reused; the holder saved as the view tag avoids
            // repeating the findViewById lookup.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_search_list, null);
                holder.label = (TextView) view.findViewById(R.id.text1);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            Symbol symbol = symbolsList.get(position);

            // Shows each row as symbol-market-exchangeCode, the same format as symbolDetail.
            holder.label.setText(symbol.getSymbol() + "-" + symbol.getMarket() + "-" + symbol.getExchangeCode());
            // Listen for ListView Item Click
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The listener is set again on every bind, so position points into the current
                    // filtered list.
                    Symbol listItem = symbolsList.get(position);
                    // This only sends the request; the screen changes when a pushed quote later
                    // reaches quotesData.
                    requestQuotesDetail(listItem);
                    Util.hideKeyboard(QuotesActivity.this);
                    listSearch_view.setVisibility(View.GONE);

                }

            });

            return view;
        }

        // Keeps only symbols starting with the upper-cased text
        public void filter(String charText) {

            // For example, "ab" becomes "AB" and keeps "ABC". The match is case-sensitive on the
            // stored symbol, and an empty text restores the full list, though setUpViews calls
            // this only with two or more characters.
            charText = charText.toUpperCase();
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
            notifyDataSetChanged();
        }

    }

    /**
     * Builds the SDTR request for the chosen symbol, market and exchange with Gson's JsonObject.
     * When there is no connection, a snackbar shows and nothing is sent.
     */
    private void requestQuotesDetail(Symbol symbol) {
        JsonObject login_obj = new JsonObject();
        login_obj.addProperty("MSGTYPE", "SDTR");
        login_obj.addProperty("symbol", symbol.getSymbol());
        login_obj.addProperty("market", symbol.getMarket());
        login_obj.addProperty("exchange", symbol.getExchangeCode());
        if (ConnectionDetector.getInstance(this).isConnectingToInternet()) {
            connectWithMessageServer(login_obj);
        } else {
            HSnackBar.showMsg(findViewById(android.R.id.content), "No Internet Connection.");
        }
    }

    /**
     * Fetches the thread singletons, then waits one second on this thread's looper before writing.
     * Key 1 of the map carries "LOGN" and key 2 carries the request JSON.
     */
    private void connectWithMessageServer(final JsonObject login_obj) {
        connectMessageServer();
        Handler serverConnectionHandler = new Handler();
        serverConnectionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<Integer, String> map = new HashMap<>();
                map.put(1, "LOGN");
                map.put(2, login_obj.toString());
                QuotesActivity.this.write(map, true);
            }
        }, 1000);
    }

    /**
     * Writes only when both thread fields are set; otherwise it just logs which one is null. The
     * write itself is posted to the UI thread. With isLoading, the dialog shows, and after 20
     * seconds a delayed runnable dismisses whatever dialog the loading field then holds, whether
     * or not a reply arrived.
     */
    public void write(final Map<Integer, String> data, boolean isLoading) {
        if (messageServerThread != null && messageServerReadThread != null) {
            Log.d("MessageServerThread", "message server thread running. writing now..");
            Log.d("messageServerReadThread", "message server read thread running");
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    messageServerThread.write(data);
                }
            });

            if (isLoading) {
                try {
                    loading.show();
                    final Handler handler = new Handler();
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
}

/*
 * Shows a client's portfolio page: two server calls fill text views, a holdings list and two donut
 * charts. On view creation the stored login is read from preferences and the views are bound. The
 * summary request then starts at once, and the current-holdings request is posted one second later
 * while a progress panel covers the page. The summary response goes to this fragment's showResult
 * and fills cash, equity and profit text plus a two-segment chart of investment against cash. The
 * holdings response goes to an inner listener and fills the list plus a six-segment chart of
 * holding percentages. The refresh icon and an order-placed flag rerun the same sequence, and
 * static cash and investment values let other code ask whether data has loaded.
 */
package com.obbemex.trading.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidplot.pie.PieChart;
import com.androidplot.pie.PieRenderer;
import com.androidplot.pie.Segment;
import com.androidplot.pie.SegmentFormatter;
import com.google.gson.Gson;
import com.obbemex.trading.Adapters.PortfolioDataAdapter;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.HistoryActivity;
import com.obbemex.trading.Models.CurrentPortfolioSummaryModel;
import com.obbemex.trading.Models.LoginModel.LoginResponse;
import com.obbemex.trading.Models.PortfolioComparator;
import com.obbemex.trading.Models.PortfolioSummarModel;
import com.obbemex.trading.Network.MessageSocket;
import com.obbemex.trading.Network.MessageSocketReal;
import com.obbemex.trading.OrderlistActivity;
import com.obbemex.trading.PortfolioCurrentActivity;
import com.obbemex.trading.R;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.obbemex.trading.Util.Preferences;
import com.obbemex.trading.apiconnection.ApiListener;
import com.obbemex.trading.apiconnection.AsyncAPICalls;
import com.obbemex.trading.apiconnection.AsyncAPICallsBackground;
import com.obbemex.trading.parser.Parser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.orange_box.storebox.StoreBox;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ApiListener for the summary call and as the click handler for the order list,
 * history, refresh and investment views.
 */
public class PortfolioNewFragment extends Fragment implements ApiListener, View.OnClickListener {
    private ImageView imageViewRefresh;
    private TextView textViewRequestTime;
    private LinearLayout linearlayoutChart1;
    private LinearLayout linearlayoutChart2;
    private TextView textViewClientCode;
    private RecyclerView recycleViewPortfolioData;
    private TextView textViewInvestment;
    private TextView textViewCash;
    private TextView textViewTotalEquity;
    private TextView textViewProfitLoss;
    private TextView textViewProfitAndLoss;
    private TextView textViewNetWorth;
    private TextView textViewDetail1;
    private TextView textViewDetail2;
    private TextView textViewDetail3;

    private TextView textViewDetail5;
    private TextView textViewDetail6;
    private Button buttonOrderList;
    private PieChart pie;
    private PieChart pie1;
    private Button buttonHistory;
    private LinearLayout linearLayoutDetailChart;
    private LinearLayout linearlayoutDetail1;
    private LinearLayout linearlayoutDetail2;
    private LinearLayout linearlayoutDetail3;
    private LinearLayout linearlayoutDetail4;
    private LinearLayout linearlayoutDetail5;
    private LinearLayout linearlayoutDetail6;
    private LinearLayout linearLayoutPie;
    private LinearLayout linearLayoutInvestment;
    private LinearLayout view1;
    private PieChart pieChartDetail;
    private PieChart pieChartDetail1;
    private TextView textTextViewTotalValueChart;
    /*Separate objects for right chart*/
    private Segment s1, s2, s3, s4, s5, s6;
    private TextView textViewDetail4;

    private TextView tvBuyingPower;

    /**
     * Root view kept from onCreateView so setMenuVisibility can rebuild the page; it stays null
     * until the view has been inflated.
     */
    View v;

    /**
     * Parsed summary entries; each summary response replaces this list, and only its first entry
     * is read.
     */
    private ArrayList<PortfolioSummarModel> arrayListPortFolio = new ArrayList<>();

    /**
     * Holdings from the current-portfolio response, sorted before they reach the adapter and the
     * left chart.
     */
    private ArrayList<CurrentPortfolioSummaryModel> arrayListCM = new ArrayList<>();

    /**
     * Static, so every instance shares the preferences and login set by the latest onCreateView.
     */
    public static Preferences preferences;
    public static LoginResponse loginResponse;

    /**
     * Reassigned to a new bounded queue, holding at most maximumPoolSize tasks, on each request.
     */
    BlockingQueue<Runnable> workQueue = null;
    int corePoolSize = 60;      //at a time 60 running thread
    int maximumPoolSize = 80;   //Maximun 80 thread will be created
    /**
     * Counted in seconds, since both executors pass TimeUnit.SECONDS.
     */
    int keepAliveTime = 10;

    /**
     * Raw strings from the first summary entry, parsed to doubles in showResult.
     */
    String strCash = "";
    String strEquity = "";
    String strProfitAndLoss = "";
    String strTotalInvestment = "";

    /**
     * Preferences must exist before initSessionData reads the login from them, and both must run
     * before setUpViews, which sends requests carrying the client code.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("Port","onCreateView: ");
        v = inflater.inflate(R.layout.portfolio_new, container, false);
        preferences = StoreBox.create(getActivity(), Preferences.class);
        initSessionData();
        setUpViews(v);
        return v;
    }


    /**
     * Binds views and listeners, creates fresh charts, then starts both requests. The charts are
     * new on every call, so a rebuild from setMenuVisibility starts without series left from an
     * earlier load; they join a layout only once data arrives.
     */
    private void setUpViews(View tempView) {
        textViewRequestTime = (TextView) tempView.findViewById(R.id.requestTime);
        textViewClientCode = (TextView) tempView.findViewById(R.id.textViewClientCode);
        textViewInvestment = (TextView) tempView.findViewById(R.id.textViewInvestment_new);
        textViewCash = (TextView) tempView.findViewById(R.id.textViewCash);
        textViewTotalEquity = (TextView) tempView.findViewById(R.id.textViewTotalEquity);
        imageViewRefresh = (ImageView) tempView.findViewById(R.id.imageViewRefresh);
        imageViewRefresh.setOnClickListener(this);

        textViewProfitLoss = (TextView) tempView.findViewById(R.id.textViewProfitLoss);
        textViewProfitAndLoss = (TextView) tempView.findViewById(R.id.tvProfitAndLoss);
        textTextViewTotalValueChart = (TextView) tempView.findViewById(R.id.textTextViewTotalValueChart);

        textViewDetail1 = (TextView) tempView.findViewById(R.id.textViewDetail1);
        textViewDetail2 = (TextView) tempView.findViewById(R.id.textViewDetail2);
        this.textViewDetail3 = (TextView) tempView.findViewById(R.id.textViewDetail3);
        textViewDetail4 = (TextView) tempView.findViewById(R.id.textViewDetail4);
        textViewDetail5 = (TextView) tempView.findViewById(R.id.textViewDetail5);
        textViewDetail6 = (TextView) tempView.findViewById(R.id.textViewDetail6);
        buttonOrderList = (Button) tempView.findViewById(R.id.buttonOrderList);
        tvBuyingPower =  (TextView) tempView.findViewById(R.id.tvBuyingPower);

        recycleViewPortfolioData = (RecyclerView) tempView.findViewById(R.id.recycleViewPortfolioData);
        recycleViewPortfolioData.setHasFixedSize(true);
        if (recycleViewPortfolioData.getItemDecorationCount() == 0) { // a reload sets up the same list again
            recycleViewPortfolioData.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        }
        buttonOrderList.setOnClickListener(this);

        buttonHistory = (Button) tempView.findViewById(R.id.buttonHistory);
        buttonHistory.setOnClickListener(this);
        linearLayoutDetailChart = (LinearLayout) tempView.findViewById(R.id.linearLayoutDetailChart);
        linearlayoutDetail1 = (LinearLayout) tempView.findViewById(R.id.linearlayoutDetail1);
        linearlayoutDetail2 = (LinearLayout) tempView.findViewById(R.id.linearlayoutDetail2);
        linearlayoutDetail3 = (LinearLayout) tempView.findViewById(R.id.linearlayoutDetail3);
        linearlayoutDetail4 = (LinearLayout) tempView.findViewById(R.id.linearlayoutDetail4);
        linearlayoutDetail5 = (LinearLayout) tempView.findViewById(R.id.linearlayoutDetail5);
        linearlayoutDetail6 = (LinearLayout) tempView.findViewById(R.id.linearlayoutDetail6);
        linearLayoutPie = (LinearLayout) tempView.findViewById(R.id.linearLayoutPie);
        linearLayoutInvestment = (LinearLayout) tempView.findViewById(R.id.linearLayoutInvestment);
        linearLayoutInvestment.setOnClickListener(this);

        linearlayoutChart1 = (LinearLayout) tempView.findViewById(R.id.linearlayoutChart1);
        linearlayoutChart2 = (LinearLayout) tempView.findViewById(R.id.linearlayoutChart2);
        pieChartDetail1 = new PieChart(getActivity(), "");
        pieChartDetail = new PieChart(getActivity(), "");
        pie1 = new PieChart(getActivity(), "");
        Log.i("hellohello","here");
        // The progress panel covers the page for the fixed one-second delay below, not until a
        // response arrives.
        tempView.findViewById(R.id.llMain).setVisibility(View.GONE);
        tempView.findViewById(R.id.llProgress).setVisibility(View.VISIBLE);
        getPortFolioData();
        // The holdings request starts one second after the summary request, but the two run
        // separately, so either response may arrive first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tempView.findViewById(R.id.llMain).setVisibility(View.VISIBLE);
                tempView.findViewById(R.id.llProgress).setVisibility(View.GONE);
                getCurrentPortFolioData();
            }
        },1000);

    }


    /**
     * Rebuilds the page when it becomes visible after Constants.OrderPlaced was set elsewhere;
     * clearing the flag first makes the reload happen once per set flag. The null checks cover
     * calls that arrive before onCreateView has set v and the chart layout.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if(visible) {
            if(Constants.OrderPlaced) {
                Constants.OrderPlaced = false;
                if(linearlayoutChart2 != null) {
                    linearlayoutChart2.removeAllViews();
                }
                if(v != null) {
                    setUpViews(v);
                }
            }


        }
    }

    /**
     * When no login is stored, Gson yields null, and both requests then fall back to
     * Constants.CURRENT_CLIENT.
     */
    private void initSessionData() {
        Gson gson = new Gson();
        loginResponse = gson.fromJson(preferences.getLoginResult(), LoginResponse.class);
    }

    // Portfolio summary api call
    private void getPortFolioData() {
        Log.d("Port","getPortFolioData: ");
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException here leaves the body without clientCode, but the request is still
            // sent.
            if (loginResponse != null) {
                jsonObject.put("clientCode", loginResponse.getResponse().getClient());
            } else
                jsonObject.put("clientCode", Constants.CURRENT_CLIENT);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Constants.CurrentIPAddress 0 picks the MessageSocketReal host, and any other value picks
        // the MessageSocket host, both as the setting names them.
        String serverUrl = null;
        try {
            serverUrl = Constants.CurrentIPAddress == 0 ? MessageSocketReal.realServer : MessageSocket.virtualServer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passing this makes the fragment's own showResult and showerror receive the summary
        // response.
        AsyncAPICalls portfolioSummaryTask = new AsyncAPICalls(getActivity(), "portfolio/portfolioSummary", jsonObject, this, serverUrl);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            // A new pool per request; shutdown right after submitting stops it from taking new
            // work while the submitted task still runs, and its threads end once idle.
            workQueue = new LinkedBlockingQueue<Runnable>(maximumPoolSize);
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize,
                    maximumPoolSize, keepAliveTime, TimeUnit.SECONDS,
                    workQueue);
            portfolioSummaryTask.executeOnExecutor(threadPoolExecutor, new String[0]);
            threadPoolExecutor.shutdown();
        }else{
            // Older platforms use the default execute path with a single empty argument.
            portfolioSummaryTask.execute("");
        }
    }

    /**
     * Uses the same client code and host choice as getPortFolioData, but results go to an inner
     * listener instead of the fragment.
     */
    private void getCurrentPortFolioData() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (loginResponse != null) {
                jsonObject.put("clientCode", loginResponse.getResponse().getClient());
            } else
                jsonObject.put("clientCode", Constants.CURRENT_CLIENT);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String serverUrl = null;
        try {
            serverUrl = Constants.CurrentIPAddress == 0 ? MessageSocketReal.realServer : MessageSocket.virtualServer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AsyncAPICallsBackground currentPortfolioTask = new AsyncAPICallsBackground(getActivity(), "portfolio/currentPortfolio", jsonObject, new ApiListener() {
            @Override
            public void showResult(String result) {
                // An empty response, or one that lands after the page has left its screen, leaves
                // every view and the holdings list as they were.
                if (result.length() > 0 && isAdded()) {
                    arrayListCM.clear();
                    // Reassigned to the parser's list, so the clear above only empties the list
                    // the previous adapter held.
                    arrayListCM = Parser.getCurrentPortfolioSummary(result);
                    try {
                        JSONObject jObject = new JSONObject(result);
                        JSONObject respObject = jObject.getJSONObject("summary");
                        if (respObject.length() > 0) {
                            // Worked example: cash 1000, totalCost 5000 and profitAndLoss -250
                            // give a net worth of 5750, shown as 5,750.00.
                            Double tempProfitAndLoss = respObject.getDouble("profitAndLoss");
                            Double tempTotalCash = Double.valueOf(respObject.getString("cash"));
                            Double tempNetWorth = tempTotalCash + Double.valueOf(respObject.getString("totalCost")) + tempProfitAndLoss;
                            // The pattern groups thousands and always prints two decimals but no
                            // leading zero, so 0.5 shows as .50.
                            DecimalFormat formatter = new DecimalFormat("#,###.00");

                            textViewRequestTime.setText(respObject.getString("requestTime"));
                            textViewClientCode.setText(respObject.getString("clientCode"));
                            // Overwritten below with the formatted total cost.
                            textViewInvestment.setText(respObject.getString("totalCost"));


                            // Rounding through a Locale.US string keeps a dot decimal point, so
                            // parseDouble accepts it whatever the device locale.
                            String formattedNetWorth = formatter.format(Double.parseDouble(String.format(Locale.US, "%.2f", tempNetWorth)));
                            // Both responses write this view and tvBuyingPower. The summary uses
                            // investment plus cash, while this one also adds profit and loss, and
                            // whichever response lands last stays shown.
                            textTextViewTotalValueChart.setText(formattedNetWorth);
                            final String tempTotalCost = respObject.getString("totalCost");
                            textViewInvestment.setText(formatter.format(Double.parseDouble(tempTotalCost)));
                            final String tempProfitAndLoss1 = respObject.getString("profitAndLoss");
                            textViewProfitAndLoss.setText(formatter.format(Double.parseDouble(tempProfitAndLoss1)));
                            String tempCash1 = respObject.getString("cash");
                            tvBuyingPower.setText(formatter.format(Double.parseDouble(tempCash1)));

                        }
                    } catch (JSONException e) {
                        // A missing summary object or field skips the remaining text updates, yet
                        // the list and left chart below still refresh.
                        e.printStackTrace();
                    }
                    // Sorting first decides which five holdings get their own slice in the left
                    // chart; the rest are pooled into the last slice.
                    Collections.sort(arrayListCM, new PortfolioComparator());
                    recycleViewPortfolioData.setAdapter(new PortfolioDataAdapter(getActivity(), arrayListCM));
                    setThePercentagesForChart(arrayListCM);
                }

            }

            @Override
            public void showerror() {
                Log.d("asd", "sad");
            }
        }, serverUrl);
        // Same single-use pool pattern as the summary request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            workQueue = new LinkedBlockingQueue<Runnable>(maximumPoolSize);
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize,
                    maximumPoolSize, keepAliveTime, TimeUnit.SECONDS,
                    workQueue);
            currentPortfolioTask.executeOnExecutor(threadPoolExecutor, new String[0]);
            threadPoolExecutor.shutdown();
        }else
            currentPortfolioTask.execute("");
    }




    /**
     * Fills value with six slice sizes from holding percentages, in list order. Example: 30, 20,
     * 15, 10, 8, 10, 7 gives 30, 20, 15, 10, 8 and 17. Resetting value and segmentArrayList first
     * keeps one drawing's numbers from adding to the next.
     */
    private void setThePercentagesForChart(ArrayList<CurrentPortfolioSummaryModel> arrayListCM1) {
        boolean isAllZero = false;
        sum = 0; lastSegmentSum = 0; value = new double[6]; segmentArrayList.clear();
        for (int i = 0; i < arrayListCM1.size(); i++) {

            sum += arrayListCM1.get(i).getHoldingPerc();
            // Holdings beyond the fifth are grouped into the last segment
            if (i > 4) {
                lastSegmentSum += arrayListCM1.get(i).getHoldingPerc();
            } else
            {
                value[i] = arrayListCM1.get(i).getHoldingPerc();
            }
        }

        value[5] = lastSegmentSum;

        // isAllZero ends true only when no slot is positive, which includes an empty holdings
        // list.
        for(int i=0;i<value.length;i++)
        {
            if(value[i] > 0)
            {
                isAllZero = false;
                break;
            }
            else
            {
                isAllZero = true;
                continue;
            }
        }


        // Every branch of this try draws the left chart, regardless of host or isAllZero. The flag
        // matters only when an exception is caught, where an all-zero set hides the chart instead.
        try{
            if (Constants.CurrentIPAddress == 0) {
                String hostName = MessageSocketReal.realServer;
                if(hostName.equals(MessageSocket.virtualServer))
                {
                    drawLeftChart();
                }else {
                    if(!isAllZero) {
                        drawLeftChart();
                    } else
                    {
                        drawLeftChart();
                    }
                }
            } else {
                String hostName = MessageSocket.virtualServer;
                if(hostName.equals(MessageSocket.virtualServer))
                {
                    drawLeftChart();
                }else {
                    if(!isAllZero) {
                        drawLeftChart();
                    } else {
                        drawLeftChart();
                    }
                }
            }
        }catch(Exception e)
        {
            e.printStackTrace();
            if(!isAllZero) {
                drawLeftChart();
            } else {
                 linearlayoutChart2.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Static copies of the last summary's cash and investment, read by checkIfDataIsAvailable
     * without an instance. They stay 0.0 until a summary with entries arrives, and they persist
     * across instances.
     */
    public static double tempCash = 0.0,tempInvestment = 0.0;
    /**
     * Adds one segment per value slot to pieChartDetail, each styled by the colors entry at the
     * same index, so segmentArrayList must hold at most six entries when this runs. Calling
     * removeAllViews before addView lets the same chart be re-added, since a view that already has
     * a parent cannot be added again.
     */
    private void drawLeftChart() {
        linearlayoutChart2.setVisibility(View.VISIBLE);
        linearlayoutChart2.removeAllViews();
        linearlayoutChart2.addView(pieChartDetail);
        int colors[] = {R.xml.pie_new_detail_3, R.xml.pie_new_detail_5, R.xml.pie_new_detail_4, R.xml.pie_new_detail_8, R.xml.pie_new_detail_7, R.xml.pie_new_detail_6};

        // Shared emboss with light direction (1,1,1), ambient 0.4, specular 1 and blur radius 1.
        EmbossMaskFilter emf = new EmbossMaskFilter(
                new float[]{1,1,1},
                0.4f, 1, 1);
        List<SegmentFormatter> formatterList = new ArrayList<>();
        for (int i = 0; i < value.length; i++) {
            // Zero slots still get a segment, which keeps each color paired with the same slot on
            // every drawing.
            segmentArrayList.add(new Segment("", value[i]));
            formatterList.add(new SegmentFormatter());
        }
        for (int i = 0; i < segmentArrayList.size(); i++) {
            formatterList.get(i).configure(getActivity(), colors[i]);
            formatterList.get(i).getFillPaint().setMaskFilter(emf);
            pieChartDetail.addSeries(segmentArrayList.get(i), formatterList.get(i));
            //Hide backgorund color, borders of PieChart
            pieChartDetail.getBorderPaint().setColor(Color.TRANSPARENT);
            pieChartDetail.getBackgroundPaint().setColor(Color.TRANSPARENT);
            pieChartDetail.getRenderer(PieRenderer.class).setDonutSize(0.8f, PieRenderer.DonutMode.PERCENT);
            // Styling and redraw repeat on each pass; the final pass shows all six segments.
            pieChartDetail.redraw();

        }
    }



    // Portfolio Summary
    @Override
    public void showResult(String result) {
        if (result.length() > 0 && isAdded()) {
            arrayListPortFolio.clear();
            arrayListPortFolio = Parser.getPortfolioSummary(result);
            if (arrayListPortFolio.size() > 0) {
                DecimalFormat formatter = new DecimalFormat("#,###.00");
                PortfolioSummarModel portfolioSummarModel = arrayListPortFolio.get(0);
                strCash = portfolioSummarModel.getCash();
                strEquity = portfolioSummarModel.getEquity();
                strProfitAndLoss = portfolioSummarModel.getProfitAndLoss();
                strTotalInvestment = portfolioSummarModel.getTotalInvestment();

                textViewCash.setText("Rs " + formatter.format(Double.parseDouble(strCash)));
                textViewTotalEquity.setText("Rs " + formatter.format(Double.parseDouble(strEquity)));
                textViewProfitLoss.setText("Rs " + formatter.format(Double.parseDouble(strProfitAndLoss)));

                cash = Double.parseDouble(strCash);
                totalInvestment = Double.parseDouble(strTotalInvestment);
                // totalValue leaves out profit and loss: investment 6000 and cash 2000 give 8000.
                totalValue = Double.parseDouble(strTotalInvestment) + Double.parseDouble(strCash);
                profitAndLoss = Double.parseDouble(strProfitAndLoss);


                // Red below zero, black at exactly zero, green above.
                if (profitAndLoss < 0)
                    textViewProfitLoss.setTextColor(Color.parseColor("#FF0000"));
                else if (profitAndLoss == 0)
                    textViewProfitLoss.setTextColor(Color.parseColor("#000000"));
                else
                    textViewProfitLoss.setTextColor(Color.parseColor("#29925A"));
                tempCash = cash;
                tempInvestment = totalInvestment;
                // Both clears come before adding: the layout accepts the chart only once it has no
                // parent, and the chart would otherwise keep the previous response's series under
                // the new two.
                linearlayoutChart1.removeAllViews();
                pieChartDetail1.clear();
                try{
                    // With host setting 0, the chart is always shown, and the total and
                    // buying-power texts update only when cash and investment are both positive.
                    // Any other setting needs positive cash alone; otherwise the chart is hidden.
                    if (Constants.CurrentIPAddress == 0) {
                        String hostName = MessageSocketReal.realServer;
                        {
                            if (cash > 0 && totalInvestment > 0) {
                                textTextViewTotalValueChart.setText(formatter.format(totalValue));
                                tvBuyingPower.setText(formatter.format(cash));
                                linearlayoutChart1.setVisibility(View.VISIBLE);
                                linearlayoutChart1.addView(pieChartDetail1);
                                setUpRightChart();
                            } else {
                                linearlayoutChart1.setVisibility(View.VISIBLE);
                                linearlayoutChart1.addView(pieChartDetail1);
                                setUpRightChart();
                            }
                        }
                    }
                    else{
                        if (cash > 0) {
                            textTextViewTotalValueChart.setText(formatter.format(totalValue));
                            tvBuyingPower.setText(formatter.format(cash));
                            linearlayoutChart1.setVisibility(View.VISIBLE);
                            linearlayoutChart1.addView(pieChartDetail1);
                            setUpRightChart();
                        }
                        else {
                            linearlayoutChart1.setVisibility(View.GONE);
                        }
                    }
                }catch(Exception e)
                {
                    // An exception in the host branch falls back to the host-0 behaviour.
                    e.printStackTrace();
                    if (cash > 0 && totalInvestment > 0) {
                        textTextViewTotalValueChart.setText(formatter.format(totalValue));
                        tvBuyingPower.setText(formatter.format(cash));
                        linearlayoutChart1.setVisibility(View.VISIBLE);
                        linearlayoutChart1.addView(pieChartDetail1);
                        setUpRightChart();
                    } else {
                        linearlayoutChart1.setVisibility(View.VISIBLE);
                        linearlayoutChart1.addView(pieChartDetail1);
                        setUpRightChart();
                    }
                }
            }
        }
    }

    /**
     * Reports whether the last summary gave usable figures. When the socket's host name matches
     * the virtual server it needs positive cash only; otherwise it needs positive cash and
     * investment. Any exception while reading the host falls back to the stricter test.
     */
    public static boolean checkIfDataIsAvailable(){
       try{
           String hostName = String.valueOf(MessageSocket.getInstance().getInetAddress().getHostName());
            if(hostName.equals(MessageSocket.virtualServer))
               return (tempCash > 0);
            else
               return (tempCash > 0  && tempInvestment > 0);
       }catch(Exception e)
       {
           e.printStackTrace();
           return (tempCash > 0  && tempInvestment > 0);
       }
    }

    /**
     * Splits totalValue into investment and cash percentages: 6000 and 2000 give 75 and 25. With
     * investment -500 and cash 1500 the total is 1000, giving -50 and 150, and the sign flip makes
     * them 50 and 150. A zero total gives NaN for both, since double division does not throw.
     */
    private void setUpRightChart() {
        rightChartValueOne = (totalInvestment / totalValue) * 100;
        rightChartValueTwo = (cash / totalValue) * 100;
        if (rightChartValueOne < 0)
            rightChartValueOne = rightChartValueOne * -1;
        if (rightChartValueTwo < 0)
            rightChartValueTwo = rightChartValueTwo * -1;
        s1 = new Segment("", rightChartValueOne);
        s2 = new Segment("", rightChartValueTwo);
        Log.d("setUpRightValues", s1.getValue() + "");
        EmbossMaskFilter emf = new EmbossMaskFilter(
                new float[]{1,1,1},
                0.4f, 1, 1);
        SegmentFormatter formatter = new SegmentFormatter();
        formatter.configure(getActivity(), R.xml.pie_new_detail_1);
        formatter.getFillPaint().setMaskFilter(emf);
        SegmentFormatter formatter1 = new SegmentFormatter();
        formatter1.configure(getActivity(), R.xml.pie_detail_2);
        formatter1.getFillPaint().setMaskFilter(emf);
        // Investment is added first and cash second, which sets their order around the donut.
        pieChartDetail1.addSeries(s1, formatter);
        pieChartDetail1.addSeries(s2, formatter1);
        pieChartDetail1.getBorderPaint().setColor(Color.TRANSPARENT);
        pieChartDetail1.getBackgroundPaint().setColor(Color.TRANSPARENT);
        pieChartDetail1.getRenderer(PieRenderer.class).setDonutSize(0.8f, PieRenderer.DonutMode.PERCENT);
        pieChartDetail1.redraw();
    }

    /**
     * Summary request failures leave every view as it was.
     */
    @Override
    public void showerror() {

    }

    /**
     * Opens the order list, history or current-portfolio screens, or reloads both requests from
     * the refresh icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonOrderList:
                startActivity(new Intent(getActivity(), OrderlistActivity.class));
                break;
            case R.id.buttonHistory:
                startActivity(new Intent(getActivity(), HistoryActivity.class));
                break;
            case R.id.imageViewRefresh :
                // Refresh swaps in a new left chart because drawLeftChart adds series to whatever
                // chart it holds; the right chart is cleared in showResult instead.
                linearlayoutChart2.removeAllViews();
                pieChartDetail = new PieChart(getActivity(), "");
                linearlayoutChart2.addView(pieChartDetail);
                getPortFolioData();
                // Same one-second gap as the first load, but without the progress panel.
                new Handler().postDelayed(this::getCurrentPortFolioData, 1000);
                break;
            case R.id.linearLayoutInvestment:
                startActivity(new Intent(getActivity(), PortfolioCurrentActivity.class));
                break;


        }
    }

    double sum = 0;
    /**
     * Six slice sizes: five individual holdings, then the pooled remainder in the last slot.
     */
    double[] value = new double[6];
    double lastSegmentSum = 0;
    /**
     * Segments of the current left chart, cleared before each rebuild.
     */
    List<Segment> segmentArrayList = new ArrayList<>();
    /**
     * Right-chart percentages of totalValue for investment and cash.
     */
    double rightChartValueOne = 0, rightChartValueTwo = 0;
    /**
     * Set from the summary response; totalValue below is their sum.
     */
    double totalInvestment = 0, cash = 0;
    double totalValue = 0;
    double equity = 0;
    double profitAndLoss = 0;


}

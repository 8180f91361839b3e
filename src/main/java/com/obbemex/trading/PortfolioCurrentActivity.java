/*
 * Shows the logged-in client's current holdings, one row per symbol, and opens the per-symbol
 * detail screen on a tap. onCreate builds preferences and then setUpViews, which reads the stored
 * login and posts the client code to the portfolio/currentPortfolio endpoint through
 * AsyncAPICalls. The host is chosen by the Real/Virtual setting. showResult parses the reply into
 * the shared list. The inner BaseAdapter reads that list directly, so its counts and rows always
 * match the last parsed result.
 */
package com.obbemex.trading;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obbemex.trading.Adapters.PortfolioDetailAdapter;
import com.obbemex.trading.Models.LoginModel.LoginResponse;
import com.obbemex.trading.Models.PortfolioCurrentModel;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.Network.MessageSocket;
import com.obbemex.trading.Network.MessageSocketReal;
import com.obbemex.trading.Util.Preferences;
import com.obbemex.trading.apiconnection.ApiListener;
import com.obbemex.trading.apiconnection.AsyncAPICalls;
import com.obbemex.trading.parser.Parser;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.orange_box.storebox.StoreBox;

import org.json.JSONException;
import org.json.JSONObject;

public class PortfolioCurrentActivity extends AppCompatActivity implements ApiListener {

    /**
     * Replaced wholesale in showResult. getCount and getView read this field, not a copy.
     */
    private ArrayList<PortfolioCurrentModel> portfolioDetaiArrayList = new ArrayList<PortfolioCurrentModel>();

    ListView recycleViewPortfolioCurrent;

    /**
     * Static fields shared with other code. Each onCreate overwrites them.
     */
    public static LoginResponse loginResponse;
    public static Preferences preferences;

    private PortfolioDetailAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarPortfolio);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Total Investment");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Must be created before setUpViews, because initSessionData reads the login from it.
        preferences = StoreBox.create(this, Preferences.class);

        setUpViews();
    }

    private void setUpViews() {
        recycleViewPortfolioCurrent = (ListView) findViewById(R.id.recycleViewPortfolioCurrent);
        adapter = new PortfolioDetailAdapter(portfolioDetaiArrayList);
        // The login has to be loaded before the request, because the request takes its client code
        // from loginResponse.
        initSessionData();
        getCurrentPortFolio();
    }

    private void initSessionData() {
        Gson gson = new Gson();
        loginResponse = gson.fromJson(preferences.getLoginResult(), LoginResponse.class);
    }

    /**
     * Sends only the client code. If put throws, the request still goes out, without that field.
     */
    private void getCurrentPortFolio() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("clientCode", loginResponse.getResponse().getClient());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The host of the current Real/Virtual choice, as the setting names it.
        String ip = null;

        try {
            // A CurrentIPAddress of 0 selects the real server host and any other value the virtual
            // one. If the lookup throws, ip stays null and is passed on as is.
            String ipAddress = Constants.CurrentIPAddress == 0 ? MessageSocketReal.realServer : MessageSocket.virtualServer;
            ip = ipAddress;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        AsyncAPICalls asyncAPICalls = new AsyncAPICalls(this, "portfolio/currentPortfolio", jsonObject, this, ip);
        // Runs on the thread pool executor where the platform offers it, so this call is not
        // queued behind other AsyncTasks. Older platforms fall back to execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            asyncAPICalls.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            asyncAPICalls.execute("");
    }


    /**
     * An empty response or an empty parsed list leaves the screen unchanged, and the list view
     * gets no adapter.
     */
    @Override
    public void showResult(String string) {
        if (string.length() > 0) {
            portfolioDetaiArrayList = Parser.getPortfolioDetailSummary(string);

            if (portfolioDetaiArrayList.size() > 0) {
                // A new adapter is attached on the UI thread each time a non-empty result arrives.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recycleViewPortfolioCurrent.setAdapter(new CurrentPortfolioBaseAdapter());

                    }
                });


            }


        }
    }

    /**
     * Errors are not shown. The list simply stays empty.
     */
    @Override
    public void showerror() {

    }
    /**
     * One row per parsed symbol, with colour-coded profit and loss and a tap that opens the detail
     * screen.
     */
    private class CurrentPortfolioBaseAdapter extends BaseAdapter {


        private class ViewHolder {
            public ImageView image;
        }

        /**
         * Reads the activity field live, so a new parse changes the count the adapter reports.
         */
        public int getCount() {
            return portfolioDetaiArrayList.size();
        }

        /**
         * Items are taken straight from the list in getView, so getItem and getItemId are not used
         * to look rows up.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

        }
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;

            LayoutInflater mInflater = getLayoutInflater();
            // Inflates only when no recycled view is supplied. Every field below is set again on
            // each call, so reused rows show no stale values.
            if (vi == null) {
                vi = mInflater.inflate(R.layout.design_portfolio_current, parent, false);
            }

            TextView textViewSymbol = (TextView) vi.findViewById(R.id.textViewSymbol);
            TextView textViewHoldings = (TextView) vi.findViewById(R.id.textViewHoldings);
            TextView textViewInvestment = (TextView) vi.findViewById(R.id.textViewInvestment);
            TextView textViewPortFolioCost = (TextView) vi.findViewById(R.id.textViewPortFolioCost);
            TextView textViewProfitAndLoss = (TextView) vi.findViewById(R.id.textViewProfitAndLoss);
            TextView textViewPandLPerc = (TextView) vi.findViewById(R.id.textViewPandLPerc);
            TextView textViewPortFolioMKT = (TextView) vi.findViewById(R.id.textViewPortFolioMKT);
            LinearLayout linearLayoutItem=(LinearLayout)vi.findViewById(R.id.linearLayoutItem);

            PortfolioCurrentModel portfolioDetailModel = portfolioDetaiArrayList.get(position);
            // "#,##0.00" keeps a leading zero and two decimals: 1234.5 prints as "1,234.50" and
            // 0.5 as "0.50".
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
            textViewSymbol.setText(portfolioDetailModel.getSymbol());

            double holding = portfolioDetailModel.getHolding();
            double investment = portfolioDetailModel.getPortfolioCost();

            textViewHoldings.setText(decimalFormat.format(holding));
            textViewInvestment.setText(decimalFormat.format(investment));
            // Average cost and market rate are added as raw values after a bold label, without the
            // decimal formatting used for the other fields.
            textViewPortFolioCost.setText(Html.fromHtml("<b>Cost:</b>" + portfolioDetailModel.getAvgCost()));
            textViewPortFolioMKT.setText(Html.fromHtml("<b>Mkt:</b>" + portfolioDetailModel.getRate()));

            // The symbol is looked up again by position at tap time and sent as the "symbol"
            // extra. PortfolioDetailActivity reads it back under that key.
            linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String symbol=portfolioDetaiArrayList.get(position).getSymbol();
                    Intent intent = new Intent(PortfolioCurrentActivity.this, PortfolioDetailActivity.class);
                    intent.putExtra("symbol", symbol);
                    startActivity(intent);

                }
            });

            double profitAndLoss = portfolioDetailModel.getProfitAndLoss();
            double pAndL = portfolioDetailModel.getpAndLPerc();

            // Amount and percentage are coloured separately: red below zero, black at exactly
            // zero, green above.
            if (profitAndLoss < 0) {
                textViewProfitAndLoss.setTextColor(Color.parseColor("#FF0000"));
            } else if (profitAndLoss == 0) {
                textViewProfitAndLoss.setTextColor(Color.parseColor("#000000"));
            } else {
                textViewProfitAndLoss.setTextColor(Color.parseColor("#29925A"));
            }
            if (pAndL < 0) {
                textViewPandLPerc.setTextColor(Color.parseColor("#FF0000"));
            } else if (pAndL == 0) {
                textViewPandLPerc.setTextColor(Color.parseColor("#000000"));
            } else {
                textViewPandLPerc.setTextColor(Color.parseColor("#29925A"));
            }

            textViewProfitAndLoss.setText(decimalFormat.format(profitAndLoss));
            textViewPandLPerc.setText(decimalFormat.format(pAndL));
            return vi;
        }
    }


}

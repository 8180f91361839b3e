/*
 * Shows the lot-level breakdown of one holding, for the symbol passed in the "symbol" intent
 * extra. onCreate reads preferences, then the extra and the stored login, then binds the views and
 * posts the client code and symbol to portfolio/portfolioDetail through AsyncAPICalls. showResult
 * parses the reply and attaches a BaseAdapter that reads the parsed list directly. Each bound row
 * also writes its market rate into the screen's shared market-rate label.
 */
package com.obbemex.trading;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obbemex.trading.Models.LoginModel.LoginResponse;
import com.obbemex.trading.Models.PortfolioDetailModel;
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

public class PortfolioDetailActivity extends AppCompatActivity implements ApiListener {

    /**
     * Taken from the intent. If the intent has no extras it stays unset, and it is still both
     * shown and sent in the request.
     */
    private String symbol;
    private TextView textViewMkrt, textViewSymbol;
    private ArrayList<PortfolioDetailModel> arrayListPortFolioDetailModel = new ArrayList<PortfolioDetailModel>();
    private ListView recycleViewPortfolioDetail;

    public static LoginResponse loginResponse;

    public static Preferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portfolio_detail2);

        preferences = StoreBox.create(this, Preferences.class);

        // The order matters: the symbol and login must be loaded before setUpViews, which displays
        // the symbol and sends the request.
        getIntentData();

        initSessionData();

        setUpViews();
    }

    private void initSessionData() {
        Gson gson = new Gson();
        loginResponse = gson.fromJson(preferences.getLoginResult(), LoginResponse.class);
    }

    /**
     * When extras exist but lack the key, the symbol is taken as the empty string.
     */
    private void getIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            symbol = extras.getString("symbol", "");
        }
    }

    private void setUpViews() {
        recycleViewPortfolioDetail = (ListView) findViewById(R.id.recycleViewPortfolioDetail);
        textViewSymbol = (TextView) findViewById(R.id.textViewSymbol);
        textViewMkrt = (TextView) findViewById(R.id.textViewMkrt);
        textViewSymbol.setText(symbol);
        getCurrentPortFolio();
    }

    /**
     * A JSONException here still lets the request go out, without the fields that failed.
     */
    private void getCurrentPortFolio() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("clientCode", loginResponse.getResponse().getClient());
            jsonObject.put("symbol", symbol);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The host of the current Real/Virtual choice, as the setting names it.
        String ip = null;

        try {
            // A CurrentIPAddress of 0 selects the real server host and any other value the virtual
            // one, as on the current-portfolio screen.
            String ipAddress = Constants.CurrentIPAddress == 0 ? MessageSocketReal.realServer : MessageSocket.virtualServer;
            ip = ipAddress;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        AsyncAPICalls asyncAPICalls = new AsyncAPICalls(this, "portfolio/portfolioDetail", jsonObject, this, ip);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            asyncAPICalls.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            asyncAPICalls.execute("");
    }

    /**
     * Nothing changes when the response is empty or parses to no rows.
     */
    @Override
    public void showResult(String string) {
        if (string.length() > 0) {
            arrayListPortFolioDetailModel = Parser.getPortFolioDetail(string);

            if (arrayListPortFolioDetailModel.size() > 0) {


                // The adapter is set directly here, with no runOnUiThread wrapper.
                recycleViewPortfolioDetail.setAdapter(new PortfolioDetailBaseAdapter());


            }


        }
    }

    @Override
    public void showerror() {

    }

    /**
     * Draws one row per lot, with alternating backgrounds and colour-coded profit and loss.
     */
    private class PortfolioDetailBaseAdapter extends BaseAdapter {


        private class ViewHolder {
            public ImageView image;
        }

        public int getCount() {
            return arrayListPortFolioDetailModel.size();
        }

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
            if (vi == null) {
                vi = mInflater.inflate(R.layout.design_portfolio_detail, parent, false);
            }
            // Odd positions get a light grey background and even ones white. The colour is set on
            // every bind because recycled views keep the last colour they were given.
            if (position%2 == 1)
            {
                vi.setBackgroundColor(getResources().getColor(R.color.lightgrey1));
            }
            else
            {
                vi.setBackgroundColor(getResources().getColor(R.color.white));
            }
            TextView textViewHoldings = (TextView) vi.findViewById(R.id.textViewHoldings);
            TextView textViewCostAmount = (TextView) vi.findViewById(R.id.textViewCostAmount);
            TextView textViewPortFolioCost = (TextView) vi.findViewById(R.id.textViewPortFolioCost);
            TextView textViewProfitAndLoss = (TextView) vi.findViewById(R.id.textViewProfitAndLoss);
            TextView textViewPandLPerc = (TextView) vi.findViewById(R.id.textViewPandLPerc);

            PortfolioDetailModel portfolioDetailModel = arrayListPortFolioDetailModel.get(position);
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");


            double holding = portfolioDetailModel.getHolding();
            double costAmount = portfolioDetailModel.getCostAmount();

            textViewHoldings.setText(decimalFormat.format(holding));
            textViewCostAmount.setText(decimalFormat.format(costAmount));
            textViewPortFolioCost.setText(Html.fromHtml("<b>Cost:</b>" + portfolioDetailModel.getCost()));
            // This label belongs to the activity, not the row, so it ends up showing the market
            // rate of whichever row was bound last.
            textViewMkrt.setText(Html.fromHtml("<b>Mkt Rate : </b>" + portfolioDetailModel.getMktRate()));

            double profitAndLoss = portfolioDetailModel.getProfitAndLoss();
            double pAndL = portfolioDetailModel.getpAndLPerc();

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
            // Unlike the amount, the percentage gets a "%" suffix. For example, -2.5 shows as
            // "-2.50%" in red.
            textViewPandLPerc.setText(decimalFormat.format(pAndL) + "%");
            return vi;
        }
    }

}

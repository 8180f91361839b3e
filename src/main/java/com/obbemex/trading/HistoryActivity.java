/*
 * Shows a client's portfolio history for a chosen period as a list of daily rows. On creation it
 * reads the saved login result into a shared static LoginResponse, which getHistory needs for the
 * client code. It then posts a first request and builds the period spinner. Each spinner selection
 * posts another request through AsyncAPICalls, passing this activity as the ApiListener.
 * showResult parses the response into arrayListHistory1 and attaches a new
 * CurrentPortfolioBaseAdapter, which reads that list by index and colours each change by its sign.
 */
package com.obbemex.trading;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obbemex.trading.Models.HistoryModel;
import com.obbemex.trading.Models.LoginModel.LoginResponse;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.Network.MessageSocket;
import com.obbemex.trading.Network.MessageSocketReal;
import com.obbemex.trading.Util.Preferences;
import com.obbemex.trading.apiconnection.ApiListener;
import com.obbemex.trading.apiconnection.AsyncAPICalls;
import com.obbemex.trading.parser.Parser;

import java.util.ArrayList;

import net.orange_box.storebox.StoreBox;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryActivity extends AppCompatActivity implements ApiListener {
    /**
     * Rows currently shown. showResult replaces this reference with each parsed response, and
     * CurrentPortfolioBaseAdapter reads the field through the outer instance, so the adapter sees
     * whichever list is stored here.
     */
    protected ArrayList<HistoryModel> arrayListHistory1 = new ArrayList<>();
    private Spinner spinnerPeriods;
    /**
     * Spinner labels. Their positions become the period codes sent to the server, so their order
     * matters.
     */
    private ArrayList<String> arrayListPeriods = new ArrayList<>();
    private ListView recycleViewHistory;
    /**
     * Static, so it is shared by every instance of this activity. It is set from saved preferences
     * in initSessionData and read in getHistory.
     */
    private static LoginResponse loginResponse;
    private static Preferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarHistory);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("History");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run before initSessionData, which reads the stored login JSON through these
        // preferences.
        preferences = StoreBox.create(this, Preferences.class);
        // Must precede getHistory, which dereferences loginResponse to get the client code.
        initSessionData();

        // The first request asks for period "0", the spinner's first item, before the spinner is
        // built. The spinner then fires its own selection once it is laid out.
        getHistory("0");

        arrayListPeriods.add("1 Week");
        arrayListPeriods.add("2 Weeks");
        arrayListPeriods.add("1 Month");

        setUpViews();
    }

    private void initSessionData() {
        Gson gson = new Gson();
        // If no login result is stored, fromJson yields null and the next getHistory call throws
        // on getResponse.
        loginResponse = gson.fromJson(preferences.getLoginResult(), LoginResponse.class);

        setUpViews();
    }

    private void setUpViews() {
        spinnerPeriods = (Spinner) findViewById(R.id.spinnerPeriods);
        recycleViewHistory = (ListView) findViewById(R.id.recycleViewHistory);

        // ArrayAdapter keeps arrayListPeriods by reference, so labels added before setAdapter
        // appear without any further notification.
        ArrayAdapter<String> itemsAdapter =
                new ArrayAdapter<String>(this, R.layout.spinner, arrayListPeriods);
        spinnerPeriods.setAdapter(itemsAdapter);
        spinnerPeriods.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // ArrayAdapter's item id equals the position, so "1 Week" sends "0", "2 Weeks"
                // sends "1" and "1 Month" sends "2".
                getHistory(String.valueOf(id));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds a JSON body with clientCode and period and posts it to portfolio/history as a
     * background AsyncAPICalls task, passing this activity as the ApiListener that takes the
     * result.
     */
    private void getHistory(String time) {
        JSONObject json = new JSONObject();

        try {
            json.put("clientCode", loginResponse.getResponse().getClient());
            json.put("period", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "portfolio/history";
        // The host of the current Real/Virtual choice, as the setting names it.
        String ip = null;
        try {
            // A CurrentIPAddress of 0 selects the real server host and any other value selects the
            // virtual one. If this throws, ip stays null and is passed on as null.
            ip = Constants.CurrentIPAddress == 0 ? MessageSocketReal.realServer : MessageSocket.virtualServer;

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        AsyncAPICalls orderBookResult = new AsyncAPICalls(this, url, json, this, ip);

        // From Honeycomb on, AsyncTask runs tasks serially by default; the thread pool executor
        // lets this request run alongside other pending tasks.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            orderBookResult.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            orderBookResult.execute("");
        }
    }

    /**
     * Backs the history ListView. It keeps no list of its own and indexes arrayListHistory1
     * directly.
     */
    private class CurrentPortfolioBaseAdapter extends BaseAdapter {
        private class ViewHolder {
            public ImageView image;
        }

        @Override
        public int getCount() {
            return arrayListHistory1.size();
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

        @Override
        public View getView(final int i, View view, ViewGroup viewgroup) {
            LayoutInflater layoutinflater = getLayoutInflater();

            if (view == null) {
                view = layoutinflater.inflate(R.layout.design_history, viewgroup, false);
            }

            // Shading alternates by index: even rows are white and odd rows light grey, so rows 0
            // and 2 are white and row 1 is grey.
            if ((i % 2) == 0) {
                view.setBackgroundColor(Color.WHITE);
            } else {
                view.setBackgroundColor(Color.parseColor("#E8E8E8"));
            }

            TextView date = (TextView) view.findViewById(R.id.textViewDate);
            TextView open = (TextView) view.findViewById(R.id.textViewOpen);
            TextView close = (TextView) view.findViewById(R.id.textViewClose);
            TextView change = (TextView) view.findViewById(R.id.textViewChangeHistory);
            TextView percentage = (TextView) view.findViewById(R.id.textViewChangePercentage);

            HistoryModel historyModel = arrayListHistory1.get(i);

            date.setText(historyModel.getDate());
            open.setText("Opening: PRK " + historyModel.getOpening());
            close.setText("Closing: PRK " + historyModel.getClosing());
            change.setText(historyModel.getChangeAmount());
            percentage.setText(historyModel.getChangePerc() + "%");

            // The change amount must be a numeric string, since parseDouble throws on anything
            // else. A negative value shows red, zero black and a positive value green; for example
            // "-3.2" is red, "0" black and "1.5" green.
            double changeAmount = Double.parseDouble(historyModel.getChangeAmount());
            if (changeAmount < 0)
                change.setTextColor(Color.parseColor("#FF0000"));
            else if (changeAmount == 0)
                change.setTextColor(Color.parseColor("#000000"));
            else
                change.setTextColor(Color.parseColor("#29925A"));

            // The percentage is coloured separately by the same sign rule, so its colour need not
            // match the amount's colour.
            double changePercentage = Double.parseDouble(historyModel.getChangePerc());
            if (changePercentage < 0)
                percentage.setTextColor(Color.parseColor("#FF0000"));
            else if (changePercentage == 0)
                percentage.setTextColor(Color.parseColor("#000000"));
            else
                percentage.setTextColor(Color.parseColor("#29925A"));

            return view;

        }
    }

    @Override
    public void showResult(String resultHistory) {
        // An empty response leaves the current rows and adapter unchanged.
        if (resultHistory.length() > 0) {
            // The old list is cleared before this field is pointed at the new list returned by the
            // parser.
            this.arrayListHistory1.clear();
            this.arrayListHistory1 = Parser.getHistory(resultHistory);

            // Setting a new adapter makes the ListView redraw its rows from the newly stored list.
            recycleViewHistory.setAdapter(new CurrentPortfolioBaseAdapter());
        }
    }

    @Override

    public void showerror() {

    }

    /**
     * RecyclerView adapter over a list passed in at construction. It binds the date, opening,
     * closing and change text without the prefixes or sign colouring that
     * CurrentPortfolioBaseAdapter applies.
     */
    public class HistoryRecycleViewAdapter extends RecyclerView.Adapter<HistoryRecycleViewAdapter.HistoryViewHolder> {

        private ArrayList<HistoryModel> arrayListHistory = new ArrayList<>();

        HistoryRecycleViewAdapter(ArrayList<HistoryModel> arrayListHistory1) {
            // Stores the caller's list reference rather than a copy, so later changes to that list
            // show after a notify.
            this.arrayListHistory = arrayListHistory1;
        }

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_history, parent, false);
            return new HistoryViewHolder(v);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder holder, int position) {
            HistoryModel historyModel = arrayListHistory.get(position);

            holder.textViewDate.setText(historyModel.getDate());
            holder.textViewOpen.setText(historyModel.getOpening());
            holder.textViewClose.setText(historyModel.getClosing());
            holder.textViewChangeHistory.setText(historyModel.getChangeAmount());

        }

        @Override
        public int getItemCount() {
            return arrayListHistory.size();
        }

        /**
         * Looks up the four TextViews of design_history once per inflated row, so binding a
         * position does not repeat the findViewById calls.
         */
        public class HistoryViewHolder extends RecyclerView.ViewHolder {
            TextView textViewDate;
            TextView textViewOpen;
            TextView textViewClose;
            TextView textViewChangeHistory;

            HistoryViewHolder(View itemView) {
                super(itemView);

                textViewDate = (TextView) itemView.findViewById(R.id.textViewDate);
                textViewOpen = (TextView) itemView.findViewById(R.id.textViewOpen);
                textViewClose = (TextView) itemView.findViewById(R.id.textViewClose);
                textViewChangeHistory = (TextView) itemView.findViewById(R.id.textViewChangeHistory);
            }
        }
    }
}

/*
 * Shows a list of MarketSymbol rows in a RecyclerView, keeps them in step with a live price feed,
 * and turns taps on a row into screen changes, analytics events and watchlist-removal requests.
 * updateFeed matches each incoming symbol to a row by symbol and market and passes it to blink.
 * blink compares old and new numbers field by field, writes changed values into both mValues and
 * MarketFragment.marketResponse, and animates the changed cells through blinkRed and blinkGreen. A
 * removal request goes out through symbolDeleteRequest, connectWithMessageServer and write to the
 * message-server thread, and the server's reply is handled in onMessageReceived. The expanded row
 * is tracked in clickedPosition and re-applied on every bind.
 */
package com.obbemex.trading.Adapters;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.telvalio.backconnectsdk.utils.ConnectionDetector;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.Fragments.MarketFragment;
import com.obbemex.trading.LaunchActivity;
import com.obbemex.trading.Models.MarketModel.MarketSymbol;
import com.obbemex.trading.Network.MessageCallback;
import com.obbemex.trading.PlaceOrderActivity;
import com.obbemex.trading.QuotesActivity;
import com.obbemex.trading.R;
import com.telvalio.backconnectsdk.utils.Alert;
import com.obbemex.trading.Util.Loading;
import com.obbemex.trading.Util.MarketAdapterClickListener;
import com.telvalio.backconnectsdk.utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as a MessageCallback, so the reply to a removal request can be handled here:
 * onMessageReceived asks the owning MarketFragment to remove the market once the server accepts a
 * removal.
 */
public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.ViewHolder> implements MessageCallback {
    private final MarketAdapterClickListener listener;
    ObjectAnimator textColorAnim;
    /**
     * This is the caller's list itself, not a copy, because the constructor stores the reference.
     * remove, addItem and blink change it in place, so the owner sees those edits too.
     */
    private final List<MarketSymbol> mValues;
    GradientDrawable shapeColor;
    /**
     * Must be an Activity and not just a Context, because it is used to start and finish
     * activities, to build dialogs and to call runOnUiThread, as well as to read resources.
     */
    private Activity context;
    /**
     * Length in milliseconds of each colour fade started by blinkRed and blinkGreen.
     */
    private long animDuration = 2000;
    /**
     * Progress dialog that write shows for one second after each message is sent.
     */
    private Loading loading;

    /**
     * Used only in blink to find the on-screen view of a row by adapter position. A row that is
     * not laid out gives null there.
     */
    private RecyclerView.LayoutManager linearLayoutManager;

    /**
     * Position of the expanded row. onBindViewHolder shows the expandable area only for this
     * position, and collapsing a row sets it back to 100.
     */
    int clickedPosition = 100;

    int clickedPositionTemp = 100;
    FragmentManager fragmentManager;
    private MarketFragment marketFragment;
    private Boolean isValuesSet = false;

    /**
     * Only stores its arguments and builds the loading dialog. All other state starts at its field
     * defaults.
     */
    public MarketAdapter(Activity context, List<MarketSymbol> items, RecyclerView.LayoutManager linearLayoutManager, MarketFragment marketFragment, MarketAdapterClickListener listener) {
        mValues = items;
        this.linearLayoutManager = linearLayoutManager;
        this.context = context;
        this.marketFragment = marketFragment;
        loading = new Loading(context, "Please wait...");
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.market_list_row, parent, false);

        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Keeps the bound model on the holder, so the click listeners below read the values the
        // row holds when it is tapped.
        holder.mItem = mValues.get(position);
        holder.symbol.setText(holder.mItem.getSymbol() + "-" + holder.mItem.getMarket());
        holder.name.setText(holder.mItem.getName());

        holder.current.setText(holder.mItem.getCurrent());
        holder.buy_price.setText(holder.mItem.getBuyPrice());
        holder.buy_volume.setText(holder.mItem.getBuyVolume());
        holder.sell_price.setText(holder.mItem.getSellPrice());
        holder.sell_voulme.setText(holder.mItem.getSellVolume());
        holder.low_price.setText(holder.mItem.getLowPrice());
        holder.high_price.setText(holder.mItem.getHighPrice());
        holder.change.setText(holder.mItem.getChange());
        // The stored percent value has no sign, so the "%" is added for display.
        // blinkTextPercentage does the same on live updates.
        holder.change_per.setText(holder.mItem.getChangePer() + "%");
        holder.txtLastTrade.setText(holder.mItem.getCurrent());
        // mutate() gives this row's background drawable its own state, so setting its colour does
        // not change other rows that share the same drawable resource. The shapeColor field is
        // overwritten on every bind.
        shapeColor = (GradientDrawable) holder.linearLayout3.getBackground().mutate();
        String change = holder.mItem.getChange();
        // An empty change string leaves the background colour as it was, and a value that is not a
        // number is caught and logged below. Example: "-0.5" gives red, "0" gives grey and "1.2"
        // gives the buy colour.
        if (change.length() > 0) {
            try {
                float c = Float.parseFloat(change);
                if (c < 0) {
                    shapeColor.setColor(context.getResources().getColor(R.color.redColor)); // for changing the background color of TextView based on the price up/down movement
                } else if (c == 0) {
                    shapeColor.setColor(context.getResources().getColor(R.color.greyColor));
                } else {
                    shapeColor.setColor(context.getResources().getColor(R.color.buy_color)); // for changing the background color of TextView based on the price up/down movement
                }

            } catch (Exception e) {
                Log.e("Error 1", e.toString());
                Log.e("Error 1 Message", Objects.requireNonNull(e.getMessage()));
            }

        }
        // Tapping remove only sends the request. The row stays in mValues until the server's
        // acceptance reaches onMessageReceived.
        holder.removeWatchlistLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored in a static field on MarketFragment rather than in this adapter, so it is
                // shared across instances and holds the position captured at bind time.
                MarketFragment.postionToRemove = position;
                symbolDeleteRequest(holder.mItem);
                notifyDataSetChanged();
            }
        });


        holder.buyLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> eventValue = new HashMap<String, Object>();

                // A CurrentIPAddress of 0 labels the event Real and any other value labels it
                // Virtual. write uses the same flag to pick which server thread sends.
                if(Constants.CurrentIPAddress==0)
                    eventValue.put("Buy Stock (Real) ", "Done");
                else
                    eventValue.put("Buy Stock (Virtual)", "Done");

                // Sends the analytics event before the order screen opens. The event name is
                // fixed, and only the map key shows the account type.
                AppsFlyerLib.getInstance().logEvent(context, "Buy Stock", eventValue);

                String symbol = holder.mItem.getSymbol();
                String name = holder.mItem.getName();
                String change = holder.mItem.getChange();
                String buyPrice = holder.mItem.getBuyPrice();
                String buyVolume = holder.mItem.getBuyVolume();
                String sellPrice = holder.mItem.getSellPrice();
                String sellVolume = holder.mItem.getSellVolume();
                String changePercentage = holder.mItem.getChangePer();
                String market = holder.mItem.getMarket();
                String lowerLimit = holder.mItem.getLowerLimit();
                String upperLimit = holder.mItem.getUpperLimit();
                String current = holder.mItem.getCurrent();
                // PlaceOrderActivity reads these keys. The order screen gets "exchange" and
                // "lotsize", while the quotes screen below gets "exchangeCode" and "lotSize", so
                // the key names must match the screen each one targets.
                Intent intent = new Intent(context, PlaceOrderActivity.class);
                intent.putExtra("from", "market");
                intent.putExtra("symbol", symbol);
                intent.putExtra("name", name);
                intent.putExtra("change", change);
                intent.putExtra("buyPrice", buyPrice);
                intent.putExtra("buyVolume", buyVolume);
                intent.putExtra("sellPrice", sellPrice);
                intent.putExtra("sellVolume", sellVolume);
                intent.putExtra("changePercentage", changePercentage);
                intent.putExtra("market", market);
                intent.putExtra("lowerLimit", lowerLimit);
                intent.putExtra("upperLimit", upperLimit);
                intent.putExtra("current", current);
                intent.putExtra("highPrice", holder.mItem.getHighPrice());
                intent.putExtra("lowprice", holder.mItem.getLowPrice());
                // Compared with the sell path, the differences are that isCheck is "buy" here and
                // that only this path adds from = "market".
                intent.putExtra("isCheck", "buy");

                intent.putExtra("turnover", holder.mItem.getTurnOver());
                intent.putExtra("exchange", holder.mItem.getExchangeCode());
                // "market" was put above with the same value, so this put replaces it with an
                // equal string.
                intent.putExtra("market", holder.mItem.getMarket());
                intent.putExtra("lotsize", holder.mItem.getLotSize());
                // finish() closes the hosting activity after the order screen starts, so that
                // screen is not left on the back stack beneath it.
                context.startActivity(intent);
                context.finish();

            }
        });

        // Mirrors the buy listener but puts isCheck "sell" and leaves out the "from" extra, and it
        // also closes the hosting activity afterwards.
        holder.sellLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> eventValue = new HashMap<String, Object>();

                if(Constants.CurrentIPAddress==0)
                    eventValue.put("Sell Stock (Real) ", "Done");
                else
                    eventValue.put("Sell Stock (Virtual)", "Done");

                AppsFlyerLib.getInstance().logEvent(context, "Sell Stock", eventValue);

                String symbol = holder.mItem.getSymbol();
                String name = holder.mItem.getName();
                String change = holder.mItem.getChange();
                String buyPrice = holder.mItem.getBuyPrice();
                String buyVolume = holder.mItem.getBuyVolume();
                String sellPrice = holder.mItem.getSellPrice();
                String sellVolume = holder.mItem.getSellVolume();
                String changePercentage = holder.mItem.getChangePer();
                String market = holder.mItem.getMarket();
                String lowerLimit = holder.mItem.getLowerLimit();
                String upperLimit = holder.mItem.getUpperLimit();
                String current = holder.mItem.getCurrent();
                Intent intent = new Intent(context, PlaceOrderActivity.class);
                intent.putExtra("symbol", symbol);
                intent.putExtra("name", name);
                intent.putExtra("change", change);
                intent.putExtra("buyPrice", buyPrice);
                intent.putExtra("buyVolume", buyVolume);
                intent.putExtra("sellPrice", sellPrice);
                intent.putExtra("sellVolume", sellVolume);
                intent.putExtra("changePercentage", changePercentage);
                intent.putExtra("market", market);
                intent.putExtra("lowerLimit", lowerLimit);
                intent.putExtra("upperLimit", upperLimit);
                intent.putExtra("current", current);
                intent.putExtra("highPrice", holder.mItem.getHighPrice());
                intent.putExtra("lowprice", holder.mItem.getLowPrice());
                intent.putExtra("isCheck", "sell");
                intent.putExtra("turnover", holder.mItem.getTurnOver());
                intent.putExtra("exchange", holder.mItem.getExchangeCode());
                intent.putExtra("market", holder.mItem.getMarket());
                intent.putExtra("lotsize", holder.mItem.getLotSize());
                context.startActivity(intent);
                context.finish();
            }
        });
        // Opens the quotes screen with the row's values. Unlike buy and sell it does not call
        // finish(), so pressing back returns to this list.
        holder.stockLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String symbol = holder.mItem.getSymbol();
                String name = holder.mItem.getName();
                String change = holder.mItem.getChange();
                String buyPrice = holder.mItem.getBuyPrice();
                String buyVolume = holder.mItem.getBuyVolume();
                String sellPrice = holder.mItem.getSellPrice();
                String sellVolume = holder.mItem.getSellVolume();
                String changePercentage = holder.mItem.getChangePer();
                String market = holder.mItem.getMarket();
                String lowerLimit = holder.mItem.getLowerLimit();
                String upperLimit = holder.mItem.getUpperLimit();
                String current = holder.mItem.getCurrent();
                Intent intent = new Intent(context, QuotesActivity.class);
                intent.putExtra("symbol", symbol);
                intent.putExtra("name", name);
                intent.putExtra("change", change);
                intent.putExtra("buyPrice", buyPrice);
                intent.putExtra("buyVolume", buyVolume);
                intent.putExtra("sellPrice", sellPrice);
                intent.putExtra("sellVolume", sellVolume);
                intent.putExtra("changePercentage", changePercentage);
                intent.putExtra("market", market);
                intent.putExtra("lowerLimit", lowerLimit);
                intent.putExtra("upperLimit", upperLimit);
                intent.putExtra("current", current);
                intent.putExtra("exchangeCode", holder.mItem.getExchangeCode());
                Log.i("testing", "turnover: " + holder.mItem.getTurnOver());
                intent.putExtra("turnover", holder.mItem.getTurnOver());
                intent.putExtra("lotSize", holder.mItem.getLotSize());
                intent.putExtra("highPrice", holder.mItem.getHighPrice());
                intent.putExtra("lowprice", holder.mItem.getLowPrice());
                context.startActivity(intent);
            }
        });

        // Toggles the detail area of the tapped row and then tells the listener about the tap.
        holder.linearlaoytItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a row collapses, only its own view is hidden, and the marker is reset so
                // that later binds keep it collapsed.
                if (holder.expandableLayout.getVisibility() == View.VISIBLE) {
                    holder.expandableLayout.setVisibility(View.GONE);
                    clickedPosition = 100;
                }

                else if (holder.expandableLayout.getVisibility() != View.VISIBLE) {
                    holder.expandableLayout.setVisibility(View.VISIBLE);
                    clickedPosition = position;
                    // A full refresh is needed here. The row that was expanded before gets bound
                    // again and collapses, because its position no longer equals clickedPosition.
                    notifyDataSetChanged();
                }
                // This runs after either branch, so the listener hears about taps that collapse a
                // row as well as taps that expand one.
                listener.onItemClick(position);
            }

        });  // end of the clicklistner


        // The expanded state is set on every bind from clickedPosition, so a holder never keeps
        // the visibility left over from an earlier binding.
        if (clickedPosition == position) {
            holder.expandableLayout.setVisibility(View.VISIBLE);
        } else
            holder.expandableLayout.setVisibility(View.GONE);

    }

    /**
     * Casts the view's context to AppCompatActivity, so the view must belong to one. The tab name
     * is passed under "key_symbol", and the transaction replaces R.id.flContent and is added to
     * the back stack under a null name.
     */
    public void replaceFragment(Fragment newFragment, boolean clearBackStack, boolean addToBackStack, String tabName, View view) {/// this function is used to replace the fragment.
        AppCompatActivity activity = (AppCompatActivity) view.getContext();
        Bundle bundle = new Bundle();
        bundle.putString("key_symbol", tabName);

        newFragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.flContent, newFragment)
                .addToBackStack(null)
                .commit();

    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so it reflects edits made by remove, addItem and blink.
        return mValues.size();
    }

    /**
     * Holds the row's views. Lookups are done once here, so binding does not search the layout
     * each time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public MarketSymbol mItem;
        final LinearLayout expandableLayout, parentLayout;
        SeekBar seekBar1;
        TextView symbol, name, buy_price, buy_volume, sell_price, sell_voulme, low_price,
                high_price, change, change_per, current, turn_over, stockLbl, buyLbl, sellLbl, removeWatchlistLbl, txtLastTrade;
        TextView textViewMarket;
        TextView researchLbl;
        private final LinearLayout linearlaoytItem;
        private final LinearLayout linearLayout3;

        public ViewHolder(View view) {
            super(view);
            // mView and parentLayout both point to the R.id.front view. blink looks up the price
            // cells beneath that same view.
            mView = view.findViewById(R.id.front);
            symbol = (TextView) view.findViewById(R.id.symbol);
            name = (TextView) view.findViewById(R.id.name);
            current = (TextView) view.findViewById(R.id.current);
            buy_price = (TextView) view.findViewById(R.id.buy_price);
            sell_price = (TextView) view.findViewById(R.id.sell_price);
            expandableLayout = (LinearLayout) view.findViewById(R.id.expandableLayout);
            parentLayout = (LinearLayout) view.findViewById(R.id.front);
            buy_volume = (TextView) view.findViewById(R.id.buy_volume);
            sell_voulme = (TextView) view.findViewById(R.id.sell_volume);
            change = (TextView) view.findViewById(R.id.change);
            change_per = (TextView) view.findViewById(R.id.change_per);
            turn_over = (TextView) view.findViewById(R.id.turn_over);
            low_price = (TextView) view.findViewById(R.id.low_price);
            high_price = (TextView) view.findViewById(R.id.high_price);
            stockLbl = view.findViewById(R.id.stockLbl);
            buyLbl = view.findViewById(R.id.buyLbl);
            sellLbl = view.findViewById(R.id.sellLbl);
            linearlaoytItem = view.findViewById(R.id.linearlaoytItem);
            linearLayout3 = view.findViewById(R.id.linearLayout3);
            // The remove label uses the R.id.WatchlistLbl id, not an id named after the field.
            removeWatchlistLbl = view.findViewById(R.id.WatchlistLbl);
            txtLastTrade = view.findViewById(R.id.txtLastTrade);
        }
    }

    /**
     * Each position gets its own view type, and RecyclerView only reuses a holder for the same
     * type. So a holder is only ever rebound to the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Items after the removed one shift down by one index. Only this removal is announced, so rows
     * bound earlier keep the positions captured in their click listeners until they are bound
     * again.
     */
    public void remove(int position) { //removes child from list
        mValues.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Appends at the end. Example: with 3 items the new one goes to index 3, inserted and
     * range-changed notices are sent for index 3, and then a full refresh rebinds every row.
     */
    public void addItem(MarketSymbol entity) {
        this.mValues.add(entity);
        notifyItemInserted(mValues.size() - 1);
        notifyItemRangeChanged(mValues.size() - 1, mValues.size());

        notifyDataSetChanged();
    }

    /**
     * Compares every feed entry against every row, so the cost grows with feed size times list
     * size. An entry that matches no row is ignored.
     */
    public void updateFeed(List<MarketSymbol> symbols) {  //updates recyclerview in real time

        // symbols: new symbol feed
        //mValues list of symbols in current MarketFragment
        for (int j = 0; j < symbols.size(); j++) { // iterate new symbol feed
            MarketSymbol n = symbols.get(j);
            for (int i = 0; i < mValues.size(); i++)

            {
                MarketSymbol cur = mValues.get(i);  // retrieving each symbol from current market fragment

                // A match needs both symbol and market to be equal. The same symbol on another
                // market is a different row. If several rows match, each of them is updated.
                if (n.getSymbol().equals(cur.getSymbol()) && n.getMarket().equals(cur.getMarket())) {
                    blink(i, cur, n);// compares if two symbols are same or not and starts blinking of corresponding text views.

                }
            }
        }

    }


// blink function blinkes the price values if they are changed as compared to previous one.
    // we are sending two MarketSymbol objects as argument; cur and n so we can compare their values and highlight th diff.

    private void blink(int position, MarketSymbol cur, MarketSymbol n) { //blink function blinkes the price cells.
        // The eight numbers are all parsed before any field is written. If one of them fails to
        // parse, the whole row is skipped for this tick and none of its fields change.
        try {
            // Only rows that are currently laid out have a view. Any other row takes the new
            // values as they are and shows them when it is bound.
            View view = linearLayoutManager.findViewByPosition(position);
            // In this case only the adapter list entry is replaced. MarketFragment.marketResponse
            // keeps its old object for that index.
            if (view == null) mValues.set(position, n);
            if (view != null) {
                Log.e("2", "Buy Price =  " + cur.getBuyPrice());
                Log.e("2", "new Buy Price =  " + n.getBuyPrice());
                Log.e("2", "Sell Price =  " + cur.getSellPrice());
                Log.e("2", "new Sell Price =  " + n.getSellPrice());
                // The cells are looked up under the row's front view, so they must sit inside
                // R.id.front in the row layout.
                final View front = view.findViewById(R.id.front);


                // Commas are stripped before parsing, so "1,234.50" compares as 1234.5. The
                // displayed text is taken from n unchanged, with its commas kept.
                float b = Float.parseFloat(cur.getBuyPrice().replace(",", ""));
                float b1 = Float.parseFloat(n.getBuyPrice().replace(",", ""));

                float s = Float.parseFloat(cur.getSellPrice().replace(",", ""));
                float s1 = Float.parseFloat(n.getSellPrice().replace(",", ""));

                float bv = Float.parseFloat(cur.getBuyVolume().replace(",", ""));
                float bv1 = Float.parseFloat(n.getBuyVolume().replace(",", ""));

                float sv = Float.parseFloat(cur.getSellVolume().replace(",", ""));
                float sv1 = Float.parseFloat(n.getSellVolume().replace(",", ""));

                float c = Float.parseFloat(cur.getChange().replace(",", ""));
                float c1 = Float.parseFloat(n.getChange().replace(",", ""));

                float cr = Float.parseFloat(cur.getCurrent().replace(",", ""));
                float cr1 = Float.parseFloat(n.getCurrent().replace(",", ""));

                float hp = Float.parseFloat(cur.getHighPrice().replace(",", ""));
                float hp1 = Float.parseFloat(n.getHighPrice().replace(",", ""));

                float lp = Float.parseFloat(cur.getLowPrice().replace(",", ""));
                float lp1 = Float.parseFloat(n.getLowPrice().replace(",", ""));
                Log.d("Value", "Value Symbol: " + mValues.get(position).getSymbol() + "/Low: " + mValues.get(position).getLowPrice() + "/High: " + mValues.get(position).getHighPrice() + "/Buy: " + mValues.get(position).getBuyPrice() + "/Sell: " + mValues.get(position).getSellPrice());
                Log.e("3", "Buy Price =  " + b);
                Log.e("3", "new Buy Price =  " + b1);
                Log.e("3", "Sell Price =  " + s);
                Log.e("3", "new Sell Price =  " + s1);

                // A higher old value means the field fell, so it blinks red. A lower old value
                // means it rose, so it blinks green. Equal values leave both the data and the cell
                // untouched.
                if (b > b1) { //buy
                    mValues.get(position).setBuyPrice(n.getBuyPrice());
                    // This assumes the symbol list in MarketFragment.marketResponse uses the same
                    // index order as mValues. If the two lists differ in order, the value is
                    // written to another symbol.
                    MarketFragment.marketResponse.getResponse().getSymbols().get(position).setBuyPrice(n.getBuyPrice());
                    // For buy and sell prices the fade ends on a red or green tone. Volumes,
                    // current, high and low fade back to black.
                    blinkRed(front.findViewById(R.id.buy_price), context.getResources().getColor(R.color.blinkRed), n.getBuyPrice());
                } else if (b < b1) {
                    mValues.get(position).setBuyPrice(n.getBuyPrice());
                    MarketFragment.marketResponse.getResponse().getSymbols().get(position).setBuyPrice(n.getBuyPrice());
                    blinkGreen(front.findViewById(R.id.buy_price), Color.parseColor("#1B5336"), n.getBuyPrice());
                }
                // The sell price follows the same rule as the buy price, on its own comparison.
                if (s > s1) {
                    mValues.get(position).setSellPrice(n.getSellPrice());
                    MarketFragment.marketResponse.getResponse().getSymbols().get(position).setSellPrice(n.getSellPrice());
                    blinkRed(front.findViewById(R.id.sell_price), context.getResources().getColor(R.color.blinkRed), n.getSellPrice());
                } else if (s < s1) {
                    mValues.get(position).setSellPrice(n.getSellPrice());
                    MarketFragment.marketResponse.getResponse().getSymbols().get(position).setSellPrice(n.getSellPrice());
                    blinkGreen(front.findViewById(R.id.sell_price), Color.parseColor("#1B5336"), n.getSellPrice());
                }
                // Volumes use the same comparison, but their colour returns to black at the end of
                // the fade.
                if (bv > bv1) {
                    mValues.get(position).setBuyVolume(n.getBuyVolume());
                    MarketFragment.marketResponse.getResponse().getSymbols().get(position).setBuyVolume(n.getBuyVolume());
                    blinkRed(front.findViewById(R.id.buy_volume), Color.BLACK, n.getBuyVolume());
                } else if (bv < bv1) {
                    mValues.get(position).setBuyVolume(n.getBuyVolume());
                    MarketFragment.marketResponse.getResponse().getSymbols().get(position).setBuyVolume(n.getBuyVolume());
                    blinkGreen(front.findViewById(R.id.buy_volume), Color.BLACK, n.getBuyVolume());
                }
                // Current price. The collapsed row's last-trade label below is then set to the
                // same new value.
                if (cr > cr1) {
                    mValues.get(position).setCurrent(n.getCurrent());
                    MarketFragment.marketResponse.getResponse().getSymbols().get(position).setCurrent(n.getCurrent());
                    blinkRed(front.findViewById(R.id.current), Color.BLACK, n.getCurrent());
                } else if (cr < cr1) {
                    mValues.get(position).setCurrent(n.getCurrent());
                    MarketFragment.marketResponse.getResponse().getSymbols().get(position).setCurrent(n.getCurrent());
                    blinkGreen(front.findViewById(R.id.current), Color.BLACK, n.getCurrent());
                }
                // The collapsed row shows the current price as its last trade.
                if (cr != cr1) ((TextView) front.findViewById(R.id.txtLastTrade)).setText(n.getCurrent());
                // Sell volume has its own comparison, independent of buy volume.
                if (sv > sv1) {
                    mValues.get(position).setSellVolume(n.getSellVolume());
                    MarketFragment.marketResponse.getResponse().getSymbols().get(position).setSellVolume(n.getSellVolume());
                    blinkRed(front.findViewById(R.id.sell_volume), Color.BLACK, n.getSellVolume());
                } else if (sv < sv1) {
                    mValues.get(position).setSellVolume(n.getSellVolume());
                    MarketFragment.marketResponse.getResponse().getSymbols().get(position).setSellVolume(n.getSellVolume());
                    blinkGreen(front.findViewById(R.id.sell_volume), Color.BLACK, n.getSellVolume());
                }
                // High and low prices are compared in the same way, so a feed that lowers the
                // day's high still shows a red fade.
                if (hp > hp1) {
                    mValues.get(position).setHighPrice(n.getHighPrice());
                    MarketFragment.marketResponse.getResponse().getSymbols().get(position).setHighPrice(n.getHighPrice());
                    blinkRed(front.findViewById(R.id.high_price), Color.BLACK, n.getHighPrice());
                } else if (hp < hp1) {
                    mValues.get(position).setHighPrice(n.getHighPrice());
                    MarketFragment.marketResponse.getResponse().getSymbols().get(position).setHighPrice(n.getHighPrice());
                    blinkGreen(front.findViewById(R.id.high_price), Color.BLACK, n.getHighPrice());
                }
                if (lp > lp1) {
                    mValues.get(position).setLowPrice(n.getLowPrice());
                    MarketFragment.marketResponse.getResponse().getSymbols().get(position).setLowPrice(n.getLowPrice());
                    blinkRed(front.findViewById(R.id.low_price), Color.BLACK, n.getLowPrice());
                } else if (lp < lp1) {
                    mValues.get(position).setLowPrice(n.getLowPrice());
                    MarketFragment.marketResponse.getResponse().getSymbols().get(position).setLowPrice(n.getLowPrice());
                    blinkGreen(front.findViewById(R.id.low_price), Color.BLACK, n.getLowPrice());
                }


                // Any difference in change updates both change and change percent, without a
                // colour fade. The percent value is not compared on its own, so a new percent
                // arriving with an equal change value is not shown.
                if (c < c1 || c > c1) {
                    mValues.get(position).setChange(n.getChange());
                    mValues.get(position).setChangePer(n.getChangePer());
                    MarketFragment.marketResponse.getResponse().getSymbols().get(position).setChange(n.getChange());
                    MarketFragment.marketResponse.getResponse().getSymbols().get(position).setChangePer(n.getChangePer());

                    blinkText(front.findViewById(R.id.change), n.getChange());
                    blinkTextPercentage(front.findViewById(R.id.change_per), n.getChangePer());
                }
            }
        } catch (Exception e) {
            // Catches every failure in this row, including a parse error or a row view missing one
            // of the cells, so the other feed entries in updateFeed still go through.
            Log.e("Error Update", e.toString());
            Log.e("Error Update Message", Objects.requireNonNull(e.getMessage()));
        }

    }

    /**
     * Fades the cell from the blinkRed colour to endColor over animDuration, with no repeat. For
     * text cells, each frame also writes the new value.
     */
    private void blinkRed(View v, int endColor, String value) {
        Integer colorFrom = context.getResources().getColor(R.color.blinkRed);
        // ArgbEvaluator blends each colour channel separately, so the fade passes through mixed
        // colours between the two ends.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, endColor);
        colorAnimation.setDuration(animDuration);
        colorAnimation.setRepeatCount(0);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // The change cells have their background animated. All other cells have their text
                // colour animated.
                if (v.getId() == R.id.change || v.getId() == R.id.change_per) {
                    v.setBackgroundColor((int) animator.getAnimatedValue());
                } else {
                    // The text update is posted to the UI thread through the Activity.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) v).setTextColor((int) animator.getAnimatedValue());
                            ((TextView) v).setText(value);
                        }
                    });
                }
            }

        });
        colorAnimation.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // Sets endColor on the same property that was animated, so the cell finishes on
                // the final colour.
                if (v.getId() == R.id.change || v.getId() == R.id.change_per) {
                    v.setBackgroundColor(endColor);
                } else {
                    ((TextView) v).setTextColor(endColor);
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {


            }
        });

        // Each call starts a new animator. Two quick updates to one cell run two fades on it at
        // the same time.
        colorAnimation.start();
    }

    /**
     * Sets the change text, posted to the UI thread, without any colour animation.
     */
    private void blinkText(View view, String change) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView) view).setText(change);
            }
        });
    }

    /**
     * Adds "%" to the given value and sets it directly on the calling thread.
     */
    private void blinkTextPercentage(View view, String s) {
        ((TextView) view).setText(s + "%");

    }

    /**
     * Uses the textColorAnim field as it already stands. The second setDuration replaces the
     * first, and one REVERSE repeat plays the fade forward and then back, each way over
     * animDuration.
     */
    private void blinkTextGreen(View change) {
        textColorAnim.setDuration(10);
        textColorAnim.setEvaluator(new ArgbEvaluator());
        textColorAnim.setRepeatCount(1);
        textColorAnim.setDuration(animDuration);
        textColorAnim.setRepeatMode(ValueAnimator.REVERSE);
        textColorAnim.start();

    }

    /**
     * Same as blinkRed but starts from the blinkGreen colour. For the change cells it animates the
     * background and the text colour both, where blinkRed animates only the background.
     */
    private void blinkGreen(View v, int endColor, String value) {
        Integer colorFrom = context.getResources().getColor(R.color.blinkGreen);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, endColor);
        colorAnimation.setDuration(animDuration); // milliseconds
        colorAnimation.setRepeatCount(0);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {


                // Only the change cells also get their background animated. The text colour and
                // value are set for every cell.
                if (v.getId() == R.id.change || v.getId() == R.id.change_per) {
                    v.setBackgroundColor((int) animator.getAnimatedValue());
                }
                // Each frame posts a UI-thread task that writes both the colour and the value.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((TextView) v).setTextColor((int) animator.getAnimatedValue());
                        ((TextView) v).setText(value);
                    }
                });

            }

        });
        colorAnimation.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // At the end, the change cells keep their background at endColor, and other cells
                // keep their text at endColor.
                if (v.getId() == R.id.change || v.getId() == R.id.change_per) {
                    v.setBackgroundColor(endColor);

                } else
                    ((TextView) v).setTextColor(endColor);


            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });

        colorAnimation.start();

    }


    /**
     * Only a reply whose responseType is "ACPT" and whose requestType is "REM" leads to any
     * action. Every other reply is parsed and then dropped.
     */
    @Override
    public void onMessageReceived(String msgType, String message) {
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        try {
            // The message must be a JSON object with a "response" object inside it.
            JsonObject json = parser.parse(message).getAsJsonObject();
            JsonObject response = json.get("response").getAsJsonObject();
            String MSGTYPE = response.get("MSGTYPE").getAsString();
            // "error" and "code" are read from the top level and must be present. JsonObject.get
            // returns null for a missing key, and the call on it then throws.
            String error = json.get("error").getAsString();
            String errorcode = json.get("code").getAsString();
            String responseType = response.get("responseType").getAsString();
            String requestType = response.get("requestType").getAsString();
            // Acceptance of a removal asks the fragment to drop the market.
            if (responseType.equals("ACPT") && requestType.equals("REM")) {
                marketFragment.removeMarket();
            }
        } catch (JsonSyntaxException e) {
            Log.e("Error On Message Receive", e.toString());
            Log.e("Error On Message Receive Message", Objects.requireNonNull(e.getMessage()));
            e.printStackTrace();
            Alert.showErrorAlert(context);
        }
    }

    /**
     * Shows a YES/NO confirmation. YES sends the same removal request as the remove label, and
     * both buttons close the dialog.
     */
    private void showDeleteAlert(MarketSymbol sym) {
        Util.hideKeyboard(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The title includes the symbol, so the user can see which entry will be removed.
        builder.setTitle("Confirm Delete " + sym.getSymbol());
        builder.setMessage("Are you sure want to delete it?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                symbolDeleteRequest(sym);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds a removal request for the symbol's symbol, market and exchange, with MSGTYPE "SREQ"
     * and requestType "REM".
     */
    public void symbolDeleteRequest(MarketSymbol sym) {

        JsonObject symbolDelete_obj = new JsonObject();
        symbolDelete_obj.addProperty("MSGTYPE", "SREQ");
        symbolDelete_obj.addProperty("symbol", sym.getSymbol());
        symbolDelete_obj.addProperty("market", sym.getMarket());
        symbolDelete_obj.addProperty("exchange", sym.getExchangeCode());
        symbolDelete_obj.addProperty("requestType", "REM");
        // When there is no connection, nothing is sent, queued or reported, and the row simply
        // stays.
        if (ConnectionDetector.getInstance(context).isConnectingToInternet()) {
            connectWithMessageServer(symbolDelete_obj);
        }
    }
    /**
     * Waits one second before sending the request through write, with the dialog turned on.
     */
    private void connectWithMessageServer(final JsonObject login_obj) {
        // A Handler built with no arguments uses the calling thread's Looper, so this must run on
        // a thread that has one, such as the UI thread from a click.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Map<Integer, String> message = new HashMap<>();
                // Key 1 carries the fixed "LOGN" tag whatever the request is, and key 2 carries
                // the request serialized as a JSON string.
                message.put(1, "LOGN");
                message.put(2, login_obj.toString());
                write(message, true);
            }
        };
        handler.postDelayed(runnable, 1000);
    }
    /**
     * Sends only when both message-server threads exist. Otherwise it only logs which one is null
     * and drops the message.
     */
    public void write(final Map<Integer, String> message, final boolean isShowdialog) {
        // Both the write thread and the read thread must be running, so a reply can come back.
        if (LaunchActivity.messageServerThread != null && LaunchActivity.messageServerReadThread != null) {
            Log.d("MessageServerThread", "message server thread running. writing now..");
            Log.d("messageServerReadThread", "message server read thread running");
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The write itself is posted to the UI thread, on the server now chosen.
                    (Constants.CurrentIPAddress == 0 ? LaunchActivity.messageServerThread : LaunchActivity.messageServerThread2).write(message);
                }
            });
            // The dialog stays open for a fixed second whether or not the server answers in that
            // time.
            if(isShowdialog){
                try {
                    loading.show();
                    // This handler is created with no arguments, so write must be called on a
                    // thread that has a Looper, such as the UI thread.
                    final android.os.Handler handler = new android.os.Handler();
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                            // Removes this runnable from its own handler once it has run.
                            handler.removeCallbacks(this);
                        }
                    };
                    handler.postDelayed(runnable, 1000);
                } catch (Exception ce) {
                    ce.printStackTrace();
                }
            }
        }
        // These checks run after the send branch and only log. Both may log when both threads are
        // missing.
        if (LaunchActivity.messageServerThread == null) {
            Log.d("MessageServerThread", "is null..");
        }

        if (LaunchActivity.messageServerReadThread == null) {
            Log.d("messageServerReadThread", "is null..");
        }
    }
}

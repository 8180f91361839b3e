/*
 * Shows a list of orders in a RecyclerView, one row per item, with a side-and-type label, volume
 * and price, market rate, order number and an invested amount. onCreateViewHolder inflates a row
 * and hands the holder the delete flag and listener, and onBindViewHolder fills the row and
 * records its item and position. Tapping the delete icon sends that item and position to the
 * listener, and removeAt drops a row from the list and tells the RecyclerView.
 */
package com.obbemex.trading.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.trading.Models.OrderStatsModel.OrdersList;
import com.obbemex.trading.R;

import java.util.ArrayList;

public class OrderStatsAdapter extends RecyclerView.Adapter<OrderStatsAdapter.ViewHolder> {

    private final ArrayList<OrdersList> arraylist;
    private boolean isOrderList = false;
    OnListItemClickListener listener;
    private Context context;

    public OrderStatsAdapter(Context context, ArrayList<OrdersList> items, boolean isOrderList, OnListItemClickListener listener) {
        // Keeps the caller's list itself, not a copy, so removeAt changes that same list.
        arraylist = items;
        this.isOrderList = isOrderList;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public OrderStatsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_status_new, parent, false);
        return new OrderStatsAdapter.ViewHolder(view, isOrderList, listener);
    }

    @Override
    public void onBindViewHolder(final OrderStatsAdapter.ViewHolder holder, int position) {
        holder.mItem = arraylist.get(position);
        // Saved so the delete listener gets this row's index as the adapter currently sees it.
        holder.position = holder.getAdapterPosition();

        holder.datetime.setText(holder.mItem.getDate());

        // Compared with int literals below, which unboxes it, so getOrderType must not return
        // null.
        Integer type = holder.mItem.getOrderType();

        // Only "S" or "Sell" counts as a sell; any other side, including lowercase forms, shows as
        // a buy. getSide must be non-null.
        if (holder.mItem.getSide().equals("S") || holder.mItem.getSide().equals("Sell")) {
            holder.side.setText("Sell");
        } else {
            holder.side.setText("Buy");
        }
        // Order types 3 to 10 each add a suffix to the side label. For other types, the plain
        // label set above stays.
        if (type == 3) {
            if (holder.mItem.getSide().equals("S") || holder.mItem.getSide().equals("Sell")) {
                holder.side.setText("Sell(MKT)");
            } else
                holder.side.setText("Buy(MKT)");
        } else if (type == 4) {
            if (holder.mItem.getSide().equals("S") || holder.mItem.getSide().equals("Sell")) {
                holder.side.setText("Sell(LIMIT)");
            } else
                holder.side.setText("Buy(LIMIT)");
        } else if (type == 5) {

            if (holder.mItem.getSide().equals("S") || holder.mItem.getSide().equals("Sell")) {
                holder.side.setText("Sell(STP-LOS)");
            } else
                holder.side.setText("Buy(STP-LOS)");
        } else if (type == 6) {

            if (holder.mItem.getSide().equals("S") || holder.mItem.getSide().equals("Sell")) {
                holder.side.setText("Sell(MIT)");
            } else
                holder.side.setText("Buy(MIT)");
        } else if (type == 7) {
            if (holder.mItem.getSide().equals("S") || holder.mItem.getSide().equals("Sell")) {
                holder.side.setText("Sell(UNP)");
            } else
                holder.side.setText("Buy(UNP)");
        } else if (type == 8) {

            if (holder.mItem.getSide().equals("S") || holder.mItem.getSide().equals("Sell")) {
                holder.side.setText("Sell(SHS)");
            } else
                holder.side.setText("Buy(SHS)");
        } else if (type == 9) {
            if (holder.mItem.getSide().equals("S") || holder.mItem.getSide().equals("Sell")) {
                holder.side.setText("Sell(LB)");
            } else
                holder.side.setText("Buy(LB)");
        } else if (type == 10) {

            if (holder.mItem.getSide().equals("S") || holder.mItem.getSide().equals("Sell")) {
                holder.side.setText("Sell(STLMKT)");
            } else
                holder.side.setText("Buy(STLMKT)");
        }


        // The symbol goes after whichever label was chosen, e.g. "Buy(LIMIT) ABC".
        holder.side.append(" " + holder.mItem.getSymbol());
        holder.textViewExchangeCode.setText(holder.mItem.getOrderNo());


        // getPrice must hold a parsable number; "%.2f" keeps two places, e.g. "12.5" becomes
        // "12.50", using the default locale's decimal mark.
        String p = String.format("%.2f", Double.parseDouble(holder.mItem.getPrice()));

        holder.price.setText(holder.mItem.getVolume() + " @ " + p);
        holder.textViewMarket.setText("Market Rate " + holder.mItem.getMarketRate());

        // Invested is price times volume, e.g. price "12.5" and volume 100 give 1250.0.
        Double invested = Double.parseDouble(holder.mItem.getPrice()) * holder.mItem.getVolume();

        // Dividing back by volume returns the price, 12.5 in that example; a volume of 0 gives
        // NaN, which prints as "NaN".
        Double avgrate = invested / holder.mItem.getVolume();

        String x = String.format("%.2f", invested);

        String avg = String.format("%.2f", avgrate);

        // With those numbers the text reads "Invested PKR: 1250.00 ( 100  @ 12.50 Avg. Rate  )".
        holder.textViewInvestPrice.setText("Invested PKR: " + x + " ( " + holder.mItem.getVolume() + "  @ " + avg + " Avg. Rate  )");


    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    /**
     * Removes the item from the shared list and animates its removal; a position outside the list
     * throws IndexOutOfBoundsException.
     */
    public void removeAt(int position) {

        arraylist.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from position onward so their holders store their new, shifted
        // positions before the next delete tap.
        notifyItemRangeChanged(position, arraylist.size());


    }

    /**
     * Called from a row's delete icon with the tapped view, that row's order and its stored
     * position.
     */
    public interface OnListItemClickListener {
        void onListItemClick(View v, OrdersList symbol, int position);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.datetime)
        TextView datetime;
        @BindView(R.id.side)
        TextView side;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.textViewInvestPrice)
        TextView textViewInvestPrice;
        @BindView(R.id.textViewMarket)
        TextView textViewMarket;
        @BindView(R.id.textViewExchangeCode)
        TextView textViewExchangeCode;
        @BindView(R.id.iv_delete)
        ImageView iv_delete;

        /**
         * Set on every bind, so the click handler reports the order currently shown in this
         * holder.
         */
        OrdersList mItem;
        int position;

        public ViewHolder(View view, boolean isOrderList, OnListItemClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);

            // The icon is made visible only for order lists; otherwise it keeps the layout's
            // visibility, though the click handler below is attached in both cases.
            if (isOrderList)
                iv_delete.setVisibility(View.VISIBLE);

            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mItem and position are read at tap time, so a recycled holder reports its
                    // latest bound row.
                    listener.onListItemClick(v, mItem, position);
                }
            });

        }


    }
}

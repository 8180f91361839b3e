/*
 * Shows a list of OrdersList entries as rows of symbol, balance and amount, with alternating row
 * backgrounds. getView inflates a row only when no recycled view is passed in. It stores the
 * ViewHolder in the view's tag, so reused rows skip the lookups.
 */
package com.obbemex.trading.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.trading.Models.AccountModel.OrdersList;
import com.obbemex.trading.R;

import java.util.ArrayList;

public class AccountAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context mContext;
    /**
     * This is the caller's list, not a copy. getCount and getItem read it directly, so its size
     * bounds every valid position.
     */
    private ArrayList<OrdersList> ordersList;

    public AccountAdapter(Context context, ArrayList<OrdersList> arraylist) {

        mContext = context;
        ordersList = arraylist;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return ordersList.size();
    }

    @Override
    public OrdersList getItem(int position) {
        return ordersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.acc_list_item, arg2, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        // Alternate row background colors
        if (position % 2 == 1) {
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blackBackground));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blinkGrey));
        }

        OrdersList item = getItem(position);
        holder.sym.setText(item.getSymbol());
        holder.qty.setText(item.getBalance());
        holder.amount.setText(item.getAmount());

        return view;
    }

    public class ViewHolder {
        @BindView(R.id.acc_sym)
        TextView sym;
        @BindView(R.id.acc_qty)
        TextView qty;
        @BindView(R.id.acc_ammount)
        TextView amount;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

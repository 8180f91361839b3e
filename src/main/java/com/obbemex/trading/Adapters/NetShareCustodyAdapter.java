/*
 * Binds each NetShareCustody of the caller's list into a net_share_custody_row and shows its
 * symbol, symbol name, custody balance and closing rate as given. On every bind it sets a click
 * listener that reports that row's custody to OnNetShareClickListener.
 */
package com.obbemex.trading.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obbemex.trading.Models.NetShareModel.NetShareCustody;
import com.obbemex.trading.R;

import java.util.List;

/**
 * Net share custody rows; a tap hands the row to the listener.
 */
public class NetShareCustodyAdapter extends RecyclerView.Adapter<NetShareCustodyAdapter.ViewHolder> {

    /**
     * The caller's list, held as given; row count and content follow it, so changes show only
     * after a notify call.
     */
    private final List<NetShareCustody> custodyList;
    private final OnNetShareClickListener listener;

    public NetShareCustodyAdapter(Context context, List<NetShareCustody> custodyList, OnNetShareClickListener listener) {
        this.custodyList = custodyList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.net_share_custody_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final NetShareCustody custody = custodyList.get(position);
        holder.symbol.setText(custody.getSymbol());
        holder.name.setText(custody.getSymbolName());
        holder.balance.setText(custody.getCustodyBalance());
        holder.rate.setText(custody.getClosingRate());
        // The listener captures the custody bound here, and the next bind of a recycled holder
        // replaces it, so a tap reports the row currently shown.
        holder.itemView.setOnClickListener(v -> listener.onNetShareClick(custody));
    }

    @Override
    public int getItemCount() {
        return custodyList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView symbol;
        final TextView name;
        final TextView balance;
        final TextView rate;

        ViewHolder(View view) {
            super(view);
            symbol = view.findViewById(R.id.netshare_symbol);
            name = view.findViewById(R.id.netshare_name);
            balance = view.findViewById(R.id.netshare_balance);
            rate = view.findViewById(R.id.netshare_rate);
        }
    }

    /**
     * Receives the tapped row's custody object itself, not its position in the list.
     */
    public interface OnNetShareClickListener {
        void onNetShareClick(NetShareCustody netShareCustody);
    }
}

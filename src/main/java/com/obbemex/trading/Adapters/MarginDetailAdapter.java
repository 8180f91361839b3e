/*
 * Binds a mixed margin-detail list in which each element's class picks its row. getItemViewType
 * maps a CustodyHeader to TYPE_HEADER and anything else to TYPE_CUSTODY, and onCreateViewHolder
 * inflates the header or custody layout to match. onBindViewHolder tells the two apart again by
 * holder class. Header rows are filled by MarginDetailFragment.HeaderView.bind, and custody rows
 * by setting the symbol, balance and amount text.
 */
package com.obbemex.trading.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obbemex.trading.Fragments.MarginDetailFragment;
import com.obbemex.trading.Models.MarginDetailsModel.CustodyHeader;
import com.obbemex.trading.Models.MarginDetailsModel.CustodyList;
import com.obbemex.trading.Models.MarginDetailsModel.MarginDetail;
import com.obbemex.trading.R;

import java.util.ArrayList;

/**
 * The margin detail list: a CustodyHeader shows the account's margin figures, each CustodyList one
 * custody entry.
 */
public class MarginDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CUSTODY = 1;

    private final Context context;
    /**
     * The caller's list; element order is row order, so a header row appears wherever a
     * CustodyHeader sits in it.
     */
    private final ArrayList<MarginDetail> details;

    public MarginDetailAdapter(Context context, ArrayList<MarginDetail> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public int getItemViewType(int position) {
        // Every element that is not a CustodyHeader is treated as custody, so the cast to
        // CustodyList in onBindViewHolder requires the list to hold only these two kinds.
        return details.get(position) instanceof CustodyHeader ? TYPE_HEADER : TYPE_CUSTODY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.margin_detail_header, parent, false));
        }
        return new CustodyHolder(inflater.inflate(R.layout.margin_custody_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Checking the holder rather than the element agrees with the data because both come from
        // getItemViewType for the same position.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).header.bind((CustodyHeader) details.get(position));
        } else {
            CustodyList custody = (CustodyList) details.get(position);
            CustodyHolder c = (CustodyHolder) holder;
            c.symbol.setText(custody.getSymbol());
            c.balance.setText(custody.getBalance());
            c.amount.setText(custody.getAmount());
        }
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    /** The header row, held by the margin screen's HeaderView. */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        final MarginDetailFragment.HeaderView header;

        HeaderHolder(View view) {
            super(view);
            // One HeaderView is made per holder and reused by every later bind of that holder.
            header = new MarginDetailFragment.HeaderView(view);
        }
    }

    static class CustodyHolder extends RecyclerView.ViewHolder {
        final TextView symbol;
        final TextView balance;
        final TextView amount;

        CustodyHolder(View view) {
            super(view);
            symbol = view.findViewById(R.id.custody_symbol);
            balance = view.findViewById(R.id.custody_balance);
            amount = view.findViewById(R.id.custody_amount);
        }
    }
}
